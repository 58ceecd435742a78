/*
 * ButterKnife view binding for SingleOptionAdapter.ViewHolder. The constructor finds the two views
 * in the inflated row and assigns them to the holder's fields. unbind clears those fields and the
 * target, and a second call throws IllegalStateException.
 */
package sellebex.sellebex.test.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class SingleOptionAdapter$ViewHolder_ViewBinding<T extends SingleOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, and its message
    // names the field.
    target.ivOptionImage = Utils.findRequiredViewAsType(source, R.id.iv_option_image, "field 'ivOptionImage'", ImageView.class);
    target.tv_option_content = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tv_option_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOptionImage = null;
    target.tv_option_content = null;

    this.target = null;
  }
}
