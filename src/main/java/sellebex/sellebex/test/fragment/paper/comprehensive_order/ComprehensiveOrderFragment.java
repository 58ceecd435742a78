/*
 * Shows a comprehensive question in sequential practice: the stem, prefixed by the question's sort
 * number, above one SingleChooseFragment per sub-question stacked in a linear layout. All
 * sub-question fragments are added in a single transaction. This happens only while the child
 * fragment manager is still empty, so a recreated view does not add a second set.
 */
package sellebex.sellebex.test.fragment.paper.comprehensive_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.singlechoose.SingleChooseFragment;

import java.util.List;

/**
 * 顺序练习里的综合题：上面是题干，下面依次是每道小题（SingleChooseFragment，testtype“综合题”）
 */
public class ComprehensiveOrderFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comprehensive_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        QuestionBean questionBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");
        ((TextView) view.findViewById(R.id.tv_stem)).setText(questionBean.getSort() + "." + questionBean.getQstContentApp());
        // The sub-questions stay in the child fragment manager, so they are added once.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        List<QuestionBean> queryQuestionList = questionBean.getQueryQuestionList();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int k = 0; k < queryQuestionList.size(); k++) {
            QuestionBean subQuestion = queryQuestionList.get(k);
            // Sub-questions are numbered from 1 in list order, so three sub-questions get sorts 1,
            // 2 and 3. Each one also takes its own id as its qstId, replacing any earlier value.
            subQuestion.setSort(k + 1);
            subQuestion.setQstId(subQuestion.getId());
            SingleChooseFragment fragment = new SingleChooseFragment();
            Bundle childBundle = new Bundle();
            // Here position is the sub-question index k. This differs from the practice slot,
            // which is passed as questionnumber and questionsort below.
            childBundle.putInt("position", k);
            // The practice screen finds the question by its slot, and the sub-question by k.
            childBundle.putInt("questionnumber", position);
            childBundle.putInt("questionsort", position);
            childBundle.putInt("zhquestionnumber", k);
            childBundle.putBoolean("isAllowShowParse", bundle.getBoolean("isAllowShowParse", false));
            childBundle.putString("testtype", "综合题");
            childBundle.putSerializable("QstMiddleListBean", subQuestion);
            fragment.setArguments(childBundle);
            ft.add(R.id.ll_sub_questions, fragment);
        }
        // commitAllowingStateLoss lets the transaction run even after the host has already saved
        // its state.
        ft.commitAllowingStateLoss();
    }
}
