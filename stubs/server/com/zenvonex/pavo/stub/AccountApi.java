package com.zenvonex.pavo.stub;

import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.util.UUID;

/**
 * Part of the stand-in backend: accounts (login; registration and passwords).
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // The password arrives encoded by the app; the store keeps that same form.
        s.route("POST", "account/login", c -> {
            String name = c.p("loginName");
            JsonObject u = st.find("users", "loginName", name);
            if (u == null) {
                u = st.find("users", "phone", name);
            }
            if (u == null || !Store.str(u, "password").equals(c.p("password"))) {
                throw new ApiError(0, "用户名或密码错误");
            }
            u.addProperty("pavoid", UUID.randomUUID().toString());
            return account(u);
        });

        // Registration: a code for a phone not yet registered, its check (gives a token), the account.
        s.route("GET", "account/register/getCaptcha/{phone}", c -> {
            if (st.find("users", "phone", c.arg(0)) != null) {
                throw new ApiError(0, "该手机号已注册");
            }
            st.newSmsCode(c.arg(0));
            return new BackendServer.Ok("验证码已发送", null);
        });
        s.route("GET", "account/register/validateCaptcha/{phone}", c -> {
            if (st.find("users", "phone", c.arg(0)) != null) {
                throw new ApiError(0, "该手机号已注册");
            }
            return token(st, c.arg(0), c.p("captcha"), "register");
        });
        s.route("POST", "account/register/saveAccountInfo/", c -> {
            String phone = c.p("phone");
            useToken(st, phone, c.p("token"), "register");
            if (st.find("users", "phone", phone) != null) {
                throw new ApiError(0, "该手机号已注册");
            }
            String username = c.p("username");
            if (st.find("users", "loginName", username) != null) {
                throw new ApiError(0, "用户名已被使用");
            }
            JsonObject u = new JsonObject();
            u.addProperty("userId", st.newId());
            u.addProperty("loginName", username);
            u.addProperty("password", c.p("password"));
            u.addProperty("name", "");
            u.addProperty("username", username);
            u.addProperty("phone", phone);
            u.addProperty("email", "");
            u.addProperty("avatar", "");
            u.addProperty("pavoid", UUID.randomUUID().toString());
            u.addProperty("canBePushed", "1");
            st.list("users").add(u);
            return account(u);
        });
        s.route("POST", "account/register/updateAcountInfo/", c -> {
            JsonObject u = own(c.user(), c.p("userId"));
            for (String f : new String[] {"name", "cardNo", "gender", "email", "medicareNumber"}) {
                u.addProperty(f, c.p(f) == null ? "" : c.p(f));
            }
            return null;
        });

        // Forgotten password: a code for a registered phone, its check (gives a token), the new password.
        s.route("GET", "account/reset/getCaptcha/{phone}", c -> {
            if (st.find("users", "phone", c.arg(0)) == null) {
                throw new ApiError(0, "该手机号未注册");
            }
            st.newSmsCode(c.arg(0));
            return new BackendServer.Ok("验证码已发送", null);
        });
        s.route("GET", "account/reset/validateCaptcha/{phone}", c -> token(st, c.arg(0), c.p("captcha"), "reset"));
        s.route("POST", "account/updateForgetPassword/{phone}", c -> {
            useToken(st, c.arg(0), c.p("token"), "reset");
            JsonObject u = st.find("users", "phone", c.arg(0));
            if (u == null) {
                throw new ApiError(0, "该手机号未注册");
            }
            u.addProperty("password", c.p("password"));
            return null;
        });

        // Change password: the user of the session, the old password checked.
        s.route("POST", "account/updatePassword/{userId}", c -> {
            JsonObject u = own(c.user(), c.arg(0));
            if (!Store.str(u, "password").equals(c.p("oldPassword"))) {
                throw new ApiError(0, "原密码错误");
            }
            u.addProperty("password", c.p("password"));
            return new BackendServer.Ok("密码修改成功", null);
        });
    }

    /** The account as login returns it. */
    static JsonObject account(JsonObject u) {
        JsonObject a = new JsonObject();
        for (String f : new String[] {"avatar", "email", "loginName", "name", "pavoid", "phone", "userId", "username",
                "canBePushed"}) {
            a.add(f, u.get(f));
        }
        return a;
    }

    /** The session's user, if it is the one the request names. */
    private static JsonObject own(JsonObject u, String userId) throws ApiError {
        if (!Store.str(u, "userId").equals(userId)) {
            throw new ApiError(0, "无权修改该账户");
        }
        return u;
    }

    /** Checks the SMS code of a phone (a code is good once) and gives a token for the next step. */
    private static JsonObject token(Store st, String phone, String captcha, String purpose) throws ApiError {
        String code = st.smsCodes.get(phone);
        if (code == null || !code.equals(captcha)) {
            throw new ApiError(0, "验证码错误或已失效");
        }
        st.smsCodes.remove(phone);
        JsonObject t = new JsonObject();
        t.addProperty("phone", phone);
        t.addProperty("purpose", purpose);
        t.addProperty("token", UUID.randomUUID().toString());
        st.list("captchaTokens").add(t);
        JsonObject r = new JsonObject();
        r.addProperty("token", Store.str(t, "token"));
        return r;
    }

    /** Takes the token a code check gave for this phone and purpose; it is good once. */
    private static void useToken(Store st, String phone, String token, String purpose) throws ApiError {
        for (JsonObject t : st.where("captchaTokens", "token", token)) {
            if (t.get("phone").getAsString().equals(phone) && t.get("purpose").getAsString().equals(purpose)) {
                st.list("captchaTokens").remove(t);
                return;
            }
        }
        throw new ApiError(0, "验证已失效，请重新获取验证码");
    }
}
