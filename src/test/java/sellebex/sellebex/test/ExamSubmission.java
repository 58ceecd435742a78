/*
 * Builds the exam screen's addPaperRecord form for paper 1, posts it with OkHttp to the address in
 * the sellebex.mainUrl system property, reads the new record's id from the reply's "entity", and
 * returns the matching record from the Store's exam records. This lets tests score answers without
 * driving the exam screen.
 */
package sellebex.sellebex.test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sellebex.server.Store;

/**
 * Submits paper 1 of the seed data in the exam screen's addPaperRecord form (one record per
 * question, the sub-questions 108 and 109 under their question 107; "null" for no answer) and
 * gives back the record the server stored.
 */
public final class ExamSubmission {

    /**
     * Holds only a static method, so it is never instantiated.
     */
    private ExamSubmission() {
    }

    /**
     * answers maps a question id to its answer text. A missing id gives null, and String.valueOf
     * turns that into "null".
     */
    public static JsonObject submit(int userId, int testTime, Map<Integer, String> answers) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("optype", "0").add("userId", String.valueOf(userId)).add("id", "0")
                .add("paperRecord.type", "1").add("paperRecord.subjectId", "1")
                .add("paperRecord.epId", "1").add("paperRecord.testTime", String.valueOf(testTime));
        int[] questions = {101, 102, 103, 104, 105, 106, 107};
        // Record n carries question questions[n], so 101 is record[0] and 107 is record[6].
        for (int n = 0; n < questions.length; n++) {
            form.add("record[" + n + "].qstIdsLite", String.valueOf(questions[n]))
                    .add("record[" + n + "].userAnswer", String.valueOf(answers.get(questions[n])));
        }
        for (int k = 0; k < 2; k++) {
            // Sub-questions go under record[6], the one for 107: k = 0 sends id 108 and k = 1
            // sends id 109.
            form.add("record[6].queryQuestionList[" + k + "].id", String.valueOf(108 + k))
                    .add("record[6].queryQuestionList[" + k + "].userAnswer", String.valueOf(answers.get(108 + k)));
        }
        Request request = new Request.Builder().url(System.getProperty("sellebex.mainUrl") + "/webapp/exam/addPaperRecord")
                .post(form.build()).build();
        // try-with-resources closes the response and its body once the record has been found.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            int id = new JsonParser().parse(response.body().string()).getAsJsonObject().get("entity").getAsInt();
            for (JsonElement record : Store.object("exam").getAsJsonArray("records")) {
                if (record.getAsJsonObject().get("id").getAsInt() == id) {
                    return record.getAsJsonObject();
                }
            }
            // Raised when the id the server returned has no record in the Store.
            throw new AssertionError("record " + id + " not stored");
        }
    }
}
