/*
 * Opens DownloadCourseActivity with a course id in the course_download extra and storage write
 * permission granted, selects every lesson and queues the downloads. It then checks three stores:
 * the VideoDownloadManager tasks, the tab_download_vid table and a token cached under the video
 * id. The second test covers a course with no downloadable chapters, an answer that arrives after
 * the screen is destroyed, and a failing request.
 */
package sellebex.sellebex.BaiJiaYun.Download;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.R;
import sellebex.sellebex.utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's course download picker (declared, no route to it): it still lists the
 * chapters and queues the chosen lessons.
 */
public class DownloadCourseActivityTest extends AppTest {

    @Test
    public void listsChaptersAndQueuesTheChosenLessons() throws Exception {
        // The permission is granted before the activity is built, so any check it makes at
        // creation already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadCourseActivity.class)
                .putExtra("course_download", "1");
        DownloadCourseActivity activity = Robolectric.buildActivity(DownloadCourseActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandable);
        // Five rows show once the chapter list has loaded, and the first is the chapter header.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("第一章 入门", ((TextView) list.getChildAt(0).findViewById(R.id.group_name)).getText().toString());

        activity.findViewById(R.id.id_cb_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select-all counts two lessons, fewer than the rows on screen.
        assertEquals("(已选2)", ((TextView) activity.findViewById(R.id.tv_download)).getText().toString());
        activity.findViewById(R.id.ll_Choice_Download).performClick();

        waitFor(() -> VideoDownloadManager.getInstance().getAllTask().size() == 2);
        assertTrue(ShadowToast.showedToast("任务已添加，请到下载管理查看"));
        List<String> names = new ArrayList<>();
        for (DownloadInfo task : VideoDownloadManager.getInstance().getAllTask()) {
            names.add(task.getFileName());
        }
        // A task's file name is the lesson title and its duration joined by a comma.
        assertTrue(names.contains("1.1 课程介绍,05:20"));
        assertTrue(names.contains("2.1 基础练习,08:45"));
        // One row is stored per queued lesson. The cursor is closed before the next assertion.
        Cursor vids = DatabaseManager.getInstance().getDatabase().rawQuery("select * from tab_download_vid", null);
        assertEquals(2, vids.getCount());
        vids.close();
        // The token is cached under "1001", the video id of the first lesson, which is the same id
        // CourseTabsTest plays at /video/1001.
        assertEquals("bjy-token-1001", SPCacheUtils.getString(RuntimeEnvironment.getApplication(), "1001"));
    }

    @Test
    public void aMissingOrFailedListLeavesTheScreenUsable() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One Intent is reused for all three screens. putExtra overwrites course_download, so the
        // last two builds both ask for course 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadCourseActivity.class);
        DownloadCourseActivity activity = Robolectric.buildActivity(DownloadCourseActivity.class,
                intent.putExtra("course_download", "99")).setup().get();
        waitFor(() -> ShadowToast.showedToast("该课程没有可下载的章节"));
        // Select-all on an empty list must not throw.
        activity.findViewById(R.id.id_cb_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only create and destroy run, so the screen never resumes before its answer arrives.
        Robolectric.buildActivity(DownloadCourseActivity.class, intent.putExtra("course_download", "1")).create().destroy();
        settle();   // the list arrives after the user has left

        serverDown(true);   // the request fails
        Robolectric.buildActivity(DownloadCourseActivity.class, intent).setup();
        // The latest dialog is the loading dialog shown during setup. The test requires it to be
        // dismissed once the request fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertTrue(ShadowToast.showedToast("下载列表联网失败"));
    }
}
