/*
 * Checks that SessionManager.handleTokenError, called for a logged-in user whose login channel is
 * open, resets the user id in Constants and in the preferences, posts a sticky "Hide"
 * EventMessage, takes user 1 offline on LoginChannelServer and starts LoginPageActivity.
 */
package sellebex.sellebex.Server;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.LoginChannelServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A token failure clears the one login state, closes the login channel and opens login.
 */
public class SessionManagerTest extends AppTest {

    @Test
    public void aTokenFailureLogsOutClosesTheChannelAndOpensLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loginAs(1);
        // The channel must be online before the failure, so the later offline check shows that
        // handleTokenError closed it, not that it never opened.
        MyAppliction.connectSocket(1);
        waitFor(() -> LoginChannelServer.online(1));

        new SessionManager(activity, 0).handleTokenError();

        assertEquals(0, Constants.ID);
        assertEquals(0, SPCacheUtils.getInt(activity, "user_id"));
        assertEquals("Hide", EventBus.getDefault().getStickyEvent(EventMessage.class).tag);
        waitFor(() -> !LoginChannelServer.online(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
