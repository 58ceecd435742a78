/*
 * Binds each QuestionBean in one of two layouts, chosen by its item type. Type 0 is a single
 * question showing its options, the user's answer, the correct answer, the analysis, a note and a
 * favorite icon. Type 1 is a comprehensive question that nests another ResultQstAdapter over its
 * child questions. The collection, correction and note icons are registered as child-click views,
 * so the adapter's click listener (set by ResultAdapter for top-level lists) handles taps.
 * showResult is passed down unchanged. When it is "optionRate", single questions of types 1, 2, 3
 * and 5 also show a per-option rate list.
 */
package sellebex.sellebex.test.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.util.Arrays;
import java.util.List;

public class ResultQstAdapter extends BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder> {
    private String showResult;

    public ResultQstAdapter(List<QuestionBean> data, String showResult) {
        super(data);
        this.showResult = showResult;
        // BaseMultiItemQuickAdapter picks the layout from each bean's item type, so only types 0
        // and 1 have a layout here.
        addItemType(0, R.layout.item_result_qst);
        addItemType(1, R.layout.item_result_comprehensive);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                int qstType = item.getQstType();
                helper.setText(R.id.wv_qst_title, item.getNu() + "." + item.getQstContent());
                // Types 6 and 7 show no option list. The other types list their options through
                // OptionAdapter, which also gets the user's answer.
                if (qstType == 6 || qstType == 7) {
                    helper.setGone(R.id.rv_qst_options, false);
                } else {
                    helper.setGone(R.id.rv_qst_options, true);
                    RecyclerView rv_qst_options = helper.getView(R.id.rv_qst_options);
                    rv_qst_options.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_qst_options.setAdapter(new OptionAdapter(R.layout.item_single_options, item.getOptions(), item.getUserAnswer()));
                }
                // fillOption holds the text shown as the user's answer in tv_answer_fill.
                String fillOption = "";
                if (qstType == 7) {
                    List<String> userFillList = item.getUserFillList();
                    // Each filled blank goes on its own line, so ["x", "y"] shows as "x\ny\n". A
                    // null or empty list leaves the answer blank.
                    if (userFillList != null && userFillList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : userFillList) {
                            stringBuilder.append(s + "\n");
                        }
                        fillOption = stringBuilder.toString();
                    }
                } else {
                    // This compares against the literal text "null", not a null reference, so
                    // getUserAnswer must not return null here. Sorting turns "CA" into "AC"; a
                    // subjective answer (type 6) is shown as typed.
                    if (qstType != 6 && !item.getUserAnswer().equals("null")) {
                        fillOption = sort(item.getUserAnswer());
                    } else {
                        fillOption = item.getUserAnswer();
                    }
                }


                // The collected or uncollected icon is chosen from favoritesId, which
                // ResultAdapter switches between 1 and 0.
                if (item.getFavoritesId() > 0) {
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collected);
                } else {
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collect);
                }


                helper.addOnClickListener(R.id.iv_collection)
                        .addOnClickListener(R.id.iv_correction)
                        .addOnClickListener(R.id.iv_note_edit)
                        .setText(R.id.tv_analyze, item.getQstAnalyze())
                        .setText(R.id.tv_point, item.getPointName())
                        .setText(R.id.tv_note, item.getNoteContent())
                        .setText(R.id.tv_opt_answer, item.getIsAsr())
                        .setText(R.id.tv_answer_fill, fillOption);
                // The answer is green only when it equals getIsAsr exactly, after any sorting. Type 7
                // is compared with its blanks joined by commas, as they are submitted and stored.
                if (TextUtils.equals(item.getIsAsr(), qstType == 7 ? TextUtils.join(",", item.getUserFillList()) : fillOption)) {
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_70c605));
                } else {
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_53));
                }


                RecyclerView rv_option_rate = helper.getView(R.id.rv_option_rate);
                // The rate list is built only for these four types and only in "optionRate" mode.
                // Otherwise it is hidden.
                if ((qstType == 1 || qstType == 2 || qstType == 3 || qstType == 5) && TextUtils.equals(showResult, "optionRate")) {
                    rv_option_rate.setVisibility(View.VISIBLE);
                    rv_option_rate.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_option_rate.setAdapter(new OptionRateAdapter(R.layout.item_option_rate, item.getOptions(), item.getQstType()));
                } else {
                    rv_option_rate.setVisibility(View.GONE);
                }
                break;
            // A comprehensive question registers only the collection icon. Its child questions are
            // drawn by a recursive adapter with the same showResult.
            case 1:
                helper.setText(R.id.wv_qst_title, item.getNu() + "." + item.getQstContent());
                helper.setText(R.id.tv_qst_type, "综合题  每题" + item.getScore() + "分")
                        .addOnClickListener(R.id.iv_collection);
                RecyclerView rv_qst_child = helper.getView(R.id.rv_qst_child);
                ResultQstAdapter resultQstAdapter = new ResultQstAdapter(item.getQueryQuestionList(), showResult);
                rv_qst_child.setLayoutManager(new LinearLayoutManager(mContext));
                rv_qst_child.setAdapter(resultQstAdapter);
                break;
        }
    }

    /**
     * 字符串按照字母排序
     */
    public String sort(String answer) {
        // Characters are ordered by their char code, so "BDA" becomes "ABD" and capital letters
        // come before lowercase ones.
        char[] letters = answer.toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }
}
