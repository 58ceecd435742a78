/*
 * Binds ForgetPwdActivity's views by id into its fields and routes taps on the back, send-code and
 * submit buttons to onViewClicked. The constructor wires everything when the activity binds.
 * unbind later nulls the fields and detaches the three listeners, and it can run only once because
 * it clears target last.
 */
package sellebex.sellebex.activity.mepage.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131624606;

  private View view2131624165;

  private View view2131624168;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, using this description of
    // the field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624606 = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been dispatched,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etForget = Utils.findRequiredViewAsType(source, R.id.et_forget, "field 'etForget'", EditText.class);
    target.etForgetValidation = Utils.findRequiredViewAsType(source, R.id.et_forget_validation, "field 'etForgetValidation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_validation, "field 'btForgetValidation' and method 'onViewClicked'");
    target.btForgetValidation = Utils.castView(view, R.id.bt_forget_validation, "field 'btForgetValidation'", Button.class);
    view2131624165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_registered, "field 'btForgetRegistered' and method 'onViewClicked'");
    target.btForgetRegistered = Utils.castView(view, R.id.bt_forget_registered, "field 'btForgetRegistered'", Button.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validationError = Utils.findRequiredViewAsType(source, R.id.validation_error, "field 'validationError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etForget = null;
    target.etForgetValidation = null;
    target.btForgetValidation = null;
    target.btForgetRegistered = null;
    target.validationError = null;

    view2131624606.setOnClickListener(null);
    view2131624606 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;

    this.target = null;
  }
}
