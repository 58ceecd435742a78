/*
 * Sets up process-wide state at start-up: the static instance that other code uses, the saved user
 * id in Constants.ID, a list of live activities kept by lifecycle callbacks, and a receiver that
 * turns connectivity broadcasts into EventBus messages. exit finishes the tracked activities, and
 * the two socket methods forward to LoginChannel with the application as context.
 */
package sellebex.sellebex;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.NetUtil;
import sellebex.sellebex.utils.SPCacheUtils;

/**
 * 应用：保存全局Context，记录打开的页面，启动时恢复登录状态，网络变化时发出消息
 */
public class MyAppliction extends Application {

    public static MyAppliction instance;
    /**
     * Holds each activity from creation to destruction, added and removed by the callbacks below.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before anything else here runs; DatabaseManager.getInstance also reads it.
        instance = this;
        Constants.ID = SPCacheUtils.getInt(this, "user_id");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Registered once, on the application context, for the life of the process.
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 关闭所有页面，退出应用
     */
    public static void exit() {
        // Iterates over a copy so that removals made by the destroy callback cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 登录后连接登录通道，同一账号在别处登录时打开首页提示
     */
    public static void connectSocket(int userId) {
        // Passes the application rather than an activity, which is why LoginChannel adds NEW_TASK
        // when it opens the screen.
        LoginChannel.connect(instance, userId);
    }

    /**
     * 退出登录时断开登录通道
     */
    public static void disconnectSocket() {
        LoginChannel.close();
    }

    /**
     * 网络变化：WIFI "chongxin_wifi"，移动网络 "no_gongzuo_wifi"，无网络 "no_net"
     */
    private static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = NetUtil.getNetWorkState(context);
            // Any state other than Wi-Fi or mobile, including unknown ones, falls to the last
            // type.
            String type = state == NetUtil.NETWORK_WIFI ? "chongxin_wifi"
                    : state == NetUtil.NETWORK_MOBILE ? "no_gongzuo_wifi" : "no_net";
            EventBus.getDefault().post(new EventMessage("网络变化", type));
        }
    }
}
