/*
 * Tests the login page against the Store-backed server. The password login stores the user's id,
 * name, icon, last login time and account in SPCacheUtils. It also posts a sticky "Login"
 * EventMessage and brings the user online on the login channel. Local checks run before any
 * request, and request failures dismiss the progress dialog with a failure toast. Third-party
 * logins need Constants.INVITE "ON", reset in finally blocks. A bound profile logs its user in,
 * while an unbound one hands off to the binding screen with the new profile's id.
 */
package sellebex.sellebex.activity.mepage.loginpage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.bundinglogin.BundingLoginActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.LoginChannelServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login with account and password, and the third-party logins through the sign-in stand-in.
 */
public class LoginPageActivityTest extends AppTest {

    private LoginPageActivity open() {
        return Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    /** A tap, then the main looper runs (the click debouncing lets the next tap through). */
    private static void click(LoginPageActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(LoginPageActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginWithTheLastAccountStoresTheStateAndCloses() throws Exception {
        // The first open() only supplies a Context for SPCacheUtils; the second activity reads the
        // stored last account and shows it as the account field's hint.
        SPCacheUtils.putString(open(), "user_last_time", "xiaoming");
        LoginPageActivity activity = open();
        assertEquals("xiaoming", ((EditText) activity.findViewById(R.id.et_account)).getHint().toString());

        // The account field stays empty, so the login uses the hinted last account, as the checks
        // for user 1 show.
        type(activity, R.id.et_password, "123456");
        click(activity, R.id.tv_login);

        waitFor(activity::isFinishing);
        assertEquals(1, Constants.ID);
        assertEquals(1, SPCacheUtils.getInt(activity, "user_id"));
        assertEquals("小明", SPCacheUtils.getString(activity, "user_name"));
        assertEquals("/images/head1.png", SPCacheUtils.getString(activity, "user_icon"));
        assertEquals("2024-05-01 09:30:00", SPCacheUtils.getString(activity, "user_last_system_time"));
        assertEquals("xiaoming", SPCacheUtils.getString(activity, "user_last_time"));
        // The event is sticky, so it can still be read after it was posted.
        assertEquals("Login", EventBus.getDefault().getStickyEvent(EventMessage.class).tag);
        waitFor(() -> LoginChannelServer.online(1));
        // the password goes in the request's body, not its address
        assertTrue(ShadowLog.getLogsForTag("RetrofitLog").stream().anyMatch(l -> l.msg.contains("--> POST") && l.msg.contains("/webapp/login")));
        assertFalse(ShadowLog.getLogsForTag("RetrofitLog").stream().anyMatch(l -> l.msg.contains("--> POST") && l.msg.contains("password=")));
    }

    @Test
    public void checksComeInOrderAndFailuresShowWhy() throws Exception {
        LoginPageActivity activity = open();
        type(activity, R.id.et_account, "xiaoming");
        click(activity, R.id.tv_login);
        // Local checks run in order and toast at once: an empty password, then one shorter than
        // six characters.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "12345");
        click(activity, R.id.tv_login);
        assertEquals("密码不能少于六位", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "1234567");
        click(activity, R.id.tv_login);
        // Seven characters pass the local checks, so the server answers, rejecting the
        // credentials, and no user id is set.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Constants.ID);
        assertFalse(activity.isFinishing());

        // a failed request closes the progress dialog too
        Store.table("users").add(new JsonPrimitive("broken"));
        type(activity, R.id.et_account, "nobody");
        click(activity, R.id.tv_login);
        // Captured straight after the click, while the request is still in flight, so the wait can
        // watch the same dialog close.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedThirdPartyLoginSaysSo() throws Exception {
        Store.table("userProfiles").add(new JsonPrimitive("broken"));   // the server fails on the request
        // Shows the third-party buttons for this test only.
        Constants.INVITE = "ON";
        try {
            LoginPageActivity activity = open();
            click(activity, R.id.tv_weixin);
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            Constants.INVITE = "OFF";
        }
    }

    @Test
    public void boundQqAccountLogsInAfterTheUnionIdLookupFails() throws Exception {
        // With INVITE at its default the third-party row is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.share_ll).getVisibility());
        Constants.INVITE = "ON";
        try {
            LoginPageActivity activity = open();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.share_ll).getVisibility());
            // The QQ sign-in is already bound to user 1, so it logs that user in and closes the
            // page.
            click(activity, R.id.tv_QQ);
            waitFor(activity::isFinishing);
            assertEquals(1, Constants.ID);
            assertEquals("小明", SPCacheUtils.getString(activity, "user_name"));
        } finally {
            Constants.INVITE = "OFF";
        }
    }

    @Test
    public void unboundWechatAccountGoesToBinding() throws Exception {
        Constants.INVITE = "ON";
        try {
            LoginPageActivity activity = open();
            click(activity, R.id.tv_weixin);
            waitFor(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BundingLoginActivity.class.getName(), next.getComponent().getClassName());
            // The extras carry the id of the newly created, unbound profile, the platform name and
            // the user name the sign-in returned. No user is logged in yet.
            assertEquals("2", next.getStringExtra("userProfileId"));
            assertEquals("WEIXIN", next.getStringExtra("name"));
            assertEquals("Wechat stand-in user", next.getStringExtra("userName"));
            assertEquals(0, Constants.ID);
            assertEquals("Wechat-standin-user", Store.table("userProfiles").get(1).getAsJsonObject().get("loginValue").getAsString());
        } finally {
            Constants.INVITE = "OFF";
        }
    }
}
