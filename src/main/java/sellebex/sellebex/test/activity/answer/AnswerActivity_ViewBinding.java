/*
 * Connects the answer screen's layout to the fields of an AnswerActivity and sends clicks on five
 * of those views to the activity's single onViewClicked method. The constructor looks up each view
 * by id in the source view, casts it, and stores it on the target. For each clickable view it also
 * keeps a private reference, so unbind can detach that view's listener. unbind releases all of
 * this and may run only once: a second call finds target null and throws IllegalStateException.
 */
package sellebex.sellebex.test.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class AnswerActivity_ViewBinding<T extends AnswerActivity> implements Unbinder {
  protected T target;

  /**
   * These five private fields hold the clickable views separately from the target's fields, so
   * unbind can still reach them to remove listeners after the target fields are set to null.
   */
  private View view2131296863;

  private View view2131297568;

  private View view2131297765;

  private View view2131297600;

  private View view2131297812;

  @UiThread
  public AnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a layout change that drops the view stops binding here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296863 = view;
    // A debouncing listener ignores a repeat click that arrives before it re-enables itself, so a
    // fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, so onViewClicked has to tell them apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, and no extra reference is
    // kept because unbind has no listener to clear on them.
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_another_do, "field 'tvAnotherDo' and method 'onViewClicked'");
    target.tvAnotherDo = Utils.castView(view, R.id.tv_another_do, "field 'tvAnotherDo'", TextView.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause_start, "field 'tvPauseStart' and method 'onViewClicked'");
    target.tvPauseStart = Utils.castView(view, R.id.tv_pause_start, "field 'tvPauseStart'", TextView.class);
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sheet_submit, "field 'tvSheetSubmit' and method 'onViewClicked'");
    target.tvSheetSubmit = Utils.castView(view, R.id.tv_sheet_submit, "field 'tvSheetSubmit'", TextView.class);
    view2131297812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind gets here with target already null and fails at once, instead of running
    // into null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTiming = null;
    target.tvAnotherDo = null;
    target.tvPauseStart = null;
    target.title = null;
    target.vpContent = null;
    target.tvCollection = null;
    target.tvSheetSubmit = null;
    target.tvQuestionCount = null;
    target.tvCurrentNum = null;

    // Removing each listener drops the anonymous class that captured the target, so a view kept
    // alive elsewhere does not also keep the activity alive.
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131297812.setOnClickListener(null);
    view2131297812 = null;

    // Setting target to null last is what turns any later unbind call into the
    // IllegalStateException above.
    this.target = null;
  }
}
