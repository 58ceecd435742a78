/*
 * Checks the downloading tab of DownloadActivity against VideoDownloadManager. holdDownloads must
 * run before any task is queued: it blocks every pool thread on the gate, so queued tasks stay
 * waiting until a test counts the gate down. After each test, releaseDownloads ends the activity,
 * removes every task and opens the gate. Tasks enter either through queue(), which calls the
 * manager directly, or through CourseDownloadActivity, whose started intent then opens the tab.
 * openDownloadingTab selects tab 1 and keeps the DownloadingFragment's RecyclerView in rows for
 * the row-text checks, while setNetwork fakes connectivity changes through the ConnectivityManager
 * shadow and a broadcast.
 */
package sellebex.sellebex.fragment.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.task.ExecutorWithListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.Fragment.Download.DownloadingFragmen;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.coursedownload.CourseDownloadActivity;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.utils.Const96k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 下载中 tab of the download list: tasks queued by the picker, their states, start all, pause
 * all, resume one, removing chosen ones, the network events, and a task running to the end (the
 * server sends a video in about 3 s). The download threads are held busy while a test looks at
 * waiting tasks, so no state depends on how fast the replacement server answers.
 */
public class DownloadingFragmentTest extends AppTest {

    /**
     * The core pool size is set to this value, and this many blocking jobs are submitted, one per
     * thread.
     */
    private static final int THREADS = 5;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Counted down once, either by a test that lets a download run or by releaseDownloads; further
     * countDown calls do nothing.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private ActivityController<DownloadActivity> controller;
    private DownloadActivity activity;
    private RecyclerView rows;

    /** Keeps every download thread busy until release(): tasks added meanwhile wait (state 1). */
    private void holdDownloads() throws Exception {
        final ExecutorWithListener pool = VideoDownloadManager.getInstance().getThreadPool().getExecutor();
        // Sets the core size before submitting so each of the blocking jobs gets its own thread
        // rather than queueing behind another.
        VideoDownloadManager.getInstance().getThreadPool().setCorePoolSize(THREADS);
        for (int i = 0; i < THREADS; i++) {
            pool.execute(() -> {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread's owner can still see it.
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Waits until every thread is actually running a blocking job; before then a task queued
        // next could take an idle thread and start downloading.
        waitFor(() -> pool.getActiveCount() == THREADS);
    }

    @After
    public void releaseDownloads() {
        if (controller != null) {
            // The activity is torn down before its tasks are removed.
            controller.pause().stop().destroy();
        }
        // Iterates over a copy so removing tasks does not change the list being walked.
        for (DownloadInfo task : new ArrayList<>(VideoDownloadManager.getInstance().getAllTask())) {
            VideoDownloadManager.getInstance().removeTask(task.getTaskKey());
        }
        // Opens the gate last so the blocked pool jobs finish and free their threads.
        gate.countDown();
    }

    /** Queues a lesson as the picker does. */
    private void queue(String name, int vid) throws Exception {
        // A one-element array lets the completion callback set a flag the lambda can capture;
        // waitFor then blocks until the manager reports the task added.
        final boolean[] added = {false};
        // The id doubles as the token suffix, and the detail text starts with the 05:20 duration.
        VideoDownloadManager.getInstance().addDownloadVideoTask(name, vid, "bjy-token-" + vid, null, 1,
                "05:20,11,111,第一章 入门", () -> added[0] = true);
        waitFor(() -> added[0]);
    }

    private void openDownloadingTab(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.download_tablayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DownloadingFragment) {
                rows = page.getView().findViewById(R.id.rv_content);
            }
        }
    }

    private String rowText(int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active connected network of the given type, then sends the connectivity
        // broadcast and idles so receivers handle it before the test checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenLessonDownloadsPausesResumesToTheEndAndMovesToTheDownloadedTab() throws Exception {
        // Held before the picker so the chosen lesson stays waiting when the tab opens.
        holdDownloads();
        // The storage permission is granted before the picker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDownloadActivity picker = Robolectric.buildActivity(CourseDownloadActivity.class,
                new Intent(app, CourseDownloadActivity.class).putExtra("course_download", "1")).setup().get();
        ExpandableListView lessons = picker.findViewById(R.id.expandable);
        // The expandable list loads asynchronously; position 1 is the lesson 1.1 课程介绍 that later
        // appears in the tab.
        waitFor(() -> lessons.getChildCount() == 5);
        lessons.performItemClick(lessons.getChildAt(1), 1, lessons.getItemIdAtPosition(1));
        picker.findViewById(R.id.ll_Choice_Download).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it to open the tab.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);

