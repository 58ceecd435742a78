/*
 * Connects CourseKpointFragment's list, title, price and buy button fields to the views of its
 * layout, and routes taps on the buy button to onViewClicked. The constructor fails at once on a
 * missing or mistyped view. unbind nulls every field, removes the click listener and clears the
 * target, and throws if it is called twice.
 */
package sellebex.sellebex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
  protected T target;

  private View buyClickView;

  @UiThread
  public CourseKpointFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    View view;
    // One lookup is reused both for the field and for attaching the click handler.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    // Kept only so that unbind can remove the listener from this view.
    buyClickView = view;
    // Debounced, so further taps are ignored until the current one is handled; this prevents a
    // double launch of login or BuyNowActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null means the bindings were already released, so a second call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvKpoint = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;

    buyClickView.setOnClickListener(null);
    buyClickView = null;

    this.target = null;
  }
}
