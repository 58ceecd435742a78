/*
 * Binds rows for downloaded items, each with a selection check box and a name and size taken from
 * one of two sources, chosen by the entity's type string. The check box's visibility is one
 * adapter-wide flag that setCheckBoxVisible changes, and every row is then rebound. Toggling a box
 * writes the new state back into the entity and reports it through the listener registered with
 * setOnCheckedListener.
 */
package sellebex.sellebex.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sellebex.sellebex.Interface.OnCheckedListener;
import sellebex.sellebex.R;
import sellebex.sellebex.entity.DownloadedEntity;

import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {
    private OnCheckedListener listener;
    /**
     * Shared by every row and passed to setGone each time a row is bound, so changing it only
     * takes effect after a rebind.
     */
    private boolean isCheckBoxVisible;



    public DownloadedAdapter(int layoutResId, @Nullable List<DownloadedEntity> data) {
        super(layoutResId, data);
    }
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadedEntity item) {
        // The previous item's listener is taken off before the checked state is applied, and this
        // item's is attached after it, so binding does not report a change through either.
        // setOnCheckedListener must be called before a box can be toggled, because listener is
        // used without a null check.
        helper.setGone(R.id.id_cb_select_all,isCheckBoxVisible)
                .setOnCheckedChangeListener(R.id.id_cb_select_all, null)
                .setChecked(R.id.id_cb_select_all,item.isCheck())
                .setOnCheckedChangeListener(R.id.id_cb_select_all, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCheck(isChecked);
                        listener.onChecked(isChecked);
                    }
                });
      // getType must not be null, because a switch on a null String throws. Any other type sets no
      // text, so a recycled row keeps whatever text it showed before.
      switch (item.getType()){
          case "96ke":
              // Two parts give the second part and any other count gives the first, so "a&b" shows
              // "b" while "a" and "a&b&c" show "a".
              String[] nameSets = item.getOwnDownloadInfo().getName().split("&");
              String name = nameSets.length == 2 ? nameSets[1] : nameSets[0];
              helper.setText(R.id.tv_dl_complete, name)
                      .setText(R.id.tv_size_complete, formatBytes(item.getDownloadInfo().getSize() / 1024));
              break;
          case "baijiayun":
              // Only the text before the first underscore is shown, so "x_y" shows "x".
              helper.setText(R.id.tv_dl_complete, item.getBaiJiaYunDownloadCourseSon().getVideoName().split("_")[0])
                      .setText(R.id.tv_size_complete, item.getBaiJiaYunDownloadCourseSon().getType())
                      .setText(R.id.tv_time_complete, item.getBaiJiaYunDownloadCourseSon().getVideoTime());



              break;
      }
    }



    /**
     * 将下拉检查框显示在视野内
     * @param isCheckBoxVisible
     */
    public void setCheckBoxVisible(boolean isCheckBoxVisible) {
        this.isCheckBoxVisible = isCheckBoxVisible;
        notifyDataSetChanged();
    }
    /**
     * Expects kilobytes and chooses the unit from the value, for example 2048 shows "2.00MB"
     * (2048/1024) and 1500000 shows "1.43GB" (1500000/1024/1024).
     */
    public String formatBytes(double bytes) {
        if (bytes > 1000000) {
            return String.format("%.2fGB",bytes / 1024/1024);
        } else if (bytes > 1000) {
            return String.format("%.2fMB",bytes / 1024);
        }else{
            return String.format("%.2fKB",bytes);
        }
    }
}
