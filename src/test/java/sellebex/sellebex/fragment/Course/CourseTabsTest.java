/*
 * Opens CourseDetailsActivity for a course id passed in key_free, waits until the TabLayout has
 * three tabs, and reaches each tab's view by finding its fragment by class. The tests cover the
 * introduction tab (text, price, buy), the directory tab (rows, icons, audition marks, in-page
 * play of a free lesson, BJPlayerView play of a bought lesson, rotation, a blank video id) and the
 * comments tab (pages, failures and recovery, sending). A final test covers leaving before the
 * answers arrive. The tall-screen qualifier keeps every lesson row laid out, so the child views
 * can be read by position. The controller and activity fields are set by open, or directly in the
 * leave test.
 */
package sellebex.sellebex.Fragment.Course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.baijiahulian.player.BJPlayerView;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.server.ReplacementServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tabs of course details: 介绍 (text, price, buy), 目录 (chapters, lessons, play, buy) and 评论
 * (pages of comments, sending one). A tall screen shows every lesson row.
 */
@Config(qualifiers = "h1000dp")
public class CourseTabsTest extends AppTest {

    /**
     * Needed for configurationChange in turn and for the lifecycle calls in the leave test.
     */
    private ActivityController<CourseDetailsActivity> controller;
    private CourseDetailsActivity activity;

