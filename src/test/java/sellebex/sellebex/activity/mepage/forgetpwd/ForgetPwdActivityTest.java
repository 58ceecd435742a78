/*
 * Tests the forgotten-password flow. A mobile number or e-mail address typed into one field
 * requests a code, and the test reads that code from Store and enters it. A correct code finishes
 * the screen with an intent to ModifyPwdActivity carrying Forgetpwd=1 and a token in Forget. The
 * change-password screen built from that intent hides the old-password row and writes the new
 * password to the users table. The second test walks the rejections in turn: bad format,
 * unregistered number, wrong code.
 */
package sellebex.sellebex.activity.mepage.forgetpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.Activity.MePage.ModifyPwdActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forgotten password: a code to the phone or e-mail address, checked by the server, leads to the
 * change-password screen with the server's token, which sets the new password.
 */
public class ForgetPwdActivityTest extends AppTest {

    private ForgetPwdActivity open() {
        return Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the code stored under the phone or e-mail key in codes.sent. If nothing was sent to
     * that key, Gson's get returns null and getAsString throws.
     */
    private static String sentCode(String key) {
        return Store.object("codes").getAsJsonObject("sent").get(key).getAsString();
    }

    @Test
    public void phoneCodeLeadsToANewPassword() throws Exception {
        ForgetPwdActivity activity = open();
        type(activity, R.id.et_forget, "13800000001");
        click(activity, R.id.bt_forget_validation);
        Button send = activity.findViewById(R.id.bt_forget_validation);
        // The disabled send button marks a completed request, so the toast is checked only after
        // it.
        waitFor(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_forget_validation, sentCode("13800000001"));
        click(activity, R.id.bt_forget_registered);
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from the expected 1.
        assertEquals(1, next.getIntExtra("Forgetpwd", 0));
        assertNotNull(next.getStringExtra("Forget"));

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        assertEquals(View.GONE, modify.findViewById(R.id.rl_old_pwd).getVisibility());
        type(modify, R.id.et_new_pwd, "newpass1");
        type(modify, R.id.et_confirm_pwd, "newpass1");
        click(modify, R.id.bt_modify_pwd);
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is the user whose number received the code, and its stored password is now the new
        // one.
        assertEquals("newpass1", Store.table("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void inputFormatAndCodeAreChecked() throws Exception {
        ForgetPwdActivity activity = open();
        // A seven-digit number fails the local format check, so the toast is there right after the
        // click without waiting.
        type(activity, R.id.et_forget, "1380000");
        click(activity, R.id.bt_forget_validation);
        assertEquals("您输入的格式不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_forget, "19900000001");   // a 19x number is a mobile number too
        click(activity, R.id.bt_forget_validation);
        // The format passes here and the request reaches the server, which reports the number
        // unregistered; the reply is asynchronous, hence the wait.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.et_forget, "xiaohong@example.com");
        click(activity, R.id.bt_forget_validation);
        waitFor(() -> "验证码已发送到邮箱".equals(ShadowToast.getTextOfLatestToast()));
        String code = sentCode("xiaohong@example.com");
        // Picks a code that surely differs from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(activity, R.id.et_forget_validation, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.bt_forget_registered);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
