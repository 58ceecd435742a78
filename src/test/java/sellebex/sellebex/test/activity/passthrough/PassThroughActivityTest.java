/*
 * Drives the level-challenge screen for paper 2 under Robolectric and advances the main looper by
 * hand, so the one-minute level clock moves only when a test lets it. Each test opens the screen
 * through open, lets the start dialog's countdown run out and answers by tapping options on the
 * current pager page. It then picks a button in whichever result dialog appears, and choose waits
 * for that dialog to close and checks how many records the store holds. Records and favourites are
 * read straight out of the store's exam object, which the tests share with the screen's requests.
 */
package sellebex.sellebex.test.activity.passthrough;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.adapter.AnswerPagerAdapter;
import sellebex.sellebex.view.CustomViewPager;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The level challenge, opened as paper details opens it: the start dialog with the
 * champion and the 3-2-1 countdown, levels passed one by one up to the complete dialog, a wrong
 * answer and a time-out defeating, favourites, and the records every dialog choice stores.
 * Paper 2: level 1 is questions 201 (B) and 202 (A), level 2 is 203 (A) and 204 (B), one minute
 * each.
 */
public class PassThroughActivityTest extends AppTest {

    /**
     * Kept so a test can pause, stop and destroy the screen; activity and pager are taken from it
     * after setup.
     */
    private ActivityController<PassThroughActivity> screen;
    private PassThroughActivity activity;
    private CustomViewPager pager;

