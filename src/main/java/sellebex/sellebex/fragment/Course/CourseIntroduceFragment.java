/*
 * Shows one course's introduction, taken from a serialized entity in the fragment arguments. It
 * renders the HTML description with clickable links, the title and the price, showing "免费" when
 * the price is zero, and hides the buy button when the entity's isok flag is true. createView
 * inflates and binds the layout and registers with EventBus. initData then fills the bound views.
 * An "immediately" event changes only the entity, and the buy button sends the user to login or to
 * BuyNowActivity.
 */
package sellebex.sellebex.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程导言
 */

public class CourseIntroduceFragment extends BaseFragment {
    /**
     * Bound fields are filled from the layout ids by CourseIntroduceFragment_ViewBinding and set
     * back to null when that binding is unbound.
     */
    @BindView(R.id.tv_course_introduce)
    TextView tvCourseIntroduce;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    /**
     * Shown beside the price only when the course costs something; the free branch of initData
     * hides it.
     */
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    /**
     * Read from the arguments in initData, changed in place by the "immediately" event and passed
     * as-is to BuyNowActivity.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * unbinder holds the binding made in createView and is the one released in onDestroyView;
     * viewUnbinder holds the binding made again in onCreateView.
     */
    Unbinder unbinder;
    Unbinder viewUnbinder;

    @Override
    public void setListeners() {
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must store the entity under "courseIntroduceID"; otherwise entity is null and
        // the next line throws.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");
        tvCourseIntroduce.setText(Html.fromHtml(entity.getCourse().getContext()));
        // Without LinkMovementMethod, links in the rendered HTML would show but not respond to
        // taps.
        tvCourseIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        boolean getisIsok = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        // An entity flagged isok has no buy button, so onViewClicked cannot be reached from this
        // screen.
        if (getisIsok == true) {
            btCourseBuy.setVisibility(View.GONE);
        }
        // Exact comparison: 0.0 takes the free branch, while 0.01 prints as "0.01" with the label
        // beside it visible.
        if (currentPrice == 0) {
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(context, R.color.color_09));
            tvCoursePrice.setText("免费");
            tvCoursePrice.setPadding(0, 10, 0, 0);
            tvCoursePrice.setTextSize(ToastUtils.scaleSize(35));
        } else {
            tvCourse111.setVisibility(View.VISIBLE);
            // String.valueOf on a double always shows a decimal part, so a price of 20 appears as
            // "20.0".
            tvCoursePrice.setText(String.valueOf(currentPrice));
        }

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeat calls of createView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the same annotated fields again, onto whatever view the base class returned.
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers the event on the posting thread, whatever the method name says; priority
     * 100 places this subscriber ahead of lower-priority ones.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false, priority = 100)
    public void onEventMainThread(EventMessage msg) {
        // TextUtils.equals tolerates a null type. Only the entity is updated, so the price and
        // button already on screen stay as they are until initData runs again.
        if (TextUtils.equals(msg.type, "immediately")) {
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
        }
    }

    /**
     * A logged-out user (Constants.ID 0) is sent to login. Otherwise BuyNowActivity gets the entity under
     * "buy_entity" with "type_pay" set to "COURSE", and it must read those keys.
     */
    @OnClick(R.id.bt_course_buy)
    public void onViewClicked() {
        Bundle bundle;
        Intent intent = new Intent();
        if (Constants.ID == 0) {
            intent.setClass(context, LoginPageActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, BuyNowActivity.class);
            bundle = new Bundle();
            bundle.putSerializable("buy_entity", entity);
            bundle.putString("type_pay", "COURSE");
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }

}
