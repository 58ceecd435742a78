/*
 * Shows, for each option in the result analysis, its letter, the percentage of users who chose it,
 * and a bar whose length grows with that percentage.
 */
package sellebex.sellebex.test.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sellebex.sellebex.R;
import sellebex.sellebex.test.entity.bean.OptionBean;
import sellebex.sellebex.test.view.OptionsProPortionProgressView1;

import java.util.List;

/**
 * 成绩解析里每个选项被选的比例
 */
public class OptionRateAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    public OptionRateAdapter(int layoutResId, @Nullable List<OptionBean> data, int qstType) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        helper.setText(R.id.tv_option, item.getOptOrder())
                .setText(R.id.tv_rate, item.getSelectRate() + "%");
        OptionsProPortionProgressView1 progressView = helper.getView(R.id.pb_rate);
        // 100%的比例条为半个屏幕宽
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        // This is integer math: on a 1080-pixel-wide screen width is 540, so a 35% rate gives
        // 540*35/100 = 189 pixels. Multiplying first keeps small rates from rounding down to zero.
        progressView.setProgressNumber(width * item.getSelectRate() / 100, String.valueOf(item.getSelectRate()));
    }
}
