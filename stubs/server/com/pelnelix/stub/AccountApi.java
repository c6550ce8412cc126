// Stand-in for the app's backend (api.example / app.example): version check, sign-up, log-in,
// verification codes (no SMS gateway: the code is printed as "[sms] <mobile> code <code>" and kept for
// tests), passwords, user profile and avatar upload, feedback.
package com.pelnelix.stub;

import com.pelnelix.stub.StubServer.Req;

import java.util.Map;
import java.util.UUID;

import static com.pelnelix.stub.StubServer.OK;
import static com.pelnelix.stub.StubServer.bad;
import static com.pelnelix.stub.StubServer.conflict;
import static com.pelnelix.stub.StubServer.notFound;

final class AccountApi {
    private AccountApi() {}

    private static final String MOBILE = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";

    static void register(StubServer srv) {
        srv.route("/system/check_version.json", r ->
                Json.o("revision", r.s.revision, "revision_name", r.s.revisionName, "download_url", r.s.downloadUrl,
                        "description", r.s.description));
        srv.route("/account/verify_mobile.json", AccountApi::verifyMobile);
        srv.route("/oauth/sign_up.json", AccountApi::signUp);
        srv.route("/oauth/access_token.json", AccountApi::accessToken);
        srv.route("/account/update_password.json", AccountApi::updatePassword);
        srv.route("/users/show.json", AccountApi::show);
        srv.route("/users/update.json", r -> {
            Store.User u = r.me();
            if (r.has("name")) u.name = r.str("name");
            return r.s.user(u);
        });
        srv.route("/users/update_avatar.json", r -> {
            Store.User u = r.me();
            if (r.file == null || r.file.length == 0) throw bad("missing photo");
            u.avatar = r.s.saveFile("avatar_" + u.id + "_" + r.s.next() + ".jpg", r.file);
            return r.s.user(u);
        });
        srv.route("/system/feedback.json", r -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = r.me().id;
            f.courseId = r.lng("course_id");
            f.title = r.str("title");
            f.content = r.need("content");
            f.created = r.s.now();
            r.s.feedback.add(f);
            return OK;
        });
    }

    /** type_id 1 = registration (mobile must be new), 2 = password reset (mobile must be known). */
    private static Object verifyMobile(Req r) {
        String mobile = r.need("mobile");
        int type = r.num("type_id", 1);
        if (!mobile.matches(MOBILE)) throw bad("not a valid mobile number");
        Store.User u = r.s.userByAccount(mobile);
        if (type == 1 && u != null) throw conflict("this mobile number is already registered");
        if (type == 2 && u == null) throw notFound("no account uses this mobile number");
        String code = r.s.code(6, "0123456789", new java.util.HashSet<>(r.s.codes.values()));
        r.s.codes.put(type + ":" + mobile, code);
        r.s.lastSms.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return OK;
    }

    private static Object signUp(Req r) {
        String mobile = r.str("mobile"), email = r.str("email").toLowerCase(), password = r.need("password");
        if (mobile.isEmpty() && email.isEmpty()) throw bad("give a mobile number or an e-mail address");
        if (r.s.userByAccount(mobile.isEmpty() ? email : mobile) != null) throw conflict("this account is already registered");
        if (!mobile.isEmpty()) {
            String code = r.s.codes.get("1:" + mobile);
            if (code == null || !code.equals(r.str("code"))) throw bad("wrong or expired verification code");
            r.s.codes.remove("1:" + mobile);
        }
        Store.User u = new Store.User();
        u.id = r.s.next();
        u.mobile = mobile;
        u.email = email;
        u.name = r.str("name");
        u.password = password;
        r.s.users.put(u.id, u);
        // People added to a course by this mobile before they signed up become real members now.
        for (Store.CourseUser m : r.s.members)
            if (m.userId == 0 && (m.mobile.equals(mobile) && !mobile.isEmpty() || m.mobile.equalsIgnoreCase(email) && !email.isEmpty())) m.userId = u.id;
        Map<String, Object> reply = r.s.user(u);
        reply.put("ok", true);
        return reply;
    }

    private static Object accessToken(Req r) {
        Store.User u = r.s.userByAccount(r.need("account"));
        if (u == null || !u.password.equals(r.str("password"))) throw new StubServer.Fail(403, 20401, "wrong account or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        r.s.tokens.put(token, u.id);
        return Json.o("access_token", token, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "expires_in", 30L * 24 * 3600, "user_id", String.valueOf(u.id), "account_id", String.valueOf(u.id));
    }

    /** Reset mode: code (from verify_mobile type 2) + password; change mode: oauth_token + password. */
    private static Object updatePassword(Req r) {
        String password = r.need("password");
        if (r.has("code")) {
            String key = null;
            for (Map.Entry<String, String> e : r.s.codes.entrySet())
                if (e.getKey().startsWith("2:") && e.getValue().equals(r.str("code"))) key = e.getKey();
            if (key == null) throw bad("wrong or expired verification code");
            r.s.codes.remove(key);
            r.s.userByAccount(key.substring(2)).password = password;
        } else {
            r.me().password = password;
        }
        return OK;
    }

    private static Object show(Req r) {
        Store.User me = r.me(), u = me;
        if (r.has("mobile")) u = r.s.userByAccount(r.str("mobile"));
        else if (r.has("user_id")) u = r.s.users.get(r.lng("user_id"));
        if (u == null) throw notFound("no such user");
        return r.s.user(u);
    }
}
