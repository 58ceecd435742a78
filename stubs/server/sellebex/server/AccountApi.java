// Part of the replacement server for this project's backend (stubs/server): the account endpoints,
// on the stored users (data/users.json), third-party profiles (data/userProfiles.json) and the codes
// sent by SMS or e-mail with the password-reset tokens (data/codes.json): login checks the password,
// register and the binding of a new account create a user, the binding of a third-party profile
// links it to a user, password changes are stored; the login channel's address.
package sellebex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

class AccountApi extends Api {

    private static final Random RANDOM = new Random();

    /** account is the user name, the e-mail address or the mobile number. */
    @Endpoint("/webapp/login")
    Object login(Request req) {
        JsonObject user = userByAccount(req.param("account"));
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            return fail("账号或密码错误");
        }
        return ok("登录成功", signIn(user));
    }

    /**
     * A third-party sign-in (profileType and loginValue name the account there): a profile bound to
     * a user signs that user in; otherwise the profile is kept and its id goes back for binding.
     */
    @Endpoint("/webapp/thirdLogin/return")
    Object thirdLogin(Request req) {
        JsonObject profile = null;
        int lastId = 0;
        for (JsonElement e : Store.table("userProfiles")) {
            JsonObject stored = e.getAsJsonObject();
            lastId = Math.max(lastId, stored.get("userProfileId").getAsInt());
            if (stored.get("profileType").getAsString().equals(req.param("profileType"))
                    && stored.get("loginValue").getAsString().equals(req.param("loginValue"))) {
                profile = stored;
            }
        }
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userProfileId", lastId + 1);
            profile.addProperty("profileType", req.param("profileType"));
            profile.addProperty("loginValue", req.param("loginValue"));
            profile.addProperty("avatar", text(req, "avator"));
            profile.addProperty("userId", 0);
            Store.table("userProfiles").add(profile);
        }
        JsonObject entity = new JsonObject();
        JsonObject user = userById(profile.get("userId").getAsInt());
        if (user == null) {
            entity.addProperty("isBinding", "false");
            entity.addProperty("userProfileId", profile.get("userProfileId").getAsInt());
            entity.addProperty("userProfileAvatar", profile.get("avatar").getAsString());
        } else {
            entity.addProperty("isBinding", "true");
            entity.add("user", signIn(user));
        }
        return ok(entity);
    }

    /** Binds the third-party profile to an existing account (account and password). */
    @Endpoint("/webapp/user/bundingOld")
    Object bundingOld(Request req) {
        JsonObject profile = profile(req);
        JsonObject user = userByAccount(req.param("account"));
        if (profile == null) {
            return fail("第三方账号信息不存在");
        }
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            return fail("账号或密码错误");
        }
        profile.addProperty("userId", user.get("userId").getAsInt());
        return ok("绑定成功", signIn(user));
    }

    /** Registers a new account with the register fields and binds the third-party profile to it. */
    @Endpoint("/webapp/user/bundingNew")
    Object bundingNew(Request req) {
        JsonObject profile = profile(req);
        if (profile == null) {
            return fail("第三方账号信息不存在");
        }
        String error = registerError(req);
        if (error != null) {
            return fail(error);
        }
        JsonObject user = createUser(req);
        profile.addProperty("userId", user.get("userId").getAsInt());
        JsonObject entity = new JsonObject();
        entity.add("user", signIn(user));
        return ok("绑定成功", entity);
    }

    /** Registers a new account; the fields required follow the registerController switches. */
    @Endpoint("/webapp/createuser")
    Object register(Request req) {
        String error = registerError(req);
        if (error != null) {
            return fail(error);
        }
        JsonObject entity = new JsonObject();
        entity.add("user", signIn(createUser(req)));
        return ok("注册成功", entity);
    }

    /** sendType=findpass: to a registered number, to find the password; else to a new number. */
    @Endpoint("/webapp/sendPhoneRegister")
    Object sendPhoneRegister(Request req) {
        String mobile = text(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        boolean registered = userByAccount(mobile) != null;
        if ("findpass".equals(req.param("sendType")) ? !registered : registered) {
            return fail(registered ? "该手机号已注册" : "该手机号未注册");
        }
        sendCode(mobile);
        return ok("验证码已发送", "");
    }

    /** To a registered address, to find the password. */
    @Endpoint("/webapp/user/sendEmailCode")
    Object sendEmailCode(Request req) {
        String email = text(req, "email");
        if (email.isEmpty() || userByAccount(email) == null) {
            return fail("该邮箱未注册");
        }
        sendCode(email);
        return ok("验证码已发送到邮箱", "");
    }

    /** The code sent to emailOrMobile: right gives a token for changePwd. */
    @Endpoint("/webapp/user/findPassCheck")
    Object findPassCheck(Request req) {
        String key = text(req, "emailOrMobile");
        JsonObject user = userByAccount(key);
        if (user == null || !codeMatches(key, req.param("randomCode"))) {
            return fail("验证码错误");
        }
        Store.object("codes").getAsJsonObject("sent").remove(key);
        String token = UUID.randomUUID().toString();
        Store.object("codes").getAsJsonObject("resetTokens").addProperty(token, user.get("userId").getAsInt());
        JsonObject entity = new JsonObject();
        entity.addProperty("token", token);
        return ok("验证成功", entity);
    }

    /** The forgotten password: the token from findPassCheck (once) and the new password. */
    @Endpoint("/webapp/user/changePwd")
    Object changePwd(Request req) {
        JsonObject tokens = Store.object("codes").getAsJsonObject("resetTokens");
        String token = text(req, "forgetToken");
        if (!tokens.has(token)) {
            return fail("验证已失效，请重新找回密码");
        }
        if (text(req, "newPwd").length() < 6) {
            return fail("密码不能少于六位");
        }
        userById(tokens.remove(token).getAsInt()).addProperty("password", req.param("newPwd"));
        return ok("密码修改成功", "");
    }

    /** The logged-in user's password: the old one must be right. */
    @Endpoint("/webapp/updatePwd")
    Object updatePwd(Request req) {
        JsonObject user = userById(req.intParam("userId", 0));
        if (user == null || !user.get("password").getAsString().equals(req.param("oldPwd"))) {
            return fail("原密码错误");
        }
        if (text(req, "newPwd").length() < 6) {
            return fail("密码不能少于六位");
        }
        user.addProperty("password", req.param("newPwd"));
        return ok("密码修改成功", "");
    }

    /** The login channel's address (host:port); the app asks without a token. */
    @Endpoint(value = "/webapp/websiteProfile/getSocketAddrs", open = true)
    Object socketAddrs(Request req) {
        return ok(new String[]{LoginChannelServer.address()});
    }

    private static String text(Request req, String name) {
        String value = req.param(name);
        return value == null ? "" : value.trim();
    }

    private static JsonObject userById(int userId) {
        for (JsonElement e : Store.table("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject userByAccount(String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        for (JsonElement e : Store.table("users")) {
            JsonObject user = e.getAsJsonObject();
            for (String field : new String[]{"userName", "email", "mobile"}) {
                if (account.trim().equals(user.get(field).getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject profile(Request req) {
        for (JsonElement e : Store.table("userProfiles")) {
            if (e.getAsJsonObject().get("userProfileId").getAsString().equals(req.param("userProfileId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app reads it after a sign-in; the sign-in time becomes the last one. */
    private static JsonObject signIn(JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"userId", "displayName", "picImg", "lastSystemTime"}) {
            reply.add(field, user.get(field));
        }
        user.addProperty("lastSystemTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return reply;
    }

    private static void sendCode(String key) {
        Store.object("codes").getAsJsonObject("sent").addProperty(key, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static boolean codeMatches(String key, String code) {
        JsonElement sent = Store.object("codes").getAsJsonObject("sent").get(key);
        return sent != null && sent.getAsString().equals(code);
    }

    /** The register checks: the fields the switches ask for, unused, the code, the password. */
    private static String registerError(Request req) {
        JsonObject switches = Store.object("websiteProfile").getAsJsonObject("registerController");
        String[][] fields = {{"nameRegister", "userName", "请输入账号", "该账号已注册"},
                {"phoneRegister", "mobile", "请输入手机号", "该手机号已注册"},
                {"emailRegister", "email", "请输入邮箱", "该邮箱已注册"}};
        for (String[] field : fields) {
            String value = text(req, field[1]);
            if (value.isEmpty() && "ON".equals(switches.get(field[0]).getAsString())) {
                return field[2];
            }
            if (!value.isEmpty() && userByAccount(value) != null) {
                return field[3];
            }
        }
        if ("ON".equals(switches.get("phoneRegister").getAsString())
                && "ON".equals(switches.get("phoneProving").getAsString())
                && !codeMatches(text(req, "mobile"), req.param("mobileCode"))) {
            return "验证码错误";
        }
        return text(req, "password").length() < 6 ? "请输入不小于6位的密码" : null;
    }

    private static JsonObject createUser(Request req) {
        int lastId = 0;
        for (JsonElement e : Store.table("users")) {
            lastId = Math.max(lastId, e.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", lastId + 1);
        for (String field : new String[]{"userName", "email", "mobile", "password"}) {
            user.addProperty(field, text(req, field));
        }
        String name = text(req, "userName").isEmpty() ? text(req, "mobile").isEmpty() ? text(req, "email")
                : text(req, "mobile") : text(req, "userName");
        user.addProperty("displayName", name);
        user.addProperty("picImg", "");
        user.addProperty("lastSystemTime", "");
        Store.object("codes").getAsJsonObject("sent").remove(text(req, "mobile"));
        Store.table("users").add(user);
        return user;
    }
}
