/*
 * Wires UseCouponActivity's list, back button and title to their views, and routes back-button
 * clicks to onViewClicked through a debouncing listener; unbind nulls the fields and detaches that
 * listener.
 */
package sellebex.sellebex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class UseCouponActivity_ViewBinding<T extends UseCouponActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public UseCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvCourseCoupons = Utils.findRequiredViewAsType(source, R.id.lv_course_coupons, "field 'lvCourseCoupons'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener, which holds a reference to the activity.
    viewIvBack = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.lvCourseCoupons = null;
    target.ivBack = null;
    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
