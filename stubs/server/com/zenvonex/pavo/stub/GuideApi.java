package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in backend: the triage guide (body parts, symptoms, the yes/no question tree) and the
 * hospitals that have a standard department.
 */
final class GuideApi {
    private GuideApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "guide/body/list", c -> st.list("guideBodies"));
        s.route("GET", "guide/disease/getByBodyId", c -> st.where("guideDiseases", "bodyId", c.p("bodyId")));
        // A question with its yes and no answers: [node, yes child, no child].
        s.route("GET", "guide/guide/getByDiseaseId", c -> {
            JsonObject root = st.find("guideNodes", "diseaseId", c.p("diseaseId"));
            return root == null ? new JsonArray() : withAnswers(st, root);
        });
        s.route("GET", "guide/guide/listByPId", c -> {
            JsonObject node = st.find("guideNodes", "id", c.p("parentId"));
            return node == null ? new JsonArray() : withAnswers(st, node);
        });
        // Hospitals with a department of the standard department, in the area (all for none or "0").
        s.route("GET", "base/standardDepartment/hospitalList/{deptId}", c -> {
            String area = c.p("areaId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : st.where("hospitals", null, null)) {
                boolean inArea = area == null || area.isEmpty() || "0".equals(area)
                        || area.equals(Store.str(h, "cityId"));
                for (JsonObject d : st.where("departments", "hospId", Store.str(h, "hospId"))) {
                    if (inArea && c.arg(0).equals(Store.str(d, "standardDepartmentId")) && !found.contains(h)) {
                        found.add(h);
                    }
                }
            }
            int size = c.intP("pageSize", 10);
            int from = (c.intP("pageNo", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i >= 0 && i < Math.min(found.size(), from + size); i++) {
                JsonObject h = found.get(i);
                JsonObject row = new JsonObject();
                for (String f : new String[] {"hospId", "hospName", "hospGraded", "hospImage"}) {
                    row.add(f, h.get(f));
                }
                page.add(row);
            }
            return page;
        });
    }

    private static JsonArray withAnswers(Store st, JsonObject node) {
        JsonArray out = new JsonArray();
        out.add(node);
        for (String answer : new String[] {"yes", "no"}) {
            for (JsonObject child : st.where("guideNodes", "parentId", Store.str(node, "id"))) {
                if (answer.equals(Store.str(child, "answer"))) {
                    out.add(child);
                }
            }
        }
        return out;
    }
}
