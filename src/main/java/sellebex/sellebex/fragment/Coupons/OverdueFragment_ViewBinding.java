/*
 * Connects OverdueFragment's list, pull-to-refresh layout and image view to its fields, and throws
 * if any view is missing or of another type. unbind sets those three fields to null, which is how
 * the fragment's callbacks tell that the view is gone. Because target is cleared last, a repeated
 * unbind throws.
 */
package sellebex.sellebex.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import sellebex.sellebex.R;

public class OverdueFragment_ViewBinding<T extends OverdueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OverdueFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    this.target = null;
  }
}
