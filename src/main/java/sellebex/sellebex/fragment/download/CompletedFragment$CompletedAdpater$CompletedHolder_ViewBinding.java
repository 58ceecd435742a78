/*
 * Fills the four row views of a completed-download list item from the inflated row layout, and
 * clears them again on unbind. Each lookup by id throws if the view is missing or has the wrong
 * type, naming the field in the message.
 */
package sellebex.sellebex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding<T extends CompletedFragment.CompletedAdpater.CompletedHolder>  implements Unbinder {
  protected T target;

  @UiThread
  public CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDlComplete = Utils.findRequiredViewAsType(source, R.id.tv_dl_complete, "field 'tvDlComplete'", TextView.class);
    target.tvTimeComplete = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvTimeComplete'", TextView.class);
    target.tvSizeComplete = Utils.findRequiredViewAsType(source, R.id.tv_size_complete, "field 'tvSizeComplete'", TextView.class);
    target.idCbSelectAll = Utils.findRequiredViewAsType(source, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDlComplete = null;
    target.tvTimeComplete = null;
    target.tvSizeComplete = null;
    target.idCbSelectAll = null;

    this.target = null;
  }
}
