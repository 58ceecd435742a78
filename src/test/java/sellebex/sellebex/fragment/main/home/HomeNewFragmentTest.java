/*
 * Robolectric tests for the home tab as MainActivity shows it on launch. open() waits until the
 * banner pager and all four grids have adapters, because each is filled by its own response.
 * cell() and tap() read and click grid positions. courseTab() finds the visible CourseFragment
 * after a tap has switched tabs and summarises its arguments and rows. pullDown() performs the
 * refresh gesture for the tests that change the Store first and then reload.
 */
package sellebex.sellebex.fragment.main.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.fragment.main.course.CourseFragment;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as the main screen opens it: the banner (dots, auto-scroll, tap → course details),
 * the subject grid (a subject or 全部 → the course tab filtered), the free / new / hot grids (tap →
 * course details, "more" → the course tab) and pull to refresh.
 */
public class HomeNewFragmentTest extends AppTest {

    private MainActivity main;

    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> grid(R.id.gv_home_hot).getAdapter() != null && grid(R.id.gv_home_subject).getAdapter() != null
                && grid(R.id.gv_home_free).getAdapter() != null && grid(R.id.gv_home_good).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter() != null);
    }

    private GridView grid(int id) {
        return main.findViewById(id);
    }

    /**
     * Inflates a fresh cell at the position and reads one TextView from it.
     */
    private String cell(int gridId, int position, int textId) {
        GridView grid = grid(gridId);
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(textId)).getText().toString();
    }

    private Intent tap(int gridId, int position) {
        grid(gridId).performItemClick(null, position, position);
        // Idles so that work the click posts, such as a tab switch or an activity start, has run
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The course tab on show: its arguments and the names in its list. */
    private String courseTab() throws Exception {
        // Commits the pending tab switch so the course fragment is visible before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof CourseFragment) {
                ListView list = fragment.getView().findViewById(R.id.lv_course_refresh);
                waitFor(() -> list.getAdapter().getCount() > 0);
                // Produces "subjectId sellType: name name …". getInt gives 0 when subjectId was
                // never put, which is how 全部 and "more" show up below.
                StringBuilder shown = new StringBuilder(fragment.getArguments().getInt("subjectId") + " "
                        + fragment.getArguments().getString("sellType") + ":");
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    shown.append(" ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.courseName)).getText());
                }
                return shown.toString();
            }
        }
        // Reached when no visible course fragment is found.
        return null;
    }

    @Test
    public void theBannerScrollsByItselfAndOpensItsCourse() throws Exception {
        open();
        ViewPager banner = main.findViewById(R.id.vp_home);
        LinearLayout dots = main.findViewById(R.id.ll_point_group);
        assertEquals(2, dots.getChildCount());
        int first = banner.getCurrentItem();
        // The dot index is the page modulo the image count, so the banner's page number can run
        // past the two images while the dots keep cycling.
        assertTrue(dots.getChildAt(first % 2).isEnabled());

        long now = SystemClock.uptimeMillis();
        float x = banner.getWidth() / 2f;
        float y = banner.getHeight() / 2f;
        // A down and an up at the same point 50 ms apart make a tap rather than a swipe, so the
        // pager opens the current image's course.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Image 0 opens the course sent as "1" and image 1 the course sent as "2".
        assertEquals(String.valueOf(first % 2 + 1), details.getStringExtra("key_free"));

        // Three seconds of looper time trigger the banner's own advance by one page, and the
        // enabled dot moves with it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(first + 1, banner.getCurrentItem());
        assertTrue(dots.getChildAt((first + 1) % 2).isEnabled());
        assertFalse(dots.getChildAt(first % 2).isEnabled());
    }

    @Test
    public void aSubjectOrAllOpensTheCourseTabFiltered() throws Exception {
        open();
        assertEquals(8, grid(R.id.gv_home_subject).getAdapter().getCount());
        assertEquals("编程", cell(R.id.gv_home_subject, 0, R.id.textview111));
        assertEquals("全部", cell(R.id.gv_home_subject, 7, R.id.textview111));
        // Position 1 opens the course tab with subjectId 2, showing only that subject's course.
        tap(R.id.gv_home_subject, 1);
        assertEquals("2 : 英语口语直播课", courseTab());

        // Goes back to the home tab first, because tap() looks up the grid on the screen that is
        // showing.
        main.findViewById(R.id.rb_home).performClick();
        tap(R.id.gv_home_subject, 7);
        // 全部, the last cell, passes subject 0 and no sell type, so all four courses are listed.
        assertEquals("0 : Java 编程入门 Python 数据分析 编程全家桶 英语口语直播课", courseTab());
    }

    @Test
    public void courseGridsOpenDetailsAndMoreOpensTheCourseTab() throws Exception {
        open();
        assertEquals("Python 数据分析", cell(R.id.gv_home_free, 0, R.id.tv_home_good_name));
        assertEquals("免费", cell(R.id.gv_home_free, 0, R.id.tv_home_good_price));
        assertEquals("英语口语直播课", cell(R.id.gv_home_good, 0, R.id.tv_home_good_name));
        assertEquals("Python 数据分析", cell(R.id.gv_home_hot, 0, R.id.tv_home_good_name));
        assertEquals("Java 编程入门", cell(R.id.gv_home_hot, 1, R.id.tv_home_good_name));
        assertEquals("￥99.0", cell(R.id.gv_home_hot, 1, R.id.tv_home_good_price));

        assertEquals("2", tap(R.id.gv_home_free, 0).getStringExtra("key_free"));
        assertEquals("4", tap(R.id.gv_home_good, 0).getStringExtra("key_free"));
        Intent details = tap(R.id.gv_home_hot, 1);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("key_free"));

        // "More" under the hot grid opens the course tab limited to sell type COURSE across all
        // subjects.
        main.findViewById(R.id.ll_home_more_hot).performClick();
        assertEquals("0 COURSE: Java 编程入门 Python 数据分析", courseTab());
    }

    @Test
    public void pullingDownReloadsThePage() throws Exception {
        open();
        // Renames the Store's second course, which is the first cell of the free grid. Only a
        // reload can bring the new name to the screen.
        Store.table("courses").get(1).getAsJsonObject().addProperty("courseName", "Python 数据分析（新版）");
        pullDown();
        waitFor(() -> "Python 数据分析（新版）".equals(cell(R.id.gv_home_free, 0, R.id.tv_home_good_name)));
    }

    private void pullDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = main.findViewById(R.id.refresh_view);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten 35-pixel steps take y from 85 to 400, which matches the ACTION_UP position: a
            // downward pull that triggers a refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 50 + 35 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** A refresh with fewer banner images, then none: the dots follow and the banner has no page. */
    @Test
    public void theBannerFollowsARefreshWithFewerOrNoImages() throws Exception {
        open();
        ViewPager banner = main.findViewById(R.id.vp_home);
        LinearLayout dots = main.findViewById(R.id.ll_point_group);
        // After one auto-scroll the second dot is the enabled one, so the refresh below must move
        // the enabled state back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(dots.getChildAt(1).isEnabled());
        Store.table("websiteImages").remove(1);
        pullDown();
        // With one image left, one dot remains and it is the enabled one.
        waitFor(() -> dots.getChildCount() == 1);
        assertTrue(dots.getChildAt(0).isEnabled());
        Store.table("websiteImages").remove(0);
        pullDown();
        waitFor(() -> dots.getChildCount() == 0);
        // With no images, the pager adapter reports no pages at all.
        assertEquals(0, banner.getAdapter().getCount());
    }

    /** With no server the wait ends and a refresh says it failed; leaving before its time-out is no crash. */
    @Test
    public void aFailedLoadEndsTheWaitAndLeavingDuringARefreshIsNoCrash() throws Exception {
        serverDown(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The first load fails with the server down; the test only needs the loading wait to end.
        waitFor(() -> !waiting());
        pullDown();
        ViewGroup layout = main.findViewById(R.id.refresh_view);
        // The first child of the refresh layout is its header label, which shows "刷新失败" after the
        // failed refresh.
        waitFor(() -> "刷新失败".equals(((TextView) layout.getChildAt(0)).getText().toString()));
        controller.pause().stop().destroy();
        // Runs the main-looper work posted up to five seconds ahead after destroy; the test fails
        // if any of it throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
