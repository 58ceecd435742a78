// Part of the replacement server for this project's backend (stubs/server): the course endpoints, on
// the stored courses (data/courses.json: each course with its teachers, chapters and lessons; a
// lesson's video source, vid and file are the server's own), comments (data/comments.json) and
// favourites (data/favourites.json); the course and live lists (subjects: data/subjects.json) and
// the course, live and exam searches (exam papers: the papers of data/exam.json). A course is bought
// when the user has a paid order for it (OrderApi);
// free courses and free lessons play without buying.
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CourseApi extends Api {

    /** The fields of a course that lists and details show (not its chapters or lesson sources). */
    private static final String[] COURSE_FIELDS = {"courseId", "courseName", "title", "logo", "context",
            "currentPrice", "sourcePrice", "sellType", "subjectId", "pageViewcount", "pageBuycount"};

    /** courseId, userId: the course, whether it is a favourite and bought, its teachers and package courses. */
    @Endpoint("/webapp/front/couinfo")
    Object couinfo(Request req) {
        JsonObject course = course(req.intParam("courseId", 0));
        if (course == null) {
            return fail("该课程不存在");
        }
        int userId = req.intParam("userId", 0);
        JsonObject entity = new JsonObject();
        entity.add("course", summary(course));
        entity.addProperty("isFavorites", favourite(userId, course.get("courseId").getAsInt()) != null);
        entity.addProperty("isok", bought(userId, course));
        entity.addProperty("freeVideoId", course.get("freeVideoId").getAsInt());
        entity.add("teacherList", course.get("teacherList"));
        JsonArray packageCourses = new JsonArray();
        if (course.has("packageCourseIds")) {
            for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                packageCourses.add(summary(course(id.getAsInt())));
            }
        }
        entity.add("courseListOfPackge", packageCourses);
        return ok(entity);
    }

    /** courseId, userId: the chapters and their lessons (names, types, free or not). */
    @Endpoint("/webapp/front/kpoint")
    Object kpoint(Request req) {
        JsonObject course = course(req.intParam("courseId", 0));
        if (course == null) {
            return fail("该课程不存在");
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("parentKpointList")) {
            JsonObject chapter = copy(e.getAsJsonObject(), "kpointId", "name", "kpointType", "fileType", "supplier");
            JsonArray lessons = new JsonArray();
            for (JsonElement lesson : e.getAsJsonObject().getAsJsonArray("kpointList")) {
                lessons.add(copy(lesson.getAsJsonObject(), "kpointId", "name", "free", "fileType", "playTime"));
            }
            chapter.add("kpointList", lessons);
            chapters.add(chapter);
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("isok", bought(req.intParam("userId", 0), course));
        entity.add("parentKpointList", chapters);
        return ok(entity);
    }

    /**
     * kpointId, userId: where a lesson plays. Allowed for a free lesson, a free course or a bought
     * one. INXEDUCLOUD and PDF answer a URL on this server; baijiayun answers vid, token, PartnerId.
     */
    @Endpoint("/webapp/video/url")
    Object videoUrl(Request req) {
        int kpointId = req.intParam("kpointId", 0);
        for (JsonElement c : Store.table("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement chapter : course.getAsJsonArray("parentKpointList")) {
                for (JsonElement l : chapter.getAsJsonObject().getAsJsonArray("kpointList")) {
                    JsonObject lesson = l.getAsJsonObject();
                    if (lesson.get("kpointId").getAsInt() == kpointId) {
                        if (lesson.get("free").getAsInt() != 1 && !bought(req.intParam("userId", 0), course)) {
                            return fail("您需要购买课程");
                        }
                        return ok(source(lesson));
                    }
                }
            }
        }
        return fail("该课时不存在");
    }

    /** otherId (course), currentPage, pageSize: the course's comments, newest first. */
    @Endpoint("/webapp/ajax/queryCommon")
    Object comments(Request req) {
        JsonArray comments = new JsonArray();
        JsonArray all = Store.table("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i).getAsJsonObject();
            if (comment.get("otherId").getAsString().equals(req.param("otherId"))) {
                comments.add(comment);
            }
        }
        JsonObject entity = page(comments, req);
        entity.add("commentList", entity.remove("list"));
        return ok(entity);
    }

    /** otherId (course), userId, content, type: a new comment by that user. */
    @Endpoint("/webapp/ajax/addcomment")
    Object addComment(Request req) {
        JsonObject user = user(req.intParam("userId", 0));
        String content = req.param("content");
        if (user == null) {
            return fail("请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("otherId", req.intParam("otherId", 0));
        comment.addProperty("userId", user.get("userId").getAsInt());
        comment.addProperty("displayName", user.get("displayName").getAsString());
        comment.addProperty("picImg", user.get("picImg").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("addTime", now());
        Store.table("comments").add(comment);
        return ok("评论成功", null);
    }

    @Endpoint("/webapp/user/createfavorites")
    Object addFavourite(Request req) {
        int userId = req.intParam("userId", 0);
        int courseId = req.intParam("courseId", 0);
        if (user(userId) == null) {
            return fail("请先登录");
        }
        if (course(courseId) == null) {
            return fail("该课程不存在");
        }
        if (favourite(userId, courseId) == null) {
            JsonObject favourite = new JsonObject();
            favourite.addProperty("userId", userId);
            favourite.addProperty("courseId", courseId);
            Store.table("favourites").add(favourite);
        }
        return ok("收藏成功", null);
    }

    @Endpoint("/webapp/user/deleteFaveorite")
    Object deleteFavourite(Request req) {
        JsonObject favourite = favourite(req.intParam("userId", 0), req.intParam("courseId", 0));
        if (favourite == null) {
            return fail("没有收藏该课程");
        }
        Store.table("favourites").remove(favourite);
        return ok("取消收藏成功", null);
    }

    /**
     * courseName, subjectId, sellType, isFree ("true": price 0), order (NEW newest, FOLLOW most viewed,
     * ASCENDING / DESCENDING by price, else as stored), currentPage, pageSize: the courses that match.
     */
    @Endpoint("/webapp/cou/list")
    Object courseList(Request req) {
        return ok(courses(req, req.param("sellType")));
    }

    /** The same as cou/list, over the live courses. */
    @Endpoint("/webapp/front/showLivelist")
    Object liveList(Request req) {
        return ok(courses(req, "LIVE"));
    }

    /** courseName: the exam papers whose name holds it, in the list shape the search screen reads. */
    @Endpoint("/webapp/exam/searchRecommendWords")
    Object examSearch(Request req) {
        String keyword = req.param("courseName") == null ? "" : req.param("courseName");
        JsonArray papers = new JsonArray();
        for (JsonElement e : Store.object("exam").getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("name").getAsString().contains(keyword)) {
                JsonObject row = new JsonObject();
                row.add("courseId", paper.get("id"));
                row.add("courseName", paper.get("name"));
                papers.add(row);
            }
        }
        JsonObject entity = page(papers, req);
        entity.add("courseList", entity.remove("list"));
        return ok(entity);
    }

    private static JsonObject courses(Request req, String sellType) {
        String keyword = req.param("courseName");
        int subjectId = req.intParam("subjectId", 0);
        boolean free = "true".equals(req.param("isFree"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : Store.table("courses")) {
            JsonObject course = e.getAsJsonObject();
            if ((keyword == null || course.get("courseName").getAsString().contains(keyword))
                    && (subjectId == 0 || course.get("subjectId").getAsInt() == subjectId)
                    && (sellType == null || sellType.isEmpty() || course.get("sellType").getAsString().equals(sellType))
                    && (!free || course.get("currentPrice").getAsDouble() == 0)) {
                matching.add(course);
            }
        }
        String order = String.valueOf(req.param("order"));
        if (order.equals("NEW")) {
            matching.sort(Comparator.comparingInt((JsonObject c) -> c.get("courseId").getAsInt()).reversed());
        } else if (order.equals("FOLLOW")) {
            matching.sort(Comparator.comparingInt((JsonObject c) -> c.get("pageViewcount").getAsInt()).reversed());
        } else if (order.equals("ASCENDING") || order.equals("DESCENDING")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> c.get("currentPrice").getAsDouble());
            matching.sort(order.equals("ASCENDING") ? byPrice : byPrice.reversed());
        }
        JsonArray found = new JsonArray();
        for (JsonObject course : matching) {
            found.add(summary(course));
        }
        JsonArray subjects = new JsonArray();
        for (JsonElement e : Store.table("subjects")) {
            JsonObject subject = new JsonObject();
            subject.add("subjectId", e.getAsJsonObject().get("subjectId"));
            subject.add("subjectName", e.getAsJsonObject().get("subjectName"));
            subjects.add(subject);
        }
        JsonObject entity = page(found, req);
        entity.add("courseList", entity.remove("list"));
        entity.add("parentSubjectList", subjects);
        return entity;
    }

    /** One page (currentPage from 1, pageSize default 10) of rows: {list, page}. */
    static JsonObject page(JsonArray rows, Request req) {
        int size = req.intParam("pageSize", 10);
        int current = req.intParam("currentPage", 1);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("totalResultSize", rows.size());
        page.addProperty("totalPageSize", (rows.size() + size - 1) / size);
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        entity.add("page", page);
        return entity;
    }

    static JsonObject course(int courseId) {
        for (JsonElement e : Store.table("courses")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject summary(JsonObject course) {
        return copy(course, COURSE_FIELDS);
    }

    static JsonObject user(int userId) {
        for (JsonElement e : Store.table("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Free, or in a paid order of the user. */
    static boolean bought(int userId, JsonObject course) {
        if (course.get("currentPrice").getAsDouble() == 0) {
            return true;
        }
        for (JsonElement e : Store.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsInt() == userId && "SUCCESS".equals(order.get("states").getAsString())
                    && "COURSE".equals(order.get("orderType").getAsString())
                    && order.get("otherId").getAsInt() == course.get("courseId").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject favourite(int userId, int courseId) {
        for (JsonElement e : Store.table("favourites")) {
            JsonObject favourite = e.getAsJsonObject();
            if (favourite.get("userId").getAsInt() == userId && favourite.get("courseId").getAsInt() == courseId) {
                return favourite;
            }
        }
        return null;
    }

    /** A lesson's source; every value as a string, as the app reads them. */
    private static JsonObject source(JsonObject lesson) {
        JsonObject entity = new JsonObject();
        String videotype = lesson.has("videotype") ? lesson.get("videotype").getAsString() : "";
        String vid = lesson.has("vid") ? lesson.get("vid").getAsString() : "";
        entity.add("type", lesson.get("fileType"));
        entity.addProperty("videotype", videotype);
        entity.addProperty("vid", vid);
        entity.addProperty("token", lesson.has("token") ? lesson.get("token").getAsString() : "");
        entity.addProperty("PartnerId", lesson.has("PartnerId") ? lesson.get("PartnerId").getAsString() : "");
        if ("INXEDUCLOUD".equals(videotype)) {
            entity.addProperty("url", ReplacementServer.baseUrl() + "/video/" + vid);
        } else {
            entity.addProperty("url", lesson.has("url") ? lesson.get("url").getAsString() : "");
        }
        return entity;
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }
}
