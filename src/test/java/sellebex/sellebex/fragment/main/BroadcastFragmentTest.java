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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;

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
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("直播列表", ((TextView) host.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("英语口语直播课", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.courseName)).getText().toString());

        ViewGroup bar = host.findViewById(R.id.mMenuView);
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
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 400 - 35 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));

        host.findViewById(R.id.iv_srarch).performClick();
        assertEquals("liveFragment", shadowOf(host).getNextStartedActivity().getStringExtra("Fragment"));
    }
}
