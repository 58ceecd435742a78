/*
 * Connects CourseIntroduceFragment's annotated fields to the views of a layout and routes taps on
 * the buy button to its onViewClicked. The constructor looks up every id and fails at once if a
 * view is missing or has the wrong type. unbind reverses all of it: it nulls the fields, removes
 * the click listener and drops the target. A second unbind throws.
 */
package sellebex.sellebex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  private View buyClickView;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_introduce, "field 'tvCourseIntroduce'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    View view;
    // A single lookup serves both the btCourseBuy field and the click wiring; the description
    // string names both in any error.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    // Kept so that unbind can detach the listener from this exact view.
    buyClickView = view;
    // The debouncing listener ignores further taps until the current one is handled, so a double
    // tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseIntroduce = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;
    target.tvCourse111 = null;

    buyClickView.setOnClickListener(null);
    buyClickView = null;

    this.target = null;
  }
}
