/*
 * Checks MyOrderActivity's two order tabs, OrderAllFragment and OrderWaitPayFragment, against the
 * server's orders table: row states and buttons, course links, cancelling, paying again through
 * BuyNowActivity, paging in tens, offline pulls and leaving during a load. list and refreshView
 * find a tab's fragment among the activity's fragments and return its ListView or
 * PullToRefreshLayout. pull fakes a drag with touch events, and two tests call the layout's
 * private load-more listener directly through reflection. Orders added to the Store before open
 * are what the server lists, and order() reads them back to see what the server stored.
 */
package sellebex.sellebex.Activity.MePage;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.Activity.KpointDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.Entity.AnewPayEntity;
import sellebex.sellebex.Fragment.Order.OrderAllFragment;
import sellebex.sellebex.Fragment.Order.OrderWaitPayFragment;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders as BuyNow opens it after a payment: tabs 全部 / 待支付, states, cancel, pay again
 * (through BuyNow), paging, the course rows.
 */
public class MyOrderActivityTest extends AppTest {

    private MyOrderActivity activity;

    /**
     * The looper is idled after setup so work the screen posts on start has run before the tests
     * look for lists.
     */
    private void open(int userId) throws Exception {
        loginAs(userId);
        activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the tab's list has an adapter before returning it; an absent tab fails the test
     * with the tab's class name.
     */
    private ListView list(Class<? extends Fragment> tab) throws Exception {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                ListView list = fragment.getView().findViewById(R.id.lv_me_message);
                waitFor(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Passing null as convertView makes the adapter build a new row view, so clicks on it go
     * through the listeners the adapter sets on each row.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private PullToRefreshLayout refreshView(Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.refresh_view);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Drags the list down (dy > 0, refresh) or up (dy < 0, load more) and lets go. */
    private static void pull(PullToRefreshLayout layout, float dy) {
        // All three events share one timestamp; the touch goes down at y 1100 and moves and lifts
        // at 1100 + dy, for example y 100 for dy −1000.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1100 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100 + dy, 0));
    }

    /** The text of the header (0) or footer (1) of the pull-to-refresh layout. */
    private static String bar(PullToRefreshLayout layout, int which) {
        return ((TextView) layout.getChildAt(which)).getText().toString();
    }

    /** An unpaid order of the user, a copy of order 1002. */
    private static void addUnpaidOrder(int orderId, int userId) {
        // Printing order 1002 and parsing the text again gives a separate object, so the new id,
        // number and user leave 1002 unchanged; id 1004 gets number 202406011004.
        JsonObject order = new com.google.gson.JsonParser().parse(order(1002).toString()).getAsJsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", "20240601" + orderId);
        order.addProperty("userId", userId);
        Store.table("orders").add(order);
    }

    /**
     * Scans the whole table and returns null when no order has the id.
     */
    private static JsonObject order(int orderId) {
        for (JsonElement e : Store.table("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listsAllOrdersWithTheirStatesAndTheUnpaidOnes() throws Exception {
        open(2);
        TabLayout tabs = activity.findViewById(R.id.order_tablayout);
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("待支付", tabs.getTabAt(1).getText());

        ListView all = list(OrderAllFragment.class);
        // User 2 has three orders: row 0 cancelled, row 1 unpaid with its pay button shown, row 2
        // paid with no cancel button; each row nests a ListView of its course lines.
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("已取消", text(row(all, 0), R.id.tv_order_pay));
        assertEquals("待支付", text(row(all, 1), R.id.tv_order_pay));
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.bt_order_pay).getVisibility());
        assertEquals("支付完成", text(row(all, 2), R.id.tv_order_pay));
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.bt_order_cancel).getVisibility());
        ListView lines = row(all, 2).findViewById(R.id.listView);
        assertEquals("Java 编程入门", text(row(lines, 0), R.id.tv_order_title));
        assertEquals("￥99.0", text(row(lines, 0), R.id.tv_order_money));

        ListView waiting = list(OrderWaitPayFragment.class);
        assertEquals(1, waiting.getAdapter().getCount());
        // Only order 1002 is unpaid, so the waiting tab holds just its row.
        assertEquals("20240502001002", text(row(waiting, 0), R.id.tv_order_number));
    }

    @Test
    public void courseRowsOpenTheCourseOrThePackage() throws Exception {
        open(2);
        ListView all = list(OrderAllFragment.class);
        // The line in the paid order opens CourseDetailsActivity with key_free 1, while the line
        // in the unpaid order opens KpointDetailsActivity with key_free 3.
        row(row(all, 2).findViewById(R.id.listView), 0).findViewById(R.id.rl_course_live).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("key_free"));

        row(row(all, 1).findViewById(R.id.listView), 0).findViewById(R.id.rl_course_live).performClick();
        Intent pack = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpointDetailsActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("3", pack.getStringExtra("key_free"));
    }

