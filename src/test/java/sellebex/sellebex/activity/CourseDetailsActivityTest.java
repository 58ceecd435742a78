/*
 * Opens CourseDetailsActivity with a course id in key_free against the replacement server. It
 * checks the header actions, the play path and the saved play position. Login comes from loginAs
 * before opening. Favourites are read back from the Store favourites table, and play positions
 * from tab_play_record through DatabaseManager. Some tests hold the Store.class lock so the server
 * answers only after chosen steps, and one drives the controller to destroy to check that position
 * polling stops.
 */
package sellebex.sellebex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.coursedownload.CourseDownloadActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.server.ReplacementServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course details as the home banner, the lists and the search open it (extra key_free): the
 * course, the play button, favourite, share, download, and the player's saved position.
 */
public class CourseDetailsActivityTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the screen's lifecycle through pause, stop and destroy.
     */
    private ActivityController<CourseDetailsActivity> controller;
    private CourseDetailsActivity activity;

    private CourseDetailsActivity open(String courseId) throws Exception {
        Intent intent = new Intent(app, CourseDetailsActivity.class).putExtra("key_free", courseId);
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.course_tablayout);
        // Course 99 does not exist on the server, so no tabs are ever added and waiting for 3
        // would never pass.
        if (!"99".equals(courseId)) {
            waitFor(() -> tabs.getTabCount() == 3);
        }
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedActivity() throws Exception {
        // Started activities are recorded, not run; the wait covers starts that come from a server
        // reply.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private ShadowVideoView player() {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView1));
    }

    private int favouriteIcon() {
        // The drawable's source resource id lets the test tell the favourite-on and favourite-off
        // icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCourseWithItsTabs() throws Exception {
        loginAs(1);
        open("1");
        TabLayout tabs = activity.findViewById(R.id.course_tablayout);
        assertEquals("课程详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("介绍", tabs.getTabAt(0).getText());
        assertEquals("目录", tabs.getTabAt(1).getText());
        assertEquals("评论", tabs.getTabAt(2).getText());
        assertEquals(R.drawable.details_collection, favouriteIcon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playVideostart).getVisibility());
    }

    @Test
    public void anUnknownCourseSaysSoAndHidesItsActions() throws Exception {
        open("99");
        waitFor(() -> "该课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_collection).getVisibility());
    }

    @Test
    public void playAsksToLogInFirst() throws Exception {
        open("1");
        click(R.id.playVideostart);
        assertEquals(LoginPageActivity.class.getName(), startedActivity());
    }

    @Test
    public void playRefusesACourseNotBought() throws Exception {
        loginAs(1);
        open("1");
        click(R.id.playVideostart);
        assertEquals("您需要购买课程", ShadowToast.getTextOfLatestToast());
        // A null video URI means the player was never given a stream.
        assertNull(player().getVideoURIString());
    }

    @Test
    public void playKeepsToWifiWhenTheSettingSaysSo() throws Exception {
        // The wifi-only setting on a mobile connection refuses play, even for user 2, who can play
        // course 1 in the next test.
        SPCacheUtils.putBoolean(app, "wifi", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        loginAs(2);
        open("1");
        click(R.id.playVideostart);
        assertEquals("请在wifi下观看", ShadowToast.getTextOfLatestToast());
        assertNull(player().getVideoURIString());
    }

    /** Play, pause and play, full screen and back, the position kept on leaving and resumed, cleared at the end. */
    @Test
    public void aBoughtCoursePlaysInThePageAndResumesWhereItWasLeft() throws Exception {
        loginAs(2);
        open("1");
        click(R.id.playVideostart);
        waitFor(() -> player().getVideoURIString() != null);
        // The video URL is the server's base URL plus /video/1001.
        assertEquals(ReplacementServer.start() + "/video/1001", player().getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());
        // The duration and onPrepared are set by hand because the shadow VideoView does not
        // prepare a stream itself.
        player().setDuration(60000);
        player().getOnPreparedListener().onPrepared(null);
        assertTrue(((VideoView) activity.findViewById(R.id.videoView1)).isPlaying());

        click(R.id.btnPlay);
        assertFalse(((VideoView) activity.findViewById(R.id.videoView1)).isPlaying());
        click(R.id.btnPlay);
        assertTrue(((VideoView) activity.findViewById(R.id.videoView1)).isPlaying());
        click(R.id.playScreen);
        // playScreen switches between landscape and portrait on each tap.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.playScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        ((VideoView) activity.findViewById(R.id.videoView1)).seekTo(30000);
        // After the seek to 30000, idling one second gives the screen's handler time to take the
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The handler is read by reflection so the test can see whether it still has position
        // messages after destroy.
        Handler ticks = ReflectionHelpers.getField(activity.findViewById(R.id.integrateVideoView), "handler");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticks.hasMessages(1));   // the position no longer polled once the screen is gone
        // The position is stored under video id "111".
        assertEquals("30000", record("111"));

        open("1");
        click(R.id.playVideostart);
        waitFor(() -> player().getVideoURIString() != null);
        // Reopening and playing resumes at the stored 30000.
        assertEquals(30000, ((VideoView) activity.findViewById(R.id.videoView1)).getCurrentPosition());
        player().getOnCompletionListener().onCompletion(null);
        assertEquals("课程已播放完成", ShadowToast.getTextOfLatestToast());
        // Completion removes the row, so the next play starts from the beginning.
        assertNull(record("111"));
    }

    @Test
    public void aFailedPlayRequestGivesThePlayButtonBack() throws Exception {
        loginAs(2);
        open("1");
        serverDown(true);
        click(R.id.playVideostart);
        waitFor(() -> activity.findViewById(R.id.playVideostart).getVisibility() == View.VISIBLE);
        serverDown(false);
        // After the failure the progress bar is hidden again and the cover image is back.
        assertEquals(View.GONE, activity.findViewById(R.id.bufferProgressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.courseImage).getVisibility());
    }

    private static String record(String videoId) {
        Cursor cursor = DatabaseManager.getInstance().rawQuery("select record from tab_play_record where id=?", new String[]{videoId});
        try {
            // Returns the first row's record, or null when the video has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void favouriteOnAndOffIsStoredAndShown() throws Exception {
        loginAs(1);
        open("2");
        click(R.id.iv_collection);
        // The icon changes only after the server replies, so the test waits for it.
        waitFor(() -> favouriteIcon() == R.drawable.details_collection_tj);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite is counted as rows for user 1 and course 2, so it must be exactly one,
        // with no duplicate.
        assertEquals(1, favourites(1, 2));

        click(R.id.iv_collection);
        waitFor(() -> favouriteIcon() == R.drawable.details_collection);
        assertEquals(0, favourites(1, 2));
    }

    /** A tap before the course has come does nothing; a course that comes after leaving is dropped. */
    @Test
    public void favouriteWaitsForTheCourseAndLeavingBeforeItIsNoCrash() throws Exception {
        loginAs(1);
        Intent intent = new Intent(app, CourseDetailsActivity.class).putExtra("key_free", "2");
        synchronized (Store.class) {   // the server answers only after these steps
            controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
            activity = controller.get();
            // This tap comes before the course has arrived and is expected to do nothing.
            click(R.id.iv_collection);
        }
        TabLayout tabs = activity.findViewById(R.id.course_tablayout);
        waitFor(() -> tabs.getTabCount() == 3);
        // Once the three tabs show, the course has loaded, so this tap adds the favourite.
        click(R.id.iv_collection);
        waitFor(() -> favourites(1, 2) == 1);

        synchronized (Store.class) {
            // This second screen is created and destroyed while the lock is held, so its course
            // reply can only arrive after destroy.
            Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().pause().stop().destroy();
        }
        // There is no assertion here; the test passes if handling the late reply after destroy
        // throws nothing.
        settle();
    }

    private static int favourites(int userId, int courseId) {
        int n = 0;
        for (JsonElement e : Store.table("favourites")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId && e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void shareGoesThroughTheShareServiceOnceLoggedIn() throws Exception {
        open("1");
        click(R.id.iv_share);
        assertEquals(LoginPageActivity.class.getName(), startedActivity());

        loginAs(1);
        waitFor(() -> "true".equals(ReflectionHelpers.getField(activity, "shareEnabled")));   // the share config, else a tap asks for it again
        click(R.id.iv_share);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadOpensTheCourseDownloadPicker() throws Exception {
        open("1");
        click(R.id.iv_download);
        assertEquals(LoginPageActivity.class.getName(), startedActivity());

        loginAs(1);
        click(R.id.iv_download);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The course id is passed to the picker as the course_download extra.
        assertEquals("1", next.getStringExtra("course_download"));
    }
}
