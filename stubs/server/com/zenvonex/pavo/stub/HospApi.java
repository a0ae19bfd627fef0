// Part of the stand-in backend: hospitals, departments, their doctors and stop-clinic notices, and search.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hospitals, departments ("parentId" null = first level), doctors and "stopDiag" notices
 * ({hospId, doctorId, stopDay = days from today}) come from the seed. Follows are kept in
 * "favoriteHospitals" ({userId, hospId}); address SMS go to "smsOutbox" ({phone, content}).
 * An area id is a city, a province (all its cities) or "0"/"-1" (everywhere).
 */
final class HospApi {
    static final int HOSPITAL_PAGE = 10;
    static final int DOCTOR_PAGE = 20;

    private HospApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "base/hospital/list/{cityId}", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : st.where("hospitals", null, null)) {
                if (inArea(st, h, c.arg(0))) {
                    out.add(h);
                }
            }
            // With the user's position the nearest come first.
            if (c.p("longitude") != null && c.p("latitude") != null) {
                double lng = Double.parseDouble(c.p("longitude"));
                double lat = Double.parseDouble(c.p("latitude"));
                out.sort(Comparator.comparingDouble(h -> Math.pow(num(h, "longitude") - lng, 2)
                        + Math.pow(num(h, "latitude") - lat, 2)));
            }
            return hospitalRows(page(out, c.intP("pageNo", 1), HOSPITAL_PAGE));
        });
        s.route("GET", "base/hospital/info/{id}", c -> {
            JsonObject h = hospital(st, c.arg(0));
            JsonObject r = new JsonObject();
            for (String f : new String[] {"hospId", "hospName", "hospSimpleName", "hospGraded", "hospDesc", "hospTel",
                    "address", "trafficRoute", "longitude", "latitude", "hospImage", "mapUrl", "orderNum"}) {
                r.add(f, h.get(f));
            }
            r.addProperty("departmentCount", String.valueOf(st.where("departments", "hospId", c.arg(0)).size()));
            r.addProperty("doctorCount", String.valueOf(st.where("doctors", "hospId", c.arg(0)).size()));
            return r;
        });
        s.route("GET", "base/microstation/hosp/{id}", c -> {
            JsonObject m = hospital(st, c.arg(0)).getAsJsonObject("microsite");
            JsonObject r = new JsonObject();
            for (String f : new String[] {"register", "guidance", "trafficRoute", "scheduling", "hospDynamic",
                    "floorDistribution", "orderCheck", "reportQuery", "onlinePayment"}) {
                r.addProperty(f, m != null && m.has(f) ? m.get(f).getAsInt() : 0);
            }
            return r;
        });
        // Code 1 = followed; any other code = not followed.
        s.route("GET", "user/favorite/get/hospital/{id}", c -> {
            if (favorite(st, Store.str(c.user(), "userId"), c.arg(0)) == null) {
                throw new ApiError(0, "未关注");
            }
            return null;
        });
        // Toggles the follow: code 1 = now followed, code 2 = now unfollowed.
        s.route("GET", "user/favorite/add/hospital/{id}", c -> {
            String userId = Store.str(c.user(), "userId");
            hospital(st, c.arg(0));
            JsonObject f = favorite(st, userId, c.arg(0));
            if (f != null) {
                st.list("favoriteHospitals").remove(f);
                throw new ApiError(2, "已取消关注");
            }
            f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("hospId", c.arg(0));
            st.list("favoriteHospitals").add(f);
            return ok(s, "关注成功");
        });
        s.route("GET", "base/hospital/sendSMS/{id}", c -> {
            JsonObject u = c.user();
            JsonObject h = hospital(st, c.arg(0));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", Store.str(u, "phone"));
            sms.addProperty("content", Store.str(h, "hospName") + "，地址：" + Store.str(h, "address"));
            st.list("smsOutbox").add(sms);
            return ok(s, "医院地址已发送到您的手机");
        });
        // First-level departments with their sub-departments; with standardDepartmentId only those of it.
        s.route("GET", "base/department/list/{hospitalId}", c -> {
            String std = c.p("standardDepartmentId");
            JsonArray out = new JsonArray();
            for (JsonObject d : st.where("departments", "hospId", c.arg(0))) {
                if (d.get("parentId") != null && !d.get("parentId").isJsonNull()) {
                    continue;
                }
                JsonArray subs = new JsonArray();
                for (JsonObject sub : st.where("departments", "parentId", Store.str(d, "departmentId"))) {
                    if (std == null || std.equals(Store.str(sub, "standardDepartmentId"))
                            || std.equals(Store.str(d, "standardDepartmentId"))) {
                        subs.add(dept(sub));
                    }
                }
                if (std == null || subs.size() > 0) {
                    JsonObject r = dept(d);
                    r.add("subDepartments", subs);
                    out.add(r);
                }
            }
            return out;
        });
        s.route("GET", "base/department/info/{deptId}", c -> {
            JsonObject d = st.find("departments", "departmentId", c.arg(0));
            if (d == null) {
                throw new ApiError(0, "科室不存在");
            }
            JsonObject r = new JsonObject();
            r.add("desc", d.get("desc"));
            return r;
        });
        s.route("GET", "base/doctor/list/{deptId}", c -> doctorRows(st,
                page(st.where("doctors", "departmentId", c.arg(0)), c.intP("pageNo", 1), DOCTOR_PAGE)));
        s.route("GET", "base/doctor/departmentTip/{deptId}", c -> doctorRows(st,
                page(recommended(st.where("doctors", "departmentId", c.arg(0))), c.intP("pageNo", 1), DOCTOR_PAGE)));
        s.route("GET", "base/doctor/hospitalTip/{hospitalId}", c -> doctorRows(st,
                page(recommended(st.where("doctors", "hospId", c.arg(0))), c.intP("pageNo", 1), DOCTOR_PAGE)));
        s.route("GET", "register/stopdiag/hospital/{hospitalId}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : st.where("stopDiag", "hospId", c.arg(0))) {
                JsonObject d = st.find("doctors", "doctorId", Store.str(n, "doctorId"));
                JsonObject dept = st.find("departments", "departmentId", Store.str(d, "departmentId"));
                JsonObject r = new JsonObject();
                r.addProperty("departmentName", Store.str(dept, "departmentName"));
                r.addProperty("doctorName", Store.str(d, "doctorName"));
                r.addProperty("stopDate", Store.day(n.get("stopDay").getAsInt()));
                out.add(r);
            }
            return out;
        });
        s.route("GET", "search/query/doctor", c -> doctorRows(st,
                page(searchDoctors(st, c), c.intP("pageNo", 1), DOCTOR_PAGE)));
        s.route("GET", "search/query/hospital", c -> hospitalRows(
                page(searchHospitals(st, c), c.intP("pageNo", 1), HOSPITAL_PAGE)));
        // The areas that have matches, in the shape of base/area/list (provinces with their cities).
        s.route("GET", "search/query/filter/{type}", c -> {
            List<JsonObject> hosps = new ArrayList<>();
            if ("doctor".equals(c.arg(0))) {
                for (JsonObject d : searchDoctors(st, c)) {
                    hosps.add(hospital(st, Store.str(d, "hospId")));
                }
            } else {
                hosps.addAll(searchHospitals(st, c));
            }
            JsonArray out = new JsonArray();
            for (JsonElement p : st.list("areas")) {
                if ("-1".equals(Store.str(p.getAsJsonObject(), "areaId"))) {
                    continue;
                }
                JsonArray cities = new JsonArray();
                for (JsonElement city : p.getAsJsonObject().getAsJsonArray("subAreas")) {
                    for (JsonObject h : hosps) {
                        if (Store.str(city.getAsJsonObject(), "areaId").equals(Store.str(h, "cityId"))) {
                            cities.add(city);
                            break;
                        }
                    }
                }
                if (cities.size() > 0) {
                    JsonObject r = new JsonObject();
                    r.add("areaId", p.getAsJsonObject().get("areaId"));
                    r.add("areaName", p.getAsJsonObject().get("areaName"));
                    r.add("subAreas", cities);
                    out.add(r);
                }
            }
            return out;
        });
        // The hospitals that have doctors matching the key in the area.
        s.route("GET", "search/query/filterGraded/doctor", c -> {
            Map<String, JsonObject> hosps = new LinkedHashMap<>();
            for (JsonObject d : searchDoctors(st, c)) {
                hosps.put(Store.str(d, "hospId"), hospital(st, Store.str(d, "hospId")));
            }
            return hospitalRows(new ArrayList<>(hosps.values()));
        });
        // The grades among the hospitals matching the key in the area.
        s.route("GET", "search/query/filterGraded/hospital", c -> {
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            for (JsonObject h : searchHospitals(st, c)) {
                JsonObject g = new JsonObject();
                g.addProperty("gradedId", h.get("gradedId").getAsInt());
                g.add("gradedName", h.get("hospGraded"));
                grades.put(Store.str(h, "gradedId"), g);
            }
            JsonArray out = new JsonArray();
            grades.values().forEach(out::add);
            return out;
        });
    }

    /** A success whose message the app shows (the frame's envelope says only "成功"). */
    private static BackendServer.Raw ok(BackendServer s, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 1);
        e.addProperty("message", message);
        e.add("errors", JsonNull.INSTANCE);
        e.add("results", JsonNull.INSTANCE);
        return new BackendServer.Raw("application/json; charset=UTF-8", s.gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject hospital(Store st, String hospId) throws ApiError {
        JsonObject h = st.find("hospitals", "hospId", hospId);
        if (h == null) {
            throw new ApiError(0, "医院不存在");
        }
        return h;
    }

    private static JsonObject favorite(Store st, String userId, String hospId) {
        for (JsonObject f : st.where("favoriteHospitals", "userId", userId)) {
            if (hospId.equals(Store.str(f, "hospId"))) {
                return f;
            }
        }
        return null;
    }

    /** Whether the hospital lies in the area: its city, its city's province, or everywhere. */
    static boolean inArea(Store st, JsonObject h, String areaId) {
        if (areaId == null || areaId.isEmpty() || "0".equals(areaId) || "-1".equals(areaId)
                || areaId.equals(Store.str(h, "cityId"))) {
            return true;
        }
        for (JsonElement p : st.list("areas")) {
            if (areaId.equals(Store.str(p.getAsJsonObject(), "areaId"))) {
                for (JsonElement city : p.getAsJsonObject().getAsJsonArray("subAreas")) {
                    if (Store.str(city.getAsJsonObject(), "areaId").equals(Store.str(h, "cityId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Doctors whose name, speciality, hospital or department holds the key, in areaId, hospId and gradedId. */
    private static List<JsonObject> searchDoctors(Store st, BackendServer.Call c) throws ApiError {
        String key = c.p("key") == null ? "" : c.p("key");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.where("doctors", null, null)) {
            JsonObject h = hospital(st, Store.str(d, "hospId"));
            JsonObject dept = st.find("departments", "departmentId", Store.str(d, "departmentId"));
            String text = Store.str(d, "doctorName") + " " + Store.str(d, "specialtydesc") + " "
                    + Store.str(h, "hospName") + " " + (dept == null ? "" : Store.str(dept, "departmentName"));
            if (text.contains(key) && inArea(st, h, c.p("areaId"))
                    && (c.p("hospId") == null || c.p("hospId").equals(Store.str(h, "hospId")))
                    && (c.p("gradedId") == null || c.p("gradedId").equals(Store.str(h, "gradedId")))) {
                out.add(d);
            }
        }
        return out;
    }

    /** Hospitals whose name holds the key, in areaId and gradedId. */
    private static List<JsonObject> searchHospitals(Store st, BackendServer.Call c) {
        String key = c.p("key") == null ? "" : c.p("key");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : st.where("hospitals", null, null)) {
            if ((Store.str(h, "hospName").contains(key) || String.valueOf(Store.str(h, "hospSimpleName")).contains(key))
                    && inArea(st, h, c.p("areaId"))
                    && (c.p("gradedId") == null || c.p("gradedId").equals(Store.str(h, "gradedId")))) {
                out.add(h);
            }
        }
        return out;
    }

    private static List<JsonObject> recommended(List<JsonObject> doctors) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : doctors) {
            if (d.has("recommended") && d.get("recommended").getAsBoolean()) {
                out.add(d);
            }
        }
        return out;
    }

    /** Page n (from 1) of the list; past the end it is empty. */
    static List<JsonObject> page(List<JsonObject> all, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Hospitals as the lists show them. */
    static JsonArray hospitalRows(List<JsonObject> hospitals) {
        JsonArray out = new JsonArray();
        for (JsonObject h : hospitals) {
            JsonObject r = new JsonObject();
            for (String f : new String[] {"hospId", "hospName", "hospGraded", "hospImage"}) {
                r.add(f, h.get(f));
            }
            out.add(r);
        }
        return out;
    }

    /** Doctors as the lists show them (DoctorList.Results), with their hospital's and department's names. */
    static JsonArray doctorRows(Store st, List<JsonObject> doctors) {
        JsonArray out = new JsonArray();
        for (JsonObject d : doctors) {
            JsonObject r = new JsonObject();
            for (String f : new String[] {"doctorId", "doctorName", "doctorGrade", "doctorHeadImage", "hospId",
                    "departmentId", "specialtydesc", "regType"}) {
                r.add(f, d.get(f));
            }
            JsonObject h = st.find("hospitals", "hospId", Store.str(d, "hospId"));
            JsonObject dept = st.find("departments", "departmentId", Store.str(d, "departmentId"));
            r.addProperty("hospName", h == null ? null : Store.str(h, "hospName"));
            r.addProperty("departmentName", dept == null ? null : Store.str(dept, "departmentName"));
            out.add(r);
        }
        return out;
    }

    private static JsonObject dept(JsonObject d) {
        JsonObject r = new JsonObject();
        r.add("departmentId", d.get("departmentId"));
        r.add("departmentName", d.get("departmentName"));
        return r;
    }

    private static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(Store.str(o, f));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE / 4;
        }
    }
}
