/*
 * Keeps one long-lived socket per login. connect fetches the address on a new thread, swaps the
 * new socket into the shared field under the class lock, sends the user id as a line, and then
 * reads lines until the stream ends. close takes the same lock, so disconnecting or reconnecting
 * closes the current socket, which also ends the blocked read in its thread.
 */
package sellebex.sellebex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.api.ConfigurationApi;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import org.json.JSONObject;

/**
 * 登录通道：登录后连接服务器的socket（地址由 getSocketAddrs 获得）并发送用户ID；
 * 同一账号在别的设备登录时服务器发来 "sidBack"，打开首页提示（isSidBack=true）
 */
class LoginChannel {

    /**
     * Guarded by the LoginChannel class lock, which both the synchronized block and the static
     * synchronized close use.
     */
    private static Socket socket;

    static void connect(final Context context, final int userId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // toBlocking waits for the response, which is why all of this runs on its own
                    // thread.
                    String json = RetrofitManager.getInstace().create(ConfigurationApi.class)
                            .getSocketAddrs(Constants.ROOMKEY).toBlocking().first().string();
                    // Takes the first entry and splits it, so "host:9000" gives host "host" and
                    // port 9000. A missing port or a non-numeric one throws and ends the thread
                    // through the catch below.
                    String[] address = new JSONObject(json).getJSONArray("entity").getString(0).split(":");
                    Socket channel = new Socket(address[0], Integer.parseInt(address[1]));
                    synchronized (LoginChannel.class) {
                        // Closes the socket from any earlier connect before storing this one.
                        close();
                        socket = channel;
                    }
                    channel.getOutputStream().write((userId + "\n").getBytes("UTF-8"));
                    BufferedReader in = new BufferedReader(new InputStreamReader(channel.getInputStream(), "UTF-8"));
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.equals("sidBack")) {
                            //账号在别处登录
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("isSidBack", true);
                            // NEW_TASK is needed because the context passed in is the application,
                            // not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the thread here, including the read failing after close()
                    // from another thread, and nothing reconnects.
                    Log.e("TAG", "登录通道断开：" + e);
                }
            }
        }.start();
    }

    static synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("TAG", "关闭登录通道：" + e);
            }
            socket = null;
        }
    }
}
