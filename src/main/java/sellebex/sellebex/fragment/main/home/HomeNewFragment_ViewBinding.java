/*
 * Wires a HomeNewFragment's views. The constructor finds each view by id inside the given source
 * view, stores it in a field of the target, and sends clicks on the three "more" rows to the
 * target's onClick through debounced listeners. unbind reverses this: it nulls the target's
 * fields, removes the three click listeners and drops the target. Because unbind clears target at
 * its end, a second call throws IllegalStateException.
 */
package sellebex.sellebex.fragment.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import sellebex.sellebex.R;
import sellebex.sellebex.View.HorizontalScrollViewPager;
import sellebex.sellebex.View.NoScrollGridView;

public class HomeNewFragment_ViewBinding<T extends HomeNewFragment> implements Unbinder {
  /**
   * Kept so unbind can clear its fields. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The three click-bound views are also kept here, apart from the target's fields, so unbind can
   * still reach them to remove their listeners after it has nulled those fields.
   */
  private View moreFreeView;

  private View moreGoodView;

  private View moreHotView;

  @UiThread
  public HomeNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the source or has another view type, so the layout must contain every id used here.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", HorizontalScrollViewPager.class);
    // Found first as a plain View so that the same instance can be cast into the field, saved for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_home_more_free, "field 'llHomeMoreFree' and method 'onClick'");
    target.llHomeMoreFree = Utils.castView(view, R.id.ll_home_more_free, "field 'llHomeMoreFree'", LinearLayout.class);
    moreFreeView = view;
    // The debouncing listener filters rapid repeat taps and then passes the clicked view to
    // target.onClick. All three rows share that method, so it must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_more_good, "field 'llHomeMoreGood' and method 'onClick'");
    target.llHomeMoreGood = Utils.castView(view, R.id.ll_home_more_good, "field 'llHomeMoreGood'", LinearLayout.class);
    moreGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_more_hot, "field 'llHomeMoreHot' and method 'onClick'");
    target.llHomeMoreHot = Utils.castView(view, R.id.ll_home_more_hot, "field 'llHomeMoreHot'", LinearLayout.class);
    moreHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
    target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard rejects a second unbind, because target is set to null only at the end of a
    // successful one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHome = null;
    target.llHomeMoreFree = null;
    target.gvHomeFree = null;
    target.llHomeMoreGood = null;
    target.llHomeMoreHot = null;
    target.gvHomeHot = null;
    target.gvHomeGood = null;
    target.homeScrollview = null;
    target.refreshView = null;

    // Listeners are detached before the references are dropped, so the rows stop calling back into
    // the fragment after unbind.
    moreFreeView.setOnClickListener(null);
    moreFreeView = null;
    moreGoodView.setOnClickListener(null);
    moreGoodView = null;
    moreHotView.setOnClickListener(null);
    moreHotView = null;

    this.target = null;
  }
}
