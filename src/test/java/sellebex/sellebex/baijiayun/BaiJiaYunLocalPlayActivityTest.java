/*
 * Starts BaiJiaYunLocalPlayActivity with the three extras the downloaded list passes (file path,
 * title and task key) and checks how the external storage state decides playback. With mounted
 * storage, the progress bar hides and the player's VideoView gets the file path within one second
 * of main-looper time. With storage removed, a toast shows at once and no path is ever set.
 */
package sellebex.sellebex.baijiayun;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.baijiahulian.player.BJPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local play of a downloaded video, started as the downloaded list starts it.
 */
public class BaiJiaYunLocalPlayActivityTest extends AppTest {

    private BaiJiaYunLocalPlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiJiaYunLocalPlayActivity.class)
                .putExtra("baijiayun_url", "/sdcard/.aindexudownloade/1.1 课程介绍")
                .putExtra("baijiayun_title", "1.1 课程介绍")
                .putExtra("Taskkey", "1.1 课程介绍");
        return Robolectric.buildActivity(BaiJiaYunLocalPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheFileUnderItsTitleAndClosesFromTheTopBar() {
        // The state is set before the activity is built because it is read during setup. The
        // removed case shows its toast right after open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaiJiaYunLocalPlayActivity activity = open();
        BJPlayerView player = activity.findViewById(R.id.local_bj_video);
        assertEquals("1.1 课程介绍", ((TextView) player.getTopView().findViewById(R.id.textview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_progressbar).getVisibility());

        // Playback is posted with a delay of at most one second. Before idling, only the progress
        // bar shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.top_progressbar).getVisibility());
        // The first child of BJPlayerView is a VideoView, whose shadow records the path that was
        // handed to it.
        assertEquals("/sdcard/.aindexudownloade/1.1 课程介绍", shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
        assertTrue(player.isPlaying());

        // The image_top view inside the player's top bar closes the screen.
        player.getTopView().findViewById(R.id.image_top).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStorageItSaysSoAndPlaysNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        BaiJiaYunLocalPlayActivity activity = open();
        assertEquals("找不到SD卡", ShadowToast.getTextOfLatestToast());
        // Idling for the same second changes nothing here: the bar stays and the VideoView path
        // stays null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_progressbar).getVisibility());
        assertNull(shadowOf((VideoView) ((BJPlayerView) activity.findViewById(R.id.local_bj_video)).getChildAt(0)).getVideoPath());
    }
}
