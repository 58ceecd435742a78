/*
 * Checks ModifyPwdActivity for a logged-in user: a full change that the server stores, and the
 * screen's input checks in the order they report. submit taps the button, idles the looper and
 * returns the latest toast, which is enough for the local checks; results that come from the
 * server are awaited with waitFor. password reads the stored value directly from the users table.
 */
package sellebex.sellebex.Activity.MePage;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password when logged in (old, new, confirmation), and its checks; afterwards the
 * old password no longer logs in.
 */
public class ModifyPwdActivityTest extends AppTest {

    private static void type(ModifyPwdActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Local checks toast during the idle, so the returned text belongs to this submit; server
     * answers may arrive later than this return.
     */
    private static String submit(ModifyPwdActivity activity) {
        activity.findViewById(R.id.bt_modify_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String password(int row) {
        return Store.table("users").get(row).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void loggedInUserChangesThePassword() throws Exception {
        // User id 1 sits in row 0 of users with account xiaoming, so password(0) reads the value
        // this change writes.
        loginAs(1);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(activity, R.id.et_old_pwd, "123456");
        type(activity, R.id.et_new_pwd, "abcdef");
        type(activity, R.id.et_confirm_pwd, "abcdef");
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", password(0));

        // A fresh login with the old password must now be refused with 账号或密码错误.
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("xiaoming");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checksComeInOrderAndAWrongOldPasswordFails() throws Exception {
        loginAs(1);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_old_pwd).getVisibility());
        // Checks fire in order: empty old password, then empty new, then length ("abcde" is five
        // characters, under six), then the confirmation mismatch.
        assertEquals("原密码不能为空", submit(activity));
        type(activity, R.id.et_old_pwd, "654321");
        assertEquals("密码不能为空", submit(activity));
        type(activity, R.id.et_new_pwd, "abcde");
        assertEquals("密码不能少于六位", submit(activity));
        type(activity, R.id.et_new_pwd, "abcdef");
        type(activity, R.id.et_confirm_pwd, "abcdeg");
        assertEquals("两次输入的密码不一致", submit(activity));
        type(activity, R.id.et_confirm_pwd, "abcdef");
        // All local checks pass here, so 原密码错误 comes from the server; the screen stays open and
        // the stored password is unchanged.
        submit(activity);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123456", password(0));
    }
}
