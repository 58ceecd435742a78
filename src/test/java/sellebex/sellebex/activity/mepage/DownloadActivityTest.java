/*
 * Drives DownloadActivity under Robolectric to check its title, its two tab labels, the edit/done
 * toggle on the title bar's right, the bottom action bar on each tab, and whether the window keeps
 * the screen on. Each test opens a fresh activity through open, which stores it in the field that
 * text and click read views from. Click idles the main looper after each tap so work the tap posts
 * has run before the next assertion.
 */
package sellebex.sellebex.activity.mepage;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download list as the me tab opens it (no extra) and as the picker opens it (wakeLock): tabs
 * 已缓存 / 下载中, edit / done on the current tab.
 */
public class DownloadActivityTest extends AppTest {

    private DownloadActivity activity;

    private DownloadActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so views and tabs exist
        // when the test reads them.
        activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editAndDoneWorkOnTheCurrentTab() {
        open(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class));
        TabLayout tabs = activity.findViewById(R.id.download_tablayout);
        assertEquals("下载列表", text(R.id.tv_title));
        assertEquals("已缓存", tabs.getTabAt(0).getText());
        assertEquals("下载中", tabs.getTabAt(1).getText());
        // Opened without the wakeLock extra, the keep-screen-on bit is 0 in the window flags.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        click(R.id.tv_right);
        assertEquals("完成", text(R.id.tv_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("全部开始", text(R.id.tv_start));
        click(R.id.tv_right);
        assertEquals("编辑", text(R.id.tv_right));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());

        // Selecting a tab can post work, so the looper is idled before the edit button is tapped
        // on the second tab.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // On the 下载中 tab, edit relabels tv_pause to 删除 while ll_bottom stays gone; tapping again
        // restores both start and pause labels.
        click(R.id.tv_right);
        assertEquals("删除", text(R.id.tv_pause));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        click(R.id.tv_right);
        assertEquals("全部开始", text(R.id.tv_start));
        assertEquals("全部暂停", text(R.id.tv_pause));
    }

    @Test
    public void theScreenStaysOnWhenThePickerOpensIt() {
        // Only the presence of the wakeLock extra differs from the first test, and here the
        // keep-screen-on bit must be set.
        open(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("wakeLock", "wakeLock"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
