package sellebex.sellebex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import sellebex.sellebex.activity.MainActivity;
import sellebex.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not one of the tests: surefire runs it only when named, with
 * -Dtest=StartHarness). It starts the replacement server, launches the manifest's launcher activity
 * as the device would, and runs the main looper, starting each activity the app asks for; on the
 * first-run guide it answers the permission dialog and presses the last page's button, as a user
 * does. When the main screen shows and its home page has loaded, it prints the visible texts of the
 * screen (and of a dialog over it) and, in Robolectric's native graphics mode
 * (-Drobolectric.graphicsMode=NATIVE), saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHarness {

    @BeforeClass
    public static void startServer() {
        System.out.println("Replacement server at " + ReplacementServer.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        long end = System.currentTimeMillis() + 60000;
        while (!(activity instanceof MainActivity && homeLoaded(activity))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the main screen did not show within a minute; last screen: " + activity);
            }
            Intent next = activity == null ? launch : shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("  (the system's permission request: " + next.getAction() + ")");
            } else if (next != null) {
                System.out.println("Screen: " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } else if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                actOnGuide(activity);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // the images arrive from the server on Glide's threads
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        System.out.println("Visible texts:");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // Robolectric draws real pixels only in its native graphics mode, which it has for x86_64
            // Linux, macOS and Windows (not for Linux on Arm)
            System.out.println("No screenshot: run with -Drobolectric.graphicsMode=NATIVE where Robolectric has native graphics");
            return;
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** The first-run guide: allow the permissions when asked, go to the last page, press its button. */
    private static void actOnGuide(Activity guide) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  allows the permissions");
            dialog.findViewById(R.id.bt_login_determine).performClick();
            return;
        }
        ViewPager pager = guide.findViewById(R.id.viewpager);
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
            int last = pager.getAdapter().getCount() - 1;
            if (pager.getCurrentItem() != last) {
                System.out.println("  goes to the last of " + (last + 1) + " pages");
                pager.setCurrentItem(last);
            } else if (guide.findViewById(R.id.btn_start_main).getVisibility() == View.VISIBLE) {
                System.out.println("  presses the start button");
                guide.findViewById(R.id.btn_start_main).performClick();
            }
        }
    }

    private static boolean homeLoaded(Activity main) {
        ListAdapter hot = ((android.widget.GridView) main.findViewById(R.id.gv_home_hot)).getAdapter();
        return hot != null && hot.getCount() > 0;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
