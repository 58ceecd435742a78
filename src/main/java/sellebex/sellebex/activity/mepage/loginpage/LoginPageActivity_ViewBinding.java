/*
 * Connects LoginPageActivity's @BindView fields and its onViewClicked handler to the views under a
 * source view. The constructor looks up each id, stores the view in the target and, for the seven
 * clickable views, installs a DebouncingOnClickListener that forwards to target.onViewClicked. It
 * also keeps each clickable view in its own field so unbind can detach it after the target's
 * fields are cleared. unbind clears every target field and listener and can succeed only once per
 * binding.
 */
package sellebex.sellebex.activity.mepage.loginpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it; a later unbind call finds it null and throws.
   */
  protected T target;

  /**
   * Each clickable view is kept in a field like this one so unbind can still reach it and remove
   * its listener after the target's own field has been nulled.
   */
  private View view2131297575;

  private View view2131297675;

  private View view2131297706;

  private View view2131297799;

  private View view2131297551;

  private View view2131297889;

  private View view2131297888;

  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297575 = view;
    // DebouncingOnClickListener ignores a click that comes immediately after another, so a quick
    // double tap does not start two logins or two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clicked need only a typed lookup and keep no extra reference here.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131297675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131297706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131297799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_QQ, "field 'tvQQ' and method 'onViewClicked'");
    target.tvQQ = Utils.castView(view, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    view2131297551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
    target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.ivLogo = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvQQ = null;
    target.tvWeixin = null;
    target.tvWeibo = null;
    target.shareLl = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable through its view.
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131297675.setOnClickListener(null);
    view2131297675 = null;
    view2131297706.setOnClickListener(null);
    view2131297706 = null;
    view2131297799.setOnClickListener(null);
    view2131297799 = null;
    view2131297551.setOnClickListener(null);
    view2131297551 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;

    this.target = null;
  }
}
