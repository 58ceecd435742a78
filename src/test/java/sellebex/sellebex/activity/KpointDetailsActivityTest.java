/*
 * Opens the package details screen for package "3" as user 1 and checks its title and three tab
 * names. It then finds the CourseKpointFragment among the activity's fragments and reads its
 * two-row lesson list and one row's name, lecturers and view count. Finally it checks the intents
 * that a row tap and the buy button start. A second test creates and destroys the screen inside a
 * block synchronized on Store, then calls settle, and passes as long as nothing throws.
 */
package sellebex.sellebex.Activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.Fragment.Course.CourseKpointFragment;
import sellebex.sellebex.R;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Package details as the package list and the order rows open it (extra key_free): tabs, the
 * package's courses, a course row, buy.
 */
public class KpointDetailsActivityTest extends AppTest {

    @Test
    public void showsThePackageCoursesThatOpenTheirDetailsAndBuysThePackage() throws Exception {
        loginAs(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class).putExtra("key_free", "3");
        KpointDetailsActivity activity = Robolectric.buildActivity(KpointDetailsActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.details_tablayout);
        // The tab count reaching three is the condition waited on before the main looper is idled
        // and the tab texts are read.
        waitFor(() -> tabs.getTabCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课程详情", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("套餐介绍", tabs.getTabAt(0).getText());
        assertEquals("套餐目录", tabs.getTabAt(1).getText());
        assertEquals("套餐评论", tabs.getTabAt(2).getText());

        // The last CourseKpointFragment found wins; if none is attached, courses stays null and
        // the findViewById below throws, failing the test.
        View courses = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseKpointFragment) {
                courses = fragment.getView();
            }
        }
        ListView list = courses.findViewById(R.id.lv_kpoint);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second of the two rows, and a null convertView makes the adapter build
        // a fresh row whose texts can be read.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Python 数据分析", ((TextView) row.findViewById(R.id.courseName)).getText().toString());
        assertEquals("王老师,李老师", ((TextView) row.findViewById(R.id.tv_lecturer)).getText().toString());
        assertEquals("300人浏览", ((TextView) row.findViewById(R.id.tv_kpoin_browse)).getText().toString());

        // The listener receives position 0, so the started intent reflects the first entry, while
        // the row view is only passed as the clicked view.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("key_free"));

        // The buy button lives in the course fragment's view, and its intent is expected to carry
        // type_pay COURSE even on a package screen.
        courses.findViewById(R.id.bt_course_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
    }

    @Test
    public void leavingBeforeThePackageArrivesIsNoCrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class).putExtra("key_free", "3");
        synchronized (Store.class) {   // the server answers only once the screen is gone
            Robolectric.buildActivity(KpointDetailsActivity.class, intent).setup().pause().stop().destroy();
        }
        // settle is called only after the synchronized block has released the Store lock.
        settle();
    }
}
