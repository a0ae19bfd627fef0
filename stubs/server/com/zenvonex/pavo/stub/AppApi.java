package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvonex.pavo.stub.BackendServer.ApiError;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Part of the stand-in backend: the endpoints the app's start calls (app version, my home, home news, areas).
 */
final class AppApi {
    private AppApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // A newer version only when the stored one is above the code the app sends. The md5 is that of the apk
        // the server keeps, as 32 hex digits.
        s.route("POST", "app/getAppNewestVersion", c -> {
            JsonObject ver = st.obj("appVersion");
            if (ver == null || !ver.has("versionCode")) {
                throw new ApiError(0, "暂无版本信息");
            }
            boolean newer = ver.get("versionCode").getAsInt() > c.intP("app_version_code", 0);
            JsonObject r = new JsonObject();
            r.addProperty("newest_flag", newer ? "1" : "0");
            r.addProperty("force_update_flag", Store.str(ver, "force"));
            r.addProperty("download_address", BackendServer.fileUrl(Store.str(ver, "apk")));
            byte[] apk = st.file(Store.str(ver, "apk"));
            r.addProperty("md5", apk == null ? Store.str(ver, "md5") : md5(apk));
            r.addProperty("version_name", Store.str(ver, "versionName"));
            r.addProperty("version_type", "0");
            return r;
        });
        // The user's avatar and unread message count.
        s.route("GET", "myhome/{userId}", c -> {
            JsonObject u = st.find("users", "userId", c.arg(0));
            if (u == null) {
                throw new ApiError(0, "用户不存在");
            }
            int unread = 0;
            for (JsonObject m : st.where("messages", "userId", c.arg(0))) {
                unread += "0".equals(Store.str(m, "isRead")) ? 1 : 0;
            }
            JsonObject r = new JsonObject();
            r.addProperty("avatar", Store.str(u, "avatar"));
            r.addProperty("newMessageNum", String.valueOf(unread));
            return r;
        });
        s.route("GET", "news/home/?", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : st.where("news", "home", "true")) {
                out.add(newsItem(n));
            }
            return out;
        });
        s.route("GET", "base/area/list", c -> st.list("areas"));
        s.route("GET", "base/area/getByBaiduCityCode/{cityCode}", c -> {
            JsonObject city = st.find("baiduCities", "cityCode", c.arg(0));
            if (city == null) {
                throw new ApiError(0, "没有找到该城市");
            }
            for (JsonElement p : st.list("areas")) {
                for (JsonElement a : p.getAsJsonObject().getAsJsonArray("subAreas")) {
                    if (Store.str(a.getAsJsonObject(), "areaId").equals(Store.str(city, "areaId"))) {
                        return a;
                    }
                }
            }
            throw new ApiError(0, "没有找到该城市");
        });
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A news row as the lists show it. */
    static JsonObject newsItem(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String f : new String[] {"newsId", "title", "abstracts", "imageurl"}) {
            o.add(f, n.get(f));
        }
        return o;
    }
}
