/*
 * Connects the activity's annotated fields to views found in the given layout and routes clicks on
 * the back icon, the choose-download row and the select-all box to onViewClicked; unbind reverses
 * all of it. Each lookup is required and throws when its id is missing from the layout, so the
 * constructor must run after the layout is inflated. Clicks pass through
 * DebouncingOnClickListener, which drops a repeat click that arrives before the previous one has
 * been handled, so a rapid double tap reaches onViewClicked once.
 */
package sellebex.sellebex.activity.coursedownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class CourseDownloadActivity_ViewBinding<T extends CourseDownloadActivity> implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's field has
   * been nulled.
   */
  private View ivBackView;

  private View llChoiceDownloadView;

  private View idCbSelectAllView;

  @UiThread
  public CourseDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", ExpandableListView.class);
    target.llAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_All_Download, "field 'llAllDownload'", LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_Choice_Download, "field 'llChoiceDownload' and method 'onViewClicked'");
    target.llChoiceDownload = Utils.castView(view, R.id.ll_Choice_Download, "field 'llChoiceDownload'", LinearLayout.class);
    llChoiceDownloadView = view;
    llChoiceDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll' and method 'onViewClicked'");
    target.idCbSelectAll = Utils.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
    idCbSelectAllView = view;
    idCbSelectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after this.target is nulled; a second
    // unbind call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.expandable = null;
    target.llAllDownload = null;
    target.tvDownload = null;
    target.llChoiceDownload = null;
    target.idCbSelectAll = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChoiceDownloadView.setOnClickListener(null);
    llChoiceDownloadView = null;
    idCbSelectAllView.setOnClickListener(null);
    idCbSelectAllView = null;
  }
}
