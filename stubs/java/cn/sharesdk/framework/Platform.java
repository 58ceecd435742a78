/*
 * Stand-in for ShareSDK's Platform, written for this project (no account service here).
 * authorize() and showUser() sign in a stand-in account named after the platform (user id
 * "<name>-standin-user", user name "<name> stand-in user", token "<name>-standin-token") on the
 * main thread and then call the listener's onComplete there (one sign-in at a time: a call while
 * one is on its way joins it); share() calls onComplete too (ShareParams only holds what is
 * shared: title, text and link). removeAccount signs the account out.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean signingIn;

    public static class ShareParams {
        private String title;
        private String text;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no platform client to sign in through here, so the setting changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private void signIn(final int action) {
        if (signingIn) {
            return;
        }
        signingIn = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                signingIn = false;
                String userId = name + "-standin-user";
                db.set(userId, name + " stand-in user", name + "-standin-token");
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", userId);
                res.put("nickname", db.getUserName());
                deliver(action, res);
            }
        });
    }

    private void deliver(int action, HashMap<String, Object> res) {
        if (listener != null) {
            listener.onComplete(this, action, res);
        }
    }
}
