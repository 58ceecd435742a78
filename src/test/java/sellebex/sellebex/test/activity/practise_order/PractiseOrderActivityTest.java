/*
 * Runs the ordered-practice screen for paper 3 under Robolectric and checks what it shows and what
 * reaches the store. Tests move the pager with page, which waits until that page's question
 * fragment is resumed and holds a child fragment. They then tap options or type into blanks and
 * wait for the matching entry in practiceRecords. Question beans read from the activity show which
 * pages of ten have been loaded, and the answer card is item 12, one past the last question. The
 * store's exam object is shared with the screen's requests and is edited under a lock on
 * Store.class.
 */
package sellebex.sellebex.test.activity.practise_order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.R;
import sellebex.sellebex.test.fragment.PractiseOrderFragment;
import sellebex.sellebex.test.fragment.paper.PracOrderEndFragment;
import sellebex.sellebex.view.AnswerGuideDialog;
import sellebex.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordered practice, opened as paper details opens it: the guide, ten questions a page
 * loaded as the user moves on, every answer recorded, the answer card, favourites on the shown
 * question, and redo. Paper 3 has 12 questions: 301-310, the fill-in 311 and the comprehensive 312
 * with sub-questions 313 and 314.
 */
public class PractiseOrderActivityTest extends AppTest {

    private static final int USER = 1;

    private PractiseOrderActivity activity;
    private ViewPager pager;

    private void open() throws Exception {
        loginAs(USER);
        // The paper ID is passed as a string here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseOrderActivity.class).putExtra("id", "3");
        activity = Robolectric.buildActivity(PractiseOrderActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null);
    }

    /** The view of the question shown on page i, once its page has been loaded. */
    private View page(int index) throws Exception {
        pager.setCurrentItem(index, false);
        // Setting the item is not enough, because the question fragment is attached later; the
        // wait covers that.
        waitFor(() -> question(index) != null);
        return question(index);
    }

    private View question(int index) {
        // Pages next to the shown one can also be in the fragment manager, so the position
        // argument and the resumed check pick the requested page; its first child fragment holds
        // the question's view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PractiseOrderFragment && fragment.getArguments().getInt("position") == index
                    && fragment.isResumed() && !fragment.getChildFragmentManager().getFragments().isEmpty()) {
                return fragment.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        return null;
    }

