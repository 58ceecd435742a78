/*
 * Tests the settings screen. open() keeps the ActivityController so a test can later take the
 * screen through its lifecycle. Clearing the cache or the downloaded courses takes a confirm in
 * the popup and then resets the size label to "0.0M". The wifi switch flips a stored boolean. The
 * version check either offers a download into the cache directory or reports the app up to date.
 * The exit row logs out: it closes the login channel, clears the stored id and posts a sticky
 * "Hide" event. It then opens the login page until a "Login" event arrives. Destroying the screen
 * unregisters it from EventBus.
 */
package sellebex.sellebex.activity.mepage.systemset;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.about.AboutActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.utils.Const96k;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.LoginChannelServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the me tab opens it: cache and downloaded courses cleared after the
 * confirm popup, the wifi-only switch, the version check, about, logout (closing the login channel)
 * and login.
 */
public class SystemSetActivityTest extends AppTest {

    /**
     * Kept so the logout test can pause, stop and destroy the same screen it opened.
     */
    private ActivityController<SystemSetActivity> controller;

    private SystemSetActivity open() {
        controller = Robolectric.buildActivity(SystemSetActivity.class).setup();
        return controller.get();
    }

    private static String text(SystemSetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(SystemSetActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the popup the last click opened. */
    private static void confirm() {
        // The latest popup comes from the application shadow. Asserting it is showing makes a
        // click that opened no popup fail here, not at the button lookup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes 200 KB (204,800 bytes), enough to move the size labels off "0.0M".
     */
    private static File fileIn(String folder) throws Exception {
        File file = new File(folder, "data.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200 * 1024]);
        }
        return file;
    }

    @Test
    public void cacheAndDownloadedCoursesAreCleared() throws Exception {
        // The files are written before open(), so the sizes the screen shows at setup include
        // them.
        File cached = fileIn(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        File downloaded = fileIn(Const96k.getDownloadPath(RuntimeEnvironment.getApplication()));
        SystemSetActivity activity = open();
        assertEquals("系统设置", text(activity, R.id.tv_title));
        assertNotEquals("0.0M", text(activity, R.id.tv_digital));
        assertNotEquals("0.0M", text(activity, R.id.tv_many));

        click(activity, R.id.rl_remove);
        confirm();
        assertEquals("0.0M", text(activity, R.id.tv_digital));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(activity, R.id.rl_clear_course);
        confirm();
        assertEquals("0.0M", text(activity, R.id.tv_many));
        assertFalse(downloaded.exists());
    }

    @Test
    public void theWifiSwitchIsStored() {
        SystemSetActivity activity = open();
        // Each click flips the stored "wifi" flag: true after the first, false again after the
        // second.
        click(activity, R.id.bt_wifi);
        assertTrue(SPCacheUtils.getBoolean(activity, "wifi"));
        click(activity, R.id.bt_wifi);
        assertFalse(SPCacheUtils.getBoolean(activity, "wifi"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        SystemSetActivity activity = open();
        // The app reports version 1.0, and the server's profile by default offers a different
        // version, so the check shows the update dialog.
        assertEquals("1.0", text(activity, R.id.tv_update));
        click(activity, R.id.rl_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本是否更新？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // Confirming downloads the package into the cache directory. Its length becoming non-zero
        // shows the download wrote data.
        File apk = new File(activity.getCacheDir(), "inxedu/update.apk");
        waitFor(() -> apk.length() > 0);
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        // With the server's version equal to the app's, the check only toasts and no dialog is
        // ever shown.
        Store.object("websiteProfile").getAsJsonObject("appAboutUs").addProperty("android_version", "1.0");
        SystemSetActivity activity = open();
        click(activity, R.id.rl_update);
        waitFor(() -> "您已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutOpens() {
        SystemSetActivity activity = open();
        click(activity, R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheLoginThenTheRowLogsIn() throws Exception {
        // A logged-in user with an open login channel, so the logout has a connection to close.
        loginAs(1);
        MyAppliction.connectSocket(1);
        waitFor(() -> LoginChannelServer.online(1));
        SystemSetActivity activity = open();
        assertEquals("退出登录", text(activity, R.id.tv_exit_app));
        click(activity, R.id.rl_app_exit);
        confirm();
        // The channel closes asynchronously, so the test waits for the server to see the user
        // offline.
        waitFor(() -> !LoginChannelServer.online(1));
        assertEquals(0, Constants.ID);
        assertEquals(0, SPCacheUtils.getInt(activity, "user_id"));
        assertEquals("Hide", EventBus.getDefault().getStickyEvent(EventMessage.class).type);
        assertEquals("登录", text(activity, R.id.tv_exit_app));

        // Logged out, the same row now opens the login page.
        click(activity, R.id.rl_app_exit);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Posting a "Login" event turns the row back to logout, so the screen listens on EventBus
        // while it is alive.
        EventBus.getDefault().post(new EventMessage("", "Login"));
        assertEquals("退出登录", text(activity, R.id.tv_exit_app));

        // Running the rest of the lifecycle checks that destroy unregisters the screen from
        // EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
