/*
 * Robolectric tests for the course tab, driven through a real MainActivity. open() builds the
 * activity, clicks the course radio button, keeps the CourseFragment's root view and list, and
 * waits until the list has rows. filter(), drag() and row() then act on that shared tab and list,
 * so each test must call open() first. names() inflates every adapter row to read its course name,
 * so one comparison checks both which courses are shown and their order.
 */
package sellebex.sellebex.fragment.main.course;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Activity.KpointDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.activity.search.SearchActivity;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course tab as the main screen's "课程" button opens it: the list by type, the filter menu
 * (subject, type, order), pages loaded to the last one, pull to refresh, search, and a row opening
 * course details (a package: package details).
 */
public class CourseFragmentTest extends AppTest {

    /**
     * Set by open(); the helpers below read these fields and fail if open() has not run.
     */
    private MainActivity main;
    private View tab;
    private ListView list;

    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_course).performClick();
        // Runs the fragment transaction started by the click, so the course fragment exists before
        // the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseFragment) {
                tab = fragment.getView();
            }
        }
        list = tab.findViewById(R.id.lv_course_refresh);
        // Rows arrive from the server after the fragment is created, so the test waits for at
        // least one before anything reads the list.
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row each time. Only rows after
            // the first get a separator, so two rows read "Java 编程入门, Python 数据分析".
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.courseName)).getText());
        }
        return names.toString();
    }

    /** Opens a column of the filter bar and picks an option; waits for the list to show the names. */
    private void filter(int column, String option, String names) throws Exception {
        ViewGroup bar = tab.findViewById(R.id.mMenuView);
        // Column 0 is subject, 1 is type and 2 is order. A click opens a popup, and the latest
        // popup's content view holds one TextView per option.
        bar.getChildAt(column).performClick();
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(option)) {
                options.getChildAt(i).performClick();
            }
        }
        // If no option text matched, the column label stays unchanged and this check fails before
        // any waiting starts.
        assertEquals(option, ((TextView) bar.getChildAt(column)).getText().toString());
        waitFor(() -> names().equals(names));
    }

    /** Drags the list's pull-to-refresh layout, as a finger does. */
    private void drag(float fromY, float toY) {
        // Lets main-looper work posted up to a second ahead run first, so the gesture starts on a
        // settled layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = tab.findViewById(R.id.refresh_view);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps from fromY to toY. For drag(400, 50) the y values are 365, 330, …
            // 50: an upward pull that loads more. Pulling from a smaller y to a larger one
            // refreshes.
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private Intent row(int position) {
        // A null view and the position used as the id are enough to reach the list's item click
        // listener.
        list.performItemClick(null, position, position);
        // Returns null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theFilterMenuNarrowsAndOrdersTheList() throws Exception {
        open();
        assertEquals("课程列表", ((TextView) tab.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("Java 编程入门, Python 数据分析", names());
        assertEquals("￥99.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.playNum)).getText().toString());
        filter(2, "价格从低到高", "Python 数据分析, Java 编程入门");
        // "筛选条件" is the type column's unfiltered choice, so packages and live courses appear next
        // to plain courses.
        filter(1, "筛选条件", "Python 数据分析, 英语口语直播课, Java 编程入门, 编程全家桶");
        filter(1, "免费", "Python 数据分析");
        filter(1, "套餐", "编程全家桶");
        filter(1, "筛选条件", "Python 数据分析, 英语口语直播课, Java 编程入门, 编程全家桶");
        filter(0, "外语", "英语口语直播课");
        filter(0, "全部专业", "Python 数据分析, 英语口语直播课, Java 编程入门, 编程全家桶");
        filter(2, "最新课程", "英语口语直播课, 编程全家桶, Python 数据分析, Java 编程入门");
        filter(2, "热门课程", "Python 数据分析, Java 编程入门, 英语口语直播课, 编程全家桶");
    }

    @Test
    public void pagesLoadToTheLastOneAndPullingDownStartsAgain() throws Exception {
        // Eleven extra plain courses, ids 11 to 21. With the two seeded ones this makes 13, which
        // is one full page of 10 and a second page of 3.
        for (int id = 11; id <= 21; id++) {
            JsonObject more = new JsonObject();
            more.addProperty("courseId", id);
            more.addProperty("courseName", "课程" + id);
            more.addProperty("subjectId", 1);
            more.addProperty("sellType", "COURSE");
            more.addProperty("currentPrice", 10);
            more.addProperty("pageViewcount", 0);
            Store.table("courses").add(more);
        }
        open();
        assertEquals(10, list.getAdapter().getCount());
        // Brings the last loaded row into view so the upward pull counts as reaching the end of
        // the list.
        list.setSelection(9);
        drag(400, 50);
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("课程21", ((TextView) list.getAdapter().getView(12, null, list).findViewById(R.id.courseName)).getText().toString());
        list.setSelection(12);
        drag(400, 50);
        // A pull past the last page adds nothing and only shows a toast.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getCount());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(50, 400);
        // A pull down from the top reloads from the first page, so the count falls back to one
        // page of 10.
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void aRowOpensItsDetailsAndSearchOpensCourseSearch() throws Exception {
        open();
        Intent details = row(1);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // These key_free values match the ones the home tab's grids send for the same courses.
        assertEquals("2", details.getStringExtra("key_free"));
        filter(1, "套餐", "编程全家桶");
        details = row(0);
        // A package row opens package details instead of course details.
        assertEquals(KpointDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("key_free"));
        filter(1, "直播", "英语口语直播课");
        assertEquals(1, row(0).getIntExtra("key_zhibo", 0));

        tab.findViewById(R.id.iv_srarch).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The "Fragment" extra tells the search screen which tab opened it.
        assertEquals("courseFragment", search.getStringExtra("Fragment"));
    }
}
