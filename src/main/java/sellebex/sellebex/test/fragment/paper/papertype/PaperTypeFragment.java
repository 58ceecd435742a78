/*
 * Fills the title page shown before each exam section with the paper name, the section name and a
 * question count, all taken from its arguments. For example, a section with 15 questions shows
 * "共15题".
 */
package sellebex.sellebex.test.fragment.paper.papertype;

import android.os.Bundle;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.test.fragment.paper.PagePresenter;

/**
 * 每个大题前的标题页：试卷名、题型、题数
 */
public class PaperTypeFragment extends MVPBaseFragment<BaseView, PagePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper_type;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        position = bundle.getInt("position", -1);
        // The count is the size of the section's question list, so a comprehensive question counts
        // once however many sub-questions it has.
        AnswerEntity.EntityBean.PaperMiddleListBean paperMiddleListBean =
                (AnswerEntity.EntityBean.PaperMiddleListBean) bundle.getSerializable("PaperMiddleListBean");
        ((TextView) getView().findViewById(R.id.tv_paper_name)).setText(bundle.getString("papername"));
        ((TextView) getView().findViewById(R.id.tv_type_name)).setText(paperMiddleListBean.getName());
        ((TextView) getView().findViewById(R.id.tv_type_count)).setText("共" + paperMiddleListBean.getQstMiddleList().size() + "题");
    }
}
