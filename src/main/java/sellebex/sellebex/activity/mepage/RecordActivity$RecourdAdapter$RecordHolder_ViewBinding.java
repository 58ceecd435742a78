/*
 * Binds the six views of one record row to the fields of a RecordHolder, and clears them again on
 * unbind. The constructor looks up each view by id and casts it to its type. unbind nulls the same
 * fields and then drops the target, so it can run only once.
 */
package sellebex.sellebex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class RecordActivity$RecourdAdapter$RecordHolder_ViewBinding<T extends RecordActivity.RecourdAdapter.RecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity$RecourdAdapter$RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view has another type, and
    // the message names the field.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvOrderAss = Utils.findRequiredViewAsType(source, R.id.tv_order_ass, "field 'tvOrderAss'", TextView.class);
    target.tvTimeAss = Utils.findRequiredViewAsType(source, R.id.tv_time_ass, "field 'tvTimeAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.tvDataAss = Utils.findRequiredViewAsType(source, R.id.tv_data_ass, "field 'tvDataAss'", TextView.class);
    target.imagePmg = Utils.findRequiredViewAsType(source, R.id.image_pmg, "field 'imagePmg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGold = null;
    target.tvOrderAss = null;
    target.tvTimeAss = null;
    target.tvMoneyAss = null;
    target.tvDataAss = null;
    target.imagePmg = null;

    this.target = null;
  }
}
