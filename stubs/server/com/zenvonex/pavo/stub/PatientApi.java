// Part of the stand-in backend: the account's patients (list, own patient, add with an SMS code, delete).
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.util.List;

final class PatientApi {
    private PatientApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "register/patient/list/{userId}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : patients(c, st)) {
                out.add(p);
            }
            return out;
        });
        // The account's own patient, else its first; code 20 when it has none.
        s.route("GET", "register/patient/getSelf/{userId}", c -> {
            List<JsonObject> all = patients(c, st);
            if (all.isEmpty()) {
                throw new ApiError(20, "请先添加就诊人");
            }
            for (JsonObject p : all) {
                if ("1".equals(Store.str(p, "isSelf"))) {
                    return p;
                }
            }
            return all.get(0);
        });
        s.route("GET", "register/patient/getCaptcha/{phone}", c -> {
            c.user();
            st.newSmsCode(c.arg(0));
            return new BackendServer.Ok("验证码已发送", null);
        });
        // A phone other than the account's needs the code sent to it. The first patient is the account's own.
        s.route("POST", "register/patient/add/{userId}", c -> {
            JsonObject user = c.user();
            List<JsonObject> all = patients(c, st);
            String phone = c.p("phone");
            String id = c.p("idNumber");
            if (empty(c.p("name")) || id == null || id.length() != 15 && id.length() != 18) {
                throw new ApiError(0, "就诊人姓名或身份证号码不正确");
            }
            if (!Store.str(user, "phone").equals(phone)
                    && (empty(c.p("captcha")) || !c.p("captcha").equals(st.smsCodes.get(phone)))) {
                throw new ApiError(0, "验证码错误");
            }
            for (JsonObject p : all) {
                if (id.equalsIgnoreCase(Store.str(p, "idNumber"))) {
                    throw new ApiError(0, "该就诊人已存在");
                }
            }
            st.smsCodes.remove(phone);
            JsonObject p = new JsonObject();
            p.addProperty("patientId", st.newId());
            p.addProperty("userId", c.arg(0));
            p.addProperty("name", c.p("name"));
            p.addProperty("sex", c.p("sex"));
            p.addProperty("sexText", "female".equals(c.p("sex")) ? "女" : "男");
            p.addProperty("idNumber", id);
            p.addProperty("phone", phone);
            p.addProperty("email", c.p("email"));
            p.addProperty("medicareNumber", c.p("medicareNumber"));
            p.addProperty("isSelf", all.isEmpty() ? "1" : "0");
            st.list("patients").add(p);
            JsonObject r = new JsonObject();
            r.addProperty("patientId", Store.str(p, "patientId"));
            return r;
        });
        s.route("GET", "register/patient/del/{userId}", c -> {
            for (JsonObject p : patients(c, st)) {
                if (Store.str(p, "patientId").equals(c.p("patientId"))) {
                    if ("1".equals(Store.str(p, "isSelf"))) {
                        throw new ApiError(0, "不能删除本人");
                    }
                    st.list("patients").remove(p);
                    return new BackendServer.Ok("删除成功", null);
                }
            }
            throw new ApiError(0, "就诊人不存在");
        });
    }

    /** The patients of the path's user, who must be the caller. */
    private static List<JsonObject> patients(BackendServer.Call c, Store st) throws ApiError {
        if (!c.arg(0).equals(Store.str(c.user(), "userId"))) {
            throw new ApiError(0, "无权访问");
        }
        return st.where("patients", "userId", c.arg(0));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
