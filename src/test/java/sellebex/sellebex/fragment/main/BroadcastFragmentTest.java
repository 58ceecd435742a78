/*
 * Hosts BroadcastFragment in a bare FragmentActivity and drives it against the Store data the
 * server answers from. The first test walks the whole screen: initial list, price filter popup, a
 * pull-up past the last page, a row click and search. The later tests build the fragment through
 * show(), take the PullToRefreshLayout listener by reflection and call its refresh and load-more
 * callbacks directly. They shape the answers by editing the courses table in place or by switching
 * serverDown, and use waiting() and settle() to wait for requests to end.
 */
package sellebex.sellebex.fragment.main;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live list (the old LiveFragment) in a plain host: the main screen keeps it as tab 5, which
 * nothing selects. The live courses from showLivelist, the filter, the last page, search, and a row
 * opening the live details.
 */
public class BroadcastFragmentTest extends AppTest {

    @Test
    public void theLiveListFiltersPagesAndOpensTheLive() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BroadcastFragment()).commitNow();
        ListView list = host.findViewById(R.id.lv_course_refresh);
        // The adapter is set after the first answer, which holds one live course.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("直播列表", ((TextView) host.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("英语口语直播课", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.courseName)).getText().toString());

        ViewGroup bar = host.findViewById(R.id.mMenuView);
        // Child 1 of the menu bar opens the price filter popup; option 1 (免费) leaves no course and
        // option 0 brings the one back.
        bar.getChildAt(1).performClick();
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("免费", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        bar.getChildAt(1).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = host.findViewById(R.id.refresh_view);
        long time = SystemClock.uptimeMillis();
        // A synthetic drag starts at y 400, moves up 35 px ten times to y 50 and lifts there, a
        // 350 px pull-up that asks for the next page; with one course there is none, hence the
        // toast.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 400 - 35 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // A click on position 0 opens the course details with key_free "4" and key_zhibo 1.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));

        host.findViewById(R.id.iv_srarch).performClick();
        assertEquals("liveFragment", shadowOf(host).getNextStartedActivity().getStringExtra("Fragment"));
    }

    /**
     * Kept as a controller so the last test can pause, stop and destroy the host while a request
     * is pending.
     */
    private ActivityController<FragmentActivity> host;
    private ListView list;
    private PullToRefreshLayout refresh;

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BroadcastFragment()).commitNow();
        list = host.get().findViewById(R.id.lv_course_refresh);
        refresh = host.get().findViewById(R.id.refresh_view);
    }

    private PullToRefreshLayout.OnRefreshListener pull() {
        // Reads the layout's private listener field so refresh and load-more can be triggered
        // without touch gestures.
        return ReflectionHelpers.getField(refresh, "listener");
    }

    /** No live course at first, then one: the filter and a refresh show it; a refresh with none again empties the list. */
    @Test
    public void anEmptyFirstListFillsOnAFilterOrARefresh() throws Exception {
        // Index 3 of the courses table is the live course; its sellType is flipped in place
        // between COURSE and LIVE to decide whether the server lists it.
        JsonObject live = Store.table("courses").get(3).getAsJsonObject();
        live.addProperty("sellType", "COURSE");
        show();
        // The first load finishes with no live course before sellType is switched back to LIVE.
        waitFor(() -> !waiting());
        live.addProperty("sellType", "LIVE");
        ((ViewGroup) host.get().findViewById(R.id.mMenuView)).getChildAt(1).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        pull().onRefresh(refresh);
        waitFor(() -> list.getAdapter().getCount() == 1);
        live.addProperty("sellType", "COURSE");
        pull().onRefresh(refresh);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /** With no server the wait ends and a failed page is asked again; a refresh starts from page one; leaving drops a late list. */
    @Test
    public void failuresEndTheWaitAndARefreshStartsAtPageOne() throws Exception {
        for (int i = 0; i < 15; i++) {
            // Each copy is parsed from text so edits do not touch the original; ids 100 to 114
            // give 16 live courses in all, 10 on page one and 6 on page two.
            JsonObject live = new JsonParser().parse(Store.table("courses").get(3).toString()).getAsJsonObject();
            live.addProperty("courseId", 100 + i);
            Store.table("courses").add(live);
        }
        serverDown(true);
        show();
        waitFor(() -> !waiting());
        serverDown(false);
        pull().onRefresh(refresh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        serverDown(true);
        // This load-more fails; the next one, with the server up, must ask the same page again,
        // reaching 16 rather than skipping ahead.
        pull().onLoadMore(refresh);
        settle();
        serverDown(false);
        pull().onLoadMore(refresh);
        waitFor(() -> list.getAdapter().getCount() == 16);
        // A refresh drops back to page one, 10 rows, and the following load-more reaches 16 again.
        pull().onRefresh(refresh);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull().onLoadMore(refresh);
        waitFor(() -> list.getAdapter().getCount() == 16);

        synchronized (Store.class) {   // the server answers only once the list is gone
            pull().onRefresh(refresh);
            host.pause().stop().destroy();
        }
        // The held answer arrives after the host is destroyed; the test expects that late list to
        // be dropped without error.
        settle();
    }
}
