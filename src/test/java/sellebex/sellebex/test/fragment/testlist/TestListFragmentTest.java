/*
 * Tests the paper list fragment, hosted in a bare FragmentActivity and given a sellType argument.
 * open builds the host, attaches the fragment with commitNow, and waits for the first page.
 * clickRow performs an item click and returns the started intent. The first test loads a second
 * page by dragging the list's refresh layout upward, then checks that a row opens login when
 * logged out and the paper's details when logged in. The second test sets the cached subject id
 * before open, which changes the papers listed.
 */
package sellebex.sellebex.test.fragment.testlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.test.activity.testdetails.TestDetailsActivity;
import sellebex.sellebex.utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paper list as the exam tab's entries open it (argument sellType), in a plain host (the
 * main screen hangs it in place of the tab): the papers of the chosen subject a page at a time, a
 * row opening login or the paper's details. The seed has eleven papers of type examPaper, ten of
 * them in subject 1 and paper 4 in subject 2.
 */
public class TestListFragmentTest extends AppTest {

    private FragmentActivity host;
    private ListView list;

    /**
     * Waits for any rows, not a fixed count, so callers assert the count themselves.
     */
    private void open(String sellType) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestListFragment fragment = new TestListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sellType", sellType);
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = host.findViewById(R.id.lv_test_list);
        waitFor(() -> list.getCount() > 0);
    }

    private Intent clickRow(int position) {
        // getChildAt counts visible child views, not adapter positions, so the wanted row must be
        // on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pagesOfPapersOpenTheirDetails() throws Exception {
        open("examPaper");
        assertEquals("试卷", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        // The first page holds ten of the eleven papers.
        assertEquals(10, list.getCount());

        // Moves to the last row so the drag below reaches the end of the list.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = host.findViewById(R.id.refresh_view);
        long time = SystemClock.uptimeMillis();
        // Down at y=400, ten moves of 35 px (the last at 400 - 350 = 50), then up at 50: a 350 px
        // upward drag on refresh_view, which loads the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 400 - 35 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 50, 0));
        waitFor(() -> list.getCount() == 11);

        // Scrolls back to the top so rows 0 and 1 are child views again for clickRow.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, a row opens the login page instead of the details screen.
        assertEquals(LoginPageActivity.class.getName(), clickRow(0).getComponent().getClassName());
        loginAs(1);
        Intent details = clickRow(1);
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 opens details with the paper's id as an int memberPaperId.
        assertEquals(4, details.getIntExtra("memberPaperId", 0));
    }

    @Test
    public void theChosenSubjectAndTypeSelectThePapers() throws Exception {
        // The subject is read from the cache when the fragment loads, so it is set before open.
        SPCacheUtils.putString(MyAppliction.instance, "subjectid", "2");
        open("examPaper");
        assertEquals(1, list.getCount());
        assertEquals("语文阶段测试", ((TextView) list.getChildAt(0).findViewById(R.id.tv_paper_name)).getText().toString());

        SPCacheUtils.putString(MyAppliction.instance, "subjectid", "1");
        open("passThrough");
        assertEquals("闯关", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, list.getCount());
        assertEquals("闯关：数学小达人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_paper_name)).getText().toString());
    }
}
