/*
 * Stand-in for ShareSDK's PlatformDb, written for this project: the signed-in stand-in account of
 * a Platform. exportData() gives it as JSON, with "unionid" equal to the user id.
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String userId;
    private String userName;
    private String token;

    void set(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** Stand-in accounts have no avatar. */
    public String getUserIcon() {
        return "";
    }

    public String getToken() {
        return token;
    }

    public String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("nickname", userName).put("icon", getUserIcon())
                    .put("token", token).put("unionid", userId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
