package sellebex.sellebex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.ReplacementServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the replacement server runs before the app reads its address (so every test
 * class extends this one), each test starts from the seed data, logged out, with no subscriber,
 * database, image load or download task left over from the test before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    @Before
    public void startFresh() throws Exception {
        ReplacementServer.reset();
        serverDown(false);
        Constants.ID = 0;
        Constants.INVITE = "OFF";
        MyAppliction.disconnectSocket();
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(DatabaseManager.class, "databaseManager");
        // a tap's guard against double taps is lifted by the looper; a test may end before that
        Field tapGuard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapGuard.setAccessible(true);
        tapGuard.set(null, true);
        clearStatic(GreenDaoManager.class, "mInstance");
        // a Glide of its own: a load of the same image left running by the test before (its answer
        // dropped with that test's looper) would hold this test's load forever; the screens of
        // earlier tests keep the Glide they had
        clearStatic(Glide.class, "glide");
        for (DownloadInfo task : new ArrayList<>(VideoDownloadManager.getInstance().getAllTask())) {
            VideoDownloadManager.getInstance().removeTask(task.getTaskKey());
        }
    }

    /**
     * Lets the answers still on their way arrive in this test, to the screens that asked for them:
     * one that came in after the test's end would run in the next test's looper, on stale screens.
     */
    @After
    public void letAnswersArrive() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 3000;
        while (System.currentTimeMillis() - quietSince < 100 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    protected static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs the user in as the app does after a successful login. */
    protected static void loginAs(int userId) {
        Constants.ID = userId;
        SPCacheUtils.putInt(MyAppliction.instance, "user_id", userId);
    }

    /** Runs the main looper until the condition holds; network answers arrive from real threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /**
     * Runs the main looper until the app has set a timer of at least this delay from now (a delayed
     * task it posts when an answer arrives); the clock stands still meanwhile.
     */
    protected static void waitForTimer(Duration delay) throws Exception {
        long due = SystemClock.uptimeMillis() + delay.toMillis();
        waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= due);
    }

    /**
     * Points the app at a port where nothing listens, so its requests fail, or back at the
     * replacement server; each test starts with the server.
     */
    protected static void serverDown(boolean down) {
        Constants.MAIN_URL = down ? "http://127.0.0.1:1" : ReplacementServer.start();
    }

    /** Whether a progress dialog is showing: a screen still waits for an answer. */
    protected static boolean waiting() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Lets pending network answers arrive for a while, for checks that something did not happen. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
