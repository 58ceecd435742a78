/*
 * Exercises the main screen through its real layout. The bottom radio buttons and the floating
 * popup menu each swap the single visible fragment, which shown() finds after idling the main
 * looper. Course-type tabs are checked by their sellType argument plus a title and row count, for
 * example "课程列表 2" for COURSE. Other tests cover the exam tab's subject dialog and paper list,
 * back-key stacking, the version dialog and apk download, and the invite flag from the server
 * profile. The last test covers the dialog shown when the login channel reports user 1 signed in
 * on another device.
 */
package sellebex.sellebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.clazz.activity.classlist.ClassListActivity;
import sellebex.sellebex.fragment.main.course.CourseFragment;
import sellebex.sellebex.fragment.main.home.HomeNewFragment;
import sellebex.sellebex.fragment.main.infomation.InfomationFragment;
import sellebex.sellebex.fragment.main.me.MeFragment;
import sellebex.sellebex.fragment.main.test.TestFragment;
import sellebex.sellebex.test.fragment.testlist.TestListFragment;
import sellebex.sellebex.utils.Constants;
import sellebex.server.LoginChannelServer;
import sellebex.server.ReplacementServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: the bottom buttons and their tabs (the exam tab and the me tab hosted here), the
 * floating menu, the back key, the version check and update, the invite switch, and the "signed in
 * elsewhere" dialog.
 */
public class MainActivityTest extends AppTest {

    /**
     * Replaced on every open call, so a test that opens twice checks the newest instance.
     */
    private MainActivity main;

    private void open(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void open() {
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The tab on show in the content area. */
    private Fragment shown() {
        // Idling first lets pending fragment transactions commit before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // Fails as soon as a second visible fragment turns up; null is returned only when
                // no fragment is visible.
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the floating menu and taps one of its entries. */
    private void menu(int id) {
        click(R.id.Rl_main_menu);
        // The popup is fetched through the application's shadow after the menu button click, and
        // every entry tap, the close icon included, must dismiss it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    private String courseTab(String sellType) throws Exception {
        CourseFragment course = (CourseFragment) shown();
        assertEquals(sellType, course.getArguments().getString("sellType"));
        ListView list = course.getView().findViewById(R.id.lv_course_refresh);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Joins the title and the row count with one space; for example, the title 直播列表 with one
        // row gives "直播列表 1".
        return ((TextView) course.getView().findViewById(R.id.tv_center)).getText() + " " + list.getAdapter().getCount();
    }

    private void back() {
        // Both halves of the key press are dispatched, and the looper is idled so that any toast
        // or fragment change from the back handling is visible to the next assertion.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that contains the view id counts; the first match in
            // ShadowDialog's shown list is returned, or null if there is none.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomButtonsOpenTheirTabs() throws Exception {
        open();
        assertTrue(shown() instanceof HomeNewFragment);
        click(R.id.rb_course);
        assertEquals("课程列表 2", courseTab("COURSE"));
        click(R.id.rb_broadcast);
        assertEquals("直播列表 1", courseTab("LIVE"));
        click(R.id.rb_live);
        // rb_live hosts the exam tab, TestFragment.
        assertTrue(shown() instanceof TestFragment);
        click(R.id.rb_me);
        assertTrue(shown() instanceof MeFragment);
        click(R.id.rb_home);
        assertTrue(shown() instanceof HomeNewFragment);
    }

    @Test
    public void theFloatingMenuOpensClassesInformationAndPackages() throws Exception {
        open();
        menu(R.id.ll_popup_class);
        assertEquals(ClassListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.ll_popup_info);
        assertTrue(shown() instanceof InfomationFragment);
        menu(R.id.ll_popup_package);
        assertEquals("套餐列表 1", courseTab("PACKAGE"));
        menu(R.id.ll_popup_test);
        assertTrue(shown() instanceof TestFragment);
        // The close icon only dismisses the menu, so the exam tab picked by the previous entry
        // stays shown.
        menu(R.id.iv_colse);
        assertTrue(shown() instanceof TestFragment);
    }

    @Test
    public void theExamTabShowsPapersAndOpensItsLists() throws Exception {
        open();
        click(R.id.rb_live);
        TestFragment exam = (TestFragment) shown();
        assertEquals("善衡考试", ((TextView) exam.getView().findViewById(R.id.tv_center)).getText().toString());
        // The subject dialog and its list view must exist before the first subject is picked;
        // picking it fills the hot paper list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog subjects = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小学数学", subjects.getListView().getAdapter().getItem(0));
        subjects.getListView().performItemClick(null, 0, 0);
        ListView hot = exam.getView().findViewById(R.id.lv_test_hot);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        assertEquals("综合能力测试（一）", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_paper_name)).getText().toString());
        // With no loginAs call in this test, tapping a paper starts the login page.
        hot.performItemClick(null, 0, 0);
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.iv_examination);
        assertTrue(shown() instanceof TestListFragment);
    }

