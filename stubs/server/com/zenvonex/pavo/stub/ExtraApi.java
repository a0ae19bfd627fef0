// Part of the stand-in backend: extra registrations (加号) per user, their flowers, the case check.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * An application is kept in the store's list "extraResources" with the form's fields, its status (1 pending,
 * 2 accepted, 3 refused, 4 cancelled, 5 visited, 6 timed out), createDate, diagDate, disagreeReason,
 * lastHandleDate, isComment and isGivenFlower. Every change of status adds a message for the user: status 1..4
 * give 28..31, status 6 gives 32 (orderId = extraResourceId). The doctor's side has no screen in the app:
 * tests call {@link #doctorHandles}.
 */
public final class ExtraApi {
    static final String LIST = "extraResources";
    private static final int PAGE_SIZE = 10;

    private ExtraApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "extraresource/extraResource/canExtraResource", c -> {
            JsonObject r = new JsonObject();
            boolean accepts = "true".equals(Store.str(doctor(st, c.p("doctorId")), "acceptsExtra"));
            r.addProperty("canExtraResource", accepts ? "1" : "0");
            return r;
        });
        // The doctor's visiting times, as the doctor keeps them.
        s.route("GET", "extraresource/extraResource/getDiagDate", c -> {
            c.user();
            String diagDate = Store.str(doctor(st, c.p("doctorId")), "diagDate");
            if (diagDate == null || diagDate.isEmpty()) {
                throw new ApiError(0, "暂无出诊时间");
            }
            JsonObject r = new JsonObject();
            r.addProperty("diagDate", diagDate);
            return r;
        });
        s.route("POST", "extraresource/extraResource/addExtraResource", c -> {
            JsonObject user = c.user();
            String userId = Store.str(user, "userId");
            JsonObject d = doctor(st, c.p("doctorId"));
            if (!"true".equals(Store.str(d, "acceptsExtra"))) {
                throw new ApiError(0, "该医生暂不接受加号");
            }
            JsonObject p = st.find("patients", "patientId", c.p("patientId"));
            if (p == null || !userId.equals(Store.str(p, "userId"))) {
                throw new ApiError(0, "请选择就诊人");
            }
            int purpose = c.intP("purpose", 0);
            if (empty(c.p("disease")) || purpose < 1 || purpose > 3) {
                throw new ApiError(0, "请填写所患疾病和就诊目的");
            }
            Date start = parse("yyyy-M-d", c.p("diagStartDate"));
            Date end = parse("yyyy-M-d", c.p("diagEndDate"));
            if (start == null || end == null || end.before(start)) {
                throw new ApiError(0, "请选择正确的约诊时间");
            }
            JsonObject r = new JsonObject();
            r.addProperty("extraResourceId", st.newId());
            r.addProperty("userId", userId);
            for (String f : new String[] {"doctorId", "departmentId", "patientId", "disease", "purpose", "diagStartDate",
                    "diagEndDate", "conditionDesc", "lastDiagHospName", "isDiaged", "withCasehis",
                    "conditionImgUrls"}) {
                r.addProperty(f, c.p(f) == null ? "" : c.p(f));
            }
            r.addProperty("status", "1");
            r.addProperty("createDate", now());
            r.addProperty("diagDate", "");
            r.addProperty("disagreeReason", "");
            r.addProperty("lastHandleDate", "");
            r.addProperty("isComment", "0");
            r.addProperty("isGivenFlower", "0");
            st.list(LIST).add(r);
            message(st, r);
            return null;
        });
        // Filters: status = index in the app's state list (0 or -1 all), timeEnum = 0 all, 1 a week, 2 a month,
        // 3 half a year, 4 more than half a year (by createDate). Newest first, pages of 10 from pageNo 1.
        s.route("GET", "extraresource/extraResource/getList", c -> {
            String userId = Store.str(c.user(), "userId");
            int status = c.intP("status", 0);
            int time = c.intP("timeEnum", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : st.where(LIST, "userId", userId)) {
                if ((status <= 0 || String.valueOf(status).equals(Store.str(r, "status"))) && inWindow(r, time)) {
                    mine.add(0, r);
                }
            }
            JsonArray out = new JsonArray();
            int from = (Math.max(c.intP("pageNo", 1), 1) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
                JsonObject r = mine.get(i);
                JsonObject o = withDoctor(st, r);
                o.addProperty("status", Integer.parseInt(Store.str(r, "status")));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "extraresource/extraResource/getInfo/{id}", c -> {
            JsonObject r = mine(st, c);
            JsonObject o = withDoctor(st, r);
            for (String f : new String[] {"disease", "purpose", "disagreeReason", "conditionDesc", "conditionImgUrls",
                    "lastDiagHospName", "isDiaged", "createDate", "lastHandleDate"}) {
                o.add(f, r.get(f));
            }
            JsonObject p = st.find("patients", "patientId", Store.str(r, "patientId"));
            o.addProperty("isSelf", p == null ? "0" : Store.str(p, "isSelf"));
            return o;
        });
        s.route(null, "extraresource/extraResource/cancel/{id}", c -> {
            JsonObject r = mine(st, c);
            String status = Store.str(r, "status");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new ApiError(0, "该加号已不能取消");
            }
            change(st, r, "4");
            return new BackendServer.Ok("取消加号成功", null);
        });
        // recordType 1 is an extra registration, 2 an ordinary registration ("orders", by regRecordId).
        s.route("GET", "flower/flower/giveFlower", c -> {
            String userId = Store.str(c.user(), "userId");
            boolean extra = "1".equals(c.p("recordType"));
            JsonObject r = st.find(extra ? LIST : "orders", extra ? "extraResourceId" : "regRecordId", c.p("recordId"));
            if (r == null || !userId.equals(Store.str(r, "userId"))) {
                throw new ApiError(0, "记录不存在");
            }
            if (!(extra ? "5" : "4").equals(Store.str(r, "status"))) {
                throw new ApiError(0, "就诊后才能送花");
            }
            if ("1".equals(Store.str(r, "isGivenFlower")) || "1".equals(Store.str(r, "sendFlower"))) {
                throw new ApiError(0, "每次就诊只能送一朵花");
            }
            r.addProperty("isGivenFlower", "1");
            if (!extra) {
                r.addProperty("sendFlower", "1");
            }
            return new BackendServer.Ok("送花成功", null);
        });
        // The account's own patient with a case (list "cases", by userId) that the doctor may view.
        s.route("GET", "mycase/canBeViewCase/{patientId}", c -> {
            String userId = Store.str(c.user(), "userId");
            JsonObject p = st.find("patients", "patientId", c.arg(0));
            JsonObject cs = st.find("cases", "userId", userId);
            if (p == null || !userId.equals(Store.str(p, "userId")) || !"1".equals(Store.str(p, "isSelf"))
                    || cs == null || "0".equals(Store.str(cs, "doctorView"))) {
                throw new ApiError(0, "没有可查看的病历");
            }
            return null;
        });
    }

    /**
     * What the doctor's side does to an application: "2" accepts it with the visit time (text), "3" refuses it
     * with the reason (text), "5" marks the visit done, "6" lets it time out.
     */
    public static void doctorHandles(Store st, String extraResourceId, String status, String text) {
        synchronized (st) {
            JsonObject r = st.find(LIST, "extraResourceId", extraResourceId);
            if ("2".equals(status)) {
                r.addProperty("diagDate", text);
            } else if ("3".equals(status)) {
                r.addProperty("disagreeReason", text);
            }
            change(st, r, status);
        }
    }

    private static void change(Store st, JsonObject r, String status) {
        r.addProperty("status", status);
        r.addProperty("lastHandleDate", now());
        message(st, r);
    }

    private static void message(Store st, JsonObject r) {
        String[] texts = {null, "您的加号申请已提交，请等待医生处理", "医生已同意您的加号申请，请按时就诊", "医生拒绝了您的加号申请",
            "您的加号申请已取消", null, "您的加号申请已超时"};
        int status = Integer.parseInt(Store.str(r, "status"));
        if (texts[status] == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("orderId", Store.str(r, "extraResourceId"));
        m.addProperty("status", String.valueOf(status == 6 ? 32 : 27 + status));
        m.addProperty("content", texts[status]);
        st.addMessage(Store.str(r, "userId"), m);
    }

    private static JsonObject mine(Store st, BackendServer.Call c) throws ApiError {
        String userId = Store.str(c.user(), "userId");
        JsonObject r = st.find(LIST, "extraResourceId", c.arg(0));
        if (r == null || !userId.equals(Store.str(r, "userId"))) {
            throw new ApiError(0, "加号记录不存在");
        }
        return r;
    }

    private static JsonObject doctor(Store st, String doctorId) throws ApiError {
        JsonObject d = st.find("doctors", "doctorId", doctorId);
        if (d == null) {
            throw new ApiError(0, "医生不存在");
        }
        return d;
    }

    /** The fields a list row and the detail share: the record, its patient and its doctor. */
    private static JsonObject withDoctor(Store st, JsonObject r) {
        JsonObject o = new JsonObject();
        JsonObject d = st.find("doctors", "doctorId", Store.str(r, "doctorId"));
        JsonObject h = d == null ? null : st.find("hospitals", "hospId", Store.str(d, "hospId"));
        JsonObject dept = st.find("departments", "departmentId", Store.str(r, "departmentId"));
        JsonObject p = st.find("patients", "patientId", Store.str(r, "patientId"));
        o.add("extraResourceId", r.get("extraResourceId"));
        o.addProperty("patientName", p == null ? "" : Store.str(p, "name"));
        o.add("diagDate", r.get("diagDate"));
        o.add("status", r.get("status"));
        o.addProperty("doctorName", d == null ? "" : Store.str(d, "doctorName"));
        o.addProperty("doctorGradeName", d == null ? "" : Store.str(d, "doctorGrade"));
        o.addProperty("doctorHeadImg", d == null ? "" : Store.str(d, "doctorHeadImage"));
        o.addProperty("hospName", h == null ? "" : Store.str(h, "hospName"));
        o.addProperty("departmentName", dept == null ? "" : Store.str(dept, "departmentName"));
        o.add("isComment", r.get("isComment"));
        o.add("isGivenFlower", r.get("isGivenFlower"));
        return o;
    }

    private static boolean inWindow(JsonObject r, int timeEnum) {
        if (timeEnum < 1 || timeEnum > 4) {
            return true;
        }
        Calendar since = Calendar.getInstance();
        if (timeEnum == 1) {
            since.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            since.add(Calendar.MONTH, timeEnum == 2 ? -1 : -6);
        }
        boolean after = !parse("yyyy-MM-dd HH:mm", Store.str(r, "createDate")).before(since.getTime());
        return timeEnum == 4 ? !after : after;
    }

    private static Date parse(String format, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            f.setLenient(false);
            return text == null ? null : f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
