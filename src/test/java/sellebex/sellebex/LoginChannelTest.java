package sellebex.sellebex;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import sellebex.server.LoginChannelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login channel: when the same account signs in on another device, the server tells the app,
 * which opens the main screen with its "signed in elsewhere" flag.
 */
public class LoginChannelTest extends AppTest {

    @Test
    public void signInElsewhereOpensMainWithTheFlag() throws Exception {
        MyAppliction.connectSocket(1);
        waitFor(() -> LoginChannelServer.online(1));
        String[] address = LoginChannelServer.address().split(":");
        try (Socket otherDevice = new Socket(address[0], Integer.parseInt(address[1]))) {
            OutputStream out = otherDevice.getOutputStream();
            out.write("1\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals("sellebex.sellebex.activity.MainActivity", started[0].getComponent().getClassName());
            assertTrue(started[0].getBooleanExtra("isSidBack", false));
            assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
