/*
 * Submits three answer sets for paper 1 through ExamSubmission.submit and checks the record each
 * one produces: the scores, the accuracy and every question's status. The helpers build the answer
 * map keyed by question ID and read a status back out of the record's answers object. Status 1
 * marks a wrong answer and 0 any other.
 */
package sellebex.sellebex.test.activity.answer;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import sellebex.sellebex.AppTest;
import sellebex.sellebex.test.ExamSubmission;

import static org.junit.Assert.assertEquals;

/**
 * The scoring rule of a submitted paper, from the answers stored with paper 1: single choice and
 * judge match, multiple choice in any order, fill-in blank by blank, subjective not marked, a
 * comprehensive question wrong when one of its sub-questions is.
 */
public class ExamScoringTest extends AppTest {

    /**
     * Maps the i-th argument to a question ID and skips 107: indexes 0 to 5 become 101 to 106, and
     * from index 6 on the ID is 102 + i, so index 6 is 108 and index 7 is 109.
     */
    private static Map<Integer, String> answers(String... byQuestion) {
        Map<Integer, String> answers = new HashMap<>();
        for (int i = 0; i < byQuestion.length; i++) {
            answers.put(i < 6 ? 101 + i : 102 + i, byQuestion[i]);
        }
        return answers;
    }

    private static int status(JsonObject record, int qstId) {
        return record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(qstId)).get("status").getAsInt();
    }

    /**
     * Checks every ID from 101 to 109, 107 included, so any ID left out of wrongIds must have
     * status 0; an ID missing from the record throws inside status.
     */
    private static void assertWrong(JsonObject record, int... wrongIds) {
        for (int qstId = 101; qstId <= 109; qstId++) {
            boolean wrong = false;
            for (int w : wrongIds) {
                wrong |= w == qstId;
            }
            assertEquals("status of " + qstId, wrong ? 1 : 0, status(record, qstId));
        }
    }

    @Test
    public void aSubmissionIsScoredFromTheStoredAnswers() throws Exception {
        // 101-106, then the sub-questions 108 and 109
        JsonObject allRight = ExamSubmission.submit(3, 60, answers("B", "B", "CA", "A", " 12 , 6", "努力", "B", "7"));
        assertEquals(20, allRight.get("userScore").getAsInt());
        assertEquals(20, allRight.get("objectiveScore").getAsInt());
        assertEquals(0, allRight.get("subjectiveScore").getAsInt());
        assertEquals(1.0, allRight.get("accuracy").getAsDouble(), 1e-9);
        assertWrong(allRight);

        // Against the all-right set, 103 gets only A, 104 gets B and 105's second blank is 7, so
        // these three are wrong, while 109's " 7" still counts as right, like the spaced " 12 , 6"
        // above.
        JsonObject some = ExamSubmission.submit(3, 60, answers("B", "B", "A", "B", "12,7", "努力", "B", " 7"));
        assertEquals(10, some.get("userScore").getAsInt());
        assertEquals(4 / 7.0, some.get("accuracy").getAsDouble(), 1e-9);
        assertWrong(some, 103, 104, 105);

        // Null answers and empty blanks leave 106 at status 0 but make 107 wrong through its
        // sub-questions 108 and 109.
        JsonObject none = ExamSubmission.submit(3, 60, answers(null, null, null, null, "", null, null, ""));
        assertEquals(0, none.get("userScore").getAsInt());
        assertEquals(0.0, none.get("accuracy").getAsDouble(), 1e-9);
        assertWrong(none, 101, 102, 103, 104, 105, 107, 108, 109);
        // An unanswered question is stored with an empty string as its userAnswer.
        assertEquals("", none.getAsJsonObject("answers").getAsJsonObject("101").get("userAnswer").getAsString());
    }
}
