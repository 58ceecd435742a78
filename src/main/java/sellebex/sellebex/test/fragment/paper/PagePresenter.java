package sellebex.sellebex.test.fragment.paper;

import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.mvp.BaseView;

/**
 * 试卷里不联网的页面（题型标题页、综合题页、答题卡）用的空presenter
 */
public class PagePresenter extends BasePresenterImpl<BaseView> {
}