    private static void tapOption(View question, int option) {
        ((LinearLayout) question.findViewById(R.id.ll_options)).getChildAt(option).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static JsonArray done() {
        return Store.object("exam").getAsJsonArray("practiceRecords");
    }

    private static void waitForDone(int qstId) throws Exception {
        // Records for other questions are skipped; once one for qstId appears it must carry user 1
        // and paper 3, or the assertion fails inside the wait.
        waitFor(() -> {
            for (int i = 0; i < done().size(); i++) {
                JsonObject record = done().get(i).getAsJsonObject();
                if (record.get("qstId").getAsInt() == qstId) {
                    assertEquals(USER, record.get("userId").getAsInt());
                    assertEquals(3, record.get("paperId").getAsInt());
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void questionsLoadTenAPageAsTheUserMovesOnAndEveryAnswerIsRecorded() throws Exception {
        open();
        Dialog guide = ShadowDialog.getShownDialogs().get(0);
        // The guide is the first dialog shown, and clicking its content view closes it.
        assertTrue(guide instanceof AnswerGuideDialog && guide.isShowing());
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(guide.isShowing());
        assertEquals("/12", text(R.id.tv_question_count));
        // Only the first ten questions are loaded at open, so index 10 has no bean yet.
        assertNull(activity.getQuestionBean(10));
        View q301 = page(0);
        assertEquals("1.2+2等于几？", text(q301, R.id.tv_question));
        tapOption(q301, 1);
        // The tapped option shows as B at once and is recorded without any submit.
        assertEquals("B", text(q301, R.id.tv_your_answer));
        waitForDone(301);

        assertEquals("10.7+8等于几？", text(page(9), R.id.tv_question));
        assertEquals("10", text(R.id.tv_current_num));
        // Reaching page 9, the last of the first ten, loads the next page, so bean 10 appears.
        waitFor(() -> activity.getQuestionBean(10) != null);
        View q311 = page(10);
        assertEquals("11.6+6=____。", text(q311, R.id.tv_question));
        ((EditText) ((LinearLayout) q311.findViewById(R.id.ll_options)).getChildAt(0).findViewById(R.id.et_opt_content)).setText("12");
        // Text typed into the first blank is enough to record 311, and the bean keeps it as its
        // first fill entry.
        waitForDone(311);
        assertEquals("12", activity.getQuestionBean(10).getUserFillList().get(0));

        View q312 = page(11);
        assertEquals("12.小华有10元，买本子花了4元。回答下面的问题。", text(q312, R.id.tv_stem));
        LinearLayout subQuestions = q312.findViewById(R.id.ll_sub_questions);
        assertEquals(2, subQuestions.getChildCount());
        assertEquals("2.小华花的钱比剩下的多。", text(subQuestions.getChildAt(1), R.id.tv_question));
        // Answering the second sub-question records the parent 312, and the B lands in the bean's
        // second sub-question.
        tapOption(subQuestions.getChildAt(1), 1);
        waitForDone(312);
        assertEquals("B", activity.getQuestionBean(11).getQueryQuestionList().get(1).getUserAnswer());
    }

    @Test
    public void theAnswerCardMarksTheAnswersAndJumpsToAQuestion() throws Exception {
        open();
        tapOption(page(0), 0);
        page(1);
        // The card button jumps to item 12, one past the twelve questions, and its label becomes
        // 退出 there.
        click(R.id.tv_sheet_submit);
        assertEquals(12, pager.getCurrentItem());
        assertEquals("退出", text(R.id.tv_sheet_submit));
        // Opening the card loads the remaining questions, up to bean 11.
        waitFor(() -> activity.getQuestionBean(11) != null);
        View card = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracOrderEndFragment) {
                card = fragment.getView();
            }
        }
        // The cell grid is the sheet's second child, one cell per question.
        GridLayout cells = (GridLayout) ((LinearLayout) card.findViewById(R.id.ll_sheet)).getChildAt(1);
        assertEquals(12, cells.getChildCount());
        // The answered 301 is drawn in white; 302 was shown but left unanswered, and its colour
        // differs.
        assertEquals(0xFFFFFFFF, ((TextView) cells.getChildAt(0)).getCurrentTextColor());
        assertTrue(((TextView) cells.getChildAt(1)).getCurrentTextColor() != 0xFFFFFFFF);

        click(R.id.iv_back);
        // Back on the card returns to the page seen before it, item 1.
        assertEquals(1, pager.getCurrentItem());
        click(R.id.tv_sheet_submit);
        // Tapping cell 10 jumps to question 11, and away from the card the label turns back to
        // 答题卡/退出.
        cells.getChildAt(10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, pager.getCurrentItem());
        assertEquals("11", text(R.id.tv_current_num));
        assertEquals("答题卡/退出", text(R.id.tv_sheet_submit));

        pager.setCurrentItem(12, false);
        // On the card page the same button exits.
        click(R.id.tv_sheet_submit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShownQuestionIsFavouritedAndUnfavourited() throws Exception {
        open();
        page(0);
        page(1);
        TextView collection = activity.findViewById(R.id.tv_collection);
        click(R.id.tv_collection);
        waitFor(() -> "已收藏".equals(collection.getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JsonObject favorite = Store.object("exam").getAsJsonArray("favorites").get(0).getAsJsonObject();
        assertEquals(302, favorite.get("qstId").getAsInt());
        assertEquals(USER, favorite.get("userId").getAsInt());
        page(2);                                 // the next page's question stays as it was
        assertEquals("收藏试题", collection.getText().toString());
        page(1);
        assertEquals("已收藏", collection.getText().toString());

        click(R.id.tv_collection);
        waitFor(() -> "收藏试题".equals(collection.getText().toString()));
        assertEquals(0, Store.object("exam").getAsJsonArray("favorites").size());

        page(9);                                 // the comprehensive 312 keeps its own mark too
        waitFor(() -> activity.getQuestionBean(11) != null);
        // 312 is toggled twice, with a move away and back after each toggle, and the mark shown
        // follows the question.
        page(11);
        click(R.id.tv_collection);
        waitFor(() -> "已收藏".equals(collection.getText().toString()));
        page(10);
        page(11);
        assertEquals("已收藏", collection.getText().toString());
        click(R.id.tv_collection);
        waitFor(() -> "收藏试题".equals(collection.getText().toString()));
        page(10);
        page(11);
        assertEquals("收藏试题", collection.getText().toString());
        assertEquals(0, Store.object("exam").getAsJsonArray("favorites").size());
    }

    @Test
    public void aRedoTheServerRefusesKeepsTheQuestions() throws Exception {
        open();
        page(0);
        page(1);
        JsonArray papers = Store.object("exam").getAsJsonArray("papers");
        JsonObject paper;
        synchronized (Store.class) {
            // Removing paper 3 under the store lock makes the redo request fail.
            paper = papers.remove(2).getAsJsonObject();
        }
        click(R.id.tv_another_do);
        waitFor(() -> "练习不存在".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Store.class) {
            papers.add(paper);
        }
        // After the refused redo the shown question is still 302, so nothing was reset.
        click(R.id.tv_collection);
        waitFor(() -> "已收藏".equals(text(R.id.tv_collection)));
        assertEquals(302, Store.object("exam").getAsJsonArray("favorites").get(0).getAsJsonObject().get("qstId").getAsInt());
    }

    @Test
    public void theCardLoadsTheLastPageOfTwentyQuestions() throws Exception {
        JsonArray questions = Store.object("exam").getAsJsonArray("papers").get(2).getAsJsonObject()
                .getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("questions");
        // Eight copies of question 301, with IDs 3001 to 3008, raise the paper to 20 questions:
        // two pages of ten.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = new com.google.gson.JsonParser().parse(questions.get(0).toString()).getAsJsonObject();
            copy.addProperty("id", 3001 + i);
            questions.add(copy);
        }
        open();
        assertEquals("/20", text(R.id.tv_question_count));
        // Bean 19 is on the second page, so it is not loaded at open.
        assertNull(activity.getQuestionBean(19));
        click(R.id.tv_sheet_submit);
        // Opening the card loads that last page without any of its questions being visited.
        waitFor(() -> activity.getQuestionBean(19) != null);
    }

    @Test
    public void redoForgetsTheQuestionsDoneAndTheAnswers() throws Exception {
        open();
        tapOption(page(0), 1);
        waitForDone(301);
        tapOption(page(1), 0);
        waitForDone(302);

        click(R.id.tv_another_do);
        waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Redo empties practiceRecords before the questions come back.
        assertEquals(0, done().size());
        waitFor(() -> activity.getQuestionBean(0) != null);
        // The reloaded bean has no answer, and both pages show an empty answer line.
        assertNull(activity.getQuestionBean(0).getUserAnswer());
        assertEquals("", text(page(0), R.id.tv_your_answer));
        assertEquals("", text(page(1), R.id.tv_your_answer));
    }
}
