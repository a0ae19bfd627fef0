// Part of the stand-in backend: the user's favourite doctors and hospitals, paged, newest first. The follow
// toggles of the doctor and hospital screens keep the "favoriteDoctors"/"favoriteHospitals" lists.
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class AttentionApi {
    static final int PAGE_SIZE = 5;

    private AttentionApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "user/favorite/doctors", c -> {
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonObject f : page(st.where("favoriteDoctors", "userId", Store.str(c.user(), "userId")),
                    c.intP("pageNo", 1))) {
                JsonObject d = st.find("doctors", "doctorId", Store.str(f, "doctorId"));
                if (d != null) {
                    doctors.add(d);
                }
            }
            return HospApi.doctorRows(st, doctors);
        });
        s.route("GET", "user/favorite/hospitals", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : page(st.where("favoriteHospitals", "userId", Store.str(c.user(), "userId")),
                    c.intP("pageNo", 1))) {
                JsonObject h = st.find("hospitals", "hospId", Store.str(f, "hospId"));
                if (h == null) {
                    continue;
                }
                JsonObject r = new JsonObject();
                for (String k : new String[] {"hospId", "hospName", "hospGraded", "hospImage"}) {
                    r.add(k, h.get(k));
                }
                out.add(r);
            }
            return out;
        });
    }

    /** One page (1-based) of the list, newest first. */
    private static List<JsonObject> page(List<JsonObject> all, int pageNo) {
        java.util.Collections.reverse(all);
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * PAGE_SIZE));
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
