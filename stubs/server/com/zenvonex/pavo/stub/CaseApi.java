// Part of the stand-in backend: my case (one case per account, list "cases") and its visit records ("visitRecords").
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

final class CaseApi {
    private static final String CASES = "cases";
    private static final String RECORDS = "visitRecords";
    private static final String[] RECORD_TEXTS = {"hospital", "department", "doctor", "symptomDesc", "symptomImg",
        "symptomImgDesc", "diagnoseResult", "diagnoseImg", "diagnoseImgDesc", "visitEffect", "effectImg", "effectImgDesc",
        "symptomDoc", "diagnoseDoc", "effectDoc"};

    private CaseApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // isExsit 2: the account has a case; 1: no case but its own patient is known (prefills the form); 0: neither.
        s.route("GET", "mycase/checkIsExsitCase/{userId}", c -> {
            String userId = Store.str(c.user(), "userId");
            if (!userId.equals(c.arg(0))) {
                throw new ApiError(0, "用户不存在");
            }
            JsonObject out = new JsonObject();
            JsonObject cs = st.find(CASES, "userId", userId);
            JsonObject self = null;
            for (JsonObject p : st.where("patients", "userId", userId)) {
                if ("1".equals(Store.str(p, "isSelf"))) {
                    self = p;
                }
            }
            JsonObject info = new JsonObject();
            if (cs != null) {
                out.addProperty("isExsit", 2);
                for (String f : new String[] {"patientId", "patientName", "identicard", "socialNumber", "birthday",
                    "cellphone", "email", "address", "allergy", "userName"}) {
                    info.addProperty(f, Store.str(cs, f));
                }
                info.addProperty("sex", Integer.parseInt(Store.str(cs, "sex")));
                info.addProperty("doctorview", Integer.parseInt(Store.str(cs, "doctorView")));
                out.add("caseBaseInfo", info);
            } else if (self != null) {
                out.addProperty("isExsit", 1);
                info.addProperty("patientId", Store.str(self, "patientId"));
                info.addProperty("patientName", Store.str(self, "name"));
                info.addProperty("identicard", Store.str(self, "idNumber"));
                info.addProperty("sex", Integer.parseInt(Store.str(self, "sex")));
                info.addProperty("cellphone", Store.str(self, "phone"));
                info.addProperty("email", Store.str(self, "email"));
                info.addProperty("socialNumber", Store.str(self, "medicareNumber"));
                out.add("caseBaseInfo", info);
            } else {
                out.addProperty("isExsit", 0);
            }
            return out;
        });
        s.route("POST", "mycase/addCaseBaseInfo", c -> {
            JsonObject user = c.user();
            String userId = Store.str(user, "userId");
            if (st.find(CASES, "userId", userId) != null) {
                throw new ApiError(0, "您已添加过病历");
            }
            if (empty(c.p("patientName"))) {
                throw new ApiError(0, "请输入姓名");
            }
            if (!idCard(c.p("identicard"))) {
                throw new ApiError(0, "请输入正确的身份证号码");
            }
            if (!empty(c.p("birthday")) && date(c.p("birthday")) == null) {
                throw new ApiError(0, "生日格式不正确");
            }
            String patientId = null;
            for (JsonObject p : st.where("patients", "userId", userId)) {
                if ("1".equals(Store.str(p, "isSelf"))) {
                    patientId = Store.str(p, "patientId");
                }
            }
            JsonObject cs = new JsonObject();
            cs.addProperty("userId", userId);
            cs.addProperty("patientId", patientId != null ? patientId : st.newId());
            for (String f : new String[] {"userName", "patientName", "identicard", "cellphone", "email", "birthday",
                "address", "allergy", "socialNumber"}) {
                cs.addProperty(f, text(c, f));
            }
            cs.addProperty("sex", "1".equals(c.p("sex")) ? "1" : "2");
            cs.addProperty("doctorView", "1".equals(c.p("doctorView")) ? "1" : "0");
            st.list(CASES).add(cs);
            JsonObject out = new JsonObject();
            out.addProperty("patientId", Store.str(cs, "patientId"));
            return out;
        });
        s.route("GET", "mycase/getUserCaseInfo/{patientId}", c -> {
            JsonObject cs = myCase(c, st, c.arg(0));
            JsonObject info = new JsonObject();
            for (String f : new String[] {"birthday", "address", "email", "allergy"}) {
                info.addProperty(f, Store.str(cs, f));
            }
            info.addProperty("doctorview", Store.str(cs, "doctorView"));
            JsonObject out = new JsonObject();
            out.add("userCaseInfo", info);
            return out;
        });
        s.route("POST", "mycase/updateCaseBaseInfo", c -> {
            JsonObject cs = myCase(c, st, c.p("patientId"));
            if (!empty(c.p("birthday")) && date(c.p("birthday")) == null) {
                throw new ApiError(0, "生日格式不正确");
            }
            for (String f : new String[] {"email", "birthday", "address", "allergy"}) {
                cs.addProperty(f, text(c, f));
            }
            cs.addProperty("doctorView", "1".equals(c.p("doctorView")) ? "1" : "0");
            return null;
        });
        // Records of the case with startDate <= visitDate <= endDate (either may be "": unbounded), newest first.
        s.route("POST", "mycase/getVisitRecordByVisitDate", c -> {
            JsonObject cs = myCase(c, st, c.p("patientId"));
            String from = bound(c.p("startDate"));
            String to = bound(c.p("endDate"));
            List<JsonObject> all = st.where(RECORDS, "patientId", Store.str(cs, "patientId"));
            all.removeIf(r -> from != null && Store.str(r, "visitDate").compareTo(from) < 0
                    || to != null && Store.str(r, "visitDate").compareTo(to) > 0);
            all.sort((a, b) -> {
                int d = Store.str(b, "visitDate").compareTo(Store.str(a, "visitDate"));
                return d != 0 ? d : Integer.compare(Integer.parseInt(Store.str(b, "visitRecordId")),
                        Integer.parseInt(Store.str(a, "visitRecordId")));
            });
            JsonArray list = new JsonArray();
            for (JsonObject r : all) {
                JsonObject o = new JsonObject();
                o.addProperty("visitRecordId", Store.str(r, "visitRecordId"));
                o.addProperty("hospital", Store.str(r, "hospital"));
                o.addProperty("department", Store.str(r, "department"));
                o.addProperty("patientName", Store.str(cs, "patientName"));
                o.addProperty("visitDateStr", Store.str(r, "visitDate"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("visitRecordList", list);
            return out;
        });
        // visitDate comes as the app shows it, "yyyy-M-d"; the images and their remarks are "|"-joined.
        s.route("POST", "mycase/addVisitRecord", c -> {
            JsonObject cs = myCase(c, st, c.p("patientId"));
            if (empty(c.p("hospital"))) {
                throw new ApiError(0, "请输入就诊机构");
            }
            if (empty(c.p("department"))) {
                throw new ApiError(0, "请输入科室名称");
            }
            String day = date(c.p("visitDate"));
            if (day == null) {
                throw new ApiError(0, "请选择就诊日期");
            }
            JsonObject r = new JsonObject();
            r.addProperty("visitRecordId", st.newId());
            r.addProperty("patientId", Store.str(cs, "patientId"));
            r.addProperty("visitDate", day);
            for (String f : RECORD_TEXTS) {
                r.addProperty(f, f.endsWith("Img") || f.endsWith("ImgDesc") ? joined(c.p(f)) : text(c, f));
            }
            st.list(RECORDS).add(r);
            return null;
        });
        s.route("POST", "mycase/viewVisitRecordById", c -> {
            JsonObject r = record(c, st, c.p("patientId"), c.p("visitRecordId"));
            JsonObject out = new JsonObject();
            out.addProperty("visitRecordId", Store.str(r, "visitRecordId"));
            out.addProperty("visitDate", Store.str(r, "visitDate"));
            out.addProperty("visitDateStr", Store.str(r, "visitDate"));
            for (String f : RECORD_TEXTS) {
                out.addProperty(f, r.has(f) ? Store.str(r, f) : "");
            }
            // The diagnosis and effect sections exist once the record has any of their data.
            boolean results = false;
            for (String f : new String[] {"diagnoseResult", "diagnoseImg", "visitEffect", "effectImg"}) {
                results |= !Store.str(out, f).isEmpty();
            }
            out.addProperty("isExsitSymptomResult", results ? 1 : 0);
            out.addProperty("isExsitDiagnoseResult", results ? "1" : "0");
            return out;
        });
        // One section's text, images and remarks; only the keys sent change.
        s.route("POST", "mycase/updateVisitRecord", c -> {
            JsonObject r = record(c, st, c.p("patientId"), c.p("visitRecordId"));
            for (String f : RECORD_TEXTS) {
                if (c.p(f) != null && !f.endsWith("Doc")) {
                    r.addProperty(f, f.endsWith("Img") || f.endsWith("ImgDesc") ? joined(c.p(f)) : c.p(f));
                }
            }
            return null;
        });
        s.route("GET", "mycase/deleteVisitRecord/{id}", c -> {
            JsonObject cs = myCase(c, st, null);
            JsonObject r = record(c, st, Store.str(cs, "patientId"), c.arg(0));
            JsonArray list = st.list(RECORDS);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == r) {
                    list.remove(i);
                }
            }
            return null;
        });
        // Multipart, file part "myfile"; the account is the pavoid of the query. Answers the stored file's URL (the
        // account's uploads are listed in "caseImages").
        s.route("POST", "mycase/imgUpload", c -> {
            JsonObject user = empty(c.p("pavoid")) ? c.user() : st.find("users", "pavoid", c.p("pavoid"));
            if (user == null) {
                throw new ApiError(100, "登录已过期，请重新登录");
            }
            byte[] file = c.files.get("myfile");
            if (file == null || file.length == 0) {
                throw new ApiError(0, "没有上传文件");
            }
            boolean png = file.length > 4 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            JsonObject out = new JsonObject();
            out.addProperty("fileAddress", BackendServer.fileUrl(st.putFile(file, png ? ".png" : ".jpg")));
            JsonObject upload = out.deepCopy();
            upload.addProperty("userId", Store.str(user, "userId"));
            st.list("caseImages").add(upload);
            return out;
        });
    }

