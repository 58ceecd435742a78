/*
 * Signs the user out and, when the server rejects the token, opens the login screen:
 * handleTokenError runs logout first, then starts LoginPageActivity from the activity given to the
 * constructor.
 */
package sellebex.sellebex.Server;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

/**
 * 登录状态：退出登录，登录过期（token错误）时退出并重新登录
 */
public class SessionManager {

    private Activity activity;

    public SessionManager(Activity activity, int mode) {
        this.activity = activity;
    }

    /**
     * Resets the id in Constants and the cached user_id to 0, drops the socket, and posts Hide as
     * sticky so subscribers that register later still receive it.
     */
    public void logout() {
        Constants.ID = 0;
        SPCacheUtils.putInt(activity, "user_id", 0);
        MyAppliction.disconnectSocket();
        EventBus.getDefault().postSticky(new EventMessage("", "Hide"));
    }

    /**
     * 登陆过期，请重新登陆
     */
    public void handleTokenError() {
        logout();
        activity.startActivity(new Intent(activity, LoginPageActivity.class));
    }
}
