// Part of the replacement server for this project's backend (stubs/server): the login channel, a
// plain TCP socket on 127.0.0.1 (its address is what /webapp/websiteProfile/getSocketAddrs gives).
// After a login the app connects and sends its user id as one line; the server records which
// connection belongs to which user. When the same user connects a second time, the first connection
// gets the line "sidBack" (signed in elsewhere) and is closed.
package sellebex.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class LoginChannelServer {

    private static final Map<Integer, Socket> USERS = new HashMap<>();
    private static ServerSocket server;

    private LoginChannelServer() {
    }

    /** host:port of the channel; it starts listening on the first call. */
    public static synchronized String address() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Thread accept = new Thread(LoginChannelServer::accept, "login-channel");
            accept.setDaemon(true);
            accept.start();
        }
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** Whether a connection of this user is open. */
    public static boolean online(int userId) {
        synchronized (USERS) {
            return USERS.containsKey(userId);
        }
    }

    private static void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread serve = new Thread(() -> serve(socket), "login-channel-user");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void serve(Socket socket) {
        int userId = 0;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            userId = Integer.parseInt(in.readLine().trim());
            Socket first;
            synchronized (USERS) {
                first = USERS.put(userId, socket);
            }
            if (first != null) {
                first.getOutputStream().write("sidBack\n".getBytes(StandardCharsets.UTF_8));
                first.close();
            }
            while (in.readLine() != null) {
                // the app sends nothing more; the loop ends when it closes the connection
            }
        } catch (IOException | RuntimeException e) {
            // a closed or broken connection ends here
        } finally {
            synchronized (USERS) {
                USERS.remove(userId, socket);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
