/*
 * Draws the exam answer sheet on the pager's last page from the AnswerEntity passed in its
 * arguments. It shows the paper name, then for each section its name and a six-column grid of
 * numbered 40dp cells, green when answered and gray otherwise. Clicking a cell asks the host
 * AnswerActivity to scroll to that section and one-based question number. The sheet is built in
 * initData and rebuilt whenever the page becomes visible again. The sequential-practice answer
 * sheet also uses the static isAnswered rule.
 */
package sellebex.sellebex.test.fragment.paper.endpager;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.test.activity.answer.AnswerActivity;
import sellebex.sellebex.test.entity.AnswerEntity;
import sellebex.sellebex.test.entity.bean.QuestionBean;
import sellebex.sellebex.test.fragment.paper.PagePresenter;
import sellebex.sellebex.utils.Utils;

import java.util.List;

/**
 * 答题卡（最后一页）：每个大题的题号，答过的标绿，点题号跳到那道题；交卷用标题栏的按钮
 */
public class EndPagerFragment extends MVPBaseFragment<BaseView, PagePresenter> {

    private LinearLayout llSheet;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_end_pager;
    }

    @Override
    public void initData() {
        position = getArguments().getInt("position", -2);
        llSheet = getView().findViewById(R.id.ll_sheet);
        showSheet();
    }

    /**
     * 每次翻到答题卡时按最新的答案重画
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the redraw before initData has found the sheet and after onDestroyView has cleared
        // it.
        if (isVisibleToUser && llSheet != null) {
            showSheet();
        }
    }

    private void showSheet() {
        // The entity is the one the activity answers into, so it holds the current answers.
        AnswerEntity.EntityBean entity = (AnswerEntity.EntityBean) getArguments().getSerializable("answerentity");
        // Clearing first keeps repeated redraws from stacking copies of the sheet.
        llSheet.removeAllViews();
        TextView tvName = new TextView(getContext());
        tvName.setText(entity.getExamPaper().getName());
        tvName.setTextSize(18);
        llSheet.addView(tvName);
        List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList = entity.getPaperMiddleList();
        for (int s = 0; s < paperMiddleList.size(); s++) {
            TextView tvType = new TextView(getContext());
            tvType.setText(paperMiddleList.get(s).getName());
            tvType.setPadding(0, Utils.dp2px(16), 0, Utils.dp2px(8));
            llSheet.addView(tvType);
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(6);
            List<QuestionBean> qstMiddleList = paperMiddleList.get(s).getQstMiddleList();
            for (int i = 0; i < qstMiddleList.size(); i++) {
                TextView cell = new TextView(getContext());
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = Utils.dp2px(40);
                params.height = Utils.dp2px(40);
                params.setMargins(Utils.dp2px(4), Utils.dp2px(4), Utils.dp2px(4), Utils.dp2px(4));
                cell.setLayoutParams(params);
                cell.setGravity(Gravity.CENTER);
                // Numbering restarts at 1 in each section. For example, sections of 3 and 2
                // questions show 1, 2, 3 and then 1, 2.
                cell.setText(String.valueOf(i + 1));
                if (isAnswered(qstMiddleList.get(i))) {
                    cell.setTextColor(0xFFFFFFFF);
                    cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_70c605));
                } else {
                    cell.setBackgroundResource(R.drawable.shape_edit_gray);
                }
                final int section = s;
                // The activity receives the section index zero-based and the question number
                // one-based, matching the cell's label.
                final int number = i + 1;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AnswerActivity) getActivity()).scrollToViewPager(section, number);
                    }
                });
                grid.addView(cell);
            }
            llSheet.addView(grid);
        }
    }

    /**
     * 综合题有一道小题答了就算答过
     */
    public static boolean isAnswered(QuestionBean questionBean) {
        // A question with a non-empty sub-question list counts as answered as soon as any
        // sub-question does, checked recursively. In that case the question's own answer fields
        // are not looked at.
        if (questionBean.getQueryQuestionList() != null && questionBean.getQueryQuestionList().size() > 0) {
            for (QuestionBean subQuestion : questionBean.getQueryQuestionList()) {
                if (isAnswered(subQuestion)) {
                    return true;
                }
            }
            return false;
        }
        // Otherwise, a non-empty chosen answer or any non-empty fill-in entry counts. For example,
        // fills ["", "x"] return true, while a null answer with fills ["", ""] returns false.
        if (!TextUtils.isEmpty(questionBean.getUserAnswer())) {
            return true;
        }
        for (String fill : questionBean.getUserFillList()) {
            if (!TextUtils.isEmpty(fill)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llSheet = null;
    }
}
