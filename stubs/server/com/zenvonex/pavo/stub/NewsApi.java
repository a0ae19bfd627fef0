// Part of the stand-in backend: the news tab's endpoints (tags, and each tag's paged list).
package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class NewsApi {
    /** Rows per page of news/list. */
    static final int PAGE_SIZE = 10;

    private NewsApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "news/tags", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.where("newsTags", null, null)) {
                JsonObject o = new JsonObject();
                o.add("tagId", t.get("tagId"));
                o.add("tagName", t.get("tagName"));
                out.add(o);
            }
            return out;
        });
        // The tag's news in stored order, page pageNo (from 1); past the end an empty page.
        s.route("GET", "news/list/{tagId}", c -> {
            if (st.find("newsTags", "tagId", c.arg(0)) == null) {
                throw new ApiError(0, "资讯分类不存在");
            }
            List<JsonObject> all = st.where("news", "tagId", c.arg(0));
            int from = (Math.max(1, c.intP("pageNo", 1)) - 1) * PAGE_SIZE;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                out.add(AppApi.newsItem(all.get(i)));
            }
            return out;
        });
        // The article page the detail screen opens: the stored news' title and text.
        s.route("GET", "/static/html/artical.html", c -> {
            JsonObject n = st.find("news", "newsId", c.p("newsId"));
            if (n == null) {
                throw new ApiError(404, "资讯不存在");
            }
            return new BackendServer.Raw("text/html; charset=utf-8", ("<html><body><h1>" + Store.str(n, "title")
                    + "</h1><p>" + Store.str(n, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }
}
