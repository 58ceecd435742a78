package sellebex.sellebex.activity.mepage.about;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;

import static org.junit.Assert.assertEquals;

/**
 * About as the settings screen opens it: the site's appAboutUs profile and the app's version.
 */
public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheSiteProfileAndTheVersion() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tv_version);
        // Texts are filled from an asynchronous answer, so the test waits until the version is
        // shown before reading the rest.
        waitFor(() -> version.getText().length() > 0);
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("v 1.0", version.getText().toString());
        assertEquals("示例教育", ((TextView) activity.findViewById(R.id.about_name)).getText().toString());
        // The profile text is shown after three leading spaces.
        assertEquals("   示例教育是一个在线学习平台，提供课程、直播和考试练习。",
                ((TextView) activity.findViewById(R.id.tv_about_content)).getText().toString());
        assertEquals("Copyright © 示例教育", ((TextView) activity.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("示例ICP备00000000号", ((TextView) activity.findViewById(R.id.tv_about_copyright)).getText().toString());
    }

    @Test
    public void backBeforeTheProfileArrivesLoadsNoLogo() throws Exception {
        // The activity is destroyed right after create, before the profile request is answered.
        Robolectric.buildActivity(AboutActivity.class).create().destroy();
        settle();   // the profile's answer reaches the closed screen (Glide refuses a destroyed activity)
    }
}
