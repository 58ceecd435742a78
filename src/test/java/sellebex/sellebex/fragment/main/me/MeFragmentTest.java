/*
 * Robolectric tests host MeFragment alone in a plain FragmentActivity. open() adds it with
 * commitNow, so its views exist as soon as open() returns. text() and click() read labels and
 * follow rows to the activity each row starts. The login state set before open(), or changed
 * before an EventBus post, decides what the header shows.
 */
package sellebex.sellebex.fragment.main.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import sellebex.sellebex.Activity.MePage.HideImageActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.activity.mepage.memessage.MeMessageActivity;
import sellebex.sellebex.activity.mepage.systemset.SystemSetActivity;
import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab on its own, in a plain host (the main screen hangs it in its last tab): the user
 * header, the unread count and the rows it opens, logged in and out, and its refresh on the
 * "Login" and "Hide" events.
 */
public class MeFragmentTest extends AppTest {

    private FragmentActivity host;
    private MeFragment fragment;

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MeFragment();
        // commitNow adds the fragment synchronously into the activity's content root, so
        // host.findViewById can reach its views right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so that a start posted by the click is recorded before it is read.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsTheUserAndOpensItsPages() throws Exception {
        // The user is logged in before the fragment is created so that it loads user 1's name and
        // unread count.
        loginAs(1);
        open();
        waitFor(() -> "小明".equals(text(R.id.tv_me_name)) && "3".equals(text(R.id.tv_message_num)));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_message_num).getVisibility());

        Intent info = click(R.id.rl_me_head);
        assertEquals(HideImageActivity.class.getName(), info.getComponent().getClassName());
        // The header hands the whole user object to the next screen as a Serializable extra.
        assertEquals("xiaoming", ((UserAcountEntity.EntityBean.UserBean) info.getSerializableExtra("hideImage")).getUserName());
        assertEquals(MeMessageActivity.class.getName(), click(R.id.rl_me_message).getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), click(R.id.rl_me_download).getComponent().getClassName());
        assertEquals(SystemSetActivity.class.getName(), click(R.id.rl_me_set).getComponent().getClassName());

        // Clearing the id logs out. The sticky "Hide" event makes the fragment redraw the
        // logged-out header, and the checks follow with no idling.
        Constants.ID = 0;
        EventBus.getDefault().postSticky(new EventMessage("", "Hide"));
        assertEquals("登录/注册", text(R.id.tv_me_name));
        assertEquals(View.GONE, host.findViewById(R.id.tv_message_num).getVisibility());
    }

    @Test
    public void loggedOutOffersLoginAndRefreshesOnLogin() throws Exception {
        open();
        assertEquals("登录/注册", text(R.id.tv_me_name));
        assertEquals(LoginPageActivity.class.getName(), click(R.id.rl_me_head).getComponent().getClassName());
        // While logged out, the message row also leads to login.
        assertEquals(LoginPageActivity.class.getName(), click(R.id.rl_me_message).getComponent().getClassName());

        loginAs(2);
        EventBus.getDefault().post(new EventMessage("", "Login"));
        waitFor(() -> "小红".equals(text(R.id.tv_me_name)));
        // User 2 has no unread messages, so the count stays hidden after the refresh.
        assertEquals(View.GONE, host.findViewById(R.id.tv_message_num).getVisibility());
    }
}
