/*
 * Binds PassThroughActivity's views from a root view into the activity's fields and sends clicks
 * on the exit, back and collection views to its onViewClicked. The constructor fills every field
 * and listener; unbind later clears them all and drops the target, so one binding can be unbound
 * only once.
 */
package sellebex.sellebex.test.activity.passthrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.CustomViewPager;

public class PassThroughActivity_ViewBinding<T extends PassThroughActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296869;

  private View view2131296863;

  private View view2131297600;

  @UiThread
  public PassThroughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    view2131296869 = view;
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // it, so a double tap does not exit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, which tells the views apart by the one passed
        // in.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks the class, so a layout view of another type throws here.
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.tvPtNumber = Utils.findRequiredViewAsType(source, R.id.tv_pt_number, "field 'tvPtNumber'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvHolderName = Utils.findRequiredViewAsType(source, R.id.tv_holder_name, "field 'tvHolderName'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view2131297600 = view;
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
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivExit = null;
    target.tvTiming = null;
    target.tvPtNumber = null;
    target.vpContent = null;
    target.tvCurrentNum = null;
    target.tvQuestionCount = null;
    target.tvHolderName = null;
    target.tvCostTime = null;
    target.tvUserCount = null;
    target.ivBack = null;
    target.tvCollection = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;

    this.target = null;
  }
}
