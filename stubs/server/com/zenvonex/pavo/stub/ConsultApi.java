// Part of the stand-in backend: free consultations (the user's questions, the replies on them), standard departments, file upload.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Free consultations are kept per user in "consultations"; the replies on them, first-level (solutionType 1) and
 * replies to those (type 2, replyToSolutionId = the first-level reply), in "solutions". A doctor's side has no screen
 * in the app: {@link #doctorReply} does what a doctor's answer does.
 */
public final class ConsultApi {
    /** Rows per page of the consultation list and of a thread's first-level replies. */
    static final int PAGE = 10;

    private ConsultApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // The user's consultations, newest first, a page of PAGE rows (pageNo from 1); past the end an empty page.
        s.route("GET", "consultation/freeConsultation/getList", c -> {
            String userId = Store.str(c.user(), "userId");
            List<JsonObject> mine = st.where("consultations", "userId", userId);
            Collections.reverse(mine);
            JsonArray out = new JsonArray();
            for (JsonObject o : page(mine, c.intP("pageNo", 1))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"consultationId", "consultationTitle", "consultationSummary", "createTime",
                        "isSolved", "replyNumber"}) {
                    row.add(f, o.get(f));
                }
                out.add(row);
            }
            return out;
        });
        s.route("GET", "consultation/freeConsultation/solved/{id}", c -> {
            JsonObject o = own(st, c);
            o.addProperty("isSolved", "1");
            o.addProperty("solvedTime", now());
            return null;
        });
        s.route("GET", "consultation/freeConsultation/findFreeConsultation/{id}", c -> own(st, c));
        // A page of first-level replies, in the order given, each with all its replies ("replys") in order.
        s.route("GET", "consultation/freeConsultation/findSolution/{id}", c -> {
            JsonObject o = own(st, c);
            List<JsonObject> first = new ArrayList<>();
            for (JsonObject r : st.where("solutions", "consultationId", Store.str(o, "consultationId"))) {
                if ("1".equals(Store.str(r, "solutionType"))) {
                    first.add(r);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : page(first, c.intP("pageNo", 1))) {
                JsonObject row = r.deepCopy();
                JsonArray replys = new JsonArray();
                for (JsonObject r2 : st.where("solutions", "replyToSolutionId", Store.str(r, "solutionId"))) {
                    replys.add(r2);
                }
                row.add("replys", replys);
                out.add(row);
            }
            return out;
        });
        s.route("POST", "consultation/freeConsultation/add", c -> {
            JsonObject u = c.user();
            JsonObject patient = null;
            for (JsonObject p : st.where("patients", "userId", Store.str(u, "userId"))) {
                patient = String.valueOf(c.p("patientId")).equals(Store.str(p, "patientId")) ? p : patient;
            }
            if (patient == null) {
                throw new ApiError(0, "请选择就诊人");
            }
            if (c.p("consultationTitle") == null || c.p("consultationTitle").trim().isEmpty()) {
                throw new ApiError(0, "请填写咨询标题");
            }
            JsonObject o = new JsonObject();
            o.addProperty("consultationId", st.newId());
            o.addProperty("userId", Store.str(u, "userId"));
            o.addProperty("userHeadImg", Store.str(u, "avatar"));
            o.addProperty("patientId", Store.str(patient, "patientId"));
            o.addProperty("patientName", Store.str(patient, "name"));
            for (String f : new String[] {"departmentId", "diseaseDays", "isCheckUp", "disease", "diagHospName",
                    "diagDepartmentName", "checkUpInfoDesc", "checkUpInfoImgUrls", "diseaseInfoDesc", "diseaseInfoImgUrls",
                    "drugTreatmentInfoDesc", "drugTreatmentInfoImgUrls", "otherTreatmentInfoDesc",
                    "otherTreatmentInfoImgUrls", "consultationTitle", "consultationSummary"}) {
                o.addProperty(f, c.p(f));
            }
            o.addProperty("createTime", now());
            o.addProperty("isSolved", "0");
            o.addProperty("solvedTime", (String) null);
            o.addProperty("replyNumber", "0");
            st.list("consultations").add(o);
            return Store.str(o, "consultationId");
        });
        // The user's reply: type 1 on the consultation, type 2 to someone in the thread of replyToSolutionId.
        s.route("POST", "consultation/freeConsultation/reply", c -> {
            JsonObject u = c.user();
            JsonObject o = own(st, c, c.p("consultationId"));
            String content = c.p("solutionContent");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(0, "回复内容不能为空");
            }
            if ("2".equals(c.p("solutionType"))) {
                JsonObject root = st.find("solutions", "solutionId", c.p("replyToSolutionId"));
                if (root == null || !"1".equals(Store.str(root, "solutionType"))
                        || !Store.str(root, "consultationId").equals(Store.str(o, "consultationId"))) {
                    throw new ApiError(0, "回复的内容不存在");
                }
                addSolution(st, o, Store.str(u, "userId"), Store.str(u, "name"), Store.str(u, "avatar"), content, "",
                        c.p("replyToSolutionId"), c.p("replyToSolutionUserId"));
            } else {
                addSolution(st, o, Store.str(u, "userId"), Store.str(u, "name"), Store.str(u, "avatar"), content,
                        c.p("solutionImgUrls"), null, null);
            }
            return null;
        });
        s.route("GET", "base/standardDepartment/list", c -> st.list("standardDepartments"));
        // A multipart upload (field "file"): the file is kept and its URL returned.
        s.route("POST", "common/file/upload", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) {
                throw new ApiError(0, "没有上传文件");
            }
            boolean png = file.length > 4 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            JsonObject r = new JsonObject();
            r.addProperty("url", BackendServer.fileUrl(st.putFile(file, png ? ".png" : ".jpg")));
            return r;
        });
    }

    /**
     * A doctor answers a consultation: a first-level reply when replyToSolutionId is null, else a reply in that
     * first-level reply's thread, to the consultation's user. Returns the new reply.
     */
    public static JsonObject doctorReply(BackendServer s, String consultationId, String doctorId, String content,
            String imgUrls, String replyToSolutionId) {
        synchronized (s.store) {
            JsonObject o = s.store.find("consultations", "consultationId", consultationId);
            JsonObject d = s.store.find("doctors", "doctorId", doctorId);
            return addSolution(s.store, o, "d" + doctorId, Store.str(d, "doctorName"), Store.str(d, "doctorHeadImage"),
                    content, imgUrls == null ? "" : imgUrls, replyToSolutionId,
                    replyToSolutionId == null ? null : Store.str(o, "userId"));
        }
    }

    private static JsonObject addSolution(Store st, JsonObject o, String userId, String userName, String headImg,
            String content, String imgUrls, String replyToSolutionId, String replyToUserId) {
        JsonObject r = new JsonObject();
        r.addProperty("solutionId", st.newId());
        r.addProperty("consultationId", Store.str(o, "consultationId"));
        r.addProperty("solutionType", replyToSolutionId == null ? "1" : "2");
        r.addProperty("solutionContent", content);
        r.addProperty("solutionDate", now());
        r.addProperty("solutionUserId", userId);
        r.addProperty("solutionUserName", userName);
        r.addProperty("userHeadImg", headImg);
        r.addProperty("solutionImgUrls", imgUrls == null ? "" : imgUrls);
        r.addProperty("replyToSolutionId", replyToSolutionId);
        r.addProperty("replyToSolutionUserId", replyToUserId);
        r.addProperty("replyToSolutionUserName", replyToUserId == null ? null : nameOf(st, o, replyToUserId));
        st.list("solutions").add(r);
        o.addProperty("replyNumber", String.valueOf(Integer.parseInt(Store.str(o, "replyNumber")) + 1));
        return r;
    }

    /** The name of a user or doctor who wrote in the consultation's thread (or the consultation's user). */
    private static String nameOf(Store st, JsonObject o, String userId) {
        for (JsonObject r : st.where("solutions", "consultationId", Store.str(o, "consultationId"))) {
            if (userId.equals(Store.str(r, "solutionUserId"))) {
                return Store.str(r, "solutionUserName");
            }
        }
        JsonObject u = st.find("users", "userId", userId);
        return u == null ? null : Store.str(u, "name");
    }

    private static JsonObject own(Store st, BackendServer.Call c) throws ApiError {
        return own(st, c, c.arg(0));
    }

    /** The user's consultation of that id; code 0 when there is none. */
    private static JsonObject own(Store st, BackendServer.Call c, String id) throws ApiError {
        JsonObject o = st.find("consultations", "consultationId", id);
        if (o == null || !Store.str(o, "userId").equals(Store.str(c.user(), "userId"))) {
            throw new ApiError(0, "该咨询不存在");
        }
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