        openDownloadingTab(shadowOf(picker).getNextStartedActivity());
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("1.1 课程介绍", rowText(0, R.id.tv_downloading));
        assertEquals("等待中", rowText(0, R.id.tv_state));

        gate.countDown();   // from here the lesson comes at the server's pace, about 3 s
        // The only queued task, used to read the real downloaded length.
        DownloadInfo task = VideoDownloadManager.getInstance().getAllTask().get(0);
        waitFor(() -> rowText(0, R.id.tv_state).equals("下载中") && task.getDownloadLength() > 0);
        long early = task.getDownloadLength();
        // Requires the length to grow and the size text to begin with that length formatted by
        // Formatter, followed by "/".
        waitFor(() -> task.getDownloadLength() > early && rowText(0, R.id.tv_size).startsWith(
                Formatter.formatFileSize(app, task.getDownloadLength()) + "/"));

        // Outside edit mode tv_pause pauses every task.
        click(R.id.tv_pause);
        waitFor(() -> rowText(0, R.id.tv_state).equals("暂停中"));
        // Tapping the image resumes the paused task; it then runs to the end, leaves this tab and
        // is stored in GreenDao.
        rows.getChildAt(0).findViewById(R.id.iv_dl_image).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        List<BJYDownloadInfo> stored = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).getVideoId());
        assertEquals("1.1 课程介绍", stored.get(0).getVideoName());
        assertEquals("05:20", stored.get(0).getVideoTime());
        // the server's whole video, 1.5 MB, though it was paused on the way
        assertEquals(1536 * 1024, new File(Const96k.getDownloadPath(app) + "1.1 课程介绍").length());
        assertTrue(VideoDownloadManager.getInstance().getAllTask().isEmpty());
        // The finished lesson appears in the downloaded tab's row text.
        waitFor(() -> activity.findViewById(R.id.tv_dl_complete) != null);
        assertEquals("1.1 课程介绍", ((TextView) activity.findViewById(R.id.tv_dl_complete)).getText().toString());
    }

    @Test
    public void pauseAllResumeOneAndStartAll() throws Exception {
        holdDownloads();
        queue("1.1 课程介绍", 1001);
        queue("2.1 基础练习", 1002);
        openDownloadingTab(new Intent(app, DownloadActivity.class));
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("等待中", rowText(0, R.id.tv_state));
        assertEquals("等待中", rowText(1, R.id.tv_state));

        // Pausing all moves both waiting tasks to 暂停中.
        click(R.id.tv_pause);
        waitFor(() -> rowText(0, R.id.tv_state).equals("暂停中") && rowText(1, R.id.tv_state).equals("暂停中"));

        // Resuming one task puts only it back to 等待中, because the held threads keep it from
        // running.
        rows.getChildAt(1).findViewById(R.id.iv_dl_image).performClick();
        waitFor(() -> rowText(1, R.id.tv_state).equals("等待中"));
        assertEquals("暂停中", rowText(0, R.id.tv_state));

        // tv_start resumes every paused task, so row 0 also returns to waiting.
        click(R.id.tv_start);
        waitFor(() -> rowText(0, R.id.tv_state).equals("等待中"));
    }

    @Test
    public void editChoosesTasksAndRemovesThem() throws Exception {
        holdDownloads();
        queue("1.1 课程介绍", 1001);
        queue("2.1 基础练习", 1002);
        openDownloadingTab(new Intent(app, DownloadActivity.class));
        waitFor(() -> rows.getChildCount() == 2);

        // Edit mode relabels tv_start as 全选 and turns tv_pause into the delete button showing the
        // chosen count.
        click(R.id.tv_right);
        assertEquals("全选", ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.dl_cb_select_all)).performClick();
        assertEquals("(1)删除", ((TextView) activity.findViewById(R.id.tv_pause)).getText().toString());
        // Deleting the chosen second task leaves only the first in both the list and the manager.
        click(R.id.tv_pause);

        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("1.1 课程介绍", rowText(0, R.id.tv_downloading));
        assertEquals(1, VideoDownloadManager.getInstance().getAllTask().size());
        assertEquals("1.1 课程介绍", VideoDownloadManager.getInstance().getAllTask().get(0).getFileName());
    }

    @Test
    public void downloadsStopOnMobileNetworkAndGoOnOnWifi() throws Exception {
        holdDownloads();
        queue("1.1 课程介绍", 1001);
        openDownloadingTab(new Intent(app, DownloadActivity.class));
        waitFor(() -> rows.getChildCount() == 1);

        // On a mobile network the task is stopped: its state text is empty and its state is 0.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> rowText(0, R.id.tv_state).isEmpty());
        assertEquals(0, VideoDownloadManager.getInstance().getAllTask().get(0).getState());

        // Back on wifi the task is queued again as 等待中 and a toast says downloads go on.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        waitFor(() -> rowText(0, R.id.tv_state).equals("等待中"));
        assertEquals("连接到wifi或4g，下载继续", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenTaskStaysChosenWhenItsRowIsReused() throws Exception {
        holdDownloads();
        for (int i = 1; i <= 15; i++) {
            // Every task shares id 1001; only the names differ.
            queue("课 " + i, 1001);
        }
        openDownloadingTab(new Intent(app, DownloadActivity.class));
        waitFor(() -> rows.getChildCount() > 0);
        click(R.id.tv_right);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.dl_cb_select_all)).performClick();
        // Thirty scrolls of 100 px recycle the first row's view for another task, so the count
        // must still reflect one choice.
        for (int i = 0; i < 30; i++) {
            rows.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("(1)删除", ((TextView) activity.findViewById(R.id.tv_pause)).getText().toString());
    }

    @Test
    public void theOldTabDeletesExactlyTheChosenTasks() throws Exception {
        holdDownloads();
        for (int i = 1; i <= 15; i++) {
            // Each name carries ",05:20" after the lesson name.
            queue("课 " + i + ",05:20", 1001);
        }
        openDownloadingTab(new Intent(app, DownloadActivity.class));
        DownloadingFragmen old = new DownloadingFragmen();   // the older version's tab, which no screen shows now
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        ListView list = old.getView().findViewById(R.id.download_listview);
        TextView selectAll = old.getView().findViewById(R.id.tv_start);
        View delete = old.getView().findViewById(R.id.tv_pause);
        // tv_right_two switches DownloadingFragmen into edit mode, seen when tv_start reads 全选.
        click(R.id.tv_right_two);
        waitFor(() -> selectAll.getText().toString().equals("全选"));

        list.getChildAt(0).findViewById(R.id.dl_cb_select_all).performClick();
        // Scrolling 3000 px reuses the chosen row's view before deleting, so exactly one task must
        // go, leaving 14.
        list.scrollListBy(3000);
        shadowOf(Looper.getMainLooper()).idle();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, VideoDownloadManager.getInstance().getAllTask().size());

        // Select all chooses all 14, then unchecking the first visible row leaves 13 chosen, and
        // the delete is expected to finish within the click, leaving one task.
        selectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.dl_cb_select_all).performClick();
        delete.performClick();
        assertEquals(1, VideoDownloadManager.getInstance().getAllTask().size());
    }
}
