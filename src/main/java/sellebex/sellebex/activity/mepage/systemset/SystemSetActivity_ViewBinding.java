/*
 * Connects SystemSetActivity's layout to its fields and its click handler. The constructor finds
 * each required view in source, casts it into the matching activity field and attaches a
 * debouncing listener that forwards to onViewClicked. It keeps every view that has a listener so
 * unbind can detach the listeners and null the fields; after that the object cannot be unbound
 * again.
 */
package sellebex.sellebex.activity.mepage.systemset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    protected T target;
    /**
     * The clicked views are kept here as well, because rl_clear_course and rl_app_exit have no
     * field in the activity, and unbind still needs to reach them.
     */
    private View ivBackView;
    private View rlRemoveView;
    private View rlUpdateView;
    private View rlAboutView;
    private View btWifiView;
    private View rlClearCourseView;
    private View rlAppExitView;

    @UiThread
    public SystemSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method bound to this id, so a lookup failure
        // can say which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one is handled, so a double tap does not open two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text views that are only displayed get a field but no listener.
        target.tvMany = Utils.findRequiredViewAsType(source, R.id.tv_many, "field 'tvMany'", TextView.class);
        target.tvExitApp = Utils.findRequiredViewAsType(source, R.id.tv_exit_app, "field 'tvExitApp'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
        target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
        rlRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
        target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
        rlUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bt_wifi gets click forwarding as well, on top of the slide listener the activity
        // registers.
        view = Utils.findRequiredView(source, R.id.bt_wifi, "field 'btWifi' and method 'onViewClicked'");
        target.btWifi = Utils.castView(view, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
        btWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two rows are bound only for clicks and set no field on the activity.
        view = Utils.findRequiredView(source, R.id.rl_clear_course, "method 'onViewClicked'");
        rlClearCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_exit, "method 'onViewClicked'");
        rlAppExitView = view;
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
        // Calling unbind twice reaches this throw, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.ivBack = null;
        target.tvMany = null;
        target.tvExitApp = null;
        target.tvTitle = null;
        target.tvDigital = null;
        target.rlRemove = null;
        target.tvUpdate = null;
        target.rlUpdate = null;
        target.rlAbout = null;
        target.btWifi = null;

        // Removing the listeners breaks the reference each view holds to target through its
        // anonymous listener.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlRemoveView.setOnClickListener(null);
        rlRemoveView = null;
        rlUpdateView.setOnClickListener(null);
        rlUpdateView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        btWifiView.setOnClickListener(null);
        btWifiView = null;
        rlClearCourseView.setOnClickListener(null);
        rlClearCourseView = null;
        rlAppExitView.setOnClickListener(null);
        rlAppExitView = null;

        this.target = null;
    }
}
