// Part of the replacement server for this project's backend (stubs/server): the in-memory data
// store. Each data set is the seed file stubs/server/data/<name>.json (on the test class path as
// sellebex/server/data/<name>.json), parsed on first use; handlers and tests read and change the
// parsed JSON in place, and reset() drops every change so that the next use reads the seed again.
// Uploaded files are kept here too, by the path they are served at.
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Store {

    private static final Map<String, JsonElement> DATA = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();

    private Store() {
    }

    /** The data set of data/<name>.json: a JSON array, e.g. a list of records. */
    public static JsonArray table(String name) {
        return data(name).getAsJsonArray();
    }

    /** The data set of data/<name>.json: a JSON object, e.g. settings by key. */
    public static JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    static synchronized JsonElement data(String name) {
        JsonElement data = DATA.get(name);
        if (data == null) {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            if (in == null) {
                throw new IllegalArgumentException("no seed file data/" + name + ".json");
            }
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            DATA.put(name, data);
        }
        return data;
    }

    /** Keeps an uploaded file: it is served at its path until reset(). */
    static synchronized void putFile(String path, byte[] bytes) {
        FILES.put(path, bytes);
    }

    static synchronized byte[] file(String path) {
        return FILES.get(path);
    }

    static synchronized void reset() {
        DATA.clear();
        FILES.clear();
    }
}
