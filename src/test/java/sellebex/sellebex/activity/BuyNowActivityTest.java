/*
 * Drives BuyNowActivity against the replacement server and checks each payment path in its Store
 * tables (accounts, orders, coupons), which the tests seed and read back. Helpers fetch a course
 * the way the course screens pass it, open the screen while logged in, and seed a balance. Another
 * helper follows the coupon picker's round trip through a started-for-result activity. An Events
 * subscriber records the EventMessage tags the screens post. One test replaces Alipay with a
 * Robolectric shadow, and another delivers the WeChat result through the SDK's own message channel
 * into WXPayEntryActivity.
 */
package sellebex.sellebex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sellebex.sellebex.Activity.MePage.MyOrderActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.wxapi.WXPayEntryActivity;
import sellebex.server.ReplacementServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy now as the course tabs open it (buy_entity, type_pay=COURSE) and as the recharge would
 * (type_pay=ACCOUNT): balance, coupons, paying from the balance, Alipay and WeChat (unpaid here),
 * the recharge checks, the WeChat callback.
 */
public class BuyNowActivityTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openCourse or by the recharge test; text and click read views from it.
     */
    private BuyNowActivity activity;

    /** What the course screens pass as buy_entity: the course as /webapp/front/couinfo answers it. */
    static CoursePlayEntity.EntityBean course(int courseId, int userId) throws Exception {
        // The token and tokenTime are computed at call time, the same way the app signs its
        // requests.
        String url = ReplacementServer.start() + "/webapp/front/couinfo?courseId=" + courseId + "&userId=" + userId
                + "&token=" + Constants.getToken() + "&tokenTime=" + Constants.getTime();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Only the entity is returned, and that entity is what the intent carries as
            // buy_entity.
            return new Gson().fromJson(response.body().string(), CoursePlayEntity.class).getEntity();
        }
    }

    private void openCourse(int courseId, int userId) throws Exception {
        loginAs(userId);
        Intent intent = new Intent(app, BuyNowActivity.class)
                .putExtra("buy_entity", course(courseId, userId)).putExtra("type_pay", "COURSE");
        activity = Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
        // The balance and coupons load after setup, so waiting for the currency sign and for
        // coupon text keeps the assertions from reading a blank layout.
        waitFor(() -> text(R.id.tv_account).startsWith("￥") && text(R.id.tv_yw_coupon).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fund(int userId, double balance) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.addProperty("balance", balance);
        // Appends an account row; the balance checks read row 0 of accounts, which is the row this
        // adds when the table starts empty.
        Store.table("accounts").add(account);
    }

    static JsonObject lastOrder() {
        JsonArray orders = Store.table("orders");
        // A payment's new order is the last row of orders; on an empty table this call would
        // throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Records the events the screens post. */
    public static class Events {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(EventMessage event) {
            // The list is locked on itself so that has, called from the test thread, sees tags
            // added on whichever thread posts the event.
            synchronized (tags) {
                tags.add(event.tag);
            }
        }

        boolean has(String tag) {
            synchronized (tags) {
                return tags.contains(tag);
            }
        }
    }

    private void chooseCoupon() throws Exception {
        click(R.id.rl_favorable);
        // The coupon row starts UseCouponActivity for a result. Robolectric records the start
        // without running it, so the test builds that screen from the same intent.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UseCouponActivity.class.getName(), forResult.intent.getComponent().getClassName());
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, forResult.intent).setup().get();
        ListView list = coupons.findViewById(R.id.lv_course_coupons);
        assertEquals("YH001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_number)).getText().toString());
        // Clicking the first coupon sets a result and finishes the picker. receiveResult then
        // hands its code and intent back to BuyNowActivity, as the system would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aCouponForTheCourseLowersThePrice() throws Exception {
        openCourse(1, 1);
        assertEquals("从零开始学 Java", text(R.id.courseName));
        assertEquals("王老师", text(R.id.tv_lecturer));
        // The listed price is 99.0, and the coupon chosen below takes 20.0 off it, which gives
        // 79.0.
        assertEquals("99.0", text(R.id.tv_actual));
        assertEquals("￥ 0.0", text(R.id.tv_account));
        assertEquals("您有1优惠券可用", text(R.id.tv_yw_coupon));

        chooseCoupon();
        waitFor(() -> "79.0".equals(text(R.id.tv_actual)));
        assertEquals("为您节省了20.0元", text(R.id.tv_yw_coupon));
    }

    @Test
    public void theBalanceThatCoversThePriceAfterTheCouponPaysAfterConfirming() throws Exception {
        fund(1, 80);
        openCourse(1, 1);
        // A balance of 80 covers the 79.0 left after the coupon, so 1.0 stays in the account once
        // paid.
        assertEquals("￥ 80.0", text(R.id.tv_account));
        chooseCoupon();
        waitFor(() -> "79.0".equals(text(R.id.tv_actual)));
        Events events = new Events();
        EventBus.getDefault().register(events);

        click(R.id.bt_buy);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        assertEquals("确定购买", ((TextView) confirm.getContentView().findViewById(R.id.tv_tilte_papa)).getText().toString());
        // Paying from the balance needs this confirm popup; its determine button places the order.
        confirm.getContentView().findViewById(R.id.bt_login_determine).performClick();

        waitFor(() -> activity.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.has("payzf"));
        assertTrue(events.has("immediately"));
        JsonObject order = lastOrder();
        assertEquals("SUCCESS", order.get("states").getAsString());
        assertEquals(79.0, order.get("orderAmount").getAsDouble(), 0);
        assertEquals(1.0, Store.table("accounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        assertEquals(2, coupon("YH001").get("status").getAsInt());
        // The course is fetched again from the server to show that it is now marked as bought.
        assertTrue(course(1, 1).getisIsok());
    }

    private static JsonObject coupon(String code) {
        for (JsonElement e : Store.table("coupons")) {
            if (e.getAsJsonObject().get("couponCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aBalanceShortOfThePriceGoesToAlipayWhichStaysUnpaid() throws Exception {
        fund(1, 80);
        openCourse(1, 1);
        // Without the coupon the price is 99.0, which is more than the balance of 80, so the app
        // goes to Alipay. The order stays INIT and the balance is left untouched.
        click(R.id.bt_buy);
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        JsonObject order = lastOrder();
        assertEquals("INIT", order.get("states").getAsString());
        assertEquals("ALIPAY", order.get("payType").getAsString());
        assertEquals(80.0, Store.table("accounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        assertFalse(course(1, 1).getisIsok());
    }

    @Test
    public void weChatPayStaysUnpaid() throws Exception {
        openCourse(1, 1);
        click(R.id.wxpay_layout);
        // Tapping wxpay_layout first selects WeChat as the payment method.
        click(R.id.bt_buy);
        waitFor(() -> "订单已提交，请完成支付".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(activity.isFinishing());
        assertEquals("INIT", lastOrder().get("states").getAsString());
        assertEquals("WEIXIN", lastOrder().get("payType").getAsString());
    }

    @Test
    public void theRechargeChecksItsAmount() throws Exception {
        loginAs(1);
        Intent intent = new Intent(app, BuyNowActivity.class).putExtra("type_pay", "ACCOUNT");
        activity = Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
        assertEquals("充值支付", text(R.id.tv_title));
        // The order count is kept so the test can show that the rejected amounts created no order.
        int orders = Store.table("orders").size();
        click(R.id.bt_buy);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        EditText amount = activity.findViewById(R.id.et_account_pay);
        // An empty field gives the enter-an-amount toast, and 3 is below the 5 yuan minimum, so
        // neither tap creates an order.
        amount.setText("3");
        click(R.id.bt_buy);
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(orders, Store.table("orders").size());

        amount.setText("50");
        // tv_actual follows the typed amount, which becomes the order's sumMoney.
        assertEquals("50", text(R.id.tv_actual));
        click(R.id.bt_buy);
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ACCOUNT", lastOrder().get("orderType").getAsString());
        assertEquals(50.0, lastOrder().get("sumMoney").getAsDouble(), 0);
        assertEquals("INIT", lastOrder().get("states").getAsString());
    }

    /** WeChat answers the payment by starting the callback screen through its SDK's channel. */
    @Test
    public void theWeChatPayResultClosesBuyNow() throws Exception {
        openCourse(1, 1);
        Events events = new Events();
        EventBus.getDefault().register(events);
        PayResp resp = new PayResp();
        // errCode 0 is WeChat's success code, so the callback treats the payment as made.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts the named target activity. Robolectric records that intent, and the test
        // builds WXPayEntryActivity from it as WeChat would.
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();

        // The callback screen closes itself and posts finish_wx, which closes buy now;
        // "immediately" may arrive later, so it is waited on.
        assertTrue(entry.isFinishing());
        waitFor(() -> activity.isFinishing());
        assertTrue(events.has("finish_wx"));
        waitFor(() -> events.has("immediately"));
    }

    /** Alipay as a paying user meets it: it tells the server the order is paid, and the app 9000. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // The regex keeps only the out_trade_no value from the order string, e.g.
            // "a=1&out_trade_no=N5&b=2" gives "N5".
            String orderNo = orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1");
            // The lock is Store.class, the same one the course details test holds to delay the
            // server's answers.
            synchronized (Store.class) {
                for (JsonElement e : Store.table("orders")) {
                    if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                        e.getAsJsonObject().addProperty("states", "SUCCESS");
                    }
                }
            }
            Map<String, String> result = new HashMap<>();
            // 9000 is Alipay's success status, and the result names the same order number that was
            // marked SUCCESS above.
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNo + "\"}}");
            return result;
        }
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAlipayOrderOpensMyOrders() throws Exception {
        openCourse(1, 1);
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(R.id.bt_buy);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A paid Alipay order starts MyOrderActivity and closes buy now.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(events.has("immediately"));
        assertTrue(events.has("payzf"));
        assertTrue(course(1, 1).getisIsok());
    }
}
