// Part of the stand-in backend: a doctor's page (extra info, follow, info, articles), bookable slots, bookings,
// my reservations (list, detail, cancel) and evaluations.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Slots: when the store loads, every seed doctor gets the slots of "resourcePlan" (dayOffset from today, ampm,
 * type, expense, "spans" as "HH:mm-HH:mm" or a plain "capacity"/"booked", "stopped") in the list "resources"
 * (resourceId, doctorId, hospId, departmentId, resourceDate yyyy-MM-dd, ampm, capacity, booked, stopped, spans
 * [{timespanStart, timespanEnd, taken}], hospConfig from "hospitalRegister"). resourceStatus is 1 bookable, 2
 * full, 3 stopped. A booking takes a span (or one of the capacity) and adds an order to "orders" (regRecordId,
 * userId, patientId, resourceId, status 2 waiting, 3 cancelled, 4 visited, 5 reserving; isComment,
 * isGivenFlower/sendFlower) and a message (status "1"); a cancel gives the slot back and adds a message (status
 * "2"). A hospital of "hospitalRegister" with a "bindPage" takes bookings only for patients listed with it in
 * "patientBindings" ({patientId, hospId}); else code 3000 names the page. The hospital's side (a visit done)
 * has no screen: tests set the order's status in the store. Evaluations go to "comments" (recordType 1 =
 * extraResources, 2 = orders). Follows go to "favoriteDoctors" ({userId, doctorId}).
 */
