/*
 * Stand-in for the ShareSDK sign-in and share service (cn.sharesdk), written for this project: no
 * registry serves it, and there is no third-party account service here. getPlatform(name) gives a
 * Platform of that name ("Wechat", "QQ", "SinaWeibo"); see Platform for what it answers.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
