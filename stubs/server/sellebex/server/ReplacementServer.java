// Part of the replacement server for this project's backend (stubs/server): the HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver). It routes each path to the @Endpoint method of a handler
// class, checks the app's token on the way, and serves the files under stubs/server/data/files and
// the uploaded ones by path; a lesson video (/video/<vid>) it sends as a video server on a network
// does, see serveVideo. Tests start it in-process with start(); main() runs it alone for
// trying the app by hand.
package sellebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    /** The app's salt: its token is MD5(salt + tokenTime), see Constants.getToken(). */
    static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

    /** The handler classes, one per part of the app; their @Endpoint methods are the routes. */
    private static final Api[] APIS = {
            new StartApi(),
            new AccountApi(),
            new DownloadApi(),
            new ExamApi(),
            new MeApi(),
            new CourseApi(),
            new OrderApi(),
            new MainApi(),
    };

    private static final Map<String, Route> ROUTES = new HashMap<>();

    /** A lesson video's size (bytes) and how many bytes a second it is sent at: 1.5 MB in about 3 s. */
    static final int VIDEO_SIZE = 1536 * 1024;
    static final int VIDEO_RATE = 480 * 1024;

    static {
        for (Api api : APIS) {
            for (Method method : api.getClass().getDeclaredMethods()) {
                Api.Endpoint endpoint = method.getAnnotation(Api.Endpoint.class);
                if (endpoint != null) {
                    method.setAccessible(true);
                    ROUTES.put(endpoint.value(), new Route(api, method, endpoint.open()));
                }
            }
        }
    }

    private static String url;

    private ReplacementServer() {
    }

    /**
     * Starts the server once (a free port), points the app at it through the system property
     * sellebex.mainUrl, and returns its base URL; later calls return the same URL and point the
     * app at it again (each Robolectric sandbox has its own server, and the property is shared).
     */
    public static synchronized String start() {
        if (url == null) {
            url = listen(0);
        }
        System.setProperty("sellebex.mainUrl", url);
        return url;
    }

    /** Drops every change to the data: the next request sees the seed data again. */
    public static synchronized void reset() {
        Store.reset();
    }

    /** Runs the server alone on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) {
        url = listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + url);
    }

    /** The base URL the server answers on, for the URLs of its own files in its answers. */
    static synchronized String baseUrl() {
        return url;
    }

    private static String listen(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ReplacementServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = ROUTES.get(path);
            if (route == null) {
                serveFile(exchange, path);
                return;
            }
            Request request = new Request(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), Request.readAll(exchange.getRequestBody()));
            Object answer;
            synchronized (Store.class) {
                answer = route.answer(request);
            }
            if (answer instanceof String) {
                send(exchange, 200, "text/plain;charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", Api.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] uploaded = Store.file(path);
        InputStream in = uploaded != null ? new ByteArrayInputStream(uploaded)
                : ReplacementServer.class.getResourceAsStream("data/files" + path);
        if (in == null) {
            send(exchange, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/video/")) {
            serveVideo(exchange, Request.readAll(in));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        send(exchange, 200, type != null ? type : "application/octet-stream", Request.readAll(in));
    }

    /**
     * A lesson video: its file padded with zeros to VIDEO_SIZE, sent in chunks at VIDEO_RATE, from
     * the start or, for a Range request "bytes=<from>-", from there (206). HEAD answers the headers
     * alone. A client that hangs up (a paused download) ends the sending.
     */
    private static void serveVideo(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d{1,9}-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= VIDEO_SIZE) {
            from = 0;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (VIDEO_SIZE - 1) + "/" + VIDEO_SIZE);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : VIDEO_SIZE - from);
        if (head) {
            return;
        }
        byte[] video = Arrays.copyOf(file, VIDEO_SIZE);
        try {
            for (int at = from; at < VIDEO_SIZE; at += VIDEO_RATE / 10) {
                exchange.getResponseBody().write(video, at, Math.min(VIDEO_RATE / 10, VIDEO_SIZE - at));
                exchange.getResponseBody().flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // the app stopped the download: nothing more to send
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One path: its handler method, and whether the app calls it without a token. */
    private static final class Route {
        final Api api;
        final Method method;
        final boolean open;

        Route(Api api, Method method, boolean open) {
            this.api = api;
            this.method = method;
            this.open = open;
        }

        /** A token, when sent, must sign its tokenTime (see signs); only open paths may go without. */
        Object answer(Request request) throws Exception {
            String token = request.param("token");
            if (token == null ? !open : !signs(token, request.param("tokenTime"))) {
                return Api.tokenError();
            }
            return method.invoke(api, request);
        }

        /**
         * MD5(salt + time), or of the second before or after it: the app reads the clock once for
         * the token and once for tokenTime, and a second may begin in between.
         */
        private static boolean signs(String token, String time) {
            if (token.equals(md5(TOKEN_SALT + time))) {
                return true;
            }
            try {
                long millis = Long.parseLong(time);
                return token.equals(md5(TOKEN_SALT + (millis - 1000))) || token.equals(md5(TOKEN_SALT + (millis + 1000)));
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
