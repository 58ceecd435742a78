/*
 * Binds LoginPageActivity's annotated fields to views in source and forwards clicks on six of them
 * to its onViewClicked. ivHead, etUser and etPwd are only looked up and cast. The other six are
 * also kept in private fields and given a DebouncingOnClickListener. unbind nulls all nine target
 * fields, detaches the six listeners through the kept views and clears target, after which another
 * call throws IllegalStateException.
 */
package sellebex.sellebex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

/**
 * T must be a LoginPageActivity so the listeners can call onViewClicked, whose switch handles
 * exactly these six ids.
 */
public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, which nulls the matching target fields before it removes the listeners.
   */
  private View viewLlForgetPwd;

  private View viewBtLogin;

  private View viewTvRegistered;

  private View viewLlWeibo;

  private View viewLlWeixin;

  private View viewLlQq;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong type makes the Utils lookup throw
   * with the field name in its message.
   */
  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
    // The field is declared RelativeLayout, so the ll_forget_pwd element has to be a
    // RelativeLayout or subclass despite its ll prefix.
    target.LlForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
    viewLlForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    // Debouncing stops a rapid double tap on the login button from calling onViewClicked twice,
    // and so from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    viewTvRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onViewClicked'");
    target.llWeibo = Utils.castView(view, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
    viewLlWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    viewLlWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target null and throws here instead of reaching the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etUser = null;
    target.etPwd = null;
    target.LlForgetPwd = null;
    target.btLogin = null;
    target.tvRegistered = null;
    target.llWeibo = null;
    target.llWeixin = null;
    target.llQq = null;

    // Removing each listener drops the reference to the activity that it holds through target.
    viewLlForgetPwd.setOnClickListener(null);
    viewLlForgetPwd = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvRegistered.setOnClickListener(null);
    viewTvRegistered = null;
    viewLlWeibo.setOnClickListener(null);
    viewLlWeibo = null;
    viewLlWeixin.setOnClickListener(null);
    viewLlWeixin = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;

    // Clearing target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
