/*
 * Finds the class-detail screen's views in a source view by resource id, stores them in the target
 * activity's fields, and sends clicks on six of them to the target's single onViewClicked method
 * through debounced listeners. The constructor must run before the activity touches those fields.
 * unbind reverses the work: it nulls all 18 target fields, removes the six listeners and drops the
 * target. After that the binding is spent, and a second unbind throws. The six clickable views are
 * also kept in private fields so unbind can still reach them after the target's fields are
 * cleared.
 */
package sellebex.sellebex.clazz.activity.classdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null here means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Extra references to the clickable views, used only by unbind to remove their listeners.
     */
    private View viewTvBack;
    private View viewTvConsulting;
    private View viewBtnBuy;
    private View viewIvClassSign;
    private View viewTvStudy;
    private View viewTvClassBreak;

    @UiThread
    public ClassDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The untyped view is fetched first and cast separately, so the same object can be stored,
        // typed, in the target and, untyped, in the private field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // The debouncing listener ignores a click that comes right after another one, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views share this handler, so the activity must tell them apart
                // by the clicked view, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Views without a click handler need only the typed lookup and no saved reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tvSignNum'", TextView.class);
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_consulting, "field 'tvConsulting' and method 'onViewClicked'");
        target.tvConsulting = Utils.castView(view, R.id.tv_consulting, "field 'tvConsulting'", TextView.class);
        viewTvConsulting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottomOut = Utils.findRequiredViewAsType(source, R.id.rl_bottom_out, "field 'rlBottomOut'", RelativeLayout.class);
        target.llBottomIn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_in, "field 'llBottomIn'", LinearLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);

        view = Utils.findRequiredView(source, R.id.iv_class_sign, "field 'ivClassSign' and method 'onViewClicked'");
        target.ivClassSign = Utils.castView(view, R.id.iv_class_sign, "field 'ivClassSign'", ImageView.class);
        viewIvClassSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_study, "field 'tvStudy' and method 'onViewClicked'");
        target.tvStudy = Utils.castView(view, R.id.tv_study, "field 'tvStudy'", TextView.class);
        viewTvStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_class_break, "field 'tvClassBreak' and method 'onViewClicked'");
        target.tvClassBreak = Utils.castView(view, R.id.tv_class_break, "field 'tvClassBreak'", TextView.class);
        viewTvClassBreak = view;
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
        // This makes a second unbind fail fast instead of calling setOnClickListener on the
        // private fields, which are null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields means the activity no longer refers to its views after unbinding.
        target.tvBack = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvSignNum = null;
        target.tvEvaluateNum = null;
        target.tvStudentNum = null;
        target.llInfo = null;
        target.llHeader = null;
        target.tvPrice = null;
        target.tvOriginalPrice = null;
        target.tvConsulting = null;
        target.btnBuy = null;
        target.rlBottomOut = null;
        target.llBottomIn = null;
        target.vpContainer = null;
        target.ivClassSign = null;
        target.tvStudy = null;
        target.tvClassBreak = null;

        // The listeners are removed because each anonymous listener captures the target, so a view
        // that outlives the binding would otherwise keep the activity reachable.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvConsulting.setOnClickListener(null);
        viewTvConsulting = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewIvClassSign.setOnClickListener(null);
        viewIvClassSign = null;
        viewTvStudy.setOnClickListener(null);
        viewTvStudy = null;
        viewTvClassBreak.setOnClickListener(null);
        viewTvClassBreak = null;

        // Cleared last, so the null check at the top of unbind sees it on any later call.
        this.target = null;
    }
}