    @Test
    public void theMeTabShowsTheUser() throws Exception {
        loginAs(1);
        open();
        click(R.id.rb_me);
        TextView name = shown().getView().findViewById(R.id.tv_me_name);
        waitFor(() -> "小明".equals(name.getText().toString()));
    }

    @Test
    public void backPopsThenGoesHomeThenAsksToPressAgain() throws Exception {
        open();
        click(R.id.rb_live);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(R.id.iv_examination);
        assertTrue(shown() instanceof TestListFragment);
        // Expected order: the first back pops TestListFragment to TestFragment, the second returns
        // home with rb_home checked, the third shows the press-again toast, and only the fourth
        // finishes.
        back();
        assertTrue(shown() instanceof TestFragment);
        back();
        assertTrue(shown() instanceof HomeNewFragment);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        back();
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        open();
        // The update dialog is found by its commit button id rather than taken as the latest
        // dialog.
        waitFor(() -> dialogWith(R.id.versionchecklib_version_dialog_commit) != null);
        Dialog update = dialogWith(R.id.versionchecklib_version_dialog_commit);
        assertEquals("检测到新版本是否更新？", ((TextView) update.findViewById(R.id.tv_dialog_message)).getText().toString());
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // no SD card here: the app's cache folder
        File apk = new File(main.getCacheDir(), "inxedu/update.apk");
        byte[] served = Files.readAllBytes(new File(ReplacementServer.class.getResource("data/files/static/app/sellebex.apk").toURI()).toPath());
        // Passes only once the file exists and its bytes equal the sellebex.apk resource next to
        // ReplacementServer, so a partly written file keeps the wait going.
        waitFor(() -> apk.exists() && Arrays.equals(served, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        // Setting android_version to "1.0" is expected to offer no update, so after settling no
        // dialog with the commit button may be showing.
        Store.object("websiteProfile").getAsJsonObject("appAboutUs").addProperty("android_version", "1.0");
        open();
        settle();
        assertNull(dialogWith(R.id.versionchecklib_version_dialog_commit));
    }

    @Test
    public void theInviteSwitchShowsOrHidesThirdPartyLogin() throws Exception {
        open();
        // Constants.INVITE is static, so after the profile changes, the second open must wait for
        // it to become OFF before a new login page is built.
        waitFor(() -> "ON".equals(Constants.INVITE));
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.share_ll).getVisibility());

        Store.object("websiteProfile").getAsJsonObject("serviceSwitch").addProperty("invite", "OFF");
        open();
        waitFor(() -> "OFF".equals(Constants.INVITE));
        login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.share_ll).getVisibility());
    }

    /** The intent the login channel starts when user 1 signs in on another device: the main screen, flagged. */
    private Intent signInElsewhere() throws Exception {
        loginAs(1);
        // The socket for user 1 must show as online on the login channel server before a second
        // connection writes to it.
        MyAppliction.connectSocket(1);
        waitFor(() -> LoginChannelServer.online(1));
        String[] address = LoginChannelServer.address().split(":");
        try (Socket otherDevice = new Socket(address[0], Integer.parseInt(address[1]))) {
            OutputStream out = otherDevice.getOutputStream();
            // A second client writing the user id "1" and a newline is what triggers the
            // signed-in-elsewhere start.
            out.write("1\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            Intent[] started = new Intent[1];
            // The intent is started from the application rather than an activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is expected.
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
            assertTrue(started[0].getBooleanExtra("isSidBack", false));
            assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            return started[0];
        }
    }

    @Test
    public void signedInElsewhereAsksToLogInAgainOrQuit() throws Exception {
        Intent intent = signInElsewhere();
        // The same flagged intent opens main twice: once to confirm the dialog and go to login,
        // and once to cancel it and finish.
        open(intent);
        Dialog limit = dialogWith(R.id.bt_socket_determine);
        assertEquals("您的账号在另一台移动设备上登录，密码可能泄露建议修改!",
                ((TextView) limit.findViewById(R.id.tv_prompt)).getText().toString());
        limit.findViewById(R.id.bt_socket_determine).performClick();
        assertFalse(limit.isShowing());
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        open(intent);
        dialogWith(R.id.bt_socket_cancel).findViewById(R.id.bt_socket_cancel).performClick();
        assertTrue(main.isFinishing());
    }
}
