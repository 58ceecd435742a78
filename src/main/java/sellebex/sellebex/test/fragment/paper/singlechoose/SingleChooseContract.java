package sellebex.sellebex.test.fragment.paper.singlechoose;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

/**
 * 单题页面：解析和笔记
 */
public class SingleChooseContract {
    interface View extends BaseView {
        //保存笔记后的提示
        void addNote(String message);

        //解析（原始json）
        void getAnalysisData(String json);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Must run before the other calls, which need the service it creates.
         */
        void frist();

        void getAnalysis(String qstId, String qstUserAnswer);

        void addNote(String noteContent, String qstId);
    }
}
