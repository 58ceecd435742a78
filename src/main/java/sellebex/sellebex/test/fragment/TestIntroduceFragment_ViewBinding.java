/*
 * Connects TestIntroduceFragment's introduction text view and recommendation list to views in the
 * layout by id. unbind clears both; a second call throws IllegalStateException.
 */
package sellebex.sellebex.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.NoScrollListView;

public class TestIntroduceFragment_ViewBinding<T extends TestIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type.
    target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduceTest = null;
    target.lvRecommendTest = null;
  }
}