    /** The account's case; when patientId is given it must be that case's patient. */
    private static JsonObject myCase(BackendServer.Call c, Store st, String patientId) throws ApiError {
        JsonObject cs = st.find(CASES, "userId", Store.str(c.user(), "userId"));
        if (cs == null || patientId != null && !patientId.equals(Store.str(cs, "patientId"))) {
            throw new ApiError(0, "病历不存在");
        }
        return cs;
    }

    private static JsonObject record(BackendServer.Call c, Store st, String patientId, String id) throws ApiError {
        JsonObject cs = myCase(c, st, patientId);
        JsonObject r = st.find(RECORDS, "visitRecordId", id);
        if (r == null || !Store.str(cs, "patientId").equals(Store.str(r, "patientId"))) {
            throw new ApiError(0, "就诊记录不存在");
        }
        return r;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String text(BackendServer.Call c, String name) {
        return c.p(name) == null ? "" : c.p(name).trim();
    }

    /** "a|b|" (as the edit screen sends several images) is kept as "a|b". */
    private static String joined(String v) {
        return v == null ? "" : v.endsWith("|") ? v.substring(0, v.length() - 1) : v;
    }

    /** A date "yyyy-M-d" (padded or not) as "yyyy-MM-dd", or null when it is not one. */
    static String date(String v) {
        if (v == null || !v.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(v.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String bound(String v) throws ApiError {
        if (empty(v)) {
            return null;
        }
        String d = date(v);
        if (d == null) {
            throw new ApiError(0, "日期格式不正确");
        }
        return d;
    }

    /** 15 digits, or 17 digits and the check character of GB 11643. */
    private static boolean idCard(String v) {
        if (v == null || !v.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return false;
        }
        if (v.length() == 15) {
            return true;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (v.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(v.charAt(17));
    }
}
