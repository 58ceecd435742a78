/*
 * Connects the views of a BuyNowActivity layout to the activity's fields and routes taps on seven
 * of them to its single onViewClicked, which tells them apart by the view it receives. Views that
 * get listeners are also kept in private fields so unbind can detach them; the rest are plain
 * lookups. The constructor needs the inflated layout in source, and unbind can run only once,
 * after which every bound field is null.
 */
package sellebex.sellebex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sellebex.sellebex.R;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, so its value shows whether the binding is
   * still active.
   */
  protected T target;

  /**
   * Each of these fields keeps a view that received a click listener, only so unbind can remove
   * that listener; rl_favorable is held only here, because the activity has no field for it.
   */
  private View ivBackView;

  private View btBuyView;

  private View alipaySelectView;

  private View alipayLayoutView;

  private View wxpaySelectView;

  private View wxpayLayoutView;

  private View rlFavorableView;

  /**
   * Runs on the UI thread; findRequiredView throws when an id is missing from source, and castView
   * throws when the view has a different type, each naming the field or method in its message.
   */
  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, before it is
    // stored in the matching private field.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable step runs
    // on the main thread, and that guard is shared by all such listeners, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final in the constructor so that this anonymous listener can call it.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    // The buy button follows the same pattern: field, kept view, listener forwarding to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The select icon and its surrounding layout each forward to onViewClicked, so the activity
    // receives either id for a tap in that area; the wxpay pair below works the same way.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    alipaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    wxpaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    wxpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, plain lookups with no listener; each must exist in the layout with the stated
    // type.
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    // This view must be a CircleImageView in the layout, not a plain ImageView, or the type check
    // throws.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    // Listener only: the description names no field, so there is no castView and the view is held
    // only in rlFavorableView.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    rlFavorableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws because target is already null. Fields are nulled first, then each kept
   * view loses its listener, so taps after unbind cannot reach the activity and the listeners no
   * longer keep it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvActual = null;
    target.btBuy = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvVipTime = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.tvAccount = null;
    target.llAssociator = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.llCourseZong = null;
    target.tvPayAssociator = null;
    target.ivPayAssociator = null;
    target.tvStatesVip = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;

    // Listeners are removed through the kept views, because the target fields that also pointed at
    // these views were nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    alipaySelectView.setOnClickListener(null);
    alipaySelectView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wxpaySelectView.setOnClickListener(null);
    wxpaySelectView = null;
    wxpayLayoutView.setOnClickListener(null);
    wxpayLayoutView = null;
    rlFavorableView.setOnClickListener(null);
    rlFavorableView = null;

    // Clearing target last is what makes any later unbind throw.
    this.target = null;
  }
}
