// Part of the stand-in backend: the message center (the user's messages, newest first; read marks).
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.util.List;

final class MessageApi {
    static final int PAGE_SIZE = 10;

    private MessageApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "user/message/list", c -> {
            List<JsonObject> mine = st.where("messages", "userId", Store.str(c.user(), "userId"));
            JsonArray out = new JsonArray();
            int from = Math.max(0, (c.intP("pageNo", 1) - 1) * PAGE_SIZE);
            for (int i = mine.size() - 1 - from; i >= 0 && out.size() < PAGE_SIZE; i--) {
                out.add(mine.get(i));
            }
            return out;
        });
        s.route("GET", "user/message/update/{notifyId}", c -> {
            JsonObject m = st.find("messages", "notifyId", c.arg(0));
            if (m == null || !Store.str(m, "userId").equals(Store.str(c.user(), "userId"))) {
                throw new ApiError(0, "消息不存在");
            }
            m.addProperty("isRead", "1");
            return null;
        });
        s.route("GET", "user/message/batchRead", c -> {
            for (JsonObject m : st.where("messages", "userId", Store.str(c.user(), "userId"))) {
                m.addProperty("isRead", "1");
            }
            return null;
        });
    }
}
