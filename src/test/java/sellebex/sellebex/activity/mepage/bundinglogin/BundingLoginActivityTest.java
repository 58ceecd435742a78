/*
 * Drives the account-binding screen through the Store-backed server. Each test first runs a WeChat
 * sign-in on the login page. It then builds the binding screen from the intent that page starts
 * and registers a subscriber that records posted MessageEvent types. Tests tap tabs and buttons,
 * type into fields and wait for toasts or for the screen to finish. They then check Constants.ID,
 * the SPCacheUtils cache, the Store tables and the login channel. Binding an existing account and
 * registering a new one both end with the profile created by the sign-in pointing at that user.
 */
package sellebex.sellebex.activity.mepage.bundinglogin;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.LoginChannelServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a new third-party sign-in (here WeChat) to an existing account or to a new one; either
 * way the user ends logged in.
 */
public class BundingLoginActivityTest extends AppTest {

    /**
     * Records the type of every MessageEvent posted while it is registered, so a test can check
     * that a "Login" event was sent without depending on the order of events.
     */
    public static class LoginEvents {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            types.add(event.type);
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own empty list;
     * openFromWechatLogin registers it.
     */
    private final LoginEvents events = new LoginEvents();

    /** The binding screen as the login screen opens it after an unbound WeChat sign-in. */
    private BundingLoginActivity openFromWechatLogin() throws Exception {
        // With INVITE "ON" the login page shows its third-party buttons. The finally block sets it
        // back to "OFF" even if setup throws, so later tests start from the default.
        Constants.INVITE = "ON";
        try {
            LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
            login.findViewById(R.id.tv_weixin).performClick();
            // The login page finishes after starting the binding screen, so once it is finishing
            // the next started intent is there to read.
            waitFor(login::isFinishing);
            Intent intent = shadowOf(login).getNextStartedActivity();
            // Registered before the binding screen is built, so events posted during its setup are
            // recorded too.
            EventBus.getDefault().register(events);
            return Robolectric.buildActivity(BundingLoginActivity.class, intent).setup().get();
        } finally {
            Constants.INVITE = "OFF";
        }
    }

    private static void click(BundingLoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so the UI changes it causes are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(BundingLoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int profileUser() {
        // Index 1 is the second profile row, the one the WeChat sign-in created. Its userId stays
        // 0 until the profile is bound, then holds the bound user's id.
        return Store.table("userProfiles").get(1).getAsJsonObject().get("userId").getAsInt();
    }

    @Test
    public void bindingAnExistingAccountLogsItIn() throws Exception {
        BundingLoginActivity activity = openFromWechatLogin();
        assertEquals("微信登录", ((TextView) activity.findViewById(R.id.tv_login_name)).getText().toString());
        assertEquals("Wechat stand-in user", ((TextView) activity.findViewById(R.id.tv_name_bunging)).getText().toString());

        click(activity, R.id.tv_old_account);
        type(activity, R.id.et_old_account, "xiaohong");
        type(activity, R.id.et_old_pwd, "111111");
        click(activity, R.id.bt_bd_registered);
        // A wrong password gives the error toast and leaves the profile unbound, with userId still
        // 0.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, profileUser());

        // Only the password is retyped. The account field keeps its text, so this attempt binds
        // existing user 2.
        type(activity, R.id.et_old_pwd, "654321");
        click(activity, R.id.bt_bd_registered);
        waitFor(activity::isFinishing);
        assertEquals(2, Constants.ID);
        assertEquals(2, SPCacheUtils.getInt(activity, "user_id"));
        assertEquals(2, profileUser());
        assertTrue(events.types.contains("Login"));
        // The login channel connects asynchronously, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> LoginChannelServer.online(2));
    }

    @Test
    public void theOldAccountFormShowsNoNewAccountRows() throws Exception {
        BundingLoginActivity activity = openFromWechatLogin();
        // phoneProving is set once the server's register switches arrive. Waiting for it makes the
        // visibility check see the layout after the switches are applied.
        waitFor(() -> ReflectionHelpers.getField(activity, "phoneProving") != null);
        for (int row : new int[]{R.id.rl_account, R.id.rl_email, R.id.rl_mobile, R.id.ll_bunding}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void theNewAccountTabOpensWithoutTheRegisterSwitches() throws Exception {
        // With registerController removed from the server's config, the screen toasts that the
        // setting is missing. Opening the new-account tab must then keep the mobile/e-mail row
        // hidden.
        Store.object("websiteProfile").remove("registerController");
        BundingLoginActivity activity = openFromWechatLogin();
        waitFor(() -> "没有该配置: registerController".equals(ShadowToast.getTextOfLatestToast()));
        click(activity, R.id.tv_new_account);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_mobile_email).getVisibility());
    }

    @Test
    public void bindingANewAccountRegistersAndLogsIn() throws Exception {
        BundingLoginActivity activity = openFromWechatLogin();
        waitFor(() -> ReflectionHelpers.getField(activity, "phoneProving") != null);   // the register switches it applies
        click(activity, R.id.tv_new_account);
        type(activity, R.id.et_new_account, "xiaogang");
        type(activity, R.id.et_new_email, "xiaogang@example.com");
        type(activity, R.id.et_new_mobile, "13800000003");
        click(activity, R.id.bt_bunding);
        Button send = activity.findViewById(R.id.bt_bunding);
        // The send button turns disabled once the code request has gone through, and only then
        // does Store hold the sent code.
        waitFor(() -> !send.isEnabled());
        // Reads the code the server recorded under the mobile number, so the test does not depend
        // on how codes are generated.
        type(activity, R.id.et_bunding, Store.object("codes").getAsJsonObject("sent").get("13800000003").getAsString());
        // The new-account form takes its password from the same et_old_pwd field the old-account
        // form uses.
        type(activity, R.id.et_old_pwd, "abcdef");
        click(activity, R.id.bt_bd_registered);

        waitFor(activity::isFinishing);
        // Two users exist before registering, so the new user is id 3 and is the third row, index
        // 2, of the users table.
        assertEquals(3, Constants.ID);
        assertEquals("xiaogang", SPCacheUtils.getString(activity, "user_name"));
        assertEquals(3, profileUser());
        assertEquals("13800000003", Store.table("users").get(2).getAsJsonObject().get("mobile").getAsString());
        assertTrue(events.types.contains("Login"));
    }
}
