/*
 * Tests the paper details screen, opened with an int memberPaperId after logging in as a given
 * user. open waits until the title is filled, meaning the details have loaded. click presses a
 * view, runs the main looper, and returns the intent started, or null if nothing started. The
 * tests check the text the screen shows and which activity and extras each button starts. Each
 * type of paper uses different extra names and types: paperId as an int, id as an int, or id as a
 * String.
 */
package sellebex.sellebex.test.activity.testdetails;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.ExamSubmission;
import sellebex.sellebex.test.activity.answer.AnswerActivity;
import sellebex.sellebex.test.activity.passthrough.PassThroughActivity;
import sellebex.sellebex.test.activity.practise_order.PractiseOrderActivity;
import sellebex.sellebex.test.activity.result.ResultActivity;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paper details, opened as the exam tab and the paper lists open it (memberPaperId):
 * what it shows, the start of each type of paper, a paid paper bought or not, the last result, the
 * favourite and a recommended paper. Papers 1 to 3 are free (a paper, a level challenge, a
 * practice paper); paper 4 costs 20 and user 2 has bought it.
 */
public class TestDetailsActivityTest extends AppTest {

    /**
     * Replaced on each open(), so a test that opens twice reads only the latest screen.
     */
    private TestDetailsActivity activity;

    private void open(int user, int paperId) throws Exception {
        loginAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity.class)
                .putExtra("memberPaperId", paperId);
        activity = Robolectric.buildActivity(TestDetailsActivity.class, intent).setup().get();
        // Waits for the loaded title so the assertions do not read the empty layout.
        waitFor(() -> !text(R.id.test_title_content).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each start is read once. It
        // returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTypeOfPaperStartsItsScreen() throws Exception {
        open(1, 1);
        assertEquals("综合能力测试（一）", text(R.id.test_title_content));
        assertEquals("小学数学", text(R.id.tv_examination_name));
        assertEquals("类型：试卷", text(R.id.tv_examination_type));
        assertEquals("难度：中等", text(R.id.tv_examination_difficult));
        assertEquals("时长：60分钟", text(R.id.tv_examination_time));
        assertEquals("题数：8", text(R.id.tv_examination_timushu));
        assertEquals("免费", text(R.id.tv_test_price));
        assertEquals("开始考试", text(R.id.bt_test_buy));
        Intent answer = click(R.id.bt_test_buy);
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        // A plain paper starts AnswerActivity with paperId as an int.
        assertEquals(1, answer.getIntExtra("paperId", 0));

        open(1, 2);
        Intent passThrough = click(R.id.bt_test_buy);
        assertEquals(PassThroughActivity.class.getName(), passThrough.getComponent().getClassName());
        // A level challenge starts PassThroughActivity with an int "id" and the paper's title as
        // examName.
        assertEquals(2, passThrough.getIntExtra("id", 0));
        assertEquals("闯关：数学小达人", passThrough.getStringExtra("examName"));

        open(1, 3);
        assertEquals("时长：不限", text(R.id.tv_examination_time));
        Intent practise = click(R.id.bt_test_buy);
        assertEquals(PractiseOrderActivity.class.getName(), practise.getComponent().getClassName());
        // A practice paper starts PractiseOrderActivity with id as a String, unlike the two int
        // extras above.
        assertEquals("3", practise.getStringExtra("id"));
    }

    @Test
    public void aPaidPaperStartsOnlyForItsBuyers() throws Exception {
        open(1, 4);
        // A price of 20 is shown with two decimals. The "1人购买" count is the one buyer, user 2.
        assertEquals("¥20.00", text(R.id.tv_test_price));
        assertEquals("1人购买", text(R.id.tv_examination_buy));
        assertEquals("立即购买", text(R.id.bt_test_buy));
        // For user 1, who has not bought the paper, the button starts nothing and only shows a
        // toast.
        assertNull(click(R.id.bt_test_buy));
        assertEquals("您需要购买该试卷", ShadowToast.getTextOfLatestToast());

        open(2, 4);
        assertEquals("开始考试", text(R.id.bt_test_buy));
        assertEquals(4, click(R.id.bt_test_buy).getIntExtra("paperId", 0));
    }

    @Test
    public void theLastResultOpensTheUsersLatestRecord() throws Exception {
        open(1, 1);
        // With no record for this user and paper, the last-result button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_test_last).getVisibility());

        // Submits an empty answer set with a 60-second time. The screen is then reopened because
        // it reads records only when it loads.
        JsonObject record = ExamSubmission.submit(1, 60, new HashMap<>());
        open(1, 1);
        assertEquals("1人参加", text(R.id.tv_examination_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_test_last).getVisibility());
        Intent result = click(R.id.bt_test_last);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The started ResultActivity gets the record id as a String paperId, as ResultActivityTest
        // opens it.
        assertEquals(record.get("id").getAsString(), result.getStringExtra("paperId"));
    }

    @Test
    public void theFavouriteIsStoredAndTakenBack() throws Exception {
        open(1, 2);
        click(R.id.iv_collection);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favourites().size());
        assertEquals(2, favourites().get(0).getAsJsonObject().get("paperId").getAsInt());

        // Reopening loads the stored favourite, so the same click now removes it instead of adding
        // it again.
        open(1, 2);
        click(R.id.iv_collection);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favourites().size());
    }

    private static com.google.gson.JsonArray favourites() {
        // Paper favourites live in "paperFavorites", apart from the question favourites
        // ("favorites") that the analysis screen writes.
        return Store.object("exam").getAsJsonArray("paperFavorites");
    }

    @Test
    public void aRecommendedPaperOpensItsDetails() throws Exception {
        open(1, 1);
        ListView recommended = activity.findViewById(R.id.lv_recommend_test);
        assertEquals(4, recommended.getCount());
        View row = recommended.getChildAt(0);
        assertEquals("闯关：数学小达人", ((TextView) row.findViewById(R.id.tv_paper_name)).getText().toString());
        // The intent is read with no looper idle, so the details screen must be started inside the
        // item click itself.
        recommended.performItemClick(row, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("memberPaperId", 0));
    }
}
