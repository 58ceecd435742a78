/*
 * Drives the launcher from the package's launch intent, through the welcome image, to either the
 * guide or the main screen. The first-run test starts with no stored showWelcome and expects the
 * guide, "1" stored and the splash finishing. It then builds the guide from that intent to check
 * its three pages, the permission dialog, and a start button that shows only on the last page and
 * stores start_main. The timed tests store "1" first and step the main looper to pin the
 * two-second delay. They also check that a missing config or image still leads to main, and that a
 * tap starts main at once and nothing later.
 */
package sellebex.sellebex.Activity.LoginAdvertising;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.activity.MainActivity;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the welcome image, then the guide when the server's showWelcome differs from the
 * stored one (first run), else the main screen after two seconds or at once on a tap; the guide's
 * pages, its permission dialog and its last page's button.
 */
public class SplashActivityTest extends AppTest {

    /**
     * Set by launch; each test calls launch once and then reads this activity.
     */
    private Activity splash;

    private void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest makes SplashActivity the launcher before the activity is built
        // with that same intent.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Reduces the next started intent to a string: null when none was started, the action for
        // an implicit intent such as the permission request, and otherwise the target class name.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void theFirstRunGoesThroughTheGuideToMain() throws Exception {
        launch();
        ImageView welcome = splash.findViewById(R.id.iv_welcome);
        waitFor(() -> welcome.getDrawable() != null);
        Intent[] guideIntent = new Intent[1];
        // A one-element array holds the captured intent because the lambda can assign to an array
        // element but not to a local variable.
        waitFor(() -> (guideIntent[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), guideIntent[0].getComponent().getClassName());
        assertEquals("1", PrefUtils.getString(splash, "showWelcome"));
        assertTrue(splash.isFinishing());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent[0]).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // The latest dialog at this point is taken as the permission prompt the guide shows on
        // start; the confirm button must dismiss it and start the permission request.
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions.isShowing());
        permissions.findViewById(R.id.bt_login_determine).performClick();
        assertFalse(permissions.isShowing());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(guide));

        View start = guide.findViewById(R.id.btn_start_main);
        // On page 1 of three the start button stays GONE; only page 2, the last, makes it VISIBLE.
        pages.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(PrefUtils.getBoolean(guide, "start_main"));
    }

    @Test
    public void aKnownWelcomeGoesToMainAfterTwoSeconds() throws Exception {
        PrefUtils.putString(MyAppliction.instance, "showWelcome", "1");
        launch();
        waitForTimer(Duration.ofSeconds(2));
        // Once the two-second timer is posted, 1900 ms of idle time must start nothing, and the
        // further 100 ms reaches exactly two seconds, when main starts.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutItsConfigOrWelcomeImageTheStartStillGoesToMain() throws Exception {
        // Removing appConfig and changing every image with typeId 30 to typeId 0 leaves the
        // launcher with no image of that type and no config.
        Store.object("websiteProfile").remove("appConfig");
        Store.table("websiteImages").forEach(image -> {
            if (image.getAsJsonObject().get("typeId").getAsInt() == 30) image.getAsJsonObject().addProperty("typeId", 0);
        });
        launch();
        waitForTimer(Duration.ofSeconds(2));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void aTapGoesToMainAtOnce() throws Exception {
        PrefUtils.putString(MyAppliction.instance, "showWelcome", "1");
        launch();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (100, 100) is enough to start main; no ACTION_UP is sent.
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(MainActivity.class.getName(), next(splash));
        waitForTimer(Duration.ofSeconds(2));
        // Three more seconds past the posted timer must start nothing else, so the tap's
        // navigation is never followed by a second start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(next(splash));
    }
}