    private void open(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", courseId);
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.course_tablayout);
        waitFor(() -> tabs.getTabCount() == 3);
        // The extra idle runs pending fragment work so the tab views exist before tab() is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view of the first fragment of that class. It throws AssertionError when no such
     * fragment exists, and the view it returns can still be null if the fragment has not created
     * it.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits because the start can follow the click asynchronously. peek leaves the intent in
     * place, and getNextStartedActivity then consumes it.
     */
    private Intent started() throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void introductionShowsTheTextAndPriceAndBuysAfterLogin() throws Exception {
        open("1");
        View intro = tab(CourseIntroduceFragment.class);
        assertEquals("本课程从环境搭建讲起，带你掌握 Java 的基本语法和面向对象编程。", text(intro, R.id.tv_course_introduce).trim());
        assertEquals("Java 编程入门", text(intro, R.id.tv_course_title));
        assertEquals("99.0", text(intro, R.id.tv_course_price));
        intro.findViewById(R.id.bt_course_buy).performClick();
        assertEquals(LoginPageActivity.class.getName(), started().getComponent().getClassName());

        // The same view and button are clicked again, so the login state is read at click time and
        // not when the tab was built.
        loginAs(1);
        intro.findViewById(R.id.bt_course_buy).performClick();
        Intent buy = started();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
        assertEquals(1, ((CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity")).getCourse().getCourseId());
    }

    @Test
    public void aFreeCourseSaysFreeAndHasNoBuyButton() throws Exception {
        open("2");
        View intro = tab(CourseIntroduceFragment.class);
        // Course 2 is free: the price reads as free text and the buy button is gone.
        assertEquals("免费", text(intro, R.id.tv_course_price));
        assertEquals(View.GONE, intro.findViewById(R.id.bt_course_buy).getVisibility());
    }

    @Test
    public void directoryListsLessonsAndPlaysTheFreeOneInThePage() throws Exception {
        open("1");
        View directory = tab(CourseDirectoryFragment.class);
        ExpandableListView lessons = directory.findViewById(R.id.elv_directory);
        // The rows are header 0 and lessons at 1, 2 and 4. Row 1 is a free video with an audition
        // mark, row 2 shows the document icon, and row 4 has no mark.
        waitFor(() -> lessons.getChildCount() == 5);
        assertEquals("第一章 入门", text(lessons.getChildAt(0), R.id.tvGroupView));
        assertEquals("1.1 课程介绍", text(lessons.getChildAt(1), R.id.tvChildView));
        assertEquals(View.VISIBLE, lessons.getChildAt(1).findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.drawable.recorded, icon(lessons.getChildAt(1)));
        assertEquals(View.GONE, lessons.getChildAt(4).findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.drawable.document, icon(lessons.getChildAt(2)));

        // The flat position and the list's own item id are passed, as a real tap would pass them.
        lessons.performItemClick(lessons.getChildAt(1), 1, lessons.getItemIdAtPosition(1));
        VideoView video = activity.findViewById(R.id.videoView1);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        // The free lesson plays in the page's VideoView at the address from
        // ReplacementServer.start() followed by /video/ and the video id 1001.
        assertEquals(ReplacementServer.start() + "/video/1001", shadowOf(video).getVideoURIString());
    }

    /**
     * Compares drawables by the resource id they were created from, which the shadow records.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_course_child_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPaidLessonPlaysOnlyOnceBoughtInTheBaijiayunPlayer() throws Exception {
        loginAs(1);
        open("1");
        ExpandableListView lessons = tab(CourseDirectoryFragment.class).findViewById(R.id.elv_directory);
        waitFor(() -> lessons.getChildCount() == 5);
        lessons.performItemClick(lessons.getChildAt(4), 4, lessons.getItemIdAtPosition(4));
        // User 1 has not bought course 1, so tapping the paid lesson only shows a toast.
        waitFor(() -> "您需要购买课程".equals(ShadowToast.getTextOfLatestToast()));

        loginAs(2);
        open("1");
        ExpandableListView bought = tab(CourseDirectoryFragment.class).findViewById(R.id.elv_directory);
        waitFor(() -> bought.getChildCount() == 5);
        // For user 2, who has bought the course, the directory's buy button is hidden and the
        // lesson plays in BJPlayerView at /video/1002.
        assertEquals(View.GONE, tab(CourseDirectoryFragment.class).findViewById(R.id.bt_course_buy).getVisibility());
        bought.performItemClick(bought.getChildAt(4), 4, bought.getItemIdAtPosition(4));
        BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        waitFor(() -> player.isPlaying());
        assertEquals(ReplacementServer.start() + "/video/1002", shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
    }

    /** The player goes full screen when the device turns; a lesson with no video id is refused. */
    @Test
    public void theBaijiayunPlayerTurnsWithTheDeviceAndABlankVideoIdIsRefused() throws Exception {
        loginAs(2);
        open("1");
        ExpandableListView lessons = tab(CourseDirectoryFragment.class).findViewById(R.id.elv_directory);
        waitFor(() -> lessons.getChildCount() == 5);
        lessons.performItemClick(lessons.getChildAt(4), 4, lessons.getItemIdAtPosition(4));
        BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        waitFor(() -> player.isPlaying());
        View title = activity.findViewById(R.id.title_hide);
        View video = activity.findViewById(R.id.playAllLayout);
        turn(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, title.getVisibility());
        // Landscape hides the title and lets the video area fill the height. Back in portrait the
        // height is half the width; for example, a width of 720 gives 360.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(video.getLayoutParams().width / 2, video.getLayoutParams().height);

        // Blanks the vid of the first lesson of the second chapter in the first stored course,
        // which is the row 4 lesson. The next tap reads the edited store.
        Store.table("courses").get(0).getAsJsonObject().getAsJsonArray("parentKpointList").get(1).getAsJsonObject()
                .getAsJsonArray("kpointList").get(0).getAsJsonObject().addProperty("vid", "");
        lessons.performItemClick(lessons.getChildAt(4), 4, lessons.getItemIdAtPosition(4));
        waitFor(() -> "视频id填写错误,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void turn(int orientation) {
        // Copies the current configuration so only the orientation differs. The controller
        // delivers it as a device rotation would.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void directoryBuyButtonOpensBuyNowOnceLoggedIn() throws Exception {
        loginAs(1);
        open("1");
        // The directory tab has its own buy button. With user 1 it opens BuyNowActivity for a
        // course purchase.
        tab(CourseDirectoryFragment.class).findViewById(R.id.bt_course_buy).performClick();
        Intent buy = started();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
    }

    @Test
    public void commentsComeInPagesOfTen() throws Exception {
        open("1");
        View comments = tab(CourseCommentsFragment.class);
        ListView list = comments.findViewById(R.id.lv_courser_comments);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        PullToRefreshLayout refresh = comments.findViewById(R.id.comments_refresh);
        pullUp(refresh);
        // Course 1 has twelve comments: the first page holds ten, and one load-more appends the
        // last two.
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    /** The server fails the comments at first: pulling ends with the failure, and a refresh once it answers brings them. */
    @Test
    public void commentsComeOnceTheServerAnswersAfterAFailure() throws Exception {
        Store.table("comments").add(new JsonObject());   // a row the server cannot read: every comments request fails
        open("1");
        View comments = tab(CourseCommentsFragment.class);
        ListView list = comments.findViewById(R.id.lv_courser_comments);
        PullToRefreshLayout refresh = comments.findViewById(R.id.comments_refresh);
        // settle() lets the failed first load finish before any pull starts.
        settle();
        drag(refresh, 400, 50);
        // Read without waiting: the no-more-data footer is already set when the drag returns.
        assertEquals("没有更多数据", bar(refresh, 1));
        // One second of main-looper time lets the footer result hide before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 50, 400);
        waitFor(() -> "刷新失败".equals(bar(refresh, 0)));

        Store.table("comments").remove(Store.table("comments").size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 50, 400);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        Store.table("comments").add(new JsonObject());
        pullUp(refresh);
        // Page 2 fails while the bad row is present. Asking again after it is removed still gets
        // page 2, so the failure did not move the page counter.
        settle();
        Store.table("comments").remove(Store.table("comments").size() - 1);
        pullUp(refresh);   // asks for page 2 again
        waitFor(() -> list.getAdapter().getCount() == 12);

        while (Store.table("comments").size() > 0) Store.table("comments").remove(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 50, 400);   // a refresh with no comments left empties the list
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    private static void drag(View layout, int fromY, int toY) {
        long time = SystemClock.uptimeMillis();
        // Ten moves interpolate between the two points. For example, 400 to 50 gives 400 + (-350)
        // * 1 / 10 = 365 on the first move. The multiplication comes before the integer division.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The header (0) or footer (1) text of a pull-to-refresh layout. */
    private static String bar(PullToRefreshLayout refresh, int which) {
        return ((TextView) refresh.getChildAt(which)).getText().toString();
    }

    /** Lessons and comments that arrive after the screen was left are dropped. */
    @Test
    public void leavingBeforeTheLessonsAndCommentsArriveIsNoCrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", "1");
        synchronized (Store.class) {   // the server answers nothing until the screen is up
            controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        }
        activity = controller.get();
        // Ten seconds of wall time bound the loop. Each pass runs one main-looper task and sleeps
        // 1 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!(hasView(CourseDirectoryFragment.class) && hasView(CourseCommentsFragment.class))) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();   // one at a time: the tabs' answers wait
            Thread.sleep(1);
        }
        // Destroyed as soon as both tabs have views. settle() then delivers the held answers, and
        // nothing may throw.
        controller.pause().stop().destroy();
        settle();
    }

    /**
     * True only once a fragment of that class has created its view.
     */
    private boolean hasView(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls onLoadMore on the layout's private listener field by reflection, which skips the drag
     * and the scroll position. It throws NoSuchFieldException if the field is not named listener.
     */
    private static void pullUp(PullToRefreshLayout refresh) throws Exception {
        Field listener = PullToRefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
    }

    @Test
    public void sendingACommentChecksItAndPostsIt() throws Exception {
        open("2");
        View comments = tab(CourseCommentsFragment.class);
        TextView box = comments.findViewById(R.id.et_comments);
        ListView list = comments.findViewById(R.id.lv_courser_comments);
        // Waiting for the first page means the later count of 1 reflects the refresh after
        // sending, not the initial load.
        waitFor(() -> list.getAdapter() != null);   // the first page, before a comment refreshes it
        comments.findViewById(R.id.bt_comments).performClick();
        // An empty box is refused with a toast before the login check.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("讲得不错");
        comments.findViewById(R.id.bt_comments).performClick();
        // With text present but nobody logged in, the login screen opens.
        assertEquals(LoginPageActivity.class.getName(), started().getComponent().getClassName());

        loginAs(1);
        comments.findViewById(R.id.bt_comments).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // On success the box is cleared and the list, empty for course 2 before, shows the new
        // comment.
        assertEquals("", box.getText().toString());
        JsonArray stored = Store.table("comments");
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("讲得不错", last.get("content").getAsString());
        // The stored comment keeps the course id as otherId and user 1's display name.
        assertEquals(2, last.get("otherId").getAsInt());
        assertEquals("小明", last.get("displayName").getAsString());
    }
}
