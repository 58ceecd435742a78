/*
 * Hosts each coupon list fragment alone in a plain FragmentActivity and fills the store's coupons
 * table for a user and status. It drives the PullToRefreshLayout with synthetic drags: down to
 * refresh, up to load more. A page holds ten coupons, so twelve coupons load as 10 rows and then
 * 12. Outcomes are read from the layout's header (child 0) and footer (child 1) texts. The host,
 * list and layout fields are replaced by each show call, and the other helpers use the current
 * ones.
 */
package sellebex.sellebex.Fragment.Coupons;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coupon lists of the older version (usable, used, expired; no screen hosts them now) in a
 * plain host: pages, pull to refresh, pull to load more, and requests that fail or come late.
 */
public class CouponFragmentsTest extends AppTest {

    private FragmentActivity host;
    private ListView list;
    private PullToRefreshLayout layout;

    /** The three lists, in the order of the coupon status they show: 1 usable, 2 used, 3 expired. */
    private static Fragment[] lists() {
        // New instances on each call, so no fragment is added to more than one host. Each test
        // uses each element once.
        return new Fragment[]{new CanUseFragment(), new UsingRecordFragment(), new OverdueFragment()};
    }

    private void show(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = host.findViewById(R.id.lv_me_coupons);
        layout = host.findViewById(R.id.refresh_view);
    }

    /**
     * Codes are P, the status, a dash and the index, so they stay distinct within a status. The
     * status picks which of the three lists returns the coupon.
     */
    private static void addCoupons(int userId, int status, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponCode", "P" + status + "-" + i);
            coupon.addProperty("userId", userId);
            coupon.addProperty("courseId", 0);
            coupon.addProperty("amount", 5.0);
            coupon.addProperty("limitAmount", 0.0);
            coupon.addProperty("endTime", "2099-12-31");
            coupon.addProperty("status", status);
            Store.table("coupons").add(coupon);
        }
    }

    /** Drags the list down to refresh, or, scrolled to its end, up to load more. */
    private void pull(boolean down) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the last result hides
        // Scrolls to the top for a refresh or to the last row for a load. Math.max keeps the
        // position at 0 when the list is empty.
        list.setSelection(down ? 0 : Math.max(0, list.getCount() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Down starts at y 100 and moves +35 ten times to 450. Up starts at 400 and ends at 50.
        // All events share one timestamp.
        long time = SystemClock.uptimeMillis();
        int y = down ? 100 : 400;
        int step = down ? 35 : -35;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y + step * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, y + step * 10, 0));
    }

    private String header() {
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    private String footer() {
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }

    @Test
    public void aRefreshShowsPageOneAlsoAfterAnEmptyFirstLoad() throws Exception {
        loginAs(3);
        Fragment[] fragments = lists();
        for (int status = 1; status <= 3; status++) {
            show(fragments[status - 1]);
            // User 3 starts with no coupons, so the first load shows the empty image. The coupons
            // are added only afterwards.
            waitFor(() -> host.findViewById(R.id.iv_coupons_me).getVisibility() == View.VISIBLE);
            addCoupons(3, status, 12);

            pull(true);
            // A refresh after the empty first load brings page one, and the adapter may only be
            // set now.
            waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
            pull(false);
            waitFor(() -> list.getCount() == 12);
            pull(true);
            waitFor(() -> header().equals("刷新成功"));
            // Refreshing after a load-more goes back to page one, giving 10 rows and not 12.
            assertEquals(10, list.getCount());

            JsonArray coupons = Store.table("coupons");   // all of them used or gone meanwhile
            // Walks backwards so a removal does not shift the indexes still to be checked. This
            // also clears user 3 before the next status.
            for (int i = coupons.size() - 1; i >= 0; i--) {
                if (coupons.get(i).getAsJsonObject().get("userId").getAsInt() == 3) {
                    coupons.remove(i);
                }
            }
            pull(true);
            waitFor(() -> header().equals("刷新成功"));
            // A refresh that finds nothing empties the list, with the header still reporting
            // success.
            assertEquals(0, list.getCount());
        }
    }

    @Test
    public void aFailedRequestEndsTheWaitAndLosesNoPage() throws Exception {
        loginAs(1);
        Fragment[] fragments = lists();
        for (int status = 1; status <= 3; status++) {
            addCoupons(1, status, 12);
            serverDown(true);   // requests fail
            show(fragments[status - 1]);
            pull(false);
            // With the server down and no page loaded, pulling up ends on the no-more-data footer.
            waitFor(() -> footer().equals("没有更多数据"));
            pull(true);
            waitFor(() -> header().equals("刷新失败"));

            serverDown(false);
            pull(true);
            waitFor(() -> list.getCount() == 10);
            serverDown(true);
            pull(false);
            // A failed load-more must not advance the page. The next successful pull must append
            // the following page to the 10 rows.
            waitFor(() -> footer().equals("加载失败"));
            serverDown(false);
            pull(false);
            waitFor(() -> list.getCount() == 13);
        }
    }

    @Test
    public void anAnswerAfterTheListIsGoneIsDropped() throws Exception {
        loginAs(1);
        for (Fragment fragment : lists()) {
            show(fragment);
            // The fragment is removed right after show. settle() lets its first answer arrive with
            // no view, and the test passes if nothing throws.
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            settle();
        }
    }
}
