/*
 * Robolectric tests for AnswerActivity on paper 1 as user 7. open() logs in, starts the activity
 * with paperId 1 and waits for the pager's adapter. page() moves the pager without animation and
 * idles so the fragment at that index has a view. subQuestionPage() reaches into a comprehensive
 * question's child fragment for the sub-question shown there. Answers are entered through option
 * clicks or EditTexts, and results are checked in the Store's exam data: records, favorites and
 * notes.
 */
package sellebex.sellebex.test.activity.answer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.activity.result.ResultActivity;
import sellebex.sellebex.test.adapter.AnswerPagerAdapter;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timed paper, opened as paper details opens it: its pages, the timer and pause,
 * favourites, the answer sheet, redo later, the analysis and note of a question, and a submission
 * of every question type scored by the server.
 * Paper 1's pages: 0 单选题, 1-2 questions 101-102, 3 多选题, 4 q103, 5 判断题, 6 q104, 7 填空题,
 * 8 q105, 9 主观题, 10 q106, 11 综合题, 12-13 sub-questions 108-109 of q107, 14 the answer sheet.
 */
public class AnswerActivityTest extends AppTest {

    /**
     * Checked against the userId stored on records and favourites.
     */
    private static final int USER = 7;

    private AnswerActivity activity;
    private ViewPager pager;

    private void open() throws Exception {
        loginAs(USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", 1);
        activity = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.vp_content);
        // The pager gets its adapter only after the paper has loaded.
        waitFor(() -> pager.getAdapter() != null);
    }

    private View page(int index) {
        // Moves without smooth scrolling, so the idle that follows is enough to attach that page's
        // fragment.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((AnswerPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private View subQuestionPage(int index) {
        // The fragment is taken before paging because its child fragment manager holds the
        // sub-question fragment that page() creates.
        Fragment comprehensive = ((AnswerPagerAdapter) pager.getAdapter()).getItem(index);
        page(index);
        return comprehensive.getChildFragmentManager().findFragmentById(R.id.fl_sub_question).getView();
    }

    private static void tapOption(View page, int option) {
        ((LinearLayout) page.findViewById(R.id.ll_options)).getChildAt(option).performClick();
    }

