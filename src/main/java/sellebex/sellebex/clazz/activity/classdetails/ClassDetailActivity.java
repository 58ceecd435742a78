/*
 * Reads the classId extra and asks the presenter to load that class. Results come back through the
 * contract callbacks: showProgressDialog and exitProgressDialog around the request, then showData.
 * showData stores the loaded bean in entity, fills the header and price, toggles the enrolled or
 * not-enrolled bottom bars and puts the course introduction in a one-page ViewPager. onViewClicked
 * uses that stored entity, so every click except back does nothing until a successful load.
 */
package sellebex.sellebex.clazz.activity.classdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Fragment.Course.CourseIntroduceFragment;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.activity.mepage.memessage.MeMessageActivity;
import sellebex.sellebex.adapter.FragmentViewPageAdapder;
import sellebex.sellebex.clazz.entity.ClassDetailEntity;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情（extra classId）：名称、开课时间、报名/评价/学员人数、价格，下方是所学课程的介绍。
 * 未报名：咨询（站内消息）、报名购买（立即购买）；已报名：去学习、断点续学（都进入课程详情，播放从上次的位置继续）。
 * 未登录时咨询和购买先去登录
 */
public class ClassDetailActivity extends MVPBaseActivity<ClassDetailContract.View, ClassDetailPresenter> implements ClassDetailContract.View {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sign_num)
    TextView tvSignNum;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_consulting)
    TextView tvConsulting;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_bottom_out)
    RelativeLayout rlBottomOut;
    @BindView(R.id.ll_bottom_in)
    LinearLayout llBottomIn;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.iv_class_sign)
    ImageView ivClassSign;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.tv_class_break)
    TextView tvClassBreak;
    /**
     * Created in initData before the presenter is asked for data, so show and exit always have a
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until a successful showData; onViewClicked checks it before building any intent.
     */
    private ClassDetailEntity.EntityBean entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        mPresenter.first();
        // A missing extra gives classId 0, which is still sent to the presenter.
        mPresenter.getNetData(getIntent().getIntExtra("classId", 0));
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void showData(ClassDetailEntity classDetailEntity) {
        // On failure the server message is toasted and entity keeps its old value (null on the
        // first load), so buttons stay inert.
        if (!classDetailEntity.isSuccess()) {
            Utils.setToast(this, classDetailEntity.getMessage());
            return;
        }
        entity = classDetailEntity.getEntity();
        tvTitle.setText(entity.getClassName());
        // Both times are shown as sent, joined by 至.
        tvTime.setText(entity.getBeginTime() + " 至 " + entity.getEndTime());
        tvSignNum.setText(entity.getSignNum() + "人报名");
        tvEvaluateNum.setText(entity.getEvaluateNum() + "条评价");
        tvStudentNum.setText("限" + entity.getStudentNum() + "人");
        // A current price of 0 shows 免费; a source price of 199 shows ￥199, struck through.
        tvPrice.setText(entity.getCurrentPrice() == 0 ? "免费" : "￥" + entity.getCurrentPrice());
        tvOriginalPrice.setText("￥" + entity.getSourcePrice());
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //已报名显示学习按钮，未报名显示咨询和购买
        rlBottomOut.setVisibility(entity.isIsok() ? View.GONE : View.VISIBLE);
        // With isok true the buy bar and the sign image are hidden and the study bar is shown;
        // with false the reverse.
        ivClassSign.setVisibility(entity.isIsok() ? View.GONE : View.VISIBLE);
        llBottomIn.setVisibility(entity.isIsok() ? View.VISIBLE : View.GONE);
        CourseIntroduceFragment introduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        // The course info travels as a Serializable argument under courseIntroduceID, so
        // CoursePlayEntity.EntityBean must implement Serializable.
        bundle.putSerializable("courseIntroduceID", entity.getCourseInfo());
        introduceFragment.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introduceFragment);
        // Each successful showData builds a fresh one-fragment adapter, replacing any earlier one.
        vpContainer.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, null));
    }

    /**
     * Back works at any time; every other view needs a loaded entity.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        if (entity == null) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_consulting://咨询
                // Constants.ID 0 is treated as not logged in and sends the user to login instead
                // of messages.
                intent.setClass(this, Constants.ID == 0 ? LoginPageActivity.class : MeMessageActivity.class);
                break;
            case R.id.btn_buy://报名购买
            // Falls through to the same branch as btn_buy.
            case R.id.iv_class_sign:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                } else {
                    intent.setClass(this, BuyNowActivity.class);
                    // The buy page receives the class's course info, with payment type COURSE.
                    intent.putExtra("buy_entity", entity.getCourseInfo());
                    intent.putExtra("type_pay", "COURSE");
                }
                break;
            case R.id.tv_study://去学习
            case R.id.tv_class_break://断点续学
                intent.setClass(this, CourseDetailsActivity.class);
                // The course ID goes as a String under key_free, so an int 42 is sent as "42".
                intent.putExtra("key_free", String.valueOf(entity.getCourseId()));
                break;
            default:
                // Unknown view IDs return without starting anything.
                return;
        }
        startActivity(intent);
    }
}