    /**
     * Logs the user in before the screen is built so its requests are that user's, then waits for
     * the pager adapter so the level's pages can be read at once.
     */
    private void open(int user) throws Exception {
        loginAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassThroughActivity.class)
                .putExtra("id", 2).putExtra("examName", "闯关：数学小达人");
        screen = Robolectric.buildActivity(PassThroughActivity.class, intent).setup();
        activity = screen.get();
        pager = activity.findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null);
    }

    /** Lets the ready countdown run out: the start dialog closes and the level clock starts. */
    private void startCountdown() {
        Dialog start = dialog();
        runClock(() -> !start.isShowing());
    }

    /** Lets the clock run until the condition holds; the clock drifts a little with every frame drawn. */
    private static void runClock(Callable<Boolean> condition) {
        // 1000 steps of 100 ms bound the wait at 100 s of looper time; the condition is checked
        // before each step, so one that already holds advances nothing.
        for (int i = 0; i < 1000; i++) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // Callable.call declares a checked exception, which is wrapped so a failure inside
                // the condition still fails the test.
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("not reached in 100 s");
    }

    private void clockShows(String left) {
        runClock(() -> left.equals(text(R.id.tv_timing)));
    }

    private void tapOption(int option) {
        // The option list is taken from the fragment of the page shown now, so after the pager
        // moves on a tap lands on the new question; idling then runs the page change or dialog the
        // tap causes.
        View page = ((AnswerPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        ((LinearLayout) page.findViewById(R.id.ll_options)).getChildAt(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        // Returns the latest dialog whether or not it is showing: a closed one stays the answer
        // until another is created, so checks pair it with isShowing.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Taps a dialog button and waits for the answer to the record it submits. */
    private void choose(int button, int records) throws Exception {
        Dialog shown = dialog();
        shown.findViewById(button).performClick();
        // Exit and complete finish the screen, so a finishing activity ends the wait as well as a
        // closed dialog.
        waitFor(() -> !shown.isShowing() || activity.isFinishing());
        assertEquals(records, records().size());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonArray records() {
        return Store.object("exam").getAsJsonArray("records");
    }

    private static String stored(JsonObject record, int qstId) {
        return record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(qstId)).get("userAnswer").getAsString();
    }

    @Test
    public void passingEveryLevelEndsInTheCompleteDialogAndStoresTheRecords() throws Exception {
        open(1);
        // With no runs in the store the champion reads 无 and the player count reads 0.
        assertEquals("闯关：数学小达人", dialogText(R.id.tv_title));
        assertEquals("无", dialogText(R.id.tv_champion_name));
        assertEquals("0", dialogText(R.id.tv_user_count));
        startCountdown();
        assertEquals("第1关", text(R.id.tv_pt_number));
        assertEquals("/2", text(R.id.tv_question_count));
        assertEquals("00:01:00", text(R.id.tv_timing));
        // Five seconds pass on level 1 before its first answer.
        clockShows("00:00:55");

        // Option 1 is B, right for 201, and the pager moves to 202 at once; option 0, A, then
        // clears level 1 and brings up the level dialog.
        tapOption(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", text(R.id.tv_current_num));
        tapOption(0);
        // Next level submits the first record and gives level 2 a full minute again.
        choose(R.id.btn_next_pt, 1);
        assertEquals("第2关", text(R.id.tv_pt_number));
        assertEquals(0, pager.getCurrentItem());
        clockShows("00:00:58");

        tapOption(0);
        tapOption(1);
        // Seven seconds in all, five on level 1 plus two on level 2, which is also the stored
        // testTime.
        assertEquals("用时：00:00:07", dialogText(R.id.tv_spend_time));
        choose(R.id.btn_pt_complete, 2);
        assertTrue(activity.isFinishing());

        // The last record holds the answers of both levels: 201 from level 1 and 204 from level 2.
        JsonObject record = records().get(1).getAsJsonObject();
        assertEquals(1, record.get("userId").getAsInt());
        assertEquals(2, record.get("epId").getAsInt());
        assertEquals(7, record.get("testTime").getAsInt());
        assertEquals("B", stored(record, 201));
        assertEquals("B", stored(record, 204));
        assertEquals(1.0, record.get("accuracy").getAsDouble(), 0);
    }

    @Test
    public void aWrongAnswerDefeatsAndAgainStartsOverFromLevelOne() throws Exception {
        open(1);
        startCountdown();
        tapOption(1);
        tapOption(0);
        choose(R.id.btn_next_pt, 1);
        tapOption(2);                            // 11 is wrong
        assertNotNull(dialog().findViewById(R.id.btn_do_again));
        // Again stores the defeat as its own record, with the wrong C on 203 marked status 1.
        choose(R.id.btn_do_again, 2);
        JsonObject record = records().get(1).getAsJsonObject();
        assertEquals("C", stored(record, 203));
        assertEquals(1, record.getAsJsonObject("answers").getAsJsonObject("203").get("status").getAsInt());

        waitFor(() -> "第1关".equals(text(R.id.tv_pt_number)));
        assertEquals(0, pager.getCurrentItem());
        // The restarted level 1 begins from a full minute.
        assertEquals("00:01:00", text(R.id.tv_timing));
        clockShows("00:00:59");
        tapOption(0);                            // 4 is wrong
        choose(R.id.tv_exit, 3);
        assertTrue(activity.isFinishing());
        record = records().get(2).getAsJsonObject();   // only this attempt's answer
        // 201 holds the wrong A, while 202 and 203, unanswered in this attempt, hold empty
        // strings, so the three joined give just A.
        assertEquals("A", stored(record, 201) + stored(record, 202) + stored(record, 203));
    }

    @Test
    public void againHasTheFullTimeAtOnceAndLeavingStopsTheClock() throws Exception {
        open(1);
        startCountdown();
        clockShows("00:00:58");
        tapOption(0);                            // 4 is wrong
        Dialog defeat = dialog();
        defeat.findViewById(R.id.btn_do_again).performClick();
        // Polls on the test thread for up to about 5 s until the defeat record reaches the store,
        // before the store lock is taken.
        for (int i = 0; i < 500 && records().size() < 1; i++) {
            Thread.sleep(10);
        }
        synchronized (Store.class) {             // the paper is asked for again, slowly
            waitFor(() -> !defeat.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // One second of looper time, with the paper still held back, already shows 59 s, so
            // the full minute restarts without waiting for the paper.
            assertEquals("00:00:59", text(R.id.tv_timing));
        }
        waitFor(() -> "第1关".equals(text(R.id.tv_pt_number)));
        screen.pause().stop().destroy();
        // Seventy seconds exceed the one-minute level, so a clock still running would have raised
        // a time-out defeat; the latest dialog staying closed shows that destroying the screen
        // stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void theNextLevelCollectsItsFirstQuestion() throws Exception {
        open(1);
        startCountdown();
        tapOption(1);
        tapOption(0);
        choose(R.id.btn_next_pt, 1);
        TextView collection = activity.findViewById(R.id.tv_collection);
        collection.performClick();
        waitFor(() -> "已收藏".equals(collection.getText().toString()));
        // The favourite goes to 203, the first question of level 2, not to a question answered on
        // level 1.
        assertEquals(203, Store.object("exam").getAsJsonArray("favorites").get(0).getAsJsonObject().get("qstId").getAsInt());
    }

    @Test
    public void runningOutOfTimeDefeats() throws Exception {
        open(1);
        startCountdown();
        activity.onBackPressed();                // 继续闯关: the clock runs on
        choose(R.id.btn_pt_continue, 1);
        clockShows("00:00:00");
        // At 00:00:00 the defeat dialog is not up yet; it comes a clock step later, so runClock
        // waits for its again button.
        assertNull(dialog().findViewById(R.id.btn_do_again));
        runClock(() -> dialog().findViewById(R.id.btn_do_again) != null);
        assertTrue(dialog().isShowing());
        choose(R.id.tv_exit, 2);
        // A time-out stores the whole minute, 60 s, as the test time.
        assertEquals(60, records().get(1).getAsJsonObject().get("testTime").getAsInt());
    }

    @Test
    public void theChampionIsTheFastestRunWithEveryAnswerRight() throws Exception {
        // a defeat is quicker but no clear run; of the two clear runs the quicker one wins
        open(2);
        startCountdown();
        // User 2's first run ends at once on the wrong A for 201.
        tapOption(0);
        choose(R.id.tv_exit, 1);
        // User 2 clears level 1 after 9 s (60 - 51), and user 1 after 4 s (60 - 56), so user 1 is
        // shown as champion with a cost of 00:00:04.
        clearRun(2, "00:00:51");
        clearRun(1, "00:00:56");

        open(2);
        assertEquals("小明", dialogText(R.id.tv_champion_name));
        assertEquals("00:00:04", dialogText(R.id.tv_cost_time));
        assertEquals("2", dialogText(R.id.tv_user_count));
        // The champion and the count also appear on the screen itself, outside the dialog.
        assertEquals("小明", text(R.id.tv_holder_name));
        assertEquals("2", text(R.id.tv_user_count));
    }

    @Test
    public void aPaperThatIsNoChallengeIsRefused() throws Exception {
        loginAs(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassThroughActivity.class)
                .putExtra("id", 1).putExtra("examName", "综合能力测试（一）");
        activity = Robolectric.buildActivity(PassThroughActivity.class, intent).setup().get();
        // Paper 1 is no challenge, so the screen closes itself with a toast.
        waitFor(() -> activity.isFinishing());
        assertEquals("闯关不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Every answer right, with the first level's clock at the time given when answering. */
    private void clearRun(int user, String clock) throws Exception {
        open(user);
        startCountdown();
        clockShows(clock);
        tapOption(1);
        tapOption(0);
        // Each level's button submits one record, so the expected count is one more than the count
        // before.
        choose(R.id.btn_next_pt, records().size() + 1);
        tapOption(0);
        tapOption(1);
        choose(R.id.btn_pt_complete, records().size() + 1);
    }

    @Test
    public void aQuestionIsFavouritedAndUnfavourited() throws Exception {
        open(1);
        startCountdown();
        TextView collection = activity.findViewById(R.id.tv_collection);
        collection.performClick();
        waitFor(() -> "已收藏".equals(collection.getText().toString()));
        JsonObject favorite = Store.object("exam").getAsJsonArray("favorites").get(0).getAsJsonObject();
        // The first favourite goes to 201, the question shown when level 1 starts, and it is
        // stored with the logged-in user's ID.
        assertEquals(201, favorite.get("qstId").getAsInt());
        assertEquals(1, favorite.get("userId").getAsInt());

        // Runs whatever the first click left queued, so the second click starts from the
        // favourited state.
        shadowOf(Looper.getMainLooper()).idle();
        collection.performClick();
        waitFor(() -> "收藏试题".equals(collection.getText().toString()));
        // Unfavouriting removes the entry and leaves the list empty.
        assertEquals(0, Store.object("exam").getAsJsonArray("favorites").size());
    }
}
