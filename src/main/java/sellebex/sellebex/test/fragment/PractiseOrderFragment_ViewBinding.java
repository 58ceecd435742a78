/*
 * Looks up the required frame layout in the given root view when constructed and stores it in the
 * target fragment's field. unbind clears that field and then the target reference.
 */
package sellebex.sellebex.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class PractiseOrderFragment_ViewBinding<T extends PractiseOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PractiseOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fl_practise_order = Utils.findRequiredViewAsType(source, R.id.fl_practise_order, "field 'fl_practise_order'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_practise_order = null;

    this.target = null;
  }
}
