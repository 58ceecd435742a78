/*
 * Tests the screen that shows a submitted paper's result, and the analysis screen it opens. Before
 * each test, user 5 submits paper answers through ExamSubmission, and the returned record is kept
 * in a field. openResult starts ResultActivity with that record's id. openAnalysis clicks one of
 * the result screen's buttons and builds the analysis activity from the intent it started. The row
 * and frames helpers run the main looper until nested RecyclerViews have laid out their rows, so
 * tests can read the views of a question inside a section.
 */
package sellebex.sellebex.test.activity.result;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.ExamSubmission;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result of a submitted paper, opened as the exam screen opens it after submitting:
 * the report (asked again while the server has not finished it), all or only the wrong questions'
 * analysis, and a correction, a note and a favourite on a question there.
 */
public class ResultActivityTest extends AppTest {

    /**
     * User id used for both the login and the submission. The note test checks this id as the
     * note's userId.
     */
    private static final int USER = 5;

    /**
     * Record returned by ExamSubmission.submit. It holds at least "id" and "addTime". Two tests
     * edit or remove it in the Store, so the result screen's answers depend on it.
     */
    private JsonObject record;

    @Before
    public void submitPaper() throws Exception {
        // Logs in before submitting so the result screen is asked for as the same user who owns
        // the record.
        loginAs(USER);
        // Maps question id to the answer text given: a letter, letters for several choices ("AC"),
        // comma-separated blanks ("12,6") or free text. Question 107 gets no answer. The analysis
        // test bears out that 101 is right and 102 wrong, since only 102 stays in the wrong-only
        // first section.
        Map<Integer, String> answers = new HashMap<>();
        answers.put(101, "B");
        answers.put(102, "A");
        answers.put(103, "AC");
        answers.put(104, "A");
        answers.put(105, "12,6");
        answers.put(106, "为了进步");
        answers.put(108, "B");
        answers.put(109, "8");
        // The 125 is the answer time in seconds: the report shows it as 0 hours, 2 minutes, 5
        // seconds ("0时2分5秒").
        record = ExamSubmission.submit(USER, 125, answers);
    }

