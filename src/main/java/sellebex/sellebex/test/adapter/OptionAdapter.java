/*
 * Binds each option in the result analysis to a letter icon and its app text. The icon drawable is
 * looked up by name at runtime, and the selected variant is used when the user's answer contains
 * the option letter.
 */
package sellebex.sellebex.test.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.OptionBean;

import java.util.List;

/**
 * 成绩解析里的选项，用户选过的选项显示选中的图标
 */
public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    private String userAnswer;

    public OptionAdapter(int layoutResId, @Nullable List<OptionBean> data, String userAnswer) {
        super(layoutResId, data);
        this.userAnswer = userAnswer;
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        String optOrder = item.getOptOrder().toLowerCase();
        // The match is a substring test, so a multiple-choice answer "AC" marks both A and C. If C
        // was picked this gives option_selected_c, otherwise option_c. A null answer marks no
        // option.
        String name = userAnswer != null && userAnswer.contains(item.getOptOrder()) ? "option_selected_" + optOrder : "option_" + optOrder;
        helper.setImageResource(R.id.iv_option_image, mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName()))
                .setText(R.id.tv_option_content, item.getOptContentApp());
    }
}
