// Part of the replacement server for this project's backend (stubs/server): the exam papers of
// data/exam.json (papers with their sections, questions, options, stored answers and paper-type
// rules; level challenges and practice papers too) and what the users keep there: paper records,
// favourite questions and papers, notes, error reports and the practice questions done. A submitted
// paper is scored here from the stored answers; a challenge's champion and players come from its
// records. The exam tab's lists, the paper details and the exam articles come from here too; a paid
// paper may be taken only by the users its purchases (in data/exam.json) name.
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ExamApi extends Api {

    /**
     * paperId, userId: the paper to answer. Answers and analyses are sent only when the paper
     * publishes them while answering (answerPublish "ingEnd"); a record saved with "redo later"
     * brings back its answers and its id.
     */
    @Endpoint("/webapp/exam/paperAnswer")
    Object paperAnswer(Request req) {
        JsonObject paper = paper(req.intParam("paperId", 0));
        if (paper == null) {
            return fail("试卷不存在");
        }
        int userId = req.intParam("userId", 0);
        JsonObject saved = null;
        for (JsonElement element : table("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("epId").getAsInt() == paper.get("id").getAsInt()
                    && !record.get("finished").getAsBoolean()) {
                saved = record;
            }
        }
        JsonObject entity = head(paper);
        if (saved != null) {
            JsonObject paperRecord = new JsonObject();
            paperRecord.add("id", saved.get("id"));
            entity.add("paperRecord", paperRecord);
        }
        boolean publish = "ingEnd".equals(rule(paper, "answerPublish"));
        entity.add("paperMiddleList", sections(paper, userId, saved, publish, false));
        return ok(entity);
    }

    /**
     * The app's form: optype (0 submit, 1 redo later), userId, id (the record being continued),
     * paperRecord.epId / testTime (seconds), and record[n].qstIdsLite / userAnswer with
     * record[n].queryQuestionList[k].id / userAnswer for the sub-questions. Only those answers are
     * read; everything is scored from the stored paper. Answers the new or continued record's id.
     * The app sends this form without a token.
     */
    @Endpoint(value = "/webapp/exam/addPaperRecord", open = true)
    Object addPaperRecord(Request req) {
        JsonObject paper = paper(req.intParam("paperRecord.epId", 0));
        if (paper == null) {
            return fail("试卷不存在");
        }
        int userId = req.intParam("userId", 0);
        Map<String, String> given = new HashMap<>();
        for (int n = 0; req.param("record[" + n + "].qstIdsLite") != null; n++) {
            String prefix = "record[" + n + "]";
            given.put(req.param(prefix + ".qstIdsLite"), req.param(prefix + ".userAnswer"));
            for (int k = 0; req.param(prefix + ".queryQuestionList[" + k + "].id") != null; k++) {
                String sub = prefix + ".queryQuestionList[" + k + "]";
                given.put(req.param(sub + ".id"), req.param(sub + ".userAnswer"));
            }
        }
        JsonObject record = null;
        for (JsonElement r : table("records")) {
            JsonObject saved = r.getAsJsonObject();
            if (saved.get("id").getAsInt() == req.intParam("id", 0) && saved.get("userId").getAsInt() == userId
                    && saved.get("epId").getAsInt() == paper.get("id").getAsInt() && !saved.get("finished").getAsBoolean()) {
                record = saved;
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextId("records"));
            record.addProperty("userId", userId);
            record.add("epId", paper.get("id"));
            table("records").add(record);
        }
        boolean finished = req.intParam("optype", 0) == 0;
        record.addProperty("finished", finished);
        record.addProperty("read", "true");
        record.addProperty("testTime", req.intParam("paperRecord.testTime", 0));
        record.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        JsonObject answers = new JsonObject();
        int score = 0;
        int graded = 0;
        int right = 0;
        for (JsonElement section : paper.getAsJsonArray("sections")) {
            for (JsonElement element : section.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                List<JsonObject> parts = new ArrayList<>();
                if (question.has("queryQuestionList")) {
                    for (JsonElement sub : question.getAsJsonArray("queryQuestionList")) {
                        parts.add(sub.getAsJsonObject());
                    }
                } else {
                    parts.add(question);
                }
                boolean anyWrong = false;
                for (JsonObject part : parts) {
                    String answer = given.get(part.get("id").getAsString());
                    // The app sends "null" for a question left unanswered.
                    answer = answer == null || answer.equals("null") ? "" : answer;
                    Boolean correct = finished ? isRight(part, answer) : null;
                    if (correct != null) {
                        graded++;
                        if (correct) {
                            right++;
                            score += part.get("score").getAsInt();
                        }
                    }
                    anyWrong |= Boolean.FALSE.equals(correct);
                    answers.add(part.get("id").getAsString(), answer(answer, Boolean.FALSE.equals(correct)));
                }
                if (parts.get(0) != question) {
                    answers.add(question.get("id").getAsString(), answer("", anyWrong));
                }
            }
        }
        record.add("answers", answers);
        // Subjective questions wait for a teacher, so the score so far is all objective.
        record.addProperty("userScore", score);
        record.addProperty("objectiveScore", score);
        record.addProperty("subjectiveScore", 0);
        record.addProperty("accuracy", graded == 0 ? 0 : (double) right / graded);
        return ok(finished ? "交卷成功" : "已保存，下次继续", record.get("id").getAsInt());
    }

    /**
     * The scoring rule, from the stored answer isAsr: single choice and judge must match; multiple
     * choice must pick the same letters, in any order; fill-in must match blank by blank (blanks
     * joined by commas, spaces around them ignored). Subjective questions are not marked (null).
     */
    static Boolean isRight(JsonObject question, String answer) {
        String stored = question.get("isAsr").getAsString();
        switch (question.get("qstType").getAsInt()) {
            case 6:
                return null;
            case 2:
            case 5:
                return sortLetters(answer).equals(sortLetters(stored));
            case 7:
                return blanks(answer).equals(blanks(stored));
            default:
                return answer.equals(stored);
        }
    }

    private static String sortLetters(String letters) {
        char[] chars = letters.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private static List<String> blanks(String joined) {
        List<String> blanks = new ArrayList<>();
        for (String blank : joined.split(",", -1)) {
            blanks.add(blank.trim());
        }
        return blanks;
    }

    private static JsonObject answer(String userAnswer, boolean wrong) {
        JsonObject answer = new JsonObject();
        answer.addProperty("userAnswer", userAnswer);
        answer.addProperty("status", wrong ? 1 : 0);
        return answer;
    }

    /**
     * paperRecordId, userId: the user's submitted record with the paper, each answer and whether
     * it was wrong (status 1), and how often each option was chosen in all submissions.
     */
    @Endpoint("/webapp/exam/paperReport")
    Object paperReport(Request req) {
        int userId = req.intParam("userId", 0);
        JsonObject record = null;
        for (JsonElement r : table("records")) {
            JsonObject saved = r.getAsJsonObject();
            if (saved.get("id").getAsInt() == req.intParam("paperRecordId", 0) && saved.get("userId").getAsInt() == userId
                    && saved.get("finished").getAsBoolean()) {
                record = saved;
            }
        }
        if (record == null) {
            return fail("没有该记录");
        }
        JsonObject paper = paper(record.get("epId").getAsInt());
        JsonObject entity = head(paper);
        JsonObject paperRecord = new JsonObject();
        for (String key : new String[]{"id", "read", "userScore", "accuracy", "addTime", "testTime", "subjectiveScore", "objectiveScore"}) {
            paperRecord.add(key, record.get(key));
        }
        entity.add("paperRecord", paperRecord);
        boolean publish = !"notAllow".equals(rule(paper, "answerPublish"));
        entity.add("paperMiddleList", sections(paper, userId, record, publish, true));
        return ok(entity);
    }

    /** qstId, userId: add the question to the user's favourites. */
    @Endpoint("/webapp/exam/toFavorite")
    Object toFavorite(Request req) {
        int userId = req.intParam("userId", 0);
        int qstId = req.intParam("qstId", 0);
        if (question(qstId) == null) {
            return fail("没有该试题");
        }
        if (favoriteId(userId, qstId) == 0) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", nextId("favorites"));
            favorite.addProperty("userId", userId);
            favorite.addProperty("qstId", qstId);
            table("favorites").add(favorite);
        }
        return ok("成功", null);
    }

    /** qstId, userId: take the question out of the user's favourites. */
    @Endpoint("/webapp/exam/notFavorite")
    Object notFavorite(Request req) {
        int id = favoriteId(req.intParam("userId", 0), req.intParam("qstId", 0));
        JsonArray favorites = table("favorites");
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                favorites.remove(i);
                return ok("成功", null);
            }
        }
        return fail("没有收藏该试题");
    }

    /** qstId, userId, noteContent: the user's note on the question, added or replaced. */
    @Endpoint("/webapp/exam/addOrUpdNote")
    Object addOrUpdNote(Request req) {
        int userId = req.intParam("userId", 0);
        int qstId = req.intParam("qstId", 0);
        if (question(qstId) == null) {
            return fail("没有该试题");
        }
        JsonObject note = note(userId, qstId);
        if (note == null) {
            note = new JsonObject();
            note.addProperty("userId", userId);
            note.addProperty("qstId", qstId);
            table("notes").add(note);
        }
        note.addProperty("noteContent", req.param("noteContent"));
        return ok("成功", null);
    }

    /** qstId, userId: the question's point and the user's note on it. */
    @Endpoint("/webapp/exam/queryQuestionAnalysis")
    Object queryQuestionAnalysis(Request req) {
        int userId = req.intParam("userId", 0);
        int qstId = req.intParam("qstId", 0);
        JsonObject question = question(qstId);
        if (question == null) {
            return fail("没有该试题");
        }
        JsonObject examNote = new JsonObject();
        examNote.addProperty("noteContent", noteContent(userId, qstId));
        JsonObject entity = new JsonObject();
        entity.add("pointName", question.get("pointName"));
        entity.add("examNote", examNote);
        return ok(entity);
    }

    /** paperId, questionId, content: a user's report of an error in a question. */
    @Endpoint("/webapp/exam/addQuestErrorCheck")
    Object addQuestErrorCheck(Request req) {
        if (question(req.intParam("questionId", 0)) == null) {
            return fail("没有该试题");
        }
        JsonObject check = new JsonObject();
        check.addProperty("paperId", req.intParam("paperId", 0));
        check.addProperty("questionId", req.intParam("questionId", 0));
        check.addProperty("content", req.param("content"));
        table("errorChecks").add(check);
        return ok("成功", null);
    }

    /**
     * paperId, userId: a level challenge (a paper of sellType passThrough, its sections are the
     * levels) with its questions and their answers, the champion (the fastest record with every
     * answer right) with that record's time in ms, and everyone who has taken part.
     */
    @Endpoint("/webapp/exam/passThrough")
    Object passThrough(Request req) {
        JsonObject paper = paper(req.intParam("paperId", 0));
        if (paper == null || !"passThrough".equals(paper.get("sellType").getAsString())) {
            return fail("闯关不存在");
        }
        int userId = req.intParam("userId", 0);
        JsonObject examPaper = new JsonObject();
        for (String key : new String[]{"id", "subjectId", "name"}) {
            examPaper.add(key, paper.get(key));
        }
        JsonArray levels = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement question : section.getAsJsonArray("questions")) {
                questions.add(question(question.getAsJsonObject(), section.get("id").getAsInt(), userId, null, true, false));
            }
            JsonObject level = new JsonObject();
            level.add("id", section.get("id"));
            level.add("replyTime", section.get("replyTime"));
            level.add("queryQuestionList", questions);
            levels.add(level);
        }
        JsonObject champion = null;
        JsonArray userList = new JsonArray();
        List<Integer> userIds = new ArrayList<>();
        for (JsonElement element : table("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("epId").getAsInt() != paper.get("id").getAsInt()) {
                continue;
            }
            if (record.get("accuracy").getAsDouble() == 1
                    && (champion == null || record.get("testTime").getAsInt() < champion.get("testTime").getAsInt())) {
                champion = record;
            }
            if (!userIds.contains(record.get("userId").getAsInt())) {
                userIds.add(record.get("userId").getAsInt());
                userList.add(user(record.get("userId").getAsInt()));
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("examPaper", examPaper);
        entity.add("passThroughMiddleList", levels);
        entity.add("userList", userList);
        if (champion != null) {
            entity.add("championUser", user(champion.get("userId").getAsInt()));
            JsonObject queryPaperRecord = new JsonObject();
            queryPaperRecord.addProperty("testTime", champion.get("testTime").getAsLong() * 1000);
            entity.add("queryPaperRecord", queryPaperRecord);
        }
        return ok(entity);
    }

    /**
     * paperId, currentPage, pageSize, userId: one page of a practice paper's questions (a paper of
     * sellType practiceQuestion, its sections in order), with their answers and analyses.
     */
    @Endpoint("/webapp/practiceQuestion/orderProblem")
    Object orderProblem(Request req) {
        JsonObject paper = paper(req.intParam("paperId", 0));
        if (paper == null || !"practiceQuestion".equals(paper.get("sellType").getAsString())) {
            return fail("练习不存在");
        }
        int userId = req.intParam("userId", 0);
        JsonArray all = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            for (JsonElement question : section.getAsJsonArray("questions")) {
                all.add(question(question.getAsJsonObject(), section.get("id").getAsInt(), userId, null, true, false));
            }
        }
        int currentPage = Math.max(1, req.intParam("currentPage", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonArray questions = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(all.size(), currentPage * pageSize); i++) {
            questions.add(all.get(i));
        }
        JsonObject examPaper = new JsonObject();
        examPaper.add("id", paper.get("id"));
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", currentPage);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalResultSize", all.size());
        page.addProperty("totalPageSize", (all.size() + pageSize - 1) / pageSize);
        JsonObject entity = new JsonObject();
        entity.add("examPaper", examPaper);
        entity.add("page", page);
        entity.add("queryQuestionList", questions);
        return ok(entity);
    }

    /** paperId, qstId, userId: the user has done this practice question (kept once, with the time). */
    @Endpoint("/webapp/orderProblom/submitRecord")
    Object submitRecord(Request req) {
        int userId = req.intParam("userId", 0);
        int paperId = req.intParam("paperId", 0);
        int qstId = req.intParam("qstId", 0);
        if (paper(paperId) == null || question(qstId) == null) {
            return fail("没有该试题");
        }
        JsonObject done = null;
        for (JsonElement element : table("practiceRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("paperId").getAsInt() == paperId && record.get("qstId").getAsInt() == qstId) {
                done = record;
            }
        }
        if (done == null) {
            done = new JsonObject();
            done.addProperty("userId", userId);
            done.addProperty("paperId", paperId);
            done.addProperty("qstId", qstId);
            table("practiceRecords").add(done);
        }
        done.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return ok("成功", null);
    }

    /** paperId, userId: forget the questions the user has done in this practice paper. */
    @Endpoint("/webapp/resetQuestion")
    Object resetQuestion(Request req) {
        int userId = req.intParam("userId", 0);
        int paperId = req.intParam("paperId", 0);
        if (paper(paperId) == null) {
            return fail("练习不存在");
        }
        JsonArray records = table("practiceRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("paperId").getAsInt() == paperId) {
                records.remove(i);
            }
        }
        return ok("重置成功", null);
    }

    /**
     * subjectId (0: every subject), userId: the subjects to choose from, and the subject's hot
     * papers (most users taking part first) and newest papers, four of each.
     */
    @Endpoint("/webapp/exam/index")
    Object index(Request req) {
        List<JsonObject> hot = papers(req.intParam("subjectId", 0), null);
        List<JsonObject> newest = new ArrayList<>(hot);
        Collections.reverse(newest);
        hot.sort((a, b) -> b.get("joinNum").getAsInt() - a.get("joinNum").getAsInt());
        JsonObject entity = new JsonObject();
        entity.add("examSubjectList", table("subjects"));
        entity.add("hotPaperList", GSON.toJsonTree(hot.subList(0, Math.min(4, hot.size()))));
        entity.add("newPaperList", GSON.toJsonTree(newest.subList(0, Math.min(4, newest.size()))));
        return ok(entity);
    }

    /** sellType, subjectId (0: every subject), currentPage, pageSize: a page of the papers of that type. */
    @Endpoint("/webapp/exam/list")
    Object list(Request req) {
        return ok(page(papers(req.intParam("subjectId", 0), req.param("sellType")), "paperList", req));
    }

    /** subjectId (0: every subject), currentPage, pageSize: a page of the exam articles, newest first, without their text. */
    @Endpoint("/webapp/exam/informationList")
    Object informationList(Request req) {
        int subjectId = req.intParam("subjectId", 0);
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : table("articles")) {
            if (subjectId == 0 || element.getAsJsonObject().get("subjectId").getAsInt() == subjectId) {
                JsonObject article = new JsonObject();
                for (String key : new String[]{"id", "title", "picture", "addTime"}) {
                    article.add(key, element.getAsJsonObject().get(key));
                }
                articles.add(article);
            }
        }
        return ok(page(articles, "articleList", req));
    }

    /** id: one exam article with its text (HTML). */
    @Endpoint("/webapp/exam/informationDetail")
    Object informationDetail(Request req) {
        for (JsonElement article : table("articles")) {
            if (article.getAsJsonObject().get("id").getAsInt() == req.intParam("id", 0)) {
                return ok(article);
            }
        }
        return fail("资讯不存在");
    }

    /**
     * paperId, userId: the paper's details (subject, difficulty, time, number of questions, users
     * taking part, buyers, price, introduction), whether the user may take it (free, or in the
     * user's purchases), has it among the favourite papers, the id of the user's last submitted
     * record (0: none), and the other papers of its subject.
     */
    @Endpoint("/webapp/exam/info")
    Object info(Request req) {
        JsonObject paper = paper(req.intParam("paperId", 0));
        if (paper == null) {
            return fail("试卷不存在");
        }
        int id = paper.get("id").getAsInt();
        int userId = req.intParam("userId", 0);
        JsonObject examPaper = row(paper);
        for (String key : new String[]{"difficulty", "replyTime", "info"}) {
            examPaper.add(key, paper.get(key));
        }
        for (JsonElement subject : table("subjects")) {
            if (subject.getAsJsonObject().get("subjectId").equals(paper.get("subjectId"))) {
                examPaper.add("subjectName", subject.getAsJsonObject().get("subjectName"));
            }
        }
        int buyNum = 0;
        boolean bought = paper.get("price").getAsDouble() == 0;
        for (JsonElement purchase : table("purchases")) {
            if (purchase.getAsJsonObject().get("paperId").getAsInt() == id) {
                buyNum++;
                bought |= purchase.getAsJsonObject().get("userId").getAsInt() == userId;
            }
        }
        examPaper.addProperty("buyNum", buyNum);
        int lastRecordId = 0;
        for (JsonElement element : table("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("epId").getAsInt() == id && record.get("finished").getAsBoolean()) {
                lastRecordId = record.get("id").getAsInt();
            }
        }
        List<JsonObject> recommended = papers(paper.get("subjectId").getAsInt(), null);
        recommended.removeIf(p -> p.get("id").getAsInt() == id);
        JsonObject entity = new JsonObject();
        entity.add("examPaper", examPaper);
        entity.addProperty("isBuy", bought);
        entity.addProperty("isFavorite", paperFavoriteIndex(userId, id) >= 0);
        entity.addProperty("lastRecordId", lastRecordId);
        entity.add("recommendPaperList", GSON.toJsonTree(recommended.subList(0, Math.min(4, recommended.size()))));
        return ok(entity);
    }

    /** paperId, userId: add the paper to the user's favourite papers. */
    @Endpoint("/webapp/exam/collectPaper")
    Object collectPaper(Request req) {
        int userId = req.intParam("userId", 0);
        int paperId = req.intParam("paperId", 0);
        if (paper(paperId) == null) {
            return fail("试卷不存在");
        }
        if (paperFavoriteIndex(userId, paperId) < 0) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", userId);
            favorite.addProperty("paperId", paperId);
            table("paperFavorites").add(favorite);
        }
        return ok("收藏成功", null);
    }

    /** paperId, userId: take the paper out of the user's favourite papers. */
    @Endpoint("/webapp/exam/cancelCollectPaper")
    Object cancelCollectPaper(Request req) {
        int index = paperFavoriteIndex(req.intParam("userId", 0), req.intParam("paperId", 0));
        if (index < 0) {
            return fail("没有收藏该试卷");
        }
        table("paperFavorites").remove(index);
        return ok("取消收藏成功", null);
    }

    // ---- the stored data

    private static JsonObject exam() {
        return Store.object("exam");
    }

    private static JsonArray table(String name) {
        return exam().getAsJsonArray(name);
    }

    private static int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static JsonObject paper(int id) {
        for (JsonElement paper : table("papers")) {
            if (paper.getAsJsonObject().get("id").getAsInt() == id) {
                return paper.getAsJsonObject();
            }
        }
        return null;
    }

    private static String rule(JsonObject paper, String name) {
        return paper.getAsJsonObject("paperType").get(name).getAsString();
    }

    /** A question or sub-question of any paper, by id. */
    private static JsonObject question(int id) {
        for (JsonElement paper : table("papers")) {
            for (JsonElement section : paper.getAsJsonObject().getAsJsonArray("sections")) {
                for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
                    List<JsonElement> candidates = new ArrayList<>();
                    candidates.add(question);
                    if (question.getAsJsonObject().has("queryQuestionList")) {
                        for (JsonElement sub : question.getAsJsonObject().getAsJsonArray("queryQuestionList")) {
                            candidates.add(sub);
                        }
                    }
                    for (JsonElement candidate : candidates) {
                        if (candidate.getAsJsonObject().get("id").getAsInt() == id) {
                            return candidate.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A user of data/users.json as the exam replies name one: userId and displayName. */
    private static JsonObject user(int userId) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        for (JsonElement e : Store.table("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                user.add("displayName", e.getAsJsonObject().get("displayName"));
            }
        }
        return user;
    }

    /** The papers of a subject (0: every subject) and sell type (null: every type), as the lists show them. */
    private static List<JsonObject> papers(int subjectId, String sellType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : table("papers")) {
            JsonObject paper = element.getAsJsonObject();
            if ((subjectId == 0 || paper.get("subjectId").getAsInt() == subjectId)
                    && (sellType == null || sellType.equals(paper.get("sellType").getAsString()))) {
                rows.add(row(paper));
            }
        }
        return rows;
    }

    /** A paper as a list shows it: name, type, price, number of questions and of users taking part. */
    private static JsonObject row(JsonObject paper) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "sellType", "price"}) {
            row.add(key, paper.get(key));
        }
        row.add("qstCount", head(paper).getAsJsonObject("examPaper").get("qstCount"));
        List<Integer> users = new ArrayList<>();
        for (JsonElement element : table("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("epId").equals(paper.get("id")) && record.get("finished").getAsBoolean() && !users.contains(record.get("userId").getAsInt())) {
                users.add(record.get("userId").getAsInt());
            }
        }
        row.addProperty("joinNum", users.size());
        return row;
    }

    /** The page currentPage (from 1) of pageSize rows, under the name given, with the page numbers. */
    private static JsonObject page(List<JsonObject> rows, String name, Request req) {
        int currentPage = Math.max(1, req.intParam("currentPage", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", currentPage);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", (rows.size() + pageSize - 1) / pageSize);
        JsonObject entity = new JsonObject();
        entity.add(name, GSON.toJsonTree(rows.subList(Math.min(rows.size(), (currentPage - 1) * pageSize),
                Math.min(rows.size(), currentPage * pageSize))));
        entity.add("page", page);
        return entity;
    }

    /** The index of the user's favourite in data/exam.json's paperFavorites, -1 if the paper is not one. */
    private static int paperFavoriteIndex(int userId, int paperId) {
        JsonArray favorites = table("paperFavorites");
        for (int i = 0; i < favorites.size(); i++) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (favorite.get("userId").getAsInt() == userId && favorite.get("paperId").getAsInt() == paperId) {
                return i;
            }
        }
        return -1;
    }

    private static int favoriteId(int userId, int qstId) {
        for (JsonElement element : table("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("userId").getAsInt() == userId && favorite.get("qstId").getAsInt() == qstId) {
                return favorite.get("id").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject note(int userId, int qstId) {
        for (JsonElement element : table("notes")) {
            JsonObject note = element.getAsJsonObject();
            if (note.get("userId").getAsInt() == userId && note.get("qstId").getAsInt() == qstId) {
                return note;
            }
        }
        return null;
    }

    private static String noteContent(int userId, int qstId) {
        JsonObject note = note(userId, qstId);
        return note == null ? "" : note.get("noteContent").getAsString();
    }

    /** Percent of the submitted answers to the question that chose the option. */
    private static int selectRate(int qstId, String optOrder) {
        int answered = 0;
        int chosen = 0;
        for (JsonElement element : table("records")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject answer = record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(qstId));
            if (record.get("finished").getAsBoolean() && answer != null && !answer.get("userAnswer").getAsString().isEmpty()) {
                answered++;
                if (answer.get("userAnswer").getAsString().contains(optOrder)) {
                    chosen++;
                }
            }
        }
        return answered == 0 ? 0 : chosen * 100 / answered;
    }

    // ---- the replies, in the shape of the app's AnswerEntity

    /** examPaper (qstCount counts the pages: each sub-question is one) and paperType. */
    private static JsonObject head(JsonObject paper) {
        int qstCount = 0;
        for (JsonElement section : paper.getAsJsonArray("sections")) {
            for (JsonElement element : section.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                qstCount += question.has("queryQuestionList") ? question.getAsJsonArray("queryQuestionList").size() : 1;
            }
        }
        JsonObject examPaper = new JsonObject();
        for (String key : new String[]{"id", "subjectId", "name", "replyTime"}) {
            examPaper.add(key, paper.get(key));
        }
        examPaper.addProperty("qstCount", qstCount);
        JsonObject entity = new JsonObject();
        entity.add("examPaper", examPaper);
        entity.add("paperType", paper.get("paperType"));
        return entity;
    }

    private static JsonArray sections(JsonObject paper, int userId, JsonObject record, boolean publish, boolean report) {
        JsonArray sections = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement question : section.getAsJsonArray("questions")) {
                questions.add(question(question.getAsJsonObject(), section.get("id").getAsInt(), userId, record, publish, report));
            }
            JsonObject view = new JsonObject();
            view.add("name", section.get("name"));
            view.add("type", section.get("type"));
            view.add("paperId", paper.get("id"));
            view.add("qstMiddleList", questions);
            sections.add(view);
        }
        return sections;
    }

    /**
     * One question as the app reads it: qstId (= id), the app texts, favoritesId, the user's note,
     * the options (with selectRate in a report), one fillList entry per blank (its number), the
     * sub-questions, the stored answer and analysis when published, and the record's answer.
     */
    private static JsonObject question(JsonObject question, int paperMiddleId, int userId, JsonObject record, boolean publish, boolean report) {
        int id = question.get("id").getAsInt();
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "qstType", "score", "pointId", "pointName", "qstContent"}) {
            view.add(key, question.get(key));
        }
        view.addProperty("qstId", id);
        view.addProperty("paperMiddleId", paperMiddleId);
        view.add("qstContentApp", question.get("qstContent"));
        view.addProperty("favoritesId", favoriteId(userId, id));
        view.addProperty("noteContent", noteContent(userId, id));
        if (publish) {
            view.add("isAsr", question.get("isAsr"));
            view.add("qstAnalyze", question.get("qstAnalyze"));
        }
        JsonArray options = new JsonArray();
        if (question.has("options")) {
            for (JsonElement element : question.getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject();
                JsonObject optionView = new JsonObject();
                optionView.add("optOrder", option.get("optOrder"));
                optionView.add("optContent", option.get("optContent"));
                optionView.add("optContentApp", option.get("optContent"));
                // The level challenge checks the chosen option against it.
                if (publish && question.get("isAsr").getAsString().contains(option.get("optOrder").getAsString())) {
                    optionView.add("optAnswer", option.get("optOrder"));
                }
                if (report) {
                    optionView.addProperty("selectRate", selectRate(id, option.get("optOrder").getAsString()));
                }
                options.add(optionView);
            }
        }
        view.add("options", options);
        if (question.get("qstType").getAsInt() == 7) {
            JsonArray fillList = new JsonArray();
            for (int i = 1; i <= blanks(question.get("isAsr").getAsString()).size(); i++) {
                fillList.add(String.valueOf(i));
            }
            view.add("fillList", fillList);
        }
        JsonArray subs = new JsonArray();
        if (question.has("queryQuestionList")) {
            for (JsonElement sub : question.getAsJsonArray("queryQuestionList")) {
                subs.add(question(sub.getAsJsonObject(), paperMiddleId, userId, record, publish, report));
                subs.get(subs.size() - 1).getAsJsonObject().addProperty("nu", subs.size());
            }
        }
        view.add("queryQuestionList", subs);
        JsonObject answer = record == null ? null : record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(id));
        String userAnswer = answer == null ? "" : answer.get("userAnswer").getAsString();
        if (answer != null || report) {
            view.addProperty("userAnswer", userAnswer);
        }
        if (answer != null) {
            view.add("status", answer.get("status"));
            if (question.get("qstType").getAsInt() == 7 && !userAnswer.isEmpty()) {
                view.add("userFillList", GSON.toJsonTree(userAnswer.split(",", -1)));
            }
        }
        return view;
    }
}
