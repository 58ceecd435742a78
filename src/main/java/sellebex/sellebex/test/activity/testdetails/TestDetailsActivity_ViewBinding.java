/*
 * Binds the test details screen's views into the activity's fields and routes seven clickable
 * views to its single onViewClicked handler. The constructor looks up each view under the given
 * root by id and casts it to the field's type. The clickable views are also kept in private fields
 * so that unbind can remove their listeners. Call the constructor once with the inflated layout
 * root, then unbind once; a second unbind throws.
 */
package sellebex.sellebex.test.activity.testdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.test.view.ScrollChangedScrollView;
import sellebex.sellebex.view.NoScrollListView;
import sellebex.sellebex.test.view.ScrollRecyclerView;

/**
 * The type parameter lets the same binding fill the fields of TestDetailsActivity or any subclass
 * of it.
 */
public class TestDetailsActivity_ViewBinding<T extends TestDetailsActivity> implements Unbinder {
    /**
     * Set until unbind runs; unbind uses null here to detect that the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Only the seven views that get click listeners are remembered here, because unbind must reach
     * them again to detach those listeners; display-only views are not kept.
     */
    private View view2131296863;
    private View view2131296876;
    private View view2131296973;
    private View view2131296760;
    private View view2131296444;
    private View view2131296446;
    private View view2131296445;

    @UiThread
    public TestDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description text is used only in the error raised when the id is missing or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Stored before the listener is attached so that unbind can later clear exactly this
        // view's listener.
        view2131296863 = view;
        // Each listener passes the clicked view to the same onViewClicked method, so that one
        // handler serves all seven clickable views. The debouncing listener drops rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
        target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        view2131296876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling use findRequiredViewAsType, which finds and casts in one
        // call and keeps no local reference.
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.testTitleContent = Utils.findRequiredViewAsType(source, R.id.test_title_content, "field 'testTitleContent'", TextView.class);
        target.tvExaminationType = Utils.findRequiredViewAsType(source, R.id.tv_examination_type, "field 'tvExaminationType'", TextView.class);
        target.tvExaminationDifficult = Utils.findRequiredViewAsType(source, R.id.tv_examination_difficult, "field 'tvExaminationDifficult'", TextView.class);
        target.tvExaminationTime = Utils.findRequiredViewAsType(source, R.id.tv_examination_time, "field 'tvExaminationTime'", TextView.class);
        target.tvExaminationBuy = Utils.findRequiredViewAsType(source, R.id.tv_examination_buy, "field 'tvExaminationBuy'", TextView.class);
        target.tvExaminationNumber = Utils.findRequiredViewAsType(source, R.id.tv_examination_number, "field 'tvExaminationNumber'", TextView.class);
        target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
        target.tvExaminationTimushu = Utils.findRequiredViewAsType(source, R.id.tv_examination_timushu, "field 'tvExaminationTimushu'", TextView.class);
        target.tvExaminationName = Utils.findRequiredViewAsType(source, R.id.tv_examination_name, "field 'tvExaminationName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_information_test, "field 'ibInformationTest' and method 'onViewClicked'");
        target.ibInformationTest = Utils.castView(view, R.id.ib_information_test, "field 'ibInformationTest'", ImageButton.class);
        view2131296760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTestPrice = Utils.findRequiredViewAsType(source, R.id.tv_test_price, "field 'tvTestPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_test_buy, "field 'btTestBuy' and method 'onViewClicked'");
        target.btTestBuy = Utils.castView(view, R.id.bt_test_buy, "field 'btTestBuy'", Button.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_test_random, "field 'btTestRandom' and method 'onViewClicked'");
        target.btTestRandom = Utils.castView(view, R.id.bt_test_random, "field 'btTestRandom'", Button.class);
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_test_last, "field 'btTestLast' and method 'onViewClicked'");
        target.btTestLast = Utils.castView(view, R.id.bt_test_last, "field 'btTestLast'", Button.class);
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two lists and the recycler use the project's own view classes, so the layout must
        // declare those exact classes for the casts to succeed.
        target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
        target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", ScrollRecyclerView.class);
        // These two are bound as plain View with no cast, so any view type in the layout is
        // accepted for these ids.
        target.viewRvTop = Utils.findRequiredView(source, R.id.view_rv_top, "field 'viewRvTop'");
        target.viewTestDetails = Utils.findRequiredView(source, R.id.view_test_details, "field 'viewTestDetails'");
        target.lvContentTest = Utils.findRequiredViewAsType(source, R.id.lv_content_test, "field 'lvContentTest'", NoScrollListView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvTestRecommended = Utils.findRequiredViewAsType(source, R.id.tv_test_recommended, "field 'tvTestRecommended'", TextView.class);
        target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
        target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
        // The scroll container is bound last; a failure on any earlier lookup leaves it unset.
        target.anchorBodyContainer = Utils.findRequiredViewAsType(source, R.id.anchor_bodyContainer, "field 'anchorBodyContainer'", ScrollChangedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local first; a null target means unbind already ran, and the
        // call throws instead of silently doing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every bound field is nulled so the activity no longer holds its views after unbinding.
        target.ivBack = null;
        target.ivCollection = null;
        target.ivShare = null;
        target.tvCenter = null;
        target.testTitleContent = null;
        target.tvExaminationType = null;
        target.tvExaminationDifficult = null;
        target.tvExaminationTime = null;
        target.tvExaminationBuy = null;
        target.tvExaminationNumber = null;
        target.tvTestTime = null;
        target.tvExaminationTimushu = null;
        target.tvExaminationName = null;
        target.ibInformationTest = null;
        target.tvTestPrice = null;
        target.btTestBuy = null;
        target.btTestRandom = null;
        target.btTestLast = null;
        target.lvRecommendTest = null;
        target.recyclerviewTest = null;
        target.viewRvTop = null;
        target.viewTestDetails = null;
        target.lvContentTest = null;
        target.tabLayout = null;
        target.tvTestRecommended = null;
        target.tvFloorPrice = null;
        target.tvOriginalPrice = null;
        target.llBargaining = null;
        target.tvIntroduceTest = null;
        target.anchorBodyContainer = null;

        // The listeners capture target, so detaching them stops the views from keeping the
        // activity reachable. The stored references are then dropped as well.
        view2131296863.setOnClickListener(null);
        view2131296863 = null;
        view2131296876.setOnClickListener(null);
        view2131296876 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        // Cleared last, so any later unbind call hits the already-cleared check above.
        this.target = null;
    }
}
