// Part of the stand-in backend: my center's account, settings and feedback endpoints.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import com.zenvonex.pavo.stub.BackendServer.Raw;
import java.nio.charset.StandardCharsets;

/**
 * Logout, the avatar upload, the push switch and the feedback. The push switch and the feedback answer with
 * their own message, which the app shows.
 */
final class CenterApi {
    private CenterApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // The pavoid stops naming the user; an unknown one is already logged out.
        s.route("GET", "account/logout/{pavoid}", c -> {
            JsonObject u = c.arg(0).isEmpty() ? null : st.find("users", "pavoid", c.arg(0));
            if (u != null) {
                u.addProperty("pavoid", "");
            }
            return null;
        });
        // Multipart, file part "img": kept, served by URL, and made the user's avatar (myhome and login return it).
        s.route("POST", "account/register/uploadHead", c -> {
            JsonObject u = c.user();
            byte[] img = c.files.get("img");
            if (img == null || img.length == 0) {
                throw new ApiError(0, "请选择头像图片");
            }
            String url = BackendServer.fileUrl(st.putFile(img, ".jpg"));
            u.addProperty("avatar", url);
            JsonObject r = new JsonObject();
            r.addProperty("avatar", url);
            return r;
        });
        // 1 turns push on for the user, 0 off; login returns it as canBePushed.
        s.route("GET", "common/common/settingPush/{flag}", c -> {
            JsonObject u = c.user();
            String flag = c.arg(0);
            if (!"0".equals(flag) && !"1".equals(flag)) {
                throw new ApiError(0, "参数错误");
            }
            u.addProperty("canBePushed", flag);
            return ok(s, "1".equals(flag) ? "已开启消息推送" : "已关闭消息推送", null);
        });
        // Kept with the user when the pavoid names one.
        s.route("POST", "doctor/common/common/feedback", c -> {
            String text = c.p("suggestion");
            if (text == null || text.trim().isEmpty()) {
                throw new ApiError(0, "请输入反馈内容");
            }
            if (text.length() > 500) {
                throw new ApiError(0, "反馈内容不能超过500个字");
            }
            JsonObject f = new JsonObject();
            JsonObject u = c.userOrNull();
            f.addProperty("feedbackId", st.newId());
            f.addProperty("userId", u == null ? null : Store.str(u, "userId"));
            for (String k : new String[] {"appType", "versionCode", "deviceInfo", "suggestion"}) {
                f.addProperty(k, c.p(k));
            }
            f.addProperty("date", Store.day(0));
            st.list("feedbacks").add(f);
            return ok(s, "感谢您的反馈，我们会尽快处理", null);
        });
    }

    /** A successful envelope with a message of its own. */
    private static Raw ok(BackendServer s, String message, Object results) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 1);
        e.addProperty("message", message);
        e.add("errors", null);
        e.add("results", s.gson.toJsonTree(results));
        return new Raw("application/json; charset=UTF-8", s.gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }
}