public final class DoctorApi {
    private static final int PAGE_SIZE = 5;
    private static final int ARTICLE_PAGE_SIZE = 10;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DoctorApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        makeResources(st);
        // The pavoid user's follow and the average score of the doctor's evaluated visits.
        s.route("GET", "common/common/getDoctorExtra", c -> {
            JsonObject u = c.userOrNull();
            String doctorId = c.p("doctorId");
            JsonObject r = new JsonObject();
            r.addProperty("attention", u != null && favorite(st, Store.str(u, "userId"), doctorId) != null ? "1" : "0");
            int sum = 0;
            int n = 0;
            for (JsonObject cm : st.where("comments", "recordType", "2")) {
                JsonObject o = st.find("orders", "regRecordId", Store.str(cm, "recordId"));
                if (o != null && doctorId != null && doctorId.equals(Store.str(o, "doctorId"))) {
                    sum += cm.get("score").getAsInt();
                    n++;
                }
            }
            r.addProperty("avgStar", n == 0 ? "0" : String.valueOf(Math.round(sum * 10f / n) / 10f));
            return r;
        });
        // Toggles the follow: code 1 = now followed, code 2 = now unfollowed.
        s.route("GET", "user/favorite/add/doctor/{doctorId}", c -> {
            String userId = Store.str(c.user(), "userId");
            doctor(st, c.arg(0));
            JsonObject f = favorite(st, userId, c.arg(0));
            if (f != null) {
                st.list("favoriteDoctors").remove(f);
                throw new ApiError(2, "已取消关注");
            }
            f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("doctorId", c.arg(0));
            st.list("favoriteDoctors").add(f);
            return new BackendServer.Ok("关注成功", null);
        });
        s.route("GET", "base/doctor/info/{doctorId}", c -> {
            JsonObject d = doctor(st, c.arg(0));
            JsonObject r = new JsonObject();
            r.addProperty("hospName", hospName(st, d));
            r.addProperty("departmentName", deptName(st, d));
            r.add("specialtydesc", d.get("specialtydesc"));
            r.add("doctorDesc", d.get("doctorDesc"));
            return r;
        });
        s.route("GET", "article/article/getList", c -> {
            c.user();
            List<JsonObject> all = st.where("articles", "doctorId", c.p("doctorId"));
            JsonArray out = new JsonArray();
            for (int i = (c.intP("pageNo", 1) - 1) * ARTICLE_PAGE_SIZE; i >= 0 && i < all.size()
                    && out.size() < ARTICLE_PAGE_SIZE; i++) {
                JsonObject a = new JsonObject();
                for (String f : new String[] {"articleId", "articleTitle", "createTime"}) {
                    a.add(f, all.get(i).get(f));
                }
                out.add(a);
            }
            return out;
        });
        s.route("GET", "article/article/findById/{articleId}", c -> {
            JsonObject a = st.find("articles", "articleId", c.arg(0));
            if (a == null) {
                throw new ApiError(0, "文章不存在");
            }
            return a;
        });
        // The doctor's slots from today on, each with its status.
        s.route("GET", "register/resource/list/{doctorId}", c -> {
            c.user();
            String today = Store.day(0);
            JsonArray out = new JsonArray();
            for (JsonObject r : st.where("resources", "doctorId", c.arg(0))) {
                String dept = c.p("departmentId");
                if ((dept == null || dept.equals(Store.str(r, "departmentId")))
                        && Store.str(r, "resourceDate").compareTo(today) >= 0) {
                    out.add(slot(st, r, null));
                }
            }
            return out;
        });
        // The free time spans of a slot; [] for a slot booked without spans.
        s.route("POST", "register/resource/list/times/?", c -> {
            c.user();
            JsonObject r = null;
            for (JsonObject x : st.where("resources", "doctorId", c.p("doctorId"))) {
                if (Store.str(x, "resourceDate").equals(c.p("resourceDate")) && Store.str(x, "ampm").equals(c.p("ampm"))) {
                    r = x;
                }
            }
            if (r == null) {
                throw new ApiError(301, "该号源不存在");
            }
            String status = status(r);
            if (!"1".equals(status)) {
                throw new ApiError(301, "3".equals(status) ? "医生停诊" : "号源已约满");
            }
            JsonArray out = new JsonArray();
            if (r.has("spans")) {
                for (JsonElement e : r.getAsJsonArray("spans")) {
                    if (!e.getAsJsonObject().get("taken").getAsBoolean()) {
                        out.add(slot(st, r, e.getAsJsonObject()));
                    }
                }
            }
            return out;
        });
        s.route("POST", "register/order/registration/{userId}", c -> {
            String userId = own(c);
            JsonObject r = st.find("resources", "resourceId", c.p("resourceId"));
            JsonObject p = st.find("patients", "patientId", c.p("patientId"));
            if (r == null) {
                throw new ApiError(0, "号源不存在");
            }
            if (p == null || !userId.equals(Store.str(p, "userId"))) {
                throw new ApiError(0, "请选择就诊人");
            }
            for (String field : configFields(Store.str(r, "hospConfig"))) {
                String v = c.p(field);
                if (v == null || v.trim().isEmpty()) {
                    throw new ApiError(0, "请输入" + field);
                }
            }
            JsonObject hr = st.find("hospitalRegister", "hospId", Store.str(r, "hospId"));
            if (hr != null && hr.has("bindPage") && !bound(st, Store.str(p, "patientId"), Store.str(r, "hospId"))) {
                throw new ApiError(3000, Store.str(hr, "bindPage"));
            }
            JsonObject o = book(st, r, p, c.p("timespanStart"));
            List<String> fields = configFields(Store.str(r, "hospConfig"));
            fields.addAll(List.of("isFirstVisit", "medicareCardType", "medicareNumber", "sendEmail", "email"));
            for (String f : fields) {
                o.addProperty(f, c.p(f));
            }
            return info(o);
        });
        // status: the tab (0 all, 1 waiting, 2 cancelled, 3 visited); newest first.
        s.route("GET", "register/order/list/{userId}", c -> {
            String userId = own(c);
            int tab = c.intP("status", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : st.where("orders", "userId", userId)) {
                int status = o.get("status").getAsInt();
                if (tab == 0 || tab == 1 && (status == 2 || status == 5) || tab == 2 && status == 3
                        || tab == 3 && status == 4) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.str(o, "regRecordId"))).reversed());
            JsonArray out = new JsonArray();
            for (int i = (c.intP("pageNo", 1) - 1) * PAGE_SIZE; i >= 0 && i < mine.size() && out.size() < PAGE_SIZE;
                    i++) {
                JsonObject o = mine.get(i);
                JsonObject row = new JsonObject();
                for (String f : new String[] {"regRecordId", "hospName", "departmentName", "expenseText",
                        "diagnosisDateText", "patientName", "status", "isComment", "sendFlower"}) {
                    row.add(f, o.get(f));
                }
                out.add(row);
            }
            return out;
        });
        s.route("GET", "register/order/info/{regRecordId}", c -> info(order(st, c, c.arg(0))));
        // Only a booking still to be visited can be cancelled; its slot is free again.
        s.route("GET", "register/order/deregistration/{userId}", c -> {
            own(c);
            JsonObject o = order(st, c, c.p("regRecordId"));
            int status = o.get("status").getAsInt();
            if (status != 2 && status != 5) {
                throw new ApiError(0, "该预约不能取消");
            }
            o.addProperty("status", 3);
            JsonObject r = st.find("resources", "resourceId", Store.str(o, "resourceId"));
            if (r != null) {
                giveBack(r, Store.str(o, "timespanStart"));
            }
            message(st, o, "2", "您已取消预约");
            return new BackendServer.Ok("取消预约成功", null);
        });
        // A visited registration (or a finished extra registration) gets one evaluation with a score of 1 to 5.
        s.route("POST", "comment/comment/saveComment", c -> {
            String userId = Store.str(c.user(), "userId");
            JsonObject rec = record(st, c.p("recordType"), c.p("recordId"));
            if (rec == null || !userId.equals(Store.str(rec, "userId"))) {
                throw new ApiError(0, "记录不存在");
            }
            if (!("1".equals(c.p("recordType")) ? "5" : "4").equals(Store.str(rec, "status"))) {
                throw new ApiError(0, "就诊后才能评价");
            }
            if ("1".equals(Store.str(rec, "isComment"))) {
                throw new ApiError(0, "您已经评价过了");
            }
            int score = c.intP("score", 0);
            if (score < 1 || score > 5) {
                throw new ApiError(0, "请为医生打分");
            }
            JsonObject cm = new JsonObject();
            cm.addProperty("userId", userId);
            cm.addProperty("recordId", c.p("recordId"));
            cm.addProperty("recordType", c.p("recordType"));
            cm.addProperty("score", score);
            cm.addProperty("articleContent", c.p("comment"));
            cm.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            st.list("comments").add(cm);
            rec.addProperty("isComment", "1");
            return null;
        });
        s.route("GET", "comment/comment/getCommentByRecordId", c -> {
            String userId = Store.str(c.user(), "userId");
            for (JsonObject cm : st.where("comments", "recordId", c.p("recordId"))) {
                if (userId.equals(Store.str(cm, "userId")) && Store.str(cm, "recordType").equals(c.p("recordType"))) {
                    JsonObject r = new JsonObject();
                    for (String f : new String[] {"score", "createTime", "articleContent"}) {
                        r.add(f, cm.get(f));
                    }
                    return r;
                }
            }
            throw new ApiError(0, "暂无评价");
        });
    }

    /**
     * Books the slot (the span starting at the time, or the first free one) for the patient: takes it, keeps the
     * order with status 2 and tells the user.
     */
    static JsonObject book(Store st, JsonObject r, JsonObject p, String timespanStart) throws ApiError {
        JsonObject span = take(r, timespanStart);
        JsonObject o = new JsonObject();
        o.addProperty("regRecordId", st.newId());
        o.addProperty("userId", Store.str(p, "userId"));
        o.addProperty("patientId", Store.str(p, "patientId"));
        o.addProperty("resourceId", Store.str(r, "resourceId"));
        o.addProperty("doctorId", Store.str(r, "doctorId"));
        o.addProperty("timespanStart", Store.str(span, "timespanStart"));
        o.addProperty("hospName", hospName(st, r));
        o.addProperty("departmentName", deptName(st, r));
        o.addProperty("doctorName", Store.str(doctor(st, Store.str(r, "doctorId")), "doctorName"));
        o.addProperty("resourceTpyeText", Store.str(r, "resourceTpyeText"));
        o.addProperty("expenseText", Store.str(r, "expense") + "元");
        o.addProperty("diagnosisDateText", dateView(Store.str(r, "resourceDate"), "yyyy-MM-dd") + " "
                + ("AM".equals(Store.str(r, "ampm")) ? "上午 " : "下午 ")
                + hm(Store.str(span, "timespanStart")) + "-" + hm(Store.str(span, "timespanEnd")));
        o.addProperty("retrieveTime", "请于就诊当日" + hm(Store.str(span, "timespanStart")) + "前取号");
        JsonObject h = st.find("hospitals", "hospId", Store.str(r, "hospId"));
        o.addProperty("retrieveAddress", (h == null ? "" : Store.str(h, "address")) + " 门诊挂号窗口");
        o.addProperty("diagnosisAddress", deptName(st, r) + "诊区");
        o.addProperty("patientName", Store.str(p, "name"));
        o.addProperty("idCard", Store.str(p, "idNumber"));
        o.addProperty("phone", Store.str(p, "phone"));
        o.addProperty("status", 2);
        o.addProperty("isComment", "0");
        o.addProperty("isGivenFlower", "0");
        o.addProperty("sendFlower", "0");
        st.list("orders").add(o);
        message(st, o, "1", "您已成功预约");
        return o;
    }

    /** Books a slot for the patient, as the booking screen does (bookings made before a test starts). */
    public static String book(BackendServer s, String resourceId, String patientId) throws ApiError {
        synchronized (s.store) {
            return Store.str(book(s.store, s.store.find("resources", "resourceId", resourceId),
                    s.store.find("patients", "patientId", patientId), null), "regRecordId");
        }
    }

    /** The hospital's side: the patient of the order has been seen. */
    public static void visit(BackendServer s, String regRecordId) {
        synchronized (s.store) {
            s.store.find("orders", "regRecordId", regRecordId).addProperty("status", 4);
        }
    }

    /** The slots of the resource plan for every doctor, dated from today. */
    private static void makeResources(Store st) {
        for (JsonElement de : st.list("doctors")) {
            JsonObject d = de.getAsJsonObject();
            JsonObject hr = st.find("hospitalRegister", "hospId", Store.str(d, "hospId"));
            for (JsonElement pe : st.list("resourcePlan")) {
                JsonObject plan = pe.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("resourceId", st.newId());
                for (String f : new String[] {"doctorId", "hospId", "departmentId"}) {
                    r.add(f, d.get(f));
                }
                r.addProperty("resourceDate", Store.day(plan.get("dayOffset").getAsInt()));
                for (String f : new String[] {"ampm", "resourceTpye", "resourceTpyeText", "expense", "capacity",
                        "booked", "stopped"}) {
                    if (plan.has(f)) {
                        r.add(f, plan.get(f));
                    }
                }
                r.addProperty("hospConfig", hr == null || !hr.has("hospConfig") ? "" : Store.str(hr, "hospConfig"));
                if (plan.has("spans")) {
                    JsonArray spans = new JsonArray();
                    for (JsonElement se : plan.getAsJsonArray("spans")) {
                        String[] t = se.getAsString().split("-");
                        JsonObject span = new JsonObject();
                        span.addProperty("timespanStart", t[0] + ":00");
                        span.addProperty("timespanEnd", t[1] + ":00");
                        span.addProperty("taken", false);
                        spans.add(span);
                    }
                    r.add("spans", spans);
                }
                st.list("resources").add(r);
            }
        }
    }

    /** A slot as the app reads it; with a span, the time slot. */
    private static JsonObject slot(Store st, JsonObject r, JsonObject span) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"resourceId", "doctorId", "hospId", "departmentId", "resourceDate", "ampm",
                "resourceTpye", "resourceTpyeText", "expense", "hospConfig"}) {
            o.add(f, r.get(f));
        }
        JsonObject d = doctorOrNull(st, Store.str(r, "doctorId"));
        o.addProperty("doctorName", d == null ? null : Store.str(d, "doctorName"));
        o.addProperty("hospName", hospName(st, r));
        o.addProperty("departmentName", deptName(st, r));
        o.addProperty("agentId", "1");
        o.addProperty("thirdpartyId", "TP" + Store.str(r, "resourceId"));
        o.addProperty("dutyGradeRelId", "");
        o.addProperty("expenseText", Store.str(r, "expense") + "元");
        o.addProperty("resourceDateView", dateView(Store.str(r, "resourceDate"), "yyyyMMdd"));
        o.addProperty("resourceStatus", status(r));
        JsonObject whole = whole(r);
        JsonObject t = span == null ? whole : span;
        o.add("timespanStart", t.get("timespanStart"));
        o.add("timespanEnd", t.get("timespanEnd"));
        o.addProperty("timespanDesc", hm(Store.str(t, "timespanStart")) + "-" + hm(Store.str(t, "timespanEnd")));
        return o;
    }

    /** "1" bookable, "2" full, "3" stopped. */
    private static String status(JsonObject r) {
        if (r.has("stopped") && r.get("stopped").getAsBoolean()) {
            return "3";
        }
        if (r.has("spans")) {
            for (JsonElement e : r.getAsJsonArray("spans")) {
                if (!e.getAsJsonObject().get("taken").getAsBoolean()) {
                    return "1";
                }
            }
            return "2";
        }
        return r.get("booked").getAsInt() < r.get("capacity").getAsInt() ? "1" : "2";
    }

    /** Takes the span that starts at the time (the first free one when none is named), or one of the capacity. */
    private static JsonObject take(JsonObject r, String start) throws ApiError {
        String status = status(r);
        if (!"1".equals(status)) {
            throw new ApiError(0, "3".equals(status) ? "医生停诊" : "号源已约满");
        }
        if (!r.has("spans")) {
            r.addProperty("booked", r.get("booked").getAsInt() + 1);
            return whole(r);
        }
        for (JsonElement e : r.getAsJsonArray("spans")) {
            JsonObject span = e.getAsJsonObject();
            if (!span.get("taken").getAsBoolean() && (start == null || start.equals(Store.str(span, "timespanStart")))) {
                span.addProperty("taken", true);
                return span;
            }
        }
        throw new ApiError(0, "该时段已约满");
    }

    private static void giveBack(JsonObject r, String start) {
        if (!r.has("spans")) {
            r.addProperty("booked", Math.max(0, r.get("booked").getAsInt() - 1));
            return;
        }
        for (JsonElement e : r.getAsJsonArray("spans")) {
            if (e.getAsJsonObject().get("timespanStart").getAsString().equals(start)) {
                e.getAsJsonObject().addProperty("taken", false);
            }
        }
    }

    /** The half day of a slot booked without spans. */
    private static JsonObject whole(JsonObject r) {
        boolean am = "AM".equals(Store.str(r, "ampm"));
        JsonObject t = new JsonObject();
        t.addProperty("timespanStart", am ? "08:00:00" : "13:30:00");
        t.addProperty("timespanEnd", am ? "11:30:00" : "17:00:00");
        return t;
    }

    private static JsonObject info(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"regRecordId", "hospName", "departmentName", "doctorName", "resourceTpyeText",
                "expenseText", "diagnosisDateText", "retrieveTime", "retrieveAddress", "diagnosisAddress",
                "patientName", "idCard", "phone", "status", "isComment", "isGivenFlower"}) {
            r.add(f, o.get(f));
        }
        return r;
    }

    private static void message(Store st, JsonObject o, String status, String what) {
        JsonObject m = new JsonObject();
        m.addProperty("orderId", Store.str(o, "regRecordId"));
        m.addProperty("status", status);
        m.addProperty("content", what + Store.str(o, "hospName") + Store.str(o, "departmentName")
                + Store.str(o, "doctorName") + "医生 " + Store.str(o, "diagnosisDateText") + " 的号，就诊人"
                + Store.str(o, "patientName") + "。");
        st.addMessage(Store.str(o, "userId"), m);
    }

    /** The user of the pavoid header, who must be the one the path names. */
    private static String own(BackendServer.Call c) throws ApiError {
        String userId = Store.str(c.user(), "userId");
        if (!userId.equals(c.arg(0))) {
            throw new ApiError(0, "无权操作");
        }
        return userId;
    }

    private static JsonObject order(Store st, BackendServer.Call c, String id) throws ApiError {
        JsonObject o = st.find("orders", "regRecordId", id);
        if (o == null || !Store.str(o, "userId").equals(Store.str(c.user(), "userId"))) {
            throw new ApiError(0, "预约不存在");
        }
        return o;
    }

    private static JsonObject record(Store st, String type, String id) {
        return "1".equals(type) ? st.find("extraResources", "extraResourceId", id) : st.find("orders", "regRecordId", id);
    }

    private static boolean bound(Store st, String patientId, String hospId) {
        for (JsonObject b : st.where("patientBindings", "patientId", patientId)) {
            if (hospId.equals(Store.str(b, "hospId"))) {
                return true;
            }
        }
        return false;
    }

    /** The field names of a hospital's config {"NotNull":["name#hint", ...]}. */
    private static List<String> configFields(String config) {
        List<String> out = new ArrayList<>();
        if (config != null && !config.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(config).getAsJsonObject().getAsJsonArray("NotNull")) {
                out.add(e.getAsString().substring(0, e.getAsString().indexOf('#')));
            }
        }
        return out;
    }

    private static JsonObject favorite(Store st, String userId, String doctorId) {
        for (JsonObject f : st.where("favoriteDoctors", "userId", userId)) {
            if (Store.str(f, "doctorId").equals(doctorId)) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject doctorOrNull(Store st, String id) {
        return st.find("doctors", "doctorId", id);
    }

    private static JsonObject doctor(Store st, String id) throws ApiError {
        JsonObject d = doctorOrNull(st, id);
        if (d == null) {
            throw new ApiError(0, "医生不存在");
        }
        return d;
    }

    private static String hospName(Store st, JsonObject o) {
        JsonObject h = st.find("hospitals", "hospId", Store.str(o, "hospId"));
        return h == null ? null : Store.str(h, "hospName");
    }

    private static String deptName(Store st, JsonObject o) {
        JsonObject d = st.find("departments", "departmentId", Store.str(o, "departmentId"));
        return d == null ? null : Store.str(d, "departmentName");
    }

    /** A yyyy-MM-dd date in the given pattern followed by the day of the week, e.g. "20240105 周五". */
    private static String dateView(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return new SimpleDateFormat(pattern).format(d) + " " + WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return date;
        }
    }

    private static String hm(String time) {
        return time == null || time.length() < 5 ? time : time.substring(0, 5);
    }
}
