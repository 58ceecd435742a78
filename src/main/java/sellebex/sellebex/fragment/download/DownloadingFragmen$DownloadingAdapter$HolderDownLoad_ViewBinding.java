/*
 * Connects a download row's views to the holder that drives them. The constructor finds six views
 * by id in the row view, casts each to its widget type and stores it in the matching holder field.
 * unbind later nulls those same fields and drops the holder, so the holder must be built through
 * this binding before its views are used, and unbind may run only once.
 */
package sellebex.sellebex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding<T extends DownloadingFragmen.DownloadingAdapter.HolderDownLoad> implements Unbinder {
    protected T target;

    @UiThread
    public DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has another
        // type; the quoted text names the field in that error.
        target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
        target.dlProgressbar = Utils.findRequiredViewAsType(source, R.id.dl_progressbar, "field 'dlProgressbar'", ProgressBar.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.ivDlImage = Utils.findRequiredViewAsType(source, R.id.iv_dl_image, "field 'ivDlImage'", ImageView.class);
        target.dlCbSelectAll = Utils.findRequiredViewAsType(source, R.id.dl_cb_select_all, "field 'dlCbSelectAll'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDownloading = null;
        target.dlProgressbar = null;
        target.tvState = null;
        target.tvSize = null;
        target.ivDlImage = null;
        target.dlCbSelectAll = null;

        this.target = null;
    }
}
