// Part of the replacement server for this project's backend (stubs/server): the me pages, on the
// stored users (data/users.json) and letters (data/letters.json): the user's own data and its
// changes, the avatar upload (kept and served back at the path it answers), the letters a page at
// a time (a page read is no longer unread), their unread count and their deletion.
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.UUID;

class MeApi extends Api {

    @Endpoint("/webapp/queryUserById")
    Object queryUserById(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"userId", "picImg", "displayName", "userName", "email", "mobile"}) {
            reply.add(field, user.get(field));
        }
        JsonObject entity = new JsonObject();
        entity.add("user", reply);
        return ok(entity);
    }

    /** showName is the new nickname; userName, email and mobile are stored only where still empty. */
    @Endpoint("/webapp/updateUser")
    Object updateUser(Request req) {
        JsonObject user = user(req);
        if (user == null) {
            return fail("用户不存在");
        }
        if (!text(req, "showName").isEmpty()) {
            user.addProperty("displayName", text(req, "showName"));
        }
        for (String field : new String[]{"userName", "email", "mobile"}) {
            if (!text(req, field).isEmpty() && user.get(field).getAsString().isEmpty()) {
                user.addProperty(field, text(req, field));
            }
        }
        return ok("修改成功", "");
    }

    /** The image file imgFile; the reply is the upload tool's own: error (0 = stored), message, url. */
    @Endpoint("/image/appupload")
    Object appUpload(Request req) {
        JsonObject reply = new JsonObject();
        Request.Part image = req.files.get("imgFile");
        if (image == null || image.bytes.length == 0) {
            reply.addProperty("error", 1);
            reply.addProperty("message", "请选择图片");
            return reply;
        }
        String url = "/images/upload/" + UUID.randomUUID() + "-" + image.fileName;
        Store.putFile(url, image.bytes);
        reply.addProperty("error", 0);
        reply.addProperty("message", "上传成功");
        reply.addProperty("url", url);
        return reply;
    }

    @Endpoint("/webapp/user/updateImg")
    Object updateImg(Request req) {
        JsonObject user = user(req);
        if (user == null || text(req, "picImg").isEmpty()) {
            return fail("修改头像失败");
        }
        user.addProperty("picImg", text(req, "picImg"));
        JsonObject entity = new JsonObject();
        entity.addProperty("picImg", text(req, "picImg"));
        return ok("修改头像成功", entity);
    }

    /** The number of the user's letters not read yet. */
    @Endpoint("/webapp/queryUnReadLetter")
    Object queryUnReadLetter(Request req) {
        int count = 0;
        for (JsonElement e : Store.table("letters")) {
            JsonObject letter = e.getAsJsonObject();
            if (ownedBy(letter, req) && letter.get("status").getAsInt() == 0) {
                count++;
            }
        }
        return ok(count);
    }

    /** The user's letters, newest first, page currentPage of pageSize; those sent are read. */
    @Endpoint("/webapp/letter")
    Object letter(Request req) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : Store.table("letters")) {
            if (ownedBy(e.getAsJsonObject(), req)) {
                mine.add(e);
            }
        }
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        int currentPage = Math.max(1, req.intParam("currentPage", 1));
        JsonArray letterList = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(mine.size(), currentPage * pageSize); i++) {
            JsonObject letter = mine.get(mine.size() - 1 - i).getAsJsonObject();
            letter.addProperty("status", 1);
            letterList.add(letter);
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", currentPage);
        page.addProperty("totalResultSize", mine.size());
        page.addProperty("totalPageSize", (mine.size() + pageSize - 1) / pageSize);
        JsonObject entity = new JsonObject();
        entity.add("letterList", letterList);
        entity.add("page", page);
        return ok(entity);
    }

    /** Deletes the user's letter id. */
    @Endpoint("/webapp/delLetterInbox")
    Object delLetterInbox(Request req) {
        for (Iterator<JsonElement> it = Store.table("letters").iterator(); it.hasNext(); ) {
            JsonObject letter = it.next().getAsJsonObject();
            if (ownedBy(letter, req) && letter.get("id").getAsString().equals(req.param("id"))) {
                it.remove();
                return ok("删除成功", "");
            }
        }
        return fail("消息不存在");
    }

    private static boolean ownedBy(JsonObject letter, Request req) {
        return letter.get("userId").getAsInt() == req.intParam("userId", 0);
    }

    private static JsonObject user(Request req) {
        for (JsonElement e : Store.table("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == req.intParam("userId", 0)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Request req, String name) {
        String value = req.param(name);
        return value == null ? "" : value.trim();
    }
}
