package sellebex.sellebex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.MePage.MyOrderActivity;
import sellebex.sellebex.Entity.AnewPayEntity;
import sellebex.sellebex.Entity.CouponsBuyEntity;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.Entity.MyAssociatorEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.Utils.pay.PayResult;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.PopupUtils;
import sellebex.sellebex.Utils.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowActivity extends AppCompatActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    /**
     * Selected payment channel, sent as the payType parameter to both order endpoints; starts as
     * "ALIPAY" to match the Alipay checkbox that onCreate draws checked, and the selection clicks
     * switch it between "ALIPAY" and "WEIXIN".
     */
    private String payType="ALIPAY";
    /**
     * Popup view and window are built only in showPayConfirm, so payPopup stays null until the
     * confirm dialog has been shown once; the order callbacks check for null before dismissing it.
     */
    private View payView;
    private PopupWindow payPopup;
    /**
     * Created and registered at the end of onCreate and used only by sendWxPay.
     */
    private IWXAPI wxApi;
    /**
     * Set only when the screen was opened to pay an existing order; repayOrder, onActivityResult
     * and fillAnewInfo read it in repayment mode.
     */
    private AnewPayEntity.EntityBean orderEntity ;//再次支付的订单实体类
    /**
     * Set when a course is bought directly; onCreate takes the price from it before looking at
     * orderEntity.
     */
    private CoursePlayEntity.EntityBean courseEntity;//课程详情实体类
    private MyAssociatorEntity.EntityBean associatorEntity;
    private CouponsBuyEntity couponsEntity;//优惠券实体类
    private String        associaId;
    /**
     * One of "COURSE", "MEMBER" or "ACCOUNT" as set in onCreate; stays null for any other type_pay
     * and is sent as orderType to addOrder.
     */
    private String       orderType;
    private String       associatorTitle;
    private String typePay;
    /**
     * Overwritten in onCreate by the "anew" extra, which may be null; only the exact value "anew"
     * switches the screen into repayment mode.
     */
    private String anewMode="1";
    /**
     * Empty until a coupon is chosen in onActivityResult; sent as couponcode to addOrder and
     * order/repay, where an empty value carries no coupon.
     */
    private   String couponCode="";//优惠券code号
    /**
     * Amount due as a string: starts as the price and is replaced by the server's payprice after a
     * coupon check; the buy click parses it with Double.parseDouble.
     */
    private String payAmount="0";
    /**
     * Name list and joined string are filled once by buildTeacherNames; lecturerNames stays null
     * when there are no teachers.
     */
    private ArrayList<String> teacherNames =new ArrayList<>();
    private String teacherNamesJoined="";
    private String lecturerNames;
    /**
     * Starts as "0" so the buy click can parse it even before loadAccount's reply arrives;
     * replaced by the balance string from the server.
     */
    private String accountBalance="0";
    /**
     * Price before any coupon; kept unchanged by the coupon check, which only updates payAmount.
     */
    private double price=0;
    /**
     * Identifier sent as otherId to addOrder: the course id, the membership sale id, or in top-up
     * mode the typed amount; submitOrder refuses to send when it is empty or "0".
     */
    private String otherId;
    /**
     * Reused for every coupon-picker launch; putExtras merges the new bundle into the extras
     * already on it.
     */
    private Intent couponIntent=new Intent();
    /**
     * Used both as the request code when starting the coupon picker and as the result code
     * onActivityResult expects back.
     */
    private final int  couponRequestCode=11;
    private Button cancelButton;
    private Button determineButton;
    private TextView titleView;
    private TextView promptView;
    private int couponCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        // Draws the Alipay box checked to match the default payType.
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        // Registered before any request starts so events posted from callbacks reach
        // onEventMainThread; undone in onDestroy.
        EventBus.getDefault().register(this);
        // Sets the course title text; the MEMBER and ACCOUNT branches overwrite it afterwards.
        initTitleBar();
        //获取课程详情传过来的意图
        Intent intent = getIntent();
        courseEntity= (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        typePay=intent.getStringExtra("type_pay");
        orderEntity= (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        // Example: a course with current price 99.0 gives price 99.0 and payAmount "99.0"; for a
        // membership these are replaced when loadAssociator's reply arrives.
        if (courseEntity!= null){
         price=courseEntity.getCourse().getCurrentPrice();
          payAmount=String.valueOf(courseEntity.getCourse().getCurrentPrice());
        }else if (orderEntity!=null){
            price=orderEntity.getTrxorder().getOrderAmount();
            payAmount=String.valueOf( orderEntity.getTrxorder().getOrderAmount());
        }
        // Read after the price step so every branch below sees the repayment flag.
        anewMode=intent.getStringExtra("anew");
        associatorTitle=intent.getStringExtra("Associator");
        associaId = intent.getStringExtra("associaID");
        if (TextUtils.equals( typePay,"COURSE")){
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            orderType="COURSE";
            //不是再次购买时按单个课程查询优惠券，否则按订单里的全部课程查询
            if (!TextUtils.equals(anewMode,"anew")){
                // A direct course purchase queries coupons by its single course id, which also
                // becomes otherId for addOrder.
                otherId=String.valueOf(courseEntity.getCourse().getCourseId());
                loadCoupons(otherId);
            }else {
                // Builds a comma-separated id list: items with ids 12 and 15 give "12,15," and the
                // substring drops the trailing comma to "12,15". The order list must not be empty,
                // since substring(0, -1) throws.
                String orderId="";
                for (int i = 0; i < orderEntity.getOrderList().size(); i++) {
                    orderId +=String.valueOf(orderEntity.getOrderList().get(i).getCourseId())+",";
                }
                loadCoupons(orderId.substring(0,orderId.length()-1));
            }
            // Runs synchronously before loadAccount starts, so lecturerNames is ready when that
            // request's callback calls fillCourseInfo or fillAnewInfo.
            buildTeacherNames();
        }else if (TextUtils.equals(typePay,"MEMBER")){
            llCourseZong.setVisibility(View.GONE);
            llAssociator.setVisibility(View.VISIBLE);
            llAcountPay.setVisibility(View.GONE);
            tvTitle.setText("会员支付");
            orderType="MEMBER";
            Log.e("TAG","MEMBER====="+associaId);
            // A repayment takes the membership sale id from the stored order instead of the
            // "associaID" extra.
            if (TextUtils.equals(anewMode,"anew")){
                loadAssociator(String.valueOf(orderEntity.getMemberSale().getId()));
            }else {
                loadAssociator(associaId);
            }
        }
        else if (TextUtils.equals(typePay,"ACCOUNT")){
            tvTitle.setText("充值支付");
            llAcountPay.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llCourseZong.setVisibility(View.GONE);
            orderType="ACCOUNT";
            //再次支付时是订单充值，金额不可修改
            if (TextUtils.equals(anewMode,"anew")){
                etAccountPay.setFocusable(false);
                // The input box and the actual-pay label both show the order's sumMoney, and no
                // watcher is attached in this mode.
                etAccountPay.setText(String.valueOf(orderEntity.getTrxorder().getSumMoney()));
                tvActual.setText(String.valueOf(orderEntity.getTrxorder().getSumMoney()));
            }else {
                etAccountPay.setFocusable(true);
                // Without the watcher the actual-pay label would not follow the typed top-up
                // amount.
                etAccountPay.addTextChangedListener(new AmountTextWatcher());
            }
        }
        // Requested for every type, but its callback fills views only for COURSE and ACCOUNT; for
        // MEMBER the shown balance comes from loadAssociator.
        loadAccount();
        // The API is created with a null app id and the id is supplied through registerApp on the
        // next line.
        wxApi = WXAPIFactory.createWXAPI(BuyNowActivity.this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Joins teacher names with commas into lecturerNames, using only the first order item's
     * teachers in repayment mode. Example: names "A" and "B" give teacherNamesJoined "A,B," and,
     * on the last loop pass, lecturerNames "A,B". It is called once from onCreate; the fields
     * accumulate, so a second call would append the names again.
     */
    private void buildTeacherNames() {
        if (TextUtils.equals(anewMode,"anew")){
            // When the first item or its teacher list is null the block is skipped and
            // lecturerNames stays null, so tvLecturer shows nothing.
            if (orderEntity.getOrderList().get(0)!=null&&orderEntity.getOrderList().get(0).getTeacherList()!=null){
                int teachersSize = orderEntity.getOrderList().get(0).getTeacherList().size();
                for (int j = 0; j < teachersSize; j++) {

                    String name = orderEntity.getOrderList().get(0).getTeacherList().get(j).getName();
                    teacherNames.add(name);
                }
                for (int i = 0; i <teacherNames.size() ; i++) {
                    teacherNamesJoined+=teacherNames.get(i)+",";
                    if (i==teacherNames.size()-1){
                        lecturerNames = teacherNamesJoined.substring(0, teacherNamesJoined.length() - 1);
                    }
                }
            }
        }else {
            // In direct-purchase mode the course's teacher list is read without a null check.
            int teachersSize = courseEntity.getTeacherList().size();//获取讲师的列表

            for (int j = 0; j <teachersSize ; j++) {
                String name = courseEntity.getTeacherList().get(j).getName();
                teacherNames.add(name);
            }
            for (int i = 0; i <teacherNames.size() ; i++) {
                teacherNamesJoined+=teacherNames.get(i)+",";
                if (i==teacherNames.size()-1){
                    lecturerNames = teacherNamesJoined.substring(0, teacherNamesJoined.length() - 1);
                }
            }
        }

    }

    /**
     * Attached only in top-up mode: mirrors the typed amount into the actual-pay label and stops
     * an amount that starts with zero.
     */
    public class AmountTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            // Copies the raw text as typed, so an empty box leaves the label empty too.
            tvActual.setText(charSequence.toString());
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            String content = editable.toString();
            // Only a box holding exactly "0" is cleared: typing "0" first empties it, while "50"
            // typed as "5" then "0" stays. Clearing triggers onTextChanged again, which empties
            // the label.
            if (editable.toString().length() == 1 && content.equals("0")) {
                editable.clear();
            }
        }

    }



    //请求课程可用的优惠券
    private void loadCoupons(String courseId) {



      // On success stores the parsed list in couponsEntity, which the coupon row hands to
      // UseCouponActivity, and shows the count. On a network or JSON error only a log entry is
      // written and couponsEntity stays null, so tapping the coupon row does nothing.
      OkHttpUtils.post()
              .url(Constants.MAIN_URL + "/webapp/coupon/queryByCourse?")
              .addParams("token", TokenUtils.getToken())
              .addParams("tokenTime", TokenUtils.getTokenTime())
              .addParams("userId", String.valueOf(Constants.ID))
              .addParams("courseId", courseId)
              .build()
              .execute(new StringCallback() {
                  @Override
                  public void onError(Call call, Exception e, int id) {
                      Log.e("TAG", "课程优惠券信息联网错误=" + e);
                  }

                  @Override
                  public void onResponse(String response, int id) {
                      try {
                          JSONObject jsonObject = new JSONObject(response);
                          boolean success = jsonObject.getBoolean("success");
                          String message = jsonObject.getString("message");
                          if (success) {
                              couponsEntity = new Gson().fromJson(response, CouponsBuyEntity.class);
                              if (couponsEntity != null) {
                                  // A successful reply with an entity list of three coupons shows
                                  // 3 in both coupon labels.
                                  couponCount = couponsEntity.getEntity().size();
                              }else {
                                  couponCount=0;
                              }
                              tvYwCoupon.setText("您有" + couponCount + "优惠券可用");
                              tvCoupomNumber.setText(String.valueOf(couponCount));
                          } else {
                              ToastUtils.show(BuyNowActivity.this, message);
                          }

                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                    }
              });
    }



    /**
     * Loads the membership sale and the user's account for the member screen; the callback sets
     * price, payAmount and otherId, which the buy click and submitOrder need, so paying before
     * this reply arrives leaves otherId null and submitOrder refuses the order.
     */
    private void loadAssociator(String memberSaleId) {
        Log.e("TAG", "lianjie===" + Constants.MAIN_URL + "/webapp/user/payassociator?" + "userId=" + Constants.ID+"memberSaleId="+memberSaleId);

        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/user/payassociator?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("memberSaleId", memberSaleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "开通会员联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                MyAssociatorEntity associatorEntity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                BuyNowActivity.this.associatorEntity = associatorEntity.getEntity();
                                String vipValidity = String.valueOf(BuyNowActivity.this.associatorEntity.getMemberSale().getDays());
                                tvVipTime.setText(vipValidity + "个月VIP");
                                tvMonewyVip.setText("￥" + String.valueOf(BuyNowActivity.this.associatorEntity.getMemberSale().getPrice()));
                                tvDateVip.setText(BuyNowActivity.this.associatorEntity.getAuthTime());
                                price = BuyNowActivity.this.associatorEntity.getMemberSale().getPrice();
                                payAmount=String.valueOf(BuyNowActivity.this.associatorEntity.getMemberSale().getPrice());
                                //会员的id
                                otherId = String.valueOf(BuyNowActivity.this.associatorEntity.getMemberSale().getId());
                                // Only displayed here; the buy-button comparison still uses
                                // accountBalance from loadAccount.
                                tvAccount.setText(String.valueOf(BuyNowActivity.this.associatorEntity.getUserAccount().getBalance()));
                                tvActual.setText(String.valueOf(BuyNowActivity.this.associatorEntity.getMemberSale().getPrice()));
                            } else {
                                ToastUtils.show(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "JSONException===" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
        //获取用户的头像和名字
        String associatorName = PrefUtils.getString(this, "user_name");
        String associatorImage = PrefUtils.getString(this, "user_icon");
        Glide.with(this).load(Constants.MAIN_URL+associatorImage).into(ivPayAssociator);
        tvPayAssociator.setText(associatorName);
        // Member status text comes straight from the "Associator" extra.
        tvStatesVip.setText(associatorTitle);

    }

    /**
     * Fetches the account; on success stores the balance string in accountBalance and then fills
     * the course views or the top-up balance label depending on typePay.
     */
    private void loadAccount() {


      OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/myAccount?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                JSONObject userAccount = entity.getJSONObject("userAccount");
                                // getString also returns a numeric JSON value as its string form,
                                // which the buy click later parses as a double.
                                accountBalance = userAccount.getString("balance");
                                //根据支付类型填充页面信息
                                if (TextUtils.equals(typePay, "COURSE")) {
                                    if (TextUtils.equals(anewMode, "anew")) {
                                        fillAnewInfo();
                                    } else {
                                        fillCourseInfo();
                                    }
                                }else if (TextUtils.equals(typePay,"ACCOUNT")){

                                    if (!TextUtils.isEmpty(accountBalance)) {
                                        tvAccount.setText("￥ "+String.valueOf(accountBalance));
                                    } else {
                                        ToastUtils.show(BuyNowActivity.this, "网络有点不给力");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Works out the coupon-check identifiers first: in repayment mode the order number with no
     * course ids, otherwise the single course id with no order number. It then acts only when the
     * result code is 11, with couponCode and amount extras in the returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestId,courseIds;
        if (TextUtils.equals(anewMode,"anew")) {
           requestId= String.valueOf(orderEntity.getTrxorder().getOrderNo());
            courseIds="";
        }else {
            requestId="";
            courseIds=String.valueOf(courseEntity.getCourse().getCourseId());
        }

        if (resultCode==couponRequestCode){
            // The code is stored before the server check, so it is sent with the order even when
            // the check below reports a failure.
            couponCode = data.getStringExtra("couponCode");
            String couponType = data.getStringExtra("amount");
            tvYwCoupon.setText("为您节省了"+couponType+"元");

            // True when exactly one of the two identifiers is non-empty, which both normal paths
            // produce.
            if ((!TextUtils.isEmpty(requestId)&&TextUtils.isEmpty(courseIds))||TextUtils.isEmpty(requestId)&&!TextUtils.isEmpty(courseIds)){
                OkHttpUtils.post()
                        .url(Constants.MAIN_URL + "/webapp/coupon/check")
                        .addParams("token", TokenUtils.getToken())
                        .addParams("tokenTime", TokenUtils.getTokenTime())
                        .addParams("userId", String.valueOf(Constants.ID))
                        .addParams("couponCode", couponCode)
                        .addParams("requestId",requestId)
                        .addParams("courseIds",courseIds)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "使用优惠券联网失败=" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                        // Example: price 99 with a 20 off coupon could return
                                        // payprice "79"; payAmount and the label become 79 while
                                        // price stays 99, and the buy click then compares both
                                        // against the balance.
                                        payAmount = jsonObject1.getString("payprice");
                                        tvActual.setText(payAmount);
                                        jsonObject1.getString("yhmoney");
                                        jsonObject1.getString("tempPrice");
                                    } else {
                                        ToastUtils.show(BuyNowActivity.this, message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }

    }

    /**
     * Fills the course card from the first order item only and shows the balance stored inside the
     * order rather than accountBalance.
     */
    private void fillAnewInfo() {
        Glide.with(this).load(Constants.MAIN_URL+orderEntity.getOrderList().get(0).getCourseLogo()).into(courseImage);
        String courseNameString = orderEntity.getOrderList().get(0).getCourseTitle();
        //课程名称
        courseName.setText(courseNameString);
        //讲师的列表
        tvLecturer.setText(lecturerNames);
        // playNum shows the item's current price, the same value as the actual-pay label.
        playNum.setText(String.valueOf(orderEntity.getOrderList().get(0).getCurrentPrice()));
        tvActual.setText(String.valueOf(orderEntity.getOrderList().get(0).getCurrentPrice()));
        tvAccount.setText("￥ "+String.valueOf(orderEntity.getUserAccount().getBalance()));
    }

    /**
     * Fills the course card for a direct purchase; an empty balance string shows a network toast
     * instead of the balance.
     */
    private void fillCourseInfo() {
        Glide.with(this).load(Constants.MAIN_URL+courseEntity.getCourse().getLogo()).into(courseImage);
        String title = courseEntity.getCourse().getTitle();
        //课程名称
        courseName.setText(title);
        //讲师的列表
        tvLecturer.setText(lecturerNames);
        playNum.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
        tvActual.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
        if (!TextUtils.isEmpty(accountBalance)){
            tvAccount.setText("￥ "+accountBalance);
        }else {
            ToastUtils.show(this,"网络有点不给力");
        }
    }

    /**
     * Each call inflates a fresh view and PopupWindow, replacing payView and payPopup;
     * PopupUtils.initPopup configures the window before it is shown.
     */
    private void showPayConfirm() {
        payView = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        payPopup = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setContentView(payView);
        PopupUtils popupUtils = new PopupUtils();
        popupUtils.initPopup(BuyNowActivity.this, payPopup, true);
        // Must run after payView is inflated, because the buttons and texts are looked up inside
        // that view.
        initDialogButtons();
        //弹窗显示时依附的视图
        View bgView = getWindow().getDecorView();
        // Centered over the decor view so the popup sits in the middle of the whole window.
        payPopup.showAtLocation(bgView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the dialog texts and wires cancel to dismiss and confirm to send the order with the
     * current payType; the server then reports through payState whether the balance settled it.
     */
    private void initDialogButtons() {
        titleView = (TextView) payView.findViewById(R.id.tv_tilte_papa);
        promptView = (TextView) payView.findViewById(R.id.tv_prompt);
        titleView.setText("确定购买");
        promptView.setText("请您确定购买");
       cancelButton = (Button) payView.findViewById(R.id.bt_login_cancel);
       determineButton = (Button) payView.findViewById(R.id.bt_login_determine);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.dismiss();
            }
        });
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(anewMode,"anew")){
                    repayOrder(payType);
                }else {
                    submitOrder(payType);
                    // Posted as soon as the order request starts, before its reply arrives.
                    EventBus.getDefault().post(new EventMessage( Constants.MAIN_URL + "/webapp/order/payStatus?","payzf"));
                }
            }
        });
    }




    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程支付");
    }


    /**
     * Unregisters so EventBus stops delivering to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(BuyNowActivity.this);
    }

    /**
     * ThreadMode.ASYNC makes EventBus call this on a background thread, whatever the method name
     * says.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(EventMessage event) {
        // On "finish_wx" the screen announces a successful purchase to other subscribers and
        // closes; this is how the WeChat path ends here.
        if (TextUtils.equals(event.type, "finish_wx")) {
            EventBus.getDefault().post(new EventMessage("购买成功","immediately"));
            finish();
        }
    }

    /**
     * ButterKnife routes the clicks on these views here; each checkbox icon and its surrounding
     * row have the same effect.
     */
    @OnClick({R.id.iv_back, R.id.rl_favorable, R.id.alipay_select, R.id.bt_buy, R.id.wxpay_select, R.id.alipay_layout, R.id.wxpay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_favorable:
                // Does nothing until the coupon request has succeeded; with an empty list it shows
                // a no-coupon toast instead of opening the picker.
                if (couponsEntity!=null) {
                    if (couponsEntity!=null&&couponsEntity.getEntity().size() > 0) {

                        couponIntent.setClass(BuyNowActivity.this, UseCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponEntity", couponsEntity);
                        couponIntent.putExtras(bundle);

                        startActivityForResult(couponIntent, couponRequestCode);
                    } else {
                        ToastUtils.show(BuyNowActivity.this, "此课程没有可用的优惠券");
                    }
                }
                break;
            case R.id.wxpay_select:
                alipaySelect.setImageResource(R.drawable.checkbox);
                payType = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.wxpay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox);
                payType = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.alipay_select:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                payType = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                payType = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.bt_buy:
                // A top-up always goes to external payment, since paying a top-up from the balance
                // has no meaning.
                if (TextUtils.equals(orderType,"ACCOUNT")){
                    submitByPayType(payType);
                }else {
                    Log.e("TAG", "联网获取账户余额=" + accountBalance+"==="+Double.parseDouble(accountBalance)+"==="+Double.parseDouble(payAmount));

                // Example: price 99 and balance 120 opens the confirm popup; price 99, balance 50
                // and coupon payAmount 45 also opens it since 45 ≤ 50; price 99, balance 50 and
                // payAmount 99 goes to Alipay or WeChat.
                if ((price>0&&Double.parseDouble(accountBalance)>0&&price<=Double.parseDouble(accountBalance)) || Double.parseDouble(payAmount) <=Double.parseDouble(accountBalance)) {
                    //余额充足，包含使用优惠券后的金额不超过余额的情况
                    showPayConfirm();
                } else {
                    //余额不足，进行支付宝或者微信支付
                    submitByPayType(payType);
                }
                }
                break;
        }
    }

    /**
     * Sends a repayment in repayment mode and a new order otherwise, for either payment channel;
     * any other payType only shows an error toast.
     */
    private void submitByPayType(String paymentType) {
        if (paymentType.equals("ALIPAY")) {
            if (TextUtils.equals(anewMode, "anew")) {
                repayOrder(paymentType);
            } else {
                submitOrder(paymentType);//提交订单
            }

        } else if (paymentType.equals("WEIXIN")) {
            if (TextUtils.equals(anewMode, "anew")) {
                repayOrder(paymentType);
            } else {
                // 提交订单，由返回的信息调用微信支付接口
                submitOrder(paymentType);

            }
        }else {
            ToastUtils.show(BuyNowActivity.this, "您的订单有误，请重新下单");
        }
    }

    /**
     * Re-submits an existing order by its order id, with the chosen channel and any coupon code;
     * the reply is handled the same way as in submitOrder.
     */
    private void repayOrder(final String paymentType) {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/order/repay?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("orderId", String.valueOf(orderEntity.getTrxorder().getOrderId()))
                .addParams("payType", paymentType)
                .addParams("couponcode", couponCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "二次提交联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("TAG", "课程详情的id===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                boolean payState = entity.getBoolean("payState");
                                //payState为false时调起支付宝或者微信支付
                                if (payState) {
                                    ToastUtils.show(BuyNowActivity.this, message);
                                    // finish() only marks the activity to close; the event posts
                                    // and the dismiss below still run.
                                    finish();
                                    EventBus.getDefault().post(new EventMessage( Constants.MAIN_URL + "/webapp/order/payStatus?","payzf"));
                                    EventBus.getDefault().post(new EventMessage("购买成功","immediately"));
                                    if (payPopup != null) {
                                        payPopup.dismiss();
                                    }
                                } else {
                                    if (paymentType.equals("ALIPAY")) {
                                        //进行支付宝支付，支付参数由服务端提供
                                        String param = entity.getString("param");

                                        startAlipay(param);
                                        ToastUtils.show(BuyNowActivity.this, message);

                                    } else if (paymentType.equals("WEIXIN")) {
                                        sendWxPay(entity);
                                    }
                                    ToastUtils.show(BuyNowActivity.this, message);

                                }
                            } else {
                                ToastUtils.show(BuyNowActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void submitOrder(final String paymentType) {
        // Only the top-up flow validates the typed amount and uses it as otherId.
        if (TextUtils.equals(typePay,"ACCOUNT")){
            String amount = etAccountPay.getText().toString().trim();
            if (TextUtils.isEmpty( amount)){
                if (TextUtils.equals(amount,"0")){
                    ToastUtils.show(BuyNowActivity.this,"请输入金额");
                }else {
                    ToastUtils.show(BuyNowActivity.this,"请输入金额");
                }
                return;
            }else if ( amount.length()==1&&(amount.equals("1") || amount.equals("2")
                    || amount.equals("3") || amount.equals("4"))) {
                ToastUtils.show(BuyNowActivity.this, "充值最少金额在5元以上");
                return;
            }
            otherId =  amount;
        }
        Log.e("TAG", "couponType==优惠券编码==" + couponCode);
        // Blocks the request when no id is known yet, for example a membership whose details
        // request has not returned, and shows a retry toast instead.
        if (!TextUtils.isEmpty(otherId)&&!TextUtils.equals(otherId,"0")) {

            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/addOrder?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("payType", paymentType)
                    .addParams("orderType", orderType)
                    .addParams("otherId", otherId)
                    .addParams("couponcode",couponCode)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "提交订单联网失败==" + e);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "支付返回的数据==" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    JSONObject entity = jsonObject.getJSONObject("entity");
                                    boolean payState = entity.getBoolean("payState");
                                    //payState为false时调起支付宝或者微信支付
                                    if (payState) {
                                        ToastUtils.show(BuyNowActivity.this, message);
                                        finish();
                                        EventBus.getDefault().post(new EventMessage( Constants.MAIN_URL + "/webapp/order/payStatus?","payzf"));
                                        EventBus.getDefault().post(new EventMessage("购买成功","immediately"));
                                        if (payPopup != null) {
                                            payPopup.dismiss();
                                        }

                                    } else {
                                        if (paymentType.equals("ALIPAY")) {
                                            //进行支付宝支付，支付参数由服务端提供
                                            String param = entity.getString("param");

                                            startAlipay(param);

                                        } else if (paymentType.equals("WEIXIN")) {
                                            sendWxPay(entity);
                                        }
                                        ToastUtils.show(BuyNowActivity.this, message);
                                    }
                                } else {
                                    ToastUtils.show(BuyNowActivity.this, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });

        }else {
            ToastUtils.show(BuyNowActivity.this, "网络不给力，请您重新下单");
            Log.e("TAG","buyNowActivity页面，submitOrder方法走向");
        }

    }


    /**
     * Created by the activity on the main thread, so handleMessage runs there and can show toasts
     * for the result posted by startAlipay's worker thread.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务器查询该笔订单的支付状态
                        try {
                            // On success the result string is JSON whose
                            // alipay_trade_app_pay_response object carries out_trade_no, which is
                            // handed to the server to confirm the payment.
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                            String out_trade_no = jsonObject1.getString("out_trade_no");
                            checkPayStatus(out_trade_no);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 8000 shows a pending-confirmation toast and does not ask the server.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 6001为用户取消支付，其他值视为支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {

                                Toast.makeText(BuyNowActivity.this, "取消支付", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(BuyNowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Asks the server to confirm the Alipay payment by trade number; on success announces the
     * purchase, opens the order list and closes this screen, otherwise shows the server message.
     */
    private void checkPayStatus(String out_trade_no) {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/order/payStatus?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("out_trade_no", out_trade_no)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "支付成功请求服务器联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                EventBus.getDefault().post(new EventMessage("购买成功","immediately"));
                                Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);
                                startActivity(intent);
                               EventBus.getDefault().post(new EventMessage( Constants.MAIN_URL + "/webapp/order/payStatus?","payzf"));
                                finish();
                            } else {
                                ToastUtils.show(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread and
     * the result map is posted to payHandler as message 1.
     */
    private void startAlipay(final String orderInfo) {
        Log.e("TAG", "response=我靠啦==" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a PayReq from the order entity's appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign fields and sends it through wxApi. An entity containing "retcode" is logged
     * with its retmsg, and any exception, such as a missing field, is only logged.
     */
    private void sendWxPay(JSONObject entity) {
        JSONObject jObj;
        try {
            // Copies the entity through its string form before reading the fields.
            jObj = new JSONObject(String.valueOf(entity));
            if (jObj != null && !jObj.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = jObj.getString("appid");
                req.partnerId = jObj.getString("partnerid");
                req.prepayId = jObj.getString("prepayid");
                req.nonceStr = jObj.getString("noncestr");
                req.timeStamp = jObj.getString("timestamp");
                req.packageValue = jObj.getString("package");
                req.sign = jObj.getString("sign");
                req.extData = "app data";
                wxApi.sendReq(req);
            } else {
                Log.e("PAY_GET", "返回错误" + jObj.getString("retmsg"));

            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }

}
