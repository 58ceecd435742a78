/*
 * Binds the views of `RegisteredActivity`. The constructor looks up each id in `source`, casts the
 * view to its field's type and assigns it on `target`. For the four clickable ids it also installs
 * a `DebouncingOnClickListener` that forwards to `onViewClicked`. Those four views are kept in
 * fields so `unbind` can later detach their listeners. `unbind` nulls every bound field, removes
 * the listeners and drops `target`, so calling it twice throws.
 */
package sellebex.sellebex.activity.mepage.registered;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views only so that `unbind` can remove their listeners; the
   * activity's own fields are nulled separately.
   */
  private View tvBackView;

  private View btnSendView;

  private View tvRegisterView;

  private View cvNameView;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is absent from the inflated layout. The description
    // string names the field and the method in that error, so the layout must contain every bound
    // id before this constructor runs.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // Butter Knife's debouncing listener filters out a rapid repeat click before forwarding, so
    // one tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views with no click handler are looked up and cast in a single call.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwdInput = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'etPwdInput'", EditText.class);
    target.etPwdInputAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_input_again, "field 'etPwdInputAgain'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_validation = Utils.findRequiredViewAsType(source, R.id.rl_validation, "field 'rl_validation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_name, "field 'cv_name' and method 'onViewClicked'");
    target.cv_name = Utils.castView(view, R.id.cv_name, "field 'cv_name'", TextView.class);
    cvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The `target` reference doubles as the bound-state flag: it is cleared at the end, so a
    // second `unbind` lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivLogo = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etPwdInput = null;
    target.etPwdInputAgain = null;
    target.etValidation = null;
    target.btnSend = null;
    target.tvRegister = null;
    target.rl_validation = null;
    target.cv_name = null;
    target.checkBox = null;

    // Removing the listeners drops the anonymous classes that hold `target`, so the views no
    // longer keep the activity reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    cvNameView.setOnClickListener(null);
    cvNameView = null;

    this.target = null;
  }
}
