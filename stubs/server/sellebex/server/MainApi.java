// Part of the replacement server for this project's backend (stubs/server): the main screen's parts.
// The home page's free, newest and most viewed courses (data/courses.json) and its recommended
// subjects (data/subjects.json); the information articles (data/articles.json: the list, and one
// article's HTML); the classes (data/classes.json: each class teaches one course,
// whose price it has; sign-ups are the paid orders of that course, evaluations its comments).
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MainApi extends Api {

    /** count: the free courses, in stored order. */
    @Endpoint("/webapp/front/freeCourse")
    Object freeCourses(Request req) {
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject course : courses()) {
            if (course.get("currentPrice").getAsDouble() == 0) {
                free.add(course);
            }
        }
        return ok(first(free, req.intParam("count", 4)));
    }

    /** count: the newest courses (the last added first). */
    @Endpoint("/webapp/front/newCourse")
    Object newCourses(Request req) {
        List<JsonObject> courses = courses();
        courses.sort(Comparator.comparingInt((JsonObject c) -> c.get("courseId").getAsInt()).reversed());
        return ok(first(courses, req.intParam("count", 4)));
    }

    /** count: the most viewed courses. */
    @Endpoint("/webapp/front/topCourse")
    Object topCourses(Request req) {
        List<JsonObject> courses = courses();
        courses.sort(Comparator.comparingInt((JsonObject c) -> c.get("pageViewcount").getAsInt()).reversed());
        return ok(first(courses, req.intParam("count", 4)));
    }

    /** The home page's subjects: subjectId, title, imagesUrl. */
    @Endpoint("/webapp/front/subjectRecommend")
    Object subjects(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.table("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("subjectId", subject.get("subjectId"));
            row.add("title", subject.get("subjectName"));
            row.add("imagesUrl", subject.get("imagesUrl"));
            list.add(row);
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectRecommendList", list);
        return ok(entity);
    }

    /** The articles, newest first, without their text. */
    @Endpoint("/webapp/showlist")
    Object articles(Request req) {
        JsonArray list = new JsonArray();
        JsonArray all = Store.table("articles");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = GSON.fromJson(all.get(i), JsonObject.class);
            row.remove("content");
            list.add(row);
        }
        JsonObject entity = new JsonObject();
        entity.add("articleList", list);
        return ok(entity);
    }

    /** id: the article with its HTML content. */
    @Endpoint("/webapp/articleinfo")
    Object article(Request req) {
        for (JsonElement e : Store.table("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                return ok(e);
            }
        }
        return fail("该资讯不存在");
    }

    /** The classes with their numbers and prices. */
    @Endpoint("/webapp/front/classlist")
    Object classes(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.table("classes")) {
            list.add(withNumbers(e.getAsJsonObject()));
        }
        return ok(list);
    }

    /**
     * classId, userId (sent without a token): the class with its numbers and price, whether the user
     * has signed up (bought its course), and its course as front/couinfo answers it.
     */
    @Endpoint(value = "/webapp/front/classinfo", open = true)
    Object classInfo(Request req) {
        for (JsonElement e : Store.table("classes")) {
            if (e.getAsJsonObject().get("classId").getAsString().equals(req.param("classId"))) {
                JsonObject clazz = withNumbers(e.getAsJsonObject());
                JsonObject course = CourseApi.course(clazz.get("courseId").getAsInt());
                clazz.addProperty("isok", CourseApi.bought(req.intParam("userId", 0), course));
                req.params.put("courseId", course.get("courseId").getAsString());
                clazz.add("courseInfo", ((JsonObject) new CourseApi().couinfo(req)).get("entity"));
                return ok(clazz);
            }
        }
        return fail("该班级不存在");
    }

    /** The class, with its course's prices, its sign-ups (paid orders) and evaluations (comments). */
    private static JsonObject withNumbers(JsonObject stored) {
        JsonObject clazz = GSON.fromJson(stored, JsonObject.class);
        JsonObject course = CourseApi.course(clazz.get("courseId").getAsInt());
        int signNum = 0;
        for (JsonElement e : Store.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if ("SUCCESS".equals(order.get("states").getAsString()) && "COURSE".equals(order.get("orderType").getAsString())
                    && order.get("otherId").getAsInt() == course.get("courseId").getAsInt()) {
                signNum++;
            }
        }
        int evaluateNum = 0;
        for (JsonElement e : Store.table("comments")) {
            if (e.getAsJsonObject().get("otherId").getAsInt() == course.get("courseId").getAsInt()) {
                evaluateNum++;
            }
        }
        clazz.add("currentPrice", course.get("currentPrice"));
        clazz.add("sourcePrice", course.get("sourcePrice"));
        clazz.addProperty("signNum", signNum);
        clazz.addProperty("evaluateNum", evaluateNum);
        return clazz;
    }

    private static List<JsonObject> courses() {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : Store.table("courses")) {
            courses.add(e.getAsJsonObject());
        }
        return courses;
    }

    /** The first count courses, as lists show them. */
    private static JsonArray first(List<JsonObject> courses, int count) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, courses.size()); i++) {
            list.add(CourseApi.summary(courses.get(i)));
        }
        return list;
    }
}
