package com.zenvonex.pavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend: its state, in memory, as named lists of JSON objects, seeded at start from
 * stubs/server/seed.json. Handlers read and change it under the server's lock.
 */
public final class Store {
    private final JsonObject root;
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1000;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store seeded() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), "stubs", "server",
                "seed.json")), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The named list (created empty if the seed has none). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A single object of the seed, such as the newest app version. */
    public JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    /** The objects of a list whose field equals the value (all of them for a null field). */
    public List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || value != null && value.equals(str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first object of a list whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        List<JsonObject> all = where(name, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** A field as a string, or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new id, unique in this server. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps an uploaded file; the server serves it at {@link BackendServer#fileUrl}. */
    public String putFile(byte[] data, String ext) {
        String id = newId() + ext;
        files.put(id, data);
        return id;
    }

    byte[] file(String id) {
        return files.get(id);
    }

    /**
     * Adds a message for the user (the message center's list): fields such as orderId, status and content
     * as user/message/list returns them; it gets a notifyId, the date and time, and is unread.
     */
    public JsonObject addMessage(String userId, JsonObject fields) {
        JsonObject m = fields.deepCopy();
        m.addProperty("notifyId", newId());
        m.addProperty("userId", userId);
        m.addProperty("isRead", "0");
        m.addProperty("notifyDate", day(0));
        m.addProperty("notifyTime", new SimpleDateFormat("HH:mm").format(new java.util.Date()));
        list("messages").add(m);
        return m;
    }

    /** Makes a new 6-digit SMS code for a phone and "sends" it (logs it; a test reads it). */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS to " + phone + ": " + code);
        return code;
    }

    /** The date a number of days from today, as yyyy-MM-dd. */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
