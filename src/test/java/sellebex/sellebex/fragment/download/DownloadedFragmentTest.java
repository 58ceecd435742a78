/*
 * Checks the downloaded tab of DownloadActivity under Robolectric. Each test seeds finished
 * downloads, either as GreenDao BJYDownloadInfo rows with optional files in the download folder or
 * as DatabaseManager rows with files in a folder on external storage. It then opens the activity,
 * finds the fragment's list and waits until the expected rows are laid out. Taps follow, each one
 * followed by idling the main looper so its posted work has run before the assertions. The tests
 * cover local play against a missing-file toast, edit-mode select all and delete, a choice
 * surviving view reuse, and CompletedFragment deleting only the chosen row's file.
 */
package sellebex.sellebex.fragment.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntPredicate;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.Fragment.Download.CompletedFragment;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.baijiayun.BaiJiaYunLocalPlayActivity;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.utils.Const96k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 已缓存 tab of the download list (opened from the me tab): the stored downloads, local play,
 * and deleting chosen rows with their files.
 */
public class DownloadedFragmentTest extends AppTest {

    /**
     * Application context used for the activity intents and to build the download path.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); rows stays unset until open() finds the DownloadedFragment's RecyclerView.
     */
    private DownloadActivity activity;
    private RecyclerView rows;

    /** A finished download as the downloading list stores it; with its file when withFile. */
    private File store(String name, String vid, boolean withFile) throws Exception {
        BJYDownloadInfo info = new BJYDownloadInfo();
        info.setVideoKey(name);
        info.setVideoName(name);
        info.setVideoTime("05:20");
        info.setType("36 B");
        info.setVideoId(vid);
        GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().insert(info);
        File file = new File(Const96k.getDownloadPath(app) + name);
        if (withFile) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[36]);
            out.close();
        }
        return file;
    }

    private void open() throws Exception {
        // The default waits for exactly two laid-out rows, the number the first two tests store.
        open(n -> n == 2);
    }

    private void open(IntPredicate shown) throws Exception {
        activity = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DownloadedFragment) {
                rows = page.getView().findViewById(R.id.rv_content);
            }
        }
        // The list fills after setup, so the predicate on the laid-out child count is polled
        // rather than checked once.
        waitFor(() -> shown.test(rows.getChildCount()));
    }

    private String rowText(int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // performClick only posts some of its effects, so the main looper is idled to run them
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapPlaysTheLocalFileOrSaysItIsMissing() throws Exception {
        File present = store("1.1 课程介绍", "1001", true);
        File missing = store("2.1 基础练习", "1002", false);
        open();
        assertEquals("1.1 课程介绍", rowText(0, R.id.tv_dl_complete));
        assertEquals("05:20", rowText(0, R.id.tv_time_complete));
        assertEquals("36 B", rowText(0, R.id.tv_size_complete));

        // Row 0 has its file, so the tap starts local play with the absolute path, the title and
        // the task key (all the stored name) as extras.
        click(rows.getChildAt(0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiJiaYunLocalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(present.getAbsolutePath(), play.getStringExtra("baijiayun_url"));
        assertEquals("1.1 课程介绍", play.getStringExtra("baijiayun_title"));
        assertEquals("1.1 课程介绍", play.getStringExtra("Taskkey"));

        click(rows.getChildAt(1));
        // Row 1 has no file: the toast is its absolute path followed by 文件不存在, and no activity is
        // started.
        assertEquals(missing.getAbsolutePath() + "文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editSelectsAllAndDeletesRowsAndFiles() throws Exception {
        File first = store("1.1 课程介绍", "1001", true);
        File second = store("2.1 基础练习", "1002", true);
        open();
        // tv_right enters edit mode, which turns tv_check_all into the 全选 button.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("全选", ((TextView) activity.findViewById(R.id.tv_check_all)).getText().toString());

        click(activity.findViewById(R.id.tv_check_all));
        // The delete button carries the count of chosen rows in parentheses, here both rows.
        assertEquals("(2)删除", ((TextView) activity.findViewById(R.id.tv_delete)).getText().toString());
        click(activity.findViewById(R.id.tv_delete));

        // One delete must empty the list, the GreenDao table and the disk.
        waitFor(() -> rows.getChildCount() == 0);
        assertTrue(GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll().isEmpty());
        assertFalse(first.exists());
        assertFalse(second.exists());
    }

    @Test
    public void aChosenRowStaysChosenWhenItsRowIsReused() throws Exception {
        // Fifteen rows overflow the screen, so open() waits only for some rows to be laid out.
        for (int i = 1; i <= 15; i++) {
            store("课 " + i, String.valueOf(1000 + i), false);
        }
        open(n -> n > 0);
        click(activity.findViewById(R.id.tv_right));
        click(rows.getChildAt(0).findViewById(R.id.id_cb_select_all));
        // Thirty scrolls of 100 px move 3000 px, far enough that the first row's view is recycled
        // for another row; the count must still be one.
        for (int i = 0; i < 30; i++) {
            rows.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("(1)删除", ((TextView) activity.findViewById(R.id.tv_delete)).getText().toString());
    }

    @Test
    public void theOldTabDeletesTheChosenRowAndOnlyItsFile() throws Exception {
        // Each key names an empty file in this folder and is stored as the last column of its
        // DatabaseManager row; the size text "a MB", "b MB", "c MB" identifies the rows on screen.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/";
        new File(folder).mkdirs();
        for (String key : new String[]{"a", "b", "c"}) {
            DatabaseManager.getInstance().getDatabase().insertDownloadComplete("课 " + key, key + " MB", "05:20", key);
            new FileOutputStream(folder + key).close();
        }
        activity = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        CompletedFragment old = new CompletedFragment();   // the older version's tab, which no screen shows now
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        ListView list = old.getView().findViewById(R.id.download_listview);
        click(activity.findViewById(R.id.tv_right));
        // Row a is chosen, then select all and cancel all must clear that choice; only row b,
        // chosen afterwards, is deleted by tv_pause.
        click(list.getChildAt(0).findViewById(R.id.id_cb_select_all));
        click(old.getView().findViewById(R.id.tv_start));   // 全选
        click(old.getView().findViewById(R.id.tv_start));   // 取消全选
        click(list.getChildAt(1).findViewById(R.id.id_cb_select_all));
        click(old.getView().findViewById(R.id.tv_pause));

        // Row c moves up to position 1 once b is gone, and files a and c remain on disk.
        assertEquals(2, list.getChildCount());
        assertEquals("c MB", ((TextView) list.getChildAt(1).findViewById(R.id.tv_size_complete)).getText().toString());
        assertTrue(new File(folder + "a").exists());
        assertFalse(new File(folder + "b").exists());
        assertTrue(new File(folder + "c").exists());
    }
}
