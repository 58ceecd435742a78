// Part of the replacement server for this project's backend (stubs/server): the endpoints every
// screen uses at start, the site settings by type (data/websiteProfile.json) and the site images
// by typeId (data/websiteImages.json).
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class StartApi extends Api {

    /**
     * type: appConfig, serviceSwitch, appAboutUs, registerController, shareSDK. The settings
     * screen asks for appAboutUs without a token; every other type needs one.
     */
    @Endpoint(value = "/webapp/websiteProfile/info", open = true)
    Object info(Request req) {
        String type = req.param("type");
        if (req.param("token") == null && !"appAboutUs".equals(type)) {
            return tokenError();
        }
        JsonElement settings = type == null ? null : Store.object("websiteProfile").get(type);
        return settings == null ? fail("没有该配置: " + type) : ok(settings);
    }

    /** typeId: 27 home banners, 28 guide pages, 30 welcome image. */
    @Endpoint("/webapp/websiteImages")
    Object images(Request req) {
        JsonArray images = new JsonArray();
        for (JsonElement image : Store.table("websiteImages")) {
            if (image.getAsJsonObject().get("typeId").getAsString().equals(req.param("typeId"))) {
                images.add(image);
            }
        }
        return ok(images);
    }
}
