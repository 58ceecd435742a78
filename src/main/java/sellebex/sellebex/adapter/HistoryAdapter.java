/*
 * Binds exam history records, where the record's sell type picks a type label and decides whether
 * the score, full mark and jump button are shown. Jump button taps go through the adapter's
 * child-click mechanism.
 */
package sellebex.sellebex.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sellebex.sellebex.R;
import sellebex.sellebex.entity.ExamHistoryEntity;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean,BaseViewHolder> {

    public HistoryAdapter(int layoutResId, @Nullable List<ExamHistoryEntity.EntityBean.QueryPaperRecordListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamHistoryEntity.EntityBean.QueryPaperRecordListBean item) {
        boolean showScore;
        // An unrecognised sell type leaves the label null and hides the score views and the
        // button.
        String hisType = null;

        String sellType = item.getSellType();
        // The paper records' wording, which a recycled practice row would keep otherwise.
        helper.setText(R.id.tt_time,"  交卷时间：");

            if (TextUtils.equals(sellType,"examPackage")){
                   hisType="考试套餐";
                showScore=true;
            }else if (TextUtils.equals(sellType,"passThrough")){
                hisType="闯关";
                showScore=true;

            }else if(TextUtils.equals(sellType,"practiceQuestion")){
                hisType="练习题库";
                // Practice records replace the time wording and hide the score, since they have no
                // marked result.
                helper.setText(R.id.tt_time,"  做题时间：");
                showScore=false;
            }else if(TextUtils.equals(sellType,"examPaper")){
                hisType="试卷";
                showScore=true;
            }else{
                showScore=false;
            }

        // Keeps the first ten characters. updateTime must be non-null and at least ten characters
        // long, or substring throws.
        String passTime=item.getUpdateTime().substring(0,10);
        helper.setText(R.id.tt_his_type, hisType)
                .setText(R.id.tt_sellType, item.getPaperName())
                .setText(R.id.tt_pass_time,passTime)
                .setText(R.id.tt_result, item.getUserScore()+"")
                .setText(R.id.tt_full_mark,""+item.getPaperScore())
                .addOnClickListener(R.id.btn_jump)
                .setVisible(R.id.tt_result,showScore)
                .setVisible(R.id.tt_result1,showScore)
                .setVisible(R.id.tt_full_mark,showScore)
                .setVisible(R.id.tt_full_mark1,showScore)
                .setVisible(R.id.btn_jump,showScore);

    }
}
