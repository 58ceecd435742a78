/*
 * Binds the fragment's four list-screen views and the back button's click to OrderWaitPayFragment,
 * and undoes both. The constructor fills the fields by id and sends clicks on iv_back to
 * onViewClicked through a debouncing listener. unbind clears the fields, detaches that listener
 * and drops the target, and it throws if called twice.
 */
package sellebex.sellebex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import sellebex.sellebex.R;
import sellebex.sellebex.view.TitleBar;

public class OrderWaitPayFragment_ViewBinding<T extends OrderWaitPayFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View ivBackView;

  @UiThread
  public OrderWaitPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    // The back button has no field in the fragment. It is looked up only to attach the listener,
    // and the lookup throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
