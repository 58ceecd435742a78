/*
 * Opens the download picker for course "1" with storage write permission granted, and waits for
 * five flat rows: two chapters and three lessons. The tests drive select-all and single lesson
 * taps, reading the chosen count and the select-all label. They check the download button's three
 * toast refusals: nothing chosen, the wifi-only setting on mobile data, and no network. A
 * successful download queues tasks in VideoDownloadManager and starts the download list, while a
 * lesson already saved in the GreenDao table is announced and skipped. Course "99" gets no
 * adapter, and both buttons answer with the same toast.
 */
package sellebex.sellebex.activity.coursedownload;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course download picker as course details opens it (extra course_download): chapters and
 * lessons of /webapp/course/kpointDown, selection, the three refusals, the queued downloads.
 */
public class CourseDownloadActivityTest extends AppTest {

    /**
     * The application context shared by the intents, the preferences and the connectivity shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private CourseDownloadActivity activity;
    private ExpandableListView list;

    private void open(String courseId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, CourseDownloadActivity.class).putExtra("course_download", courseId);
        activity = Robolectric.buildActivity(CourseDownloadActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.expandable);
        // Five children means both chapters are shown with their lessons; row() relies on this
        // layout.
        waitFor(() -> list.getChildCount() == 5);
    }

    /** The row at a flat position: 0 chapter one, 1 and 2 its lessons, 3 chapter two, 4 its lesson. */
    private View row(int position) {
        // getChildAt counts attached children, which match flat positions only while all five rows
        // are laid out from the top.
        return list.getChildAt(position);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapLesson(int position) {
        // ExpandableListView handles performItemClick as a group or child click, so a lesson row
        // toggles as it would on a tap.
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network to stand for offline; any other type installs
        // a connected NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void listsChaptersAndCountsTheChosenLessons() throws Exception {
        open("1");
        assertEquals("第一章 入门", ((TextView) row(0).findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("1.2 讲义", ((TextView) row(2).findViewById(R.id.tv_child_name)).getText().toString());
        assertEquals("2.1 基础练习", ((TextView) row(4).findViewById(R.id.tv_child_name)).getText().toString());

        click(activity.findViewById(R.id.id_cb_select_all));
        // Select-all chooses only the two downloadable lessons of the three, so the count reads 2.
        assertEquals("(已选2)", text(R.id.tv_download));
        assertEquals("取消全选", text(R.id.id_cb_select_all));
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb_child)).isChecked());
        assertFalse("a lesson that cannot be downloaded stays unchosen", ((CheckBox) row(2).findViewById(R.id.cb_child)).isChecked());

        // Tapping the lesson at position 4 after select-all takes the count from 2 to 1, resets
        // the select-all label and clears chapter two's box.
        tapLesson(4);
        assertEquals("(已选1)", text(R.id.tv_download));
        assertEquals("全部选择", text(R.id.id_cb_select_all));
        assertFalse(((CheckBox) row(3).findViewById(R.id.cb_group)).isChecked());
    }

    @Test
    public void downloadRefusesWithNothingChosenOffWifiOrOffline() throws Exception {
        open("1");
        click(activity.findViewById(R.id.ll_Choice_Download));
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());

        tapLesson(1);
        // The wifi-only preference together with mobile data gives the second refusal; it is
        // turned off again so that only the missing network is left for the third.
        SPCacheUtils.putBoolean(app, "wifi", true);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        click(activity.findViewById(R.id.ll_Choice_Download));
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());

        SPCacheUtils.putBoolean(app, "wifi", false);
        setNetwork(-1);
        click(activity.findViewById(R.id.ll_Choice_Download));
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle, no task may have been queued by any of the three refused attempts.
        assertTrue(VideoDownloadManager.getInstance().getAllTask().isEmpty());
    }

    @Test
    public void downloadQueuesTheChosenLessonsAndOpensTheDownloadList() throws Exception {
        open("1");
        setNetwork(ConnectivityManager.TYPE_WIFI);
        click(activity.findViewById(R.id.id_cb_select_all));
        click(activity.findViewById(R.id.ll_Choice_Download));

        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wakeLock", next.getStringExtra("wakeLock"));
        List<DownloadInfo> tasks = VideoDownloadManager.getInstance().getAllTask();
        assertEquals(2, tasks.size());
        // Task order is not assumed; the task with video id 1001 is picked out of the two.
        DownloadInfo first = tasks.get(0).getVideoId() == 1001 ? tasks.get(0) : tasks.get(1);
        assertEquals("1.1 课程介绍", first.getFileName());
        // The extra info is four comma-separated fields, with the chapter name last.
        assertEquals("05:20,11,111,第一章 入门", first.getExtraInfo());
        // Queuing is also expected to leave the PartnerId in SPCacheUtils.
        assertEquals("32959", SPCacheUtils.getString(app, "PartnerId"));
    }

    @Test
    public void aLessonAlreadyDownloadedSaysSoAndIsNotQueuedAgain() throws Exception {
        BJYDownloadInfo done = new BJYDownloadInfo();
        done.setVideoName("1.1 课程介绍");
        done.setVideoId("1001");
        // A saved row with video id "1001", as a string, marks lesson 1.1 as downloaded before the
        // picker opens.
        GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().insert(done);
        open("1");
        click(activity.findViewById(R.id.id_cb_select_all));
        click(activity.findViewById(R.id.ll_Choice_Download));

        assertEquals("1.1 课程介绍 已下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only lesson 1002 is queued, and the download list still opens.
        assertEquals(1, VideoDownloadManager.getInstance().getAllTask().size());
        assertEquals(1002, VideoDownloadManager.getInstance().getAllTask().get(0).getVideoId());
    }

    @Test
    public void aCourseWithoutDownloadsListsNothing() throws Exception {
        Intent intent = new Intent(app, CourseDownloadActivity.class).putExtra("course_download", "99");
        activity = Robolectric.buildActivity(CourseDownloadActivity.class, intent).setup().get();
        // Read right after setup, the latest dialog is taken as the loading dialog, and its
        // closing marks the end of the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // With no adapter set, the row-based helpers cannot be used for this course.
        assertNull(((ExpandableListView) activity.findViewById(R.id.expandable)).getExpandableListAdapter());
        click(activity.findViewById(R.id.ll_Choice_Download));
        assertTrue(ShadowToast.showedToast("请重新选择下载的课程"));
        // Clearing the toasts makes the second check prove that the select-all tap showed the
        // message itself.
        ShadowToast.reset();
        click(activity.findViewById(R.id.id_cb_select_all));
        assertTrue(ShadowToast.showedToast("请重新选择下载的课程"));
    }
}
