/*
 * Looks up every required view of a ModifyPwdActivity in a source view and assigns each to its
 * field. It also hooks the back arrow and the submit button to onViewClicked. unbind clears the
 * fields, detaches both click listeners and forgets the target, and it throws if called again.
 */
package sellebex.sellebex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listeners; the submit button has no activity field, so this is
   * its only reference here.
   */
  private View viewIvBack;

  private View viewBtModifyPwd;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched first as a plain View because it serves both as the ivBack field and as a click
    // source; the description names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_modify_pwd, "method 'onViewClicked'");
    viewBtModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlOldPwd = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtModifyPwd.setOnClickListener(null);
    viewBtModifyPwd = null;

    this.target = null;
  }
}
