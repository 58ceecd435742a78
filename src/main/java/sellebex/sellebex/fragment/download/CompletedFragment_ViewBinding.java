/*
 * Connects CompletedFragment to its layout: it fills the list, the two button TextViews and the
 * bottom bar by id, and sends clicks on both buttons to onViewClicked. Clicks go through
 * DebouncingOnClickListener, so one click cannot run onViewClicked twice in quick succession.
 * unbind sets the fields to null and detaches the click listeners.
 */
package sellebex.sellebex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CompletedFragment_ViewBinding<T extends CompletedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewTvStart;

  private View viewTvPause;

  @UiThread
  public CompletedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    // This lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    viewTvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tvStart = null;
    target.tvPause = null;
    target.llBottom = null;

    // Detaching the listener stops later clicks from reaching the fragment after unbinding.
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewTvPause.setOnClickListener(null);
    viewTvPause = null;

    this.target = null;
  }
}
