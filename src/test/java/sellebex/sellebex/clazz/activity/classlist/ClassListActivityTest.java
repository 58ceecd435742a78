/*
 * Walks from ClassListActivity to ClassDetailActivity by tapping the first row and building the
 * detail screen from the exact intent the list started. It then checks the detail texts and which
 * screen each button opens for three users: a visitor, user 1 (not signed up) and user 2 (signed
 * up). An unknown class id 9 is also covered. The details field, set by openDetails or by a test,
 * is read by text and click, so it must be set before they are called.
 */
package sellebex.sellebex.clazz.activity.classlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.activity.mepage.memessage.MeMessageActivity;
import sellebex.sellebex.clazz.activity.classdetails.ClassDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classes as the main screen's menu opens them: the list, a class's details (title, time,
 * numbers, price, the course introduction) and its buttons for a visitor, a user who has not signed
 * up (consult, buy) and one who has (study, resume).
 */
public class ClassListActivityTest extends AppTest {

    private Activity details;

    /**
     * The row click passes a null view, so only the position reaches the item listener. The
     * started intent carries the class id as the classId int. Waiting for the title makes sure the
     * detail data, which loads after setup, is on screen before the caller asserts.
     */
    private Intent openDetails() throws Exception {
        ClassListActivity list = Robolectric.buildActivity(ClassListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.lv_class);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Java 周末班", ((TextView) first.findViewById(R.id.courseName)).getText().toString());
        assertEquals("2024-06-01 开课", ((TextView) first.findViewById(R.id.tv_lecturer)).getText().toString());
        assertEquals("1人报名", ((TextView) first.findViewById(R.id.tv_kpoin_browse)).getText().toString());
        rows.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("classId", 0));
        details = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        waitFor(() -> "Java 周末班".equals(text(R.id.tv_title)));
        return intent;
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so work posted by the click runs, then consumes the next started
     * intent. Each call therefore returns only what its own click started, or null when nothing
     * was started.
     */
    private Intent click(int id) {
        details.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void aVisitorSeesTheClassAndIsAskedToLogIn() throws Exception {
        openDetails();
        assertEquals("2024-06-01 至 2024-08-31", text(R.id.tv_time));
        assertEquals("1人报名", text(R.id.tv_sign_num));
        assertEquals("12条评价", text(R.id.tv_evaluate_num));
        assertEquals("限30人", text(R.id.tv_student_num));
        assertEquals("￥99.0", text(R.id.tv_price));
        assertEquals("￥199.0", text(R.id.tv_original_price));
        assertEquals("Java 编程入门", text(R.id.tv_course_title));
        // A visitor sees the outer bottom bar, and both buy and consult lead to the login screen.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_bottom_out).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom_in).getVisibility());
        assertEquals(LoginPageActivity.class.getName(), click(R.id.btn_buy).getComponent().getClassName());
        assertEquals(LoginPageActivity.class.getName(), click(R.id.tv_consulting).getComponent().getClassName());
        // The back view finishes the screen. The returned intent is not needed.
        click(R.id.tv_back);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aUserNotSignedUpCanConsultAndBuy() throws Exception {
        loginAs(1);
        openDetails();
        Intent buy = click(R.id.btn_buy);
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen receives type_pay COURSE and a serializable entity whose course id is 1,
        // the course behind class 1.
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
        assertEquals(1, ((CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity")).getCourse().getCourseId());
        assertEquals(BuyNowActivity.class.getName(), click(R.id.iv_class_sign).getComponent().getClassName());
        // A logged-in user who consults goes to the message screen instead of the login screen.
        assertEquals(MeMessageActivity.class.getName(), click(R.id.tv_consulting).getComponent().getClassName());
    }

    @Test
    public void aUserSignedUpGoesToTheCourse() throws Exception {
        loginAs(2);
        openDetails();
        // For a signed-up user the two bottom bars swap, and both study and class break open
        // course 1 through key_free.
        assertEquals(View.GONE, details.findViewById(R.id.rl_bottom_out).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom_in).getVisibility());
        Intent study = click(R.id.tv_study);
        assertEquals(CourseDetailsActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("1", study.getStringExtra("key_free"));
        assertEquals("1", click(R.id.tv_class_break).getStringExtra("key_free"));
    }

    @Test
    public void anUnknownClassSaysSo() throws Exception {
        // Built directly with an id that has no class, so the list screen is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("classId", 9);
        details = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        waitFor(() -> "该班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.btn_buy).performClick();
        // After the not-found toast, the buy button starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
