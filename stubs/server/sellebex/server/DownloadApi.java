// Part of the replacement server for this project's backend (stubs/server): the course download
// picker's chapters (data/kpointDown.json: the downloadable chapters of each course by course id,
// each lesson with canDown, videoType, PartnerId, vid, token and length). The video files
// themselves are served by path, /video/<vid> (data/files/video).
package sellebex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DownloadApi extends Api {

    /** courseId: the chapters and lessons that course offers for download. */
    @Endpoint("/webapp/course/kpointDown")
    Object kpointDown(Request req) {
        JsonElement chapters = Store.object("kpointDown").get(String.valueOf(req.intParam("courseId", 0)));
        if (chapters == null) {
            return fail("该课程没有可下载的章节");
        }
        JsonObject entity = new JsonObject();
        entity.add("parentKpointDownList", chapters);
        return ok(entity);
    }
}
