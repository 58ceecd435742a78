/*
 * Binds the activity's annotated view fields to views found under a given root and sends clicks on
 * the four clickable views to onViewClicked. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it. unbind clears every field and listener and may run
 * only once, since it throws when the target is already cleared.
 */
package sellebex.sellebex.test.activity.practise_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;

public class PractiseOrderActivity_ViewBinding<T extends PractiseOrderActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View view2131296863;

    private View view2131297568;

    private View view2131297600;

    private View view2131297812;

    @UiThread
    public PractiseOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296863 = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_another_do, "field 'tvAnotherDo' and method 'onViewClicked'");
        target.tvAnotherDo = Utils.castView(view, R.id.tv_another_do, "field 'tvAnotherDo'", TextView.class);
        view2131297568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPauseStart = Utils.findRequiredViewAsType(source, R.id.tv_pause_start, "field 'tvPauseStart'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
        target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        view2131297600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sheet_submit, "field 'tvSheetSubmit' and method 'onViewClicked'");
        target.tvSheetSubmit = Utils.castView(view, R.id.tv_sheet_submit, "field 'tvSheetSubmit'", TextView.class);
        view2131297812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTiming = null;
        target.tvAnotherDo = null;
        target.tvPauseStart = null;
        target.title = null;
        target.vpContent = null;
        target.tvCollection = null;
        target.tvSheetSubmit = null;
        target.tvQuestionCount = null;
        target.tvCurrentNum = null;

        // Listeners are removed so the views no longer hold the activity through them.
        view2131296863.setOnClickListener(null);
        view2131296863 = null;
        view2131297568.setOnClickListener(null);
        view2131297568 = null;
        view2131297600.setOnClickListener(null);
        view2131297600 = null;
        view2131297812.setOnClickListener(null);
        view2131297812 = null;

        this.target = null;
    }
}
