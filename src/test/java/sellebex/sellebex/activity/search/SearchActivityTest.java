/*
 * Drives SearchActivity in its three entry modes, chosen by an intent extra, by typing a keyword
 * into the search box and firing the IME search action, then reading rows back from the adapter of
 * one ListView that shows either the keyword history or the results. History is kept per mode, so
 * reopening in the same mode shows earlier keywords and a different mode does not. The helpers
 * share the controller, activity and list fields that open sets, so each helper must run after an
 * open call. Each reopen replaces all three fields.
 */
package sellebex.sellebex.activity.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.activity.testdetails.TestDetailsActivity;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search as the course list (Fragment=courseFragment), the live list (Fragment=liveFragment)
 * and the exam tab (search=test) open it: results, history per mode, no result, clearing.
 */
public class SearchActivityTest extends AppTest {

    /**
     * Kept so a test can drive the lifecycle of the current screen, as the late-result test does
     * with pause, stop and destroy.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private ListView list;

    /**
     * A null key adds no extra, which opens the activity with no mode. setup() runs create, start
     * and resume, so the views can be found right after.
     */
    private void open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (key != null) {
            intent.putExtra(key, value);
        }
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.lv_search);
    }

    /**
     * Focuses the box and also records it as the activity's current focus on the shadow. It then
     * sets the text and calls onEditorAction with IME_ACTION_SEARCH, which reaches the
     * editor-action listener on the box as a keyboard search key would.
     */
    private void search(String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Builds the row at a position afresh, passing a null convertView, and reads its tv_Search
     * text. This serves history rows and result rows alike.
     */
    private String row(int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_Search)).getText().toString();
    }

    /**
     * The check on the first row is needed because the list already holds history rows before the
     * answer arrives. For example, one stored keyword gives two rows, so a count check alone could
     * match stale content. names must not be empty, since names[0] is read.
     */
    private void resultsAre(String... names) throws Exception {
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == names.length
                && row(0).equals(names[0]));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(i));
        }
    }

    @Test
    public void courseSearchOpensTheCourseAndKeepsItsHistory() throws Exception {
        open("Fragment", "courseFragment");
        search("Python");
        resultsAre("Python 数据分析");
        // Tapping the only result starts CourseDetailsActivity and passes the course id as the
        // key_free string.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("key_free"));

        // After one course search, the same mode reopens with two rows: the keyword at position 0
        // and a second row. Tapping the keyword runs the search again and brings back the same
        // result.
        open("Fragment", "courseFragment");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Python", row(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        resultsAre("Python 数据分析");

        // One row is what a mode with no history shows (see anUnknownModeOpensWithNoHistory), so
        // the course keyword is not listed in live mode.
        open("Fragment", "liveFragment");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void liveSearchOpensLiveDetails() throws Exception {
        open("Fragment", "liveFragment");
        search("英语");
        resultsAre("英语口语直播课");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("4", details.getStringExtra("key_free"));
        // Live results carry key_zhibo as 1 in addition to the id in key_free.
        assertEquals(1, details.getIntExtra("key_zhibo", 0));
    }

    @Test
    public void examSearchFindsPapersAndKeepsItsOwnHistory() throws Exception {
        // The exam search runs with user 1 logged in. The started TestDetailsActivity receives the
        // paper as the memberPaperId int.
        loginAs(1);
        open("search", "test");
        search("语文");
        resultsAre("语文阶段测试");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("memberPaperId", 0));

        open("search", "test");
        assertEquals("语文", row(0));
        // Course mode still has only its empty-history row, so the exam keyword went into the exam
        // history alone.
        open("Fragment", "courseFragment");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void noResultSaysSoAndClearingEmptiesTheHistory() throws Exception {
        open("Fragment", "courseFragment");
        search("化学");
        TextView none = activity.findViewById(R.id.tv_no_text_search);
        waitFor(() -> "没有相关搜索".equals(none.getText().toString()) && none.getVisibility() == View.VISIBLE);
        // With no match, the result list is hidden entirely and is not shown empty.
        assertEquals(View.GONE, list.getVisibility());

        open("Fragment", "courseFragment");
        // The unmatched keyword still entered the history. Position 1 holds the bt_search button
        // that clears it.
        assertEquals(2, list.getAdapter().getCount());
        View footer = list.getAdapter().getView(1, null, list);
        footer.findViewById(R.id.bt_search).performClick();
        // The click's work is run by idling the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        open("Fragment", "courseFragment");
        // Reopening confirms that the clearing was stored, not just removed from the adapter.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** With no server the wait ends; a result that comes after leaving is dropped. */
    @Test
    public void aFailedSearchEndsTheWaitAndALateResultIsDropped() throws Exception {
        open("Fragment", "courseFragment");
        // With the server down, the test only requires that waiting() turns false. No result or
        // toast is checked.
        serverDown(true);
        search("Python");
        waitFor(() -> !waiting());
        serverDown(false);
        // The monitor on Store is released only after destroy, so the second answer can only reach
        // a destroyed activity. settle() then lets it run, and the test passes if nothing throws.
        synchronized (Store.class) {   // the server answers only once the screen is gone
            search("Python");
            controller.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void anUnknownModeOpensWithNoHistory() {
        // No extra at all gives the one-row empty history, and nothing is started on open.
        open(null, null);
        assertEquals(1, list.getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
