package sellebex.sellebex.Fragment.Course;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.AppTest;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.server.ReplacementServer;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tabs of course details: 介绍 (text, price, buy), 目录 (chapters, lessons, play, buy) and 评论
 * (pages of comments, sending one). A tall screen shows every lesson row.
 */
@Config(qualifiers = "h1000dp")
public class CourseTabsTest extends AppTest {

    private CourseDetailsActivity activity;

    private void open(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", courseId);
        activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.course_tablayout);
        waitFor(() -> tabs.getTabCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        assertEquals("免费", text(intro, R.id.tv_course_price));
        assertEquals(View.GONE, intro.findViewById(R.id.bt_course_buy).getVisibility());
    }

    @Test
    public void directoryListsLessonsAndPlaysTheFreeOneInThePage() throws Exception {
        open("1");
        View directory = tab(CourseDirectoryFragment.class);
        ExpandableListView lessons = directory.findViewById(R.id.elv_directory);
        waitFor(() -> lessons.getChildCount() == 5);
        assertEquals("第一章 入门", text(lessons.getChildAt(0), R.id.tvGroupView));
        assertEquals("1.1 课程介绍", text(lessons.getChildAt(1), R.id.tvChildView));
        assertEquals(View.VISIBLE, lessons.getChildAt(1).findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.drawable.recorded, icon(lessons.getChildAt(1)));
        assertEquals(View.GONE, lessons.getChildAt(4).findViewById(R.id.tv_audition).getVisibility());
        assertEquals(R.drawable.document, icon(lessons.getChildAt(2)));

        lessons.performItemClick(lessons.getChildAt(1), 1, lessons.getItemIdAtPosition(1));
        VideoView video = activity.findViewById(R.id.videoView1);
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(ReplacementServer.start() + "/video/1001", shadowOf(video).getVideoURIString());
    }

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
        waitFor(() -> "您需要购买课程".equals(ShadowToast.getTextOfLatestToast()));

        loginAs(2);
        open("1");
        ExpandableListView bought = tab(CourseDirectoryFragment.class).findViewById(R.id.elv_directory);
        waitFor(() -> bought.getChildCount() == 5);
        assertEquals(View.GONE, tab(CourseDirectoryFragment.class).findViewById(R.id.bt_course_buy).getVisibility());
        bought.performItemClick(bought.getChildAt(4), 4, bought.getItemIdAtPosition(4));
        BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        waitFor(() -> player.isPlaying());
        assertEquals(ReplacementServer.start() + "/video/1002", shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
    }

    @Test
    public void directoryBuyButtonOpensBuyNowOnceLoggedIn() throws Exception {
        loginAs(1);
        open("1");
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
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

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
        waitFor(() -> list.getAdapter() != null);   // the first page, before a comment refreshes it
        comments.findViewById(R.id.bt_comments).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("讲得不错");
        comments.findViewById(R.id.bt_comments).performClick();
        assertEquals(LoginPageActivity.class.getName(), started().getComponent().getClassName());

        loginAs(1);
        comments.findViewById(R.id.bt_comments).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        JsonArray stored = Store.table("comments");
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("讲得不错", last.get("content").getAsString());
        assertEquals(2, last.get("otherId").getAsInt());
        assertEquals("小明", last.get("displayName").getAsString());
    }
}