    /**
     * Fills the blank inputs in order, one string per option row.
     */
    private static void fill(View page, String... blanks) {
        LinearLayout options = page.findViewById(R.id.ll_options);
        for (int i = 0; i < blanks.length; i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.et_opt_content)).setText(blanks[i]);
        }
    }

    /** A click on the title bar; its views ignore a second click until the looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject onlyRecord() {
        // Exactly one record must exist. A second visit that continues a saved record must update
        // it rather than add another.
        assertEquals(1, Store.object("exam").getAsJsonArray("records").size());
        return Store.object("exam").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    private static String stored(JsonObject record, int qstId) {
        // Answers are keyed by question id as text, and each holds a userAnswer string.
        return record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(qstId)).get("userAnswer").getAsString();
    }

    @Test
    public void answeringEveryTypeAndSubmittingIsScoredFromTheStoredAnswers() throws Exception {
        open();
        View title = page(0);
        assertEquals("单选题", ((TextView) title.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("综合能力测试（一）", ((TextView) title.findViewById(R.id.tv_paper_name)).getText().toString());

        View q101 = page(1);
        assertEquals("1.1+1等于几？", ((TextView) q101.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("1", text(R.id.tv_current_num));
        // Eight questions: 101 to 106 plus sub-questions 108 and 109. The section-title pages and
        // 107's stem are not counted.
        assertEquals("/8", text(R.id.tv_question_count));
        tapOption(q101, 1);                      // B, right
        tapOption(page(2), 0);                   // A, wrong
        View q103 = page(4);
        tapOption(q103, 2);                      // C then A: "AC", right
        tapOption(q103, 0);
        tapOption(page(6), 0);                   // 对, right
        fill(page(8), "12", "6");                // right
        ((EditText) ((LinearLayout) page(10).findViewById(R.id.ll_options)).getChildAt(0)).setText("为了进步");
        View q108 = subQuestionPage(12);
        assertEquals("阅读材料：小明有5个苹果，吃了2个。回答下面的问题。",
                ((TextView) ((AnswerPagerAdapter) pager.getAdapter()).getItem(12).getView().findViewById(R.id.tv_stem)).getText().toString());
        tapOption(q108, 1);                      // 3, right
        fill(subQuestionPage(13), "8");          // wrong

        // The first click jumps to the answer sheet and relabels the button 交卷; the second click
        // submits.
        click(R.id.tv_sheet_submit);
        assertEquals(14, pager.getCurrentItem());
        assertEquals("交卷", text(R.id.tv_sheet_submit));
        click(R.id.tv_sheet_submit);
        waitFor(() -> activity.isFinishing());

        JsonObject record = onlyRecord();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the stored record's id as its paperId.
        assertEquals(record.get("id").getAsString(), result.getStringExtra("paperId"));
        assertEquals(USER, record.get("userId").getAsInt());
        assertEquals("AC", stored(record, 103));
        assertEquals("12,6", stored(record, 105));
        assertEquals("为了进步", stored(record, 106));
        assertEquals("8", stored(record, 109));
        // 2 (101) + 4 (103) + 2 (104) + 4 (105) + 3 (108); 102 and 109 wrong, 106 waits for a teacher
        assertEquals(15, record.get("userScore").getAsInt());
        // Five right out of the seven objective questions 101, 102, 103, 104, 105, 108 and 109;
        // 106 is left out because it waits for a teacher.
        assertEquals(5 / 7.0, record.get("accuracy").getAsDouble(), 1e-9);
    }

    @Test
    public void theTimerCountsUpAndPauseStopsItAndTheAnswers() throws Exception {
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", text(R.id.tv_timing));

        click(R.id.tv_pause_start);
        assertEquals("开始", text(R.id.tv_pause_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused the clock holds at its value and the paused seconds are never added.
        assertEquals("00:00:03", text(R.id.tv_timing));
        tapOption(page(1), 1);
        // An option tapped during the pause is not recorded.
        assertNull(activity.getPaperMiddleList().get(0).getQstMiddleList().get(0).getUserAnswer());

        click(R.id.tv_pause_start);
        assertEquals("暂停", text(R.id.tv_pause_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After resuming, the clock continues from 3 instead of starting again.
        assertEquals("00:00:05", text(R.id.tv_timing));
        tapOption(page(1), 1);
        assertEquals("B", activity.getPaperMiddleList().get(0).getQstMiddleList().get(0).getUserAnswer());
    }

    @Test
    public void aQuestionIsFavouritedAndUnfavourited() throws Exception {
        open();
        page(1);
        TextView collection = activity.findViewById(R.id.tv_collection);
        // The favourite button shows on a question page.
        assertEquals(View.VISIBLE, collection.getVisibility());
        assertEquals("收藏试题", collection.getText().toString());

        collection.performClick();
        waitFor(() -> "已收藏".equals(collection.getText().toString()));
        JsonElement favorite = Store.object("exam").getAsJsonArray("favorites").get(0);
        assertEquals(101, favorite.getAsJsonObject().get("qstId").getAsInt());
        assertEquals(USER, favorite.getAsJsonObject().get("userId").getAsInt());
        page(2);
        // The label follows the page: question 102 is not favourited, and going back to 101 shows
        // it favourited again.
        assertEquals("收藏试题", collection.getText().toString());
        page(1);
        assertEquals("已收藏", collection.getText().toString());

        collection.performClick();
        waitFor(() -> "收藏试题".equals(collection.getText().toString()));
        // Unfavouriting removes the Store row instead of flagging it.
        assertEquals(0, Store.object("exam").getAsJsonArray("favorites").size());
    }

    @Test
    public void theAnswerSheetJumpsToAQuestionAndBackReturns() throws Exception {
        open();
        tapOption(page(1), 1);
        page(2);
        click(R.id.tv_sheet_submit);
        assertEquals(14, pager.getCurrentItem());
        View sheet = ((AnswerPagerAdapter) pager.getAdapter()).getItem(14).getView();
        LinearLayout sections = sheet.findViewById(R.id.ll_sheet);
        // paper name, then a name and a grid per section
        assertEquals("判断题", ((TextView) sections.getChildAt(5)).getText().toString());
        GridLayout singles = (GridLayout) sections.getChildAt(2);
        // One cell per single-choice question: 101 and 102.
        assertEquals(2, singles.getChildCount());

        click(R.id.iv_back);
        // Back from the sheet returns to the page the user left, not to the start.
        assertEquals(2, pager.getCurrentItem());
        click(R.id.tv_sheet_submit);
        sections = ((AnswerPagerAdapter) pager.getAdapter()).getItem(14).getView().findViewById(R.id.ll_sheet);
        ((GridLayout) sections.getChildAt(6)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first true/false cell is question 104 on page 6, which is the fourth question.
        assertEquals(6, pager.getCurrentItem());
        assertEquals("4", text(R.id.tv_current_num));
    }

    @Test
    public void theAnswerSheetJumpsPastAQuestionWithNoContent() throws Exception {
        // Empties the content of the second single-choice question, 102, so it gets no page.
        Store.object("exam").getAsJsonArray("papers").get(0).getAsJsonObject().getAsJsonArray("sections").get(0)
                .getAsJsonObject().getAsJsonArray("questions").get(1).getAsJsonObject().addProperty("qstContent", "");
        open();
        click(R.id.tv_sheet_submit);
        // With 102's page gone, every later page moves down by one and the sheet is at 13.
        assertEquals(13, pager.getCurrentItem());
        LinearLayout sections = ((AnswerPagerAdapter) pager.getAdapter()).getItem(13).getView().findViewById(R.id.ll_sheet);
        ((GridLayout) sections.getChildAt(6)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Question 104 is now on page 5 and counts as the third question.
        assertEquals(5, pager.getCurrentItem());
        assertEquals("3", text(R.id.tv_current_num));
    }

    @Test
    public void redoLaterSavesTheAnswersAndTheNextVisitContinuesThem() throws Exception {
        open();
        tapOption(page(1), 1);
        // Redo later saves a record marked unfinished and closes the screen without starting the
        // result screen.
        click(R.id.tv_another_do);
        waitFor(() -> activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        JsonObject record = onlyRecord();
        assertFalse(record.get("finished").getAsBoolean());
        assertEquals("B", stored(record, 101));

        open();
        View q101 = page(1);
        // The second visit restores the saved answer onto question 101's page.
        assertEquals("B", ((TextView) q101.findViewById(R.id.tv_your_answer)).getText().toString());
        click(R.id.tv_sheet_submit);
        click(R.id.tv_sheet_submit);
        waitFor(() -> activity.isFinishing());
        record = onlyRecord();
        assertTrue(record.get("finished").getAsBoolean());
        // Submitting completes the same record. Only 101 was answered, for its 2 points.
        assertEquals(2, record.get("userScore").getAsInt());
    }

    @Test
    public void aQuestionShowsItsAnalysisAndKeepsANote() throws Exception {
        open();
        View q101 = page(1);
        tapOption(q101, 1);
        // The analysis is shown after an answer has been chosen, and it arrives asynchronously.
        q101.findViewById(R.id.pullView).performClick();
        waitFor(() -> q101.findViewById(R.id.layout_parsing1).getVisibility() == View.VISIBLE);
        assertEquals("加法", ((TextView) q101.findViewById(R.id.tv_test_point)).getText().toString());
        assertEquals("B", ((TextView) q101.findViewById(R.id.tv_correct_answer)).getText().toString());
        assertEquals("1+1=2", ((TextView) q101.findViewById(R.id.tv_parsing)).getText().toString().trim());

        q101.findViewById(R.id.iv_note_edit_parsing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText note = q101.findViewById(R.id.et_note);
        note.setText("进位要小心");
        // The Done action on the note field saves the note, and the success toast marks its
        // arrival in the Store.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = Store.object("exam").getAsJsonArray("notes").get(0).getAsJsonObject();
        assertEquals(101, stored.get("qstId").getAsInt());
        assertEquals("进位要小心", stored.get("noteContent").getAsString());

        q101.findViewById(R.id.iv_packup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pack-up hides the analysis again.
        assertEquals(View.GONE, q101.findViewById(R.id.layout_parsing1).getVisibility());
    }
}