    private ResultActivity openResult() throws Exception {
        // The extra named paperId carries the record's id as a String, not the paper's id.
        // TestDetailsActivity passes the same value when it opens a last result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("paperId", record.get("id").getAsString());
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The analysis screen as the result screen's button opens it. */
    private ResultAnalysisActivity openAnalysis(int button) throws Exception {
        ResultActivity result = openResult();
        waitFor(() -> !text(result.getWindow().getDecorView(), R.id.tv_paper_name).isEmpty());
        result.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(ResultAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        ResultAnalysisActivity analysis = Robolectric.buildActivity(ResultAnalysisActivity.class, intent).setup().get();
        frames();
        return analysis;
    }

    /** Each nested list lays out in a frame after its parent's. */
    private static void frames() {
        // Three frames of 20 ms each, one per level of nesting here: the sections list
        // (rv_analy_content), each section's questions (rv_content), and a question's option rates
        // (rv_option_rate).
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A row of a list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        // Without the scroll and frames, reading itemView on a far row would throw a
        // NullPointerException.
        list.scrollToPosition(position);
        frames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The question rows of the first section (the single-choice questions). */
    private static RecyclerView firstSectionQuestions(ResultAnalysisActivity analysis) {
        RecyclerView sections = analysis.findViewById(R.id.rv_analy_content);
        // Checks the first section's type before using it, so a change in section order fails here
        // and not in a later, less clear assertion.
        assertEquals("单选题", text(sections.getChildAt(0), R.id.tv_type));
        return sections.getChildAt(0).findViewById(R.id.rv_content);
    }

    @Test
    public void aReportTheServerRefusesClosesTheLoadingDialog() throws Exception {
        // With the record removed from the Store's records, the report request finds nothing. The
        // test only needs the loading dialog to close anyway. The edit is made while holding the
        // Store.class lock.
        synchronized (Store.class) {
            Store.object("exam").getAsJsonArray("records").remove(record);
        }
        openResult();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theReportIsAskedAgainWhileUnreadThenShowsScoreAndTime() throws Exception {
        // Editing record is meant to change what the server answers. This relies on the Store
        // holding this same object.
        synchronized (Store.class) {
            record.addProperty("read", "false");
        }
        ResultActivity result = openResult();
        View screen = result.getWindow().getDecorView();
        waitForTimer(Duration.ofSeconds(1));     // unread: asked again in a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForTimer(Duration.ofSeconds(1));     // still unread
        // After two unread answers, nothing is filled in and the loading dialog is still up.
        assertEquals("", text(screen, R.id.tv_paper_name));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        synchronized (Store.class) {
            record.addProperty("read", "true");
        }
        // Fires the next one-second retry, which now finds the record read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !text(screen, R.id.tv_paper_name).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("综合能力测试（一）", text(screen, R.id.tv_paper_name));
        // 15 total = 15 objective + 0 subjective, because no subjective answer has been marked.
        assertEquals("得分数：15", text(screen, R.id.tv_score));
        assertEquals("0时2分5秒", text(screen, R.id.tv_answer_time));
        assertEquals("15", text(screen, R.id.tv_objective_score));
        assertEquals("0", text(screen, R.id.tv_subjective_score));
        // The submit time is shown exactly as the record's addTime string, with no reformatting.
        assertEquals(record.get("addTime").getAsString(), text(screen, R.id.tv_submit_time));
        assertEquals("成绩仅供参考，主观题由老师批改", text(screen, R.id.tv_description));
    }

    @Test
    public void allTheQuestionsOrOnlyTheWrongOnesAreAnalysed() throws Exception {
        ResultAnalysisActivity all = openAnalysis(R.id.tv_check_all);
        assertEquals("全部解析", text(all.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView sections = all.findViewById(R.id.rv_analy_content);
        // Six sections in the full analysis, the first being the two single-choice questions 101
        // and 102.
        assertEquals(6, sections.getAdapter().getItemCount());
        RecyclerView questions = firstSectionQuestions(all);
        assertEquals(2, questions.getAdapter().getItemCount());
        View q101 = row(questions, 0);
        assertEquals("1.1+1等于几？", text(q101, R.id.wv_qst_title));
        assertEquals("B", text(q101, R.id.tv_answer_fill));
        assertEquals("B", text(q101, R.id.tv_opt_answer));
        assertEquals("加法", text(q101, R.id.tv_point));
        RecyclerView rates = q101.findViewById(R.id.rv_option_rate);
        assertEquals(View.VISIBLE, rates.getVisibility());
        // The first two option rows of question 101 show 0% and 100%.
        assertEquals("0%", text(rates.getChildAt(0), R.id.tv_rate));
        assertEquals("100%", text(rates.getChildAt(1), R.id.tv_rate));
        View q102 = row(questions, 1);
        assertEquals("A", text(q102, R.id.tv_answer_fill));
        // The own answer of question 102 is drawn in color_53. Question 105's answer, in the
        // fourth section (index 3), is drawn in color_70c605.
        assertEquals(all.getResources().getColor(R.color.color_53), ((TextView) q102.findViewById(R.id.tv_answer_fill)).getCurrentTextColor());
        View q105 = row((RecyclerView) row(sections, 3).findViewById(R.id.rv_content), 0);
        assertEquals(all.getResources().getColor(R.color.color_70c605), ((TextView) q105.findViewById(R.id.tv_answer_fill)).getCurrentTextColor());
        assertEquals("为了进步", text(row((RecyclerView) row(sections, 4).findViewById(R.id.rv_content), 0), R.id.tv_answer_fill));

        ResultAnalysisActivity wrong = openAnalysis(R.id.tv_check_error);
        assertEquals("错题解析", text(wrong.getWindow().getDecorView(), R.id.tv_title));
        questions = firstSectionQuestions(wrong);
        // The wrong-only view keeps one single-choice question. Its title still reads "2.", so
        // numbering is not redone after filtering.
        assertEquals(1, questions.getAdapter().getItemCount());
        assertEquals("2.中国的首都是哪座城市？", text(row(questions, 0), R.id.wv_qst_title));
    }

    @Test
    public void aQuestionInTheAnalysisTakesACorrectionANoteAndAFavourite() throws Exception {
        RecyclerView questions = firstSectionQuestions(openAnalysis(R.id.tv_check_all));
        View q101 = row(questions, 0);

        // The correction dialog is the latest dialog shown after the click. Typing into its field
        // and submitting stores an errorCheck and closes the dialog.
        q101.findViewById(R.id.iv_correction).performClick();
        Dialog correction = ShadowDialog.getLatestDialog();
        ((EditText) correction.findViewById(R.id.et_dialog_content)).setText("选项有误");
        correction.findViewById(R.id.bt_dialog_submit).performClick();
        waitFor(() -> "提交纠错成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(correction.isShowing());
        // get(0) assumes the Store held no earlier correction. paperId is 1, not the record id,
        // and content is the typed text.
        JsonObject check = Store.object("exam").getAsJsonArray("errorChecks").get(0).getAsJsonObject();
        assertEquals(101, check.get("questionId").getAsInt());
        assertEquals(1, check.get("paperId").getAsInt());
        assertEquals("选项有误", check.get("content").getAsString());

        q101.findViewById(R.id.iv_note_edit).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.et_dialog_content)).setText("记住进位");
        note.findViewById(R.id.bt_dialog_submit).performClick();
        waitFor(() -> "添加笔记成功".equals(ShadowToast.getTextOfLatestToast()));
        // The note appears in the same row without reopening the screen.
        assertEquals("记住进位", text(q101, R.id.tv_note));
        JsonObject stored = Store.object("exam").getAsJsonArray("notes").get(0).getAsJsonObject();
        assertEquals(USER, stored.get("userId").getAsInt());
        assertEquals("记住进位", stored.get("noteContent").getAsString());

        // The collection icon toggles: the first click stores favourite 101, and the second click
        // removes it, leaving the favorites array empty.
        q101.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(101, Store.object("exam").getAsJsonArray("favorites").get(0).getAsJsonObject().get("qstId").getAsInt());
        q101.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.object("exam").getAsJsonArray("favorites").size());
    }
}
