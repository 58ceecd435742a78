/*
 * Shows one question of the ordered practice run inside the fl_practise_order container. On lazy
 * load it reads the "position" argument and gets that question from the host
 * PractiseOrderActivity. It then embeds a ComprehensiveOrderFragment for question type 4, or a
 * SingleChooseFragment for any other type, as a child fragment. The child is created once and kept
 * in a field, so later loads only show it again. The host activity must be a
 * PractiseOrderActivity.
 */
package sellebex.sellebex.test.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.activity.practise_order.PractiseOrderActivity;
import sellebex.sellebex.test.base.BaseLazyFragment;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.comprehensive_order.ComprehensiveOrderFragment;
import sellebex.sellebex.test.fragment.paper.singlechoose.SingleChooseFragment;

/**
 * 刷题中心顺序做
 */
public class PractiseOrderFragment extends BaseLazyFragment {


    @BindView(R.id.fl_practise_order)
    FrameLayout fl_practise_order;
    /**
     * Child fragment added on the first analyseData call. Once it is non-null, later calls only
     * show it, so the kind chosen the first time stays even if a later question has a different
     * type.
     */
    private Fragment fragment;

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {
        Bundle bundle = getArguments();
        // -1 stands for a missing argument, and the check below then skips loading.
        final int position = bundle.getInt("position", -1);
        Log.e("TAG", "initData: position==" + position );
        if(position >= 0){
            // The cast throws a ClassCastException unless the host activity is a
            // PractiseOrderActivity.
            QuestionBean questionBean = ((PractiseOrderActivity) getActivity()).getQuestionBean(position);
            analyseData(questionBean,position);
        }
    }

    /**
     * 解析單選題和综合顺序模式数据
     */
    private void analyseData(QuestionBean questionBean, int position) {
        if (questionBean == null){
            return;
        }
        // qstId is copied from id, and sort is one-based: position 0 gives sort 1.
        questionBean.setQstId(questionBean.getId());
        questionBean.setSort(position + 1);
        Log.e("TAG", "analyseData: " );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Only type 4 takes the comprehensive branch. Every other type, multi-choice included,
        // falls through to SingleChooseFragment.
        if (questionBean.getQstType() == 4) {  //综合选择题
            if (fragment == null) {
                fragment = new ComprehensiveOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("isAllowShowParse", true);
                bundle.putSerializable("QstMiddleListBean", questionBean);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_practise_order, fragment);
            } else {
                ft.show(fragment);
            }
        } else { //单选题
            if (fragment == null) {
                fragment = new SingleChooseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The same zero-based position is passed under three keys. zhquestionnumber -1
                // marks a question that sits outside any comprehensive question.
                bundle.putInt("questionnumber", position);
                bundle.putInt("questionsort", position);
                bundle.putBoolean("isAllowShowParse", true);
                bundle.putInt("zhquestionnumber", -1);
                bundle.putString("testtype", "练习题");
                bundle.putSerializable("QstMiddleListBean", questionBean);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_practise_order, fragment);
            } else {
                ft.show(fragment);
            }
        }
        // Commits even if the fragment's state has already been saved. The change can then be lost
        // if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Clears the container's child views before the base class tears down the view.
        fl_practise_order.removeAllViews();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_practise_order;
    }

}
