/*
 * Binds the member-purchase screen's views into the target activity's fields and sends clicks on
 * the back image and the buy button to its onViewClicked through debouncing listeners. The
 * constructor needs the inflated layout as source, and each required lookup throws when its id is
 * absent or has another type. unbind reverses the binding: it nulls every field, removes both
 * listeners and drops the target, so a second unbind throws.
 */
package sellebex.sellebex.activity.buynowtwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MemberBuyActivity_ViewBinding<T extends MemberBuyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image so unbind can remove its click listener, which captures the target
   * activity.
   */
  private View view2131296863;

  /**
   * Holds the buy button for the same reason as the back image.
   */
  private View view2131296421;

  @UiThread
  public MemberBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked, so the activity must tell the clicks apart
        // by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.flPayType = Utils.findRequiredViewAsType(source, R.id.fl_pay_type, "field 'flPayType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvActual = null;
    target.tvCenter = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvMonewyVip = null;
    target.tvVipDate = null;
    target.tvDateVip = null;
    target.flPayType = null;
    target.btBuy = null;

    // Clearing the listener releases the anonymous class's reference to the activity, so the view
    // no longer keeps it reachable.
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;

    this.target = null;
  }
}
