/*
 * Tests application-wide state through static helpers and Robolectric's real services. It covers
 * the token and time from Constants, the default URL, version comparison, and the two preference
 * helpers sharing one store. It also covers the user id restored by MyAppliction.onCreate,
 * connectivity broadcasts reaching both event types on the default EventBus, and the local tables
 * reached through DatabaseManager. Tests that change the system property, Constants.ID or the bus
 * set them back at the end.
 */
package sellebex.sellebex;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.MD5Encoder;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules every screen rests on: the request token and the server's https default, version order, one preferences store for both
 * versions, the login restored at start, network events reaching both versions, the local tables.
 */
public class SharedStateTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tokenIsMd5OfSaltAndTheCurrentTime() throws Exception {
        String time = Constants.getTime();
        String token = Constants.getToken();
        String after = Constants.getTime();   // a second may begin between the two reads
        // The time string is in milliseconds with the last three digits zero, so cutting them
        // gives whole seconds, e.g. "1234567000" becomes 1234567.
        long seconds = Long.parseLong(time.substring(0, time.length() - 3));
        assertTrue(time.endsWith("000"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 5);
        // The token is made between the two time reads, so it must be the MD5 of the salt with one
        // of them.
        assertTrue(token.equals(MD5Encoder.encode("YOUR_TOKEN_SALT" + time)) || token.equals(MD5Encoder.encode("YOUR_TOKEN_SALT" + after)));
        // An MD5 digest written as hex is 32 characters long.
        assertEquals(32, token.length());
    }

    @Test
    public void withNoServerSetRequestsGoOverHttps() {
        // clearProperty returns the value it removed, and the finally block puts that value back
        // so later tests still reach the configured server.
        String set = System.clearProperty("sellebex.mainUrl");
        try {
            assertTrue(Constants.getMainUrl().startsWith("https://"));
        } finally {
            System.setProperty("sellebex.mainUrl", set);
        }
    }

    @Test
    public void compareVersionOrdersByNumberNotText() {
        assertEquals(-1, Utils.compareVersion("1.0", "1.1"));
        // As text "1.9" sorts after "1.10", but by number 9 is less than 10, so the expected
        // result is -1.
        assertEquals(-1, Utils.compareVersion("1.9", "1.10"));
        // The missing third part counts as zero here, so "1.0" and "1.0.0" compare equal.
        assertEquals(0, Utils.compareVersion("1.0", "1.0.0"));
        assertEquals(1, Utils.compareVersion("2.0", "1.9.9"));
    }

    @Test
    public void oldAndNewCallersShareOnePreferencesStore() {
        // One helper writes and the other reads, in both directions, so both helpers must use the
        // same preferences file and the same key names.
        PrefUtils.putBoolean(app, "wifi", true);
        assertTrue(SPCacheUtils.getBoolean(app, "wifi"));
        SPCacheUtils.putString(app, "PartnerId", "12");
        assertEquals("12", PrefUtils.getString(app, "PartnerId"));
    }

    @Test
    public void loginIsRestoredAtStart() {
        SPCacheUtils.putInt(app, "user_id", 7);
        // Constants.ID is cleared first so the 7 can only come from the stored user_id, and it is
        // cleared again afterwards so later tests start logged out.
        Constants.ID = 0;
        ((MyAppliction) app).onCreate();
        assertEquals(7, Constants.ID);
        Constants.ID = 0;
    }

    /**
     * Subscribes to the EventMessage type and records each tag in the order the events arrive.
     */
    public static class OldSubscriber {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage event) {
            tags.add(event.tag);
        }
    }

    public static class NewSubscriber {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void networkChangeReachesSubscribersOfBothVersions() {
        OldSubscriber old = new OldSubscriber();
        NewSubscriber young = new NewSubscriber();
        EventBus.getDefault().register(old);
        EventBus.getDefault().register(young);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The test sets a connected mobile network and then no network. After each broadcast
            // it idles the main looper, so the receiver's posts are delivered before the next
            // change.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Both subscribers must hold the same two values in the same order, so each network
            // change posts both event types.
            assertEquals("[no_gongzuo_wifi, no_net]", old.tags.toString());
            assertEquals("[no_gongzuo_wifi, no_net]", young.types.toString());
        } finally {
            EventBus.getDefault().unregister(old);
            EventBus.getDefault().unregister(young);
        }
    }

    @Test
    public void playRecordKeepsOneRowPerVideoAndHistoryClears() {
        DatabaseManager db = DatabaseManager.getInstance();
        // Two records for the same id "5" leave one row that holds the later value "2000", so a
        // second insert replaces the first instead of adding a row.
        db.getHelper().insertPlayRecord("1000", "5");
        db.getHelper().insertPlayRecord("2000", "5");
        Cursor cursor = db.getHelper().rawQuery("select * from tab_play_record", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("2000", cursor.getString(cursor.getColumnIndex("record")));
        cursor.close();
        db.getDao().insertCourseSearch("java");
        // A delete on tab_search with a null where clause removes every row, so the count that
        // follows is 0.
        db.getDao().delete("tab_search", null, null);
        cursor = db.getDao().query("select * from tab_search", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
