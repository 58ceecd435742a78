/*
 * Tests the register screen against the Store-backed server. open() waits, through reflection,
 * until the private phoneProving field holds the server's register switches. click() clears the
 * static debounce time so each tap counts. Local checks toast synchronously in a fixed order, from
 * the agreement checkbox down to the code. The SMS code button counts down before enabling again.
 * A successful registration adds a users row, logs the new user in and posts a "Login"
 * MessageEvent.
 */
package sellebex.sellebex.activity.mepage.registered;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;
import sellebex.server.LoginChannelServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering: the fields the server's switches ask for, the agreement, the checks in order, the
 * SMS code with its countdown; a new account ends logged in.
 */
public class RegisteredActivityTest extends AppTest {

    /**
     * Records each posted MessageEvent type so a test can check for "Login".
     */
    public static class LoginEvents {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            types.add(event.type);
        }
    }

    /** The register screen once the server's register switches have arrived (the screen keeps them). */
    private RegisteredActivity open() throws Exception {
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // phoneProving is private, so reflection reads it. It stays null until the switches
        // arrive, and the fields' visibility depends on them.
        Field switches = RegisteredActivity.class.getDeclaredField("phoneProving");
        switches.setAccessible(true);
        waitFor(() -> switches.get(activity) != null);
        return activity;
    }

    /** A tap; the register button takes one tap a second, so each test tap comes a second later. */
    private static void click(Activity activity, int id) throws Exception {
        // The register button takes one tap a second. Setting the static lastClickTime to 0 makes
        // any tap look well over a second after the last one.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(RegisteredActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Local checks toast synchronously, so the latest toast right after the click is that check's
     * message.
     */
    private static String registerAndToast(RegisteredActivity activity) throws Exception {
        click(activity, R.id.tv_register);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeringWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        LoginEvents events = new LoginEvents();
        // Registered before the screen is built, so every event the registration posts is
        // recorded.
        EventBus.getDefault().register(events);
        RegisteredActivity activity = open();
        type(activity, R.id.et_account, "xiaogang");
        type(activity, R.id.et_phone, "13800000003");
        type(activity, R.id.et_email, "xiaogang@example.com");
        type(activity, R.id.et_pwd_input, "abcdef");
        type(activity, R.id.et_pwd_input_again, "abcdef");
        ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);

        Button send = activity.findViewById(R.id.btn_send);
        click(activity, R.id.btn_send);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after sending, the button is disabled and shows a countdown in seconds.
        assertTrue(!send.isEnabled() && send.getText().toString().endsWith("秒"));
        // After 61 seconds of main-looper time the countdown has ended and the button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());

        type(activity, R.id.et_validation, Store.object("codes").getAsJsonObject("sent").get("13800000003").getAsString());
        click(activity, R.id.tv_register);
        waitFor(activity::isFinishing);
        // Two users exist before, so the new user is id 3 and sits at index 2 of the users table.
        assertEquals(3, Constants.ID);
        assertEquals(3, SPCacheUtils.getInt(activity, "user_id"));
        assertEquals("xiaogang", SPCacheUtils.getString(activity, "user_name"));
        JsonObject user = Store.table("users").get(2).getAsJsonObject();
        assertEquals("xiaogang@example.com", user.get("email").getAsString());
        assertEquals("abcdef", user.get("password").getAsString());
        assertTrue(events.types.contains("Login"));
        waitFor(() -> LoginChannelServer.online(3));
    }

    @Test
    public void checksComeInOrder() throws Exception {
        RegisteredActivity activity = open();
        // The order of the checks is agreement, account, phone, e-mail, password, password length,
        // matching confirmation, then code. Each step fills in only what the previous toast asked
        // for.
        assertEquals("请勾选同意用户协议和隐私政策", registerAndToast(activity));
        ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals("请输入账号", registerAndToast(activity));
        type(activity, R.id.et_account, "xiaogang");
        assertEquals("请输入手机号", registerAndToast(activity));
        type(activity, R.id.et_phone, "13800000003");
        assertEquals("请输入邮箱", registerAndToast(activity));
        type(activity, R.id.et_email, "xiaogang@example.com");
        assertEquals("请输入密码", registerAndToast(activity));
        type(activity, R.id.et_pwd_input, "abcde");
        assertEquals("请输入不小于6位的密码", registerAndToast(activity));
        type(activity, R.id.et_pwd_input, "abcdef");
        // A confirmation that differs from the password gives the confirm-password toast.
        type(activity, R.id.et_pwd_input_again, "abcdeg");
        assertEquals("请确认密码", registerAndToast(activity));
        type(activity, R.id.et_pwd_input_again, "abcdef");
        assertEquals("请输入验证码", registerAndToast(activity));
        type(activity, R.id.et_validation, "000000");
        click(activity, R.id.tv_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code creates no user, so the table keeps its two rows.
        assertEquals(2, Store.table("users").size());
        Store.table("users").add(new JsonPrimitive("broken"));   // the server fails on the request
        click(activity, R.id.tv_register);
        waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fieldsFollowTheRegisterSwitches() throws Exception {
        // The switches are changed in Store before open(), so the screen gets them from the
        // server. nameRegister "OFF" hides the account field and phoneProving "OFF" hides the code
        // row, while the phone and e-mail fields stay visible.
        JsonObject switches = Store.object("websiteProfile").getAsJsonObject("registerController");
        switches.addProperty("nameRegister", "OFF");
        switches.addProperty("phoneProving", "OFF");
        RegisteredActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_phone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_validation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_email).getVisibility());
    }

    @Test
    public void agreementOpensThePrivacyProtocol() throws Exception {
        RegisteredActivity activity = open();
        // Tapping the agreement text opens the privacy protocol screen.
        click(activity, R.id.cv_name);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), next.getComponent().getClassName());
        PrivacyProtocolActivity protocol = Robolectric.buildActivity(PrivacyProtocolActivity.class, next).setup().get();
        // Collects every text under the content view, since the title's position in the layout is
        // not fixed.
        assertTrue(texts(protocol.findViewById(android.R.id.content)).contains("《隐私政策》"));
        click(protocol, R.id.tv_back);
        assertTrue(protocol.isFinishing());
    }

    /**
     * A TextView gives its own text, and a ViewGroup gives its children's texts joined
     * depth-first. Any other view gives an empty string, because the loop condition fails at once.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
