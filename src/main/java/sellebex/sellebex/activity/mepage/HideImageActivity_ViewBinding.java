/*
 * Connects HideImageActivity's view fields to the views in its layout and routes clicks on eleven
 * of them to its onViewClicked method. The constructor looks up each required view by id in
 * source, casts it to the field's widget type and assigns it to the target. For each clickable
 * view it also keeps the view in a private field and attaches a DebouncingOnClickListener that
 * forwards to target.onViewClicked. unbind reverses this: it nulls every target field, removes
 * each kept listener and drops the target, so a second call throws IllegalStateException.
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

/**
 * T is bounded by HideImageActivity so the listeners can call its onViewClicked and assign its
 * fields directly, which requires those fields to be non-private.
 */
public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; that null is what unbind checks to
   * detect a repeated call.
   */
  protected T target;

  /**
   * These view references exist only for unbind: it nulls the target's fields before removing
   * listeners, so it needs its own handle on each view that got one.
   */
  private View viewIvBack;

  private View viewRlHideImage;

  private View viewTvUser;

  private View viewRlHidePwd;

  private View viewEtName;

  private View viewEtEmail;

  private View viewEtPhone;

  private View viewTvRight;

  private View viewTvEmail;

  private View viewTvPhone;

  private View viewTvUserNaem;

  /**
   * Must run on the UI thread. ButterKnife's Utils.findRequiredView and castView throw if an id is
   * absent from source or the view has the wrong type, so every id listed here has to exist in the
   * layout with a matching widget class.
   */
  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between lookup, cast, keeping it and
    // setting its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives right after the previous one, so a
    // quick double tap reaches onViewClicked once; all eleven clickable views share that one
    // handler, which has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTitle gets no listener, so it has no kept view field and unbind only nulls it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    viewRlHideImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound but not clickable, like rlHideName, rlHideEmail, rlHidePhone and ivHideImage below.
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    viewRlHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etName is an EditText that also gets a click listener, so a tap on it reaches onViewClicked
    // as well as giving it focus.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewEtName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHideName = Utils.findRequiredViewAsType(source, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onViewClicked'");
    // Despite the et prefix the field is cast to TextView, so the layout element only has to be a
    // TextView or one of its subclasses; the same holds for etPhone.
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", TextView.class);
    viewEtEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHideEmail = Utils.findRequiredViewAsType(source, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", TextView.class);
    viewEtPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHidePhone = Utils.findRequiredViewAsType(source, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    viewTvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    viewTvUserNaem = view;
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
    // A second call finds target already null and throws here, before touching the kept view
    // fields that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.etName = null;
    target.rlHideName = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.ivHideImage = null;
    target.tvRight = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvUserNaem = null;

    // Setting the listener to null releases the anonymous DebouncingOnClickListener, which holds
    // the target, so the view no longer keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlHideImage.setOnClickListener(null);
    viewRlHideImage = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewRlHidePwd.setOnClickListener(null);
    viewRlHidePwd = null;
    viewEtName.setOnClickListener(null);
    viewEtName = null;
    viewEtEmail.setOnClickListener(null);
    viewEtEmail = null;
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvEmail.setOnClickListener(null);
    viewTvEmail = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvUserNaem.setOnClickListener(null);
    viewTvUserNaem = null;

    // Clearing target is what makes the guard at the top fire on any later call.
    this.target = null;
  }
}
