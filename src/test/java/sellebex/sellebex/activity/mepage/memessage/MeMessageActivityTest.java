/*
 * Tests the message list as a logged-in user sees it. open() logs in, builds the screen and waits
 * for the first page. content() scrolls a position into view to read its row, pull() fakes a
 * finger drag on the refresh layout, and unread() counts a user's status-0 letters in Store. Pages
 * hold ten letters, with newest first. Pulling up at the bottom loads the next page, and pulling
 * down at the top reloads the first. Opening the list marks the letters read, and deleting a row
 * removes it from the server and can leave the empty image showing.
 */
package sellebex.sellebex.activity.mepage.memessage;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages as the me tab opens them (logged in, no extra): newest first a page at a time,
 * pull down to refresh, pull up for the next page, delete a row, the empty image; read letters are
 * no longer unread.
 */
public class MeMessageActivityTest extends AppTest {

    /**
     * Both fields are set by open() and reused by content() and pull().
     */
    private MeMessageActivity activity;
    private ListView list;

    private void open(int userId) throws Exception {
        loginAs(userId);
        activity = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_me_message);
        waitFor(() -> list.getCount() > 0);
    }

    /**
     * The list recycles row views, so the position is scrolled into view and laid out first. The
     * child index is the position minus the first visible position.
     */
    private String content(int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString();
    }

    private static int unread(int userId) {
        int count = 0;
        for (JsonElement e : Store.table("letters")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId && e.getAsJsonObject().get("status").getAsInt() == 0) {
                count++;
            }
        }
        return count;
    }

    /** Drags the pull-to-refresh layout from one height to another, as a finger does. */
    private void pull(float fromY, float toY) {
        // the result of the pull before shows for a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = activity.findViewById(R.id.refresh_view);
        // All events share one timestamp, which is enough for the layout to read them as one drag.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten equal steps. For example, from 400 to 50 step 5 is at 400 + (50 - 400) * 5 / 10 =
        // 225.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pagesArePulledInAndRefreshed() throws Exception {
        open(1);
        assertEquals("我的消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(10, list.getCount());
        assertEquals("您的学习报告已生成，请在考试中心查看。", content(0));
        // Opening the list has marked all of user 1's letters read.
        assertEquals(0, unread(1));

        // Scrolling to the last row first makes the upward pull a load-more rather than a refresh.
        content(9);
        pull(400, 50);
        // User 1 has twelve letters, so the second page adds two rows.
        waitFor(() -> list.getCount() == 12);
        assertEquals("欢迎加入示例教育，祝您学习愉快！", content(11));

        // One letter leaves the server, then a pull down from the top reloads only the first page.
        // The count goes back to 10 and a different letter is now first.
        Store.table("letters").remove(11);
        content(0);
        pull(50, 400);
        waitFor(() -> list.getCount() == 10);
        assertEquals("新版本已发布，可在系统设置中检查更新。", content(0));
    }

    @Test
    public void aDeletedLetterLeavesTheListAndTheServer() throws Exception {
        open(2);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_course_me).getVisibility());
        // User 2 has a single letter, so deleting it empties the list and brings back the empty
        // image.
        list.getChildAt(0).findViewById(R.id.tv_message_delete).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_course_me).getVisibility());
        // The row is gone from the server's letters table, not only from the list.
        assertEquals(12, Store.table("letters").size());
    }
}
