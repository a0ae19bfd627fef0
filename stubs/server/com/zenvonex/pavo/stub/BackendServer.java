package com.zenvonex.pavo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had here: an HttpServer and an HttpsServer on 127.0.0.1
 * (ephemeral ports) plus a CONNECT relay, reached by the app's own URLs through the JVM proxy properties. It
 * answers by path on any host with the envelope {code, message, errors, results}; its state lives in a
 * {@link Store} seeded from stubs/server/seed.json. The endpoints are registered by the *Api classes beside it.
 */
public final class BackendServer implements AutoCloseable {

    /** An endpoint: computes the "results" of the envelope from the call and the store. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A failed answer: the envelope's code (never 1) and the message the app shows. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer that is not an envelope (static pages, uploaded files, downloads). */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A success with its own message (the app shows it) instead of the default one. */
    public static final class Ok {
        final String message;
        final Object results;

        public Ok(String message, Object results) {
            this.message = message;
            this.results = results;
        }
    }

    /** One request: its path parameters, its query, form or JSON parameters, and the uploaded files. */
    public final class Call {
        public final String method;
        public final String path;
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject json;
        final String pavoid;

        Call(String method, String path, String pavoid) {
            this.method = method;
            this.path = path;
            this.pavoid = pavoid;
        }

        /** The i-th {placeholder} of the route. */
        public String arg(int i) {
            return args.get(i);
        }

        /** A query, form or JSON parameter, or null. */
        public String p(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public int intP(String name, int def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user the pavoid header names, or null. */
        public JsonObject userOrNull() {
            return pavoid == null || pavoid.isEmpty() ? null : store.find("users", "pavoid", pavoid);
        }

        /** The user the pavoid header names; code 100 when it names none. */
        public JsonObject user() throws ApiError {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(100, "登录已过期，请重新登录");
            }
            return u;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public final Store store;
    /** "METHOD path" of every request served, in order. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    /** The same, for the requests that came over TLS. */
    public final List<String> servedOverTls = new CopyOnWriteArrayList<>();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;
    private final ConnectProxy relay;

    private BackendServer(Store store) throws Exception {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        relay = new ConnectProxy(https.getAddress().getPort());
    }

    /** Starts the server with the seed data and points the JVM's http and https proxies at it. */
    public static BackendServer start() throws Exception {
        BackendServer s = new BackendServer(Store.seeded());
        AppApi.register(s);
        CaseApi.register(s);
        DoctorApi.register(s);
        CenterApi.register(s);
        HospApi.register(s);
        ExtraApi.register(s);
        ConsultApi.register(s);
        PatientApi.register(s);
        MessageApi.register(s);
        AttentionApi.register(s);
        NewsApi.register(s);
        AccountApi.register(s);
        GuideApi.register(s);
        s.registerCommon();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.http.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(s.relay.port()));
        return s;
    }

    /** Static pages and stored files, after the areas' routes so that those come first. */
    private void registerCommon() {
        route(null, "/static/html/.*", c -> new Raw("text/html; charset=utf-8",
                ("<html><body><h1>" + c.path.substring(c.path.lastIndexOf('/') + 1) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        route(null, "/files/{id}", c -> {
            byte[] b = store.file(c.arg(0));
            if (b == null && c.arg(0).endsWith(".png")) {
                b = placeholderPng();
            }
            if (b == null) {
                throw new ApiError(404, "no such file");
            }
            return new Raw(c.arg(0).endsWith(".png") ? "image/png" : "application/octet-stream", b);
        });
    }

    /**
     * Adds an endpoint. The path is relative to /api/v1 unless it starts with "/"; "{name}" matches one
     * path segment, read back by {@link Call#arg}. A null method matches any.
     */
    public void route(String method, String path, Handler handler) {
        String full = path.startsWith("/") ? path : "/api/v1/" + path;
        routes.add(new Route(method, Pattern.compile(full.replaceAll("\\{\\w+}", "([^/]*)")), handler));
    }

    /** The absolute URL at which the server serves a stored file. */
    public static String fileUrl(String id) {
        return "http://api.service.example/files/" + id;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        served.add(method + " " + path);
        if (ex instanceof HttpsExchange) {
            servedOverTls.add(method + " " + path);
        }
        Object out;
        try {
            Call call = new Call(method, path, ex.getRequestHeaders().getFirst("pavoid"));
            readParams(call, ex.getRequestURI().getRawQuery());
            readBody(call, ex);
            out = dispatch(call);
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e, null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=UTF-8",
                gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(raw.body);
        }
    }

    private Object dispatch(Call call) throws ApiError {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(call.path);
            if ((r.method == null || r.method.equals(call.method)) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    call.args.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                }
                Object results;
                synchronized (store) {
                    results = r.handler.handle(call);
                }
                if (results instanceof Ok) {
                    return envelope(1, ((Ok) results).message, ((Ok) results).results);
                }
                return results instanceof Raw ? results : envelope(1, "成功", results);
            }
        }
        throw new ApiError(404, "没有这个接口: " + call.path);
    }

    private JsonObject envelope(int code, String message, Object results) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.add("errors", null);
        e.add("results", gson.toJsonTree(results));
        return e;
    }

    private static void readParams(Call call, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            call.params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void readBody(Call call, HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            call.json = e.isJsonObject() ? e.getAsJsonObject() : null;
        } else if (type.contains("multipart/form-data")) {
            readMultipart(call, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            readParams(call, new String(body, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text parts become parameters, file parts files (by field name). */
    private static void readMultipart(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The SMS code the server made for a phone (the test reads what the user would get by SMS). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    @Override
    public void close() throws IOException {
        for (String p : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(p);
        }
        relay.close();
        http.stop(0);
        https.stop(0);
    }

    /** A small grey square, for the images the seed names. */
    private static byte[] placeholderPng() throws ApiError {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", b);
        } catch (IOException e) {
            throw new ApiError(500, e.toString());
        }
        return b.toByteArray();
    }
}