    @Test
    public void cancellingAnUnpaidOrderStoresItAndEmptiesTheWaitingTab() throws Exception {
        open(2);
        ListView all = list(OrderAllFragment.class);
        ListView waiting = list(OrderWaitPayFragment.class);
        // After the server answers, 1002 is stored as CANCEL, the waiting tab empties and the all
        // tab keeps three rows with row 1 now reading 已取消.
        row(all, 1).findViewById(R.id.bt_order_cancel).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CANCEL", order(1002).get("states").getAsString());
        waitFor(() -> waiting.getAdapter().getCount() == 0);
        waitFor(() -> all.getAdapter().getCount() == 3 && "已取消".equals(text(row(all, 1), R.id.tv_order_pay)));
    }

    @Test
    public void payingAgainGoesThroughBuyNowWithTheOrder() throws Exception {
        open(2);
        row(list(OrderAllFragment.class), 1).findViewById(R.id.bt_order_pay).performClick();
        // The BuyNow intent is started only after an asynchronous step, so the test waits until
        // one has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("anew", again.getStringExtra("anew"));
        assertEquals("COURSE", again.getStringExtra("type_pay"));
        assertEquals(1002, ((AnewPayEntity.EntityBean) again.getSerializableExtra("aneworder")).getTrxorder().getOrderId());

        // An account for user 2 with 200.0 lets the payment come from the balance; after the 150.0
        // price the balance must be 50.0.
        JsonObject account = new JsonObject();
        account.addProperty("userId", 2);
        account.addProperty("balance", 200.0);
        Store.table("accounts").add(account);
        BuyNowActivity buyNow = Robolectric.buildActivity(BuyNowActivity.class, again).setup().get();
        TextView name = buyNow.findViewById(R.id.courseName);
        waitFor(() -> "编程全家桶".equals(name.getText().toString()));
        assertEquals("150.0", ((TextView) buyNow.findViewById(R.id.tv_actual)).getText().toString());
        assertEquals("王老师,李老师", ((TextView) buyNow.findViewById(R.id.tv_lecturer)).getText().toString());
        waitFor(() -> "您有1优惠券可用".equals(((TextView) buyNow.findViewById(R.id.tv_yw_coupon)).getText().toString()));

        buyNow.findViewById(R.id.bt_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping buy shows a confirmation popup, and the payment starts from its
        // bt_login_determine button.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_login_determine).performClick();
        waitFor(buyNow::isFinishing);
        assertEquals("SUCCESS", order(1002).get("states").getAsString());
        assertEquals(50.0, account.get("balance").getAsDouble(), 0);
        waitFor(() -> list(OrderWaitPayFragment.class).getAdapter().getCount() == 0);
    }

    @Test
    public void offlineTheListsEndTheirPullsAndARefreshOnlineShowsTheOrders() throws Exception {
        serverDown(true);
        open(2);
        // With the server down, settle lets the failed first loads finish before any pull.
        settle();
        for (Class<? extends Fragment> tab : java.util.Arrays.asList(OrderAllFragment.class, OrderWaitPayFragment.class)) {
            PullToRefreshLayout refresh = refreshView(tab);
            // For each tab, pulling up shows 没有更多数据 in the footer at once, while pulling down ends
            // with 刷新失败 in the header; idling one second between pulls lets the layout settle.
            pull(refresh, -1000);
            assertEquals("没有更多数据", bar(refresh, 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pull(refresh, 1000);
            waitFor(() -> "刷新失败".equals(bar(refresh, 0)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        serverDown(false);
        // With the server back, a pull down on each tab reloads the first page: three orders and
        // one unpaid.
        pull(refreshView(OrderAllFragment.class), 1000);
        pull(refreshView(OrderWaitPayFragment.class), 1000);
        waitFor(() -> list(OrderAllFragment.class).getAdapter().getCount() == 3);
        waitFor(() -> list(OrderWaitPayFragment.class).getAdapter().getCount() == 1);
    }

    @Test
    public void leavingWhileTheListsAreAskedForIsQuiet() throws Exception {
        loginAs(2);
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup();
        activity = screen.get();
        // Both tabs have their first lists before the refreshes start.
        list(OrderAllFragment.class);
        list(OrderWaitPayFragment.class);
        // Both refreshes and pause, stop and destroy run in a block synchronized on Store.class;
        // settle then runs whatever answers arrive after the screen is gone, and with no assertion
        // the test checks only that nothing fails.
        synchronized (Store.class) {
            pull(refreshView(OrderAllFragment.class), 1000);
            pull(refreshView(OrderWaitPayFragment.class), 1000);
            screen.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void twoQuickCancelsRemoveTheirOwnRows() throws Exception {
        // Order 1004 makes two unpaid orders for user 2, and both row views are built before
        // either cancel.
        addUnpaidOrder(1004, 2);
        open(2);
        ListView waiting = list(OrderWaitPayFragment.class);
        assertEquals(2, waiting.getAdapter().getCount());
        View first = row(waiting, 0);
        View second = row(waiting, 1);
        first.findViewById(R.id.bt_order_cancel).performClick();
        // Polls up to 500 times at 10 ms (about five seconds) until the store shows 1004 cancelled
        // before tapping the second row.
        for (int i = 0; i < 500 && "INIT".equals(order(1004).get("states").getAsString()); i++) {
            Thread.sleep(10);                    // the answer waits in the looper
        }
        second.findViewById(R.id.bt_order_cancel).performClick();
        for (int i = 0; i < 500 && "INIT".equals(order(1002).get("states").getAsString()); i++) {
            Thread.sleep(10);
        }
        // Each cancel must remove its own order: the waiting tab ends empty and both orders are
        // stored as CANCEL.
        waitFor(() -> waiting.getAdapter().getCount() == 0);
        assertEquals("CANCEL", order(1004).get("states").getAsString());
        assertEquals("CANCEL", order(1002).get("states").getAsString());
    }

    @Test
    public void cancellingAfterLoadingMoreListsTheFirstPageAgain() throws Exception {
        // Twelve unpaid orders for user 1 fill a first page of ten plus a second page.
        for (int i = 0; i < 12; i++) {
            addUnpaidOrder(2000 + i, 1);
        }
        open(1);
        ListView all = list(OrderAllFragment.class);
        ListView waiting = list(OrderWaitPayFragment.class);
        // The layout's private listener field holds the OnRefreshListener; calling onLoadMore on
        // it loads the next page without a drag.
        Field listener = PullToRefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        for (ListView list : new ListView[]{all, waiting}) {
            PullToRefreshLayout refresh = (PullToRefreshLayout) list.getParent();
            ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
            waitFor(() -> list.getAdapter().getCount() == 12);
        }
        row(waiting, 0).findViewById(R.id.bt_order_cancel).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling then lists only the first page again, so both tabs drop from 12 to 10 rows;
        // settle and the repeated checks make sure no later answer changes that.
        waitFor(() -> all.getAdapter().getCount() == 10 && waiting.getAdapter().getCount() == 10);
        settle();
        assertEquals(10, all.getAdapter().getCount());
        assertEquals(10, waiting.getAdapter().getCount());
        assertEquals("已取消", text(row(all, 0), R.id.tv_order_pay));
    }

    @Test
    public void ordersComeInPagesOfTen() throws Exception {
        // The eleven extra orders give user 1 one more than a page of ten, so loading more adds
        // exactly one row.
        for (int i = 0; i < 11; i++) {
            JsonObject order = new com.google.gson.JsonParser().parse(order(1002).toString()).getAsJsonObject();
            order.addProperty("orderId", 2000 + i);
            order.addProperty("orderNo", "20240601" + (2000 + i));
            order.addProperty("userId", 1);
            Store.table("orders").add(order);
        }
        open(1);
        ListView all = list(OrderAllFragment.class);
        assertEquals(10, all.getAdapter().getCount());
        PullToRefreshLayout refresh = (PullToRefreshLayout) all.getParent();
        Field listener = PullToRefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
        waitFor(() -> all.getAdapter().getCount() == 11);
        // The eleventh row is order 2000, the first one added.
        assertTrue(text(row(all, 10), R.id.tv_order_number).endsWith("2000"));
    }
}
