// Part of the replacement server for this project's backend (stubs/server): the base of the handler
// classes. Each handler class covers one part of the app; each of its methods marked @Endpoint
// answers one path, from the Request and the Store, with the app's envelope
// {"success":bool, "message":String, "entity":...} made by ok() and fail().
package sellebex.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

abstract class Api {

    /**
     * Marks a method {@code Object name(Request req)} that answers the path given. The answer is
     * sent as JSON, or as it is when it is a String. A request without a token gets the token
     * error, unless open is true (for the calls the app makes without one).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Endpoint {
        String value();

        boolean open() default false;
    }

    static final Gson GSON = new Gson();

    static JsonObject ok(Object entity) {
        return ok("", entity);
    }

    static JsonObject ok(String message, Object entity) {
        JsonObject reply = fail(message);
        reply.addProperty("success", true);
        reply.add("entity", GSON.toJsonTree(entity));
        return reply;
    }

    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject tokenError() {
        JsonObject reply = fail("token验证失败");
        reply.addProperty("tokenValidateInfo", "tokenError");
        return reply;
    }
}
