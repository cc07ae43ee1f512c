package com.lanmerix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the content server the client talks to (the CMS API behind VFAtlasRemoteService
 * and AtlasRestService, the product service behind the kill switch and app-package check, and the
 * sign-in and sign-out pages). It listens on 127.0.0.1 on a free port and answers from a folder of
 * plain files (stubs/content is the shipped set); start() serves a fresh copy of that folder, so
 * writes never touch the given one. JSON files may say {server}, which is served as baseUrl().
 *
 * Credentials. "Basic" means Authorization: Basic base64(id:secret), where id names an app
 * (apps/ID/app.json) or a distribution (distributions/ID.json) and secret is its "secret" or the
 * "token" of a user (users/*.json). App credentials = app token and secret, CMS and distribution
 * credentials = distribution token and secret (the viewer may send a user's sign-in token as the
 * secret), user credentials = app token and the user's sign-in token. Wrong or missing: 401.
 * Unknown token or code: 404. Request bodies are JSON. state=1 is live (seed.json), state=0 is
 * draft (draft.json, else seed.json); the seed's "draft" says the state asked for.
 *
 * Paths (verb path, credentials: answer, files):
 * GET  /v2/apps/{app}/seed?state=              Basic: the seed, apps/{app}/seed.json
 * GET  /v2/experiences/{token}/seed?state=     Basic: the seed, apps/{token}/seed.json
 * GET  /v2/professional/experiences/{token}/seed?state=  distribution: the seed, as above
 * GET  /v2/distributions/{dist}/seed?state=    that distribution: the seed of distributions/{dist}.json "app"
 * POST /v2/experiences {"features":[tokens]}   Basic: [seed...] of the known tokens
 * GET  /v2/share/{code}                        Basic: one share item, shares/{code}.json with the seed of its "experience" as payload
 * POST /v2/shares {"shares":[codes]}           Basic: [share item...]; an unknown code gives {"share_code","payload":{"error"}}
 * GET  /v2/featured                            Basic: [share item...] of the codes in featured.json
 * GET  /v3/preview/{app}?type=sv&auth=         Basic, auth = "preview_auth" of apps/{app}/app.json: a share item with code {app},
 *                                              its "type" the seed's "app_type"
 * GET  /v2/projects                            user: {"projects":[...]} from the user's file, without "apps"/"experiences"
 * GET  /v2/projects/{project}                  user: {"experiences":[...],"apps":[...]}, built from the seeds the project names
 * POST /v2/consumers {device info}             distribution: {"consumer_token","consumer_device_token"}, writes consumers/{consumer}.json
 * POST /v2/consumers/{consumer}/devices {device info}  distribution: {"consumer_device_token"}, adds to that file
 * POST /v2/consumers/{consumer}/devices/{device}/reports {report}  distribution: {"disabled","disabled_reason"} of the
 *                                              distribution, appends the report to the device in that file
 * GET  /v2/item/{item}?redirect=, /v2/package/{item}  Basic: the bytes of apps/* /files/{item}.*
 * GET  /v2/download_url/{item}                 Basic: {"url": the /v2/item URL of that file}
 * GET  /v2/image/{item}                        none: the bytes of that file (preview and thumbnail images)
 * GET  /distri/v2/products/{id}/app/android/{channel}  Authorization = products/{id}/secret as is:
 *                                              products/{id}/android/{channel}.json, with config.latest_app_download_url
 *                                              and config.file_size of {channel}.apk
 * GET  /distri/v2/products/{id}/app/android/{channel}/package  none: the bytes of {channel}.apk
 * GET, POST /app/{app}/login                   sign-in form; the POST (email, password of a user) redirects to
 *                                              /app/{app}/done?token=&email=&status=success|failure&user_token= (user "id")
 * GET, POST /sso/{secret}/login/               the same for secret = sso_secret; redirects to
 *                                              /sso/{secret}/done?status=&token=&email=&profile_id= (user "id")
 * GET  /sso/{secret}/logout/                   redirects to /sso/{secret}/done?status=logout
 * GET  /app/{app}/done, /sso/{secret}/done     a plain page
 */
public final class ContentServer {

    private final File root;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    private ContentServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Copies contentDir to a temporary folder and serves that copy on 127.0.0.1, on a free port. */
    public static ContentServer start(File contentDir) throws IOException {
        Path from = contentDir.toPath();
        Path to = Files.createTempDirectory("content-server");
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path source : (Iterable<Path>) walk::iterator) {
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target);
                }
            }
        }
        return new ContentServer(to.toFile());
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The folder being served (the copy), where written files land. */
    public File contentDir() {
        return root;
    }

    public void stop() throws IOException {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> walk = Files.walk(root.toPath())) {
            for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ContentServer server = start(new File(args.length > 0 ? args[0] : "stubs/content"));
        System.out.println("Content server at " + server.baseUrl() + ", serving " + server.contentDir());
        Thread.currentThread().join();
    }

    private static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Who sent a request: the app or distribution token of the credentials, and the user if signed in. */
    private static final class Caller {
        final String id;
        final boolean distribution;
        final JsonObject user;

        Caller(String id, boolean distribution, JsonObject user) {
            this.id = id;
            this.distribution = distribution;
            this.user = user;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/"),
                    form(ex.getRequestURI().getRawQuery()));
        } catch (Status status) {
            send(ex, status.code, "text/plain; charset=utf-8", status.getMessage().getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String[] p, Map<String, String> query) throws IOException {
        boolean get = ex.getRequestMethod().equals("GET");
        boolean post = ex.getRequestMethod().equals("POST");
        if (get && (is(p, "v2", "apps", "*", "seed") || is(p, "v2", "experiences", "*", "seed"))) {
            caller(ex);
            json(ex, seed(p[2], query.get("state")));
        } else if (get && is(p, "v2", "professional", "experiences", "*", "seed")) {
            distribution(ex);
            json(ex, seed(p[3], query.get("state")));
        } else if (get && is(p, "v2", "distributions", "*", "seed")) {
            if (!distribution(ex).id.equals(p[2])) {
                throw new Status(401, "credentials of another distribution");
            }
            json(ex, seed(read("distributions/" + p[2] + ".json").get("app").getAsString(), query.get("state")));
        } else if (post && is(p, "v2", "experiences")) {
            caller(ex);
            JsonArray seeds = new JsonArray();
            for (JsonElement token : body(ex).getAsJsonArray("features")) {
                if (new File(root, "apps/" + token.getAsString() + "/seed.json").isFile()) {
                    seeds.add(seed(token.getAsString(), "1"));
                }
            }
            json(ex, seeds);
        } else if (get && is(p, "v2", "share", "*")) {
            caller(ex);
            json(ex, share(p[2]));
        } else if (post && is(p, "v2", "shares")) {
            caller(ex);
            JsonArray shares = new JsonArray();
            for (JsonElement code : body(ex).getAsJsonArray("shares")) {
                if (new File(root, "shares/" + code.getAsString() + ".json").isFile()) {
                    shares.add(share(code.getAsString()));
                } else {
                    JsonObject gone = new JsonObject();
                    gone.add("share_code", code);
                    JsonObject payload = new JsonObject();
                    payload.addProperty("error", "share not found");
                    gone.add("payload", payload);
                    shares.add(gone);
                }
            }
            json(ex, shares);
        } else if (get && is(p, "v2", "featured")) {
            caller(ex);
            JsonArray shares = new JsonArray();
            for (JsonElement code : parse("featured.json").getAsJsonArray()) {
                shares.add(share(code.getAsString()));
            }
            json(ex, shares);
        } else if (get && is(p, "v3", "preview", "*")) {
            caller(ex);
            if (!read("apps/" + p[2] + "/app.json").get("preview_auth").getAsString().equals(query.get("auth"))) {
                throw new Status(401, "wrong preview auth");
            }
            JsonObject preview = shareOf(new JsonObject(), p[2], p[2]);
            preview.add("type", preview.getAsJsonObject("payload").get("app_type"));
            json(ex, preview);
        } else if (get && is(p, "v2", "projects")) {
            JsonArray projects = new JsonArray();
            for (JsonElement project : user(ex).getAsJsonArray("projects")) {
                JsonObject listed = project.getAsJsonObject().deepCopy();
                listed.remove("apps");
                listed.remove("experiences");
                projects.add(listed);
            }
            JsonObject answer = new JsonObject();
            answer.add("projects", projects);
            json(ex, answer);
        } else if (get && is(p, "v2", "projects", "*")) {
            for (JsonElement project : user(ex).getAsJsonArray("projects")) {
                if (project.getAsJsonObject().get("token").getAsString().equals(p[2])) {
                    JsonObject answer = new JsonObject();
                    answer.add("experiences", projectEntries(project.getAsJsonObject(), "experiences", "experience"));
                    answer.add("apps", projectEntries(project.getAsJsonObject(), "apps", "app"));
                    json(ex, answer);
                    return;
                }
            }
            throw new Status(404, "no such project");
        } else if (post && p.length >= 2 && p[0].equals("v2") && p[1].equals("consumers")) {
            consumers(ex, p, distribution(ex));
        } else if (get && (is(p, "v2", "item", "*") || is(p, "v2", "package", "*"))) {
            caller(ex);
            sendFile(ex, itemFile(p[2]));
        } else if (get && is(p, "v2", "download_url", "*")) {
            caller(ex);
            itemFile(p[2]);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", baseUrl + "/v2/item/" + p[2] + "?redirect=1");
            json(ex, answer);
        } else if (get && is(p, "v2", "image", "*")) {
            sendFile(ex, itemFile(p[2]));
        } else if (get && is(p, "distri", "v2", "products", "*", "app", "android", "*")) {
            if (!text("products/" + p[3] + "/secret").equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                throw new Status(401, "wrong product secret");
            }
            JsonObject info = read("products/" + p[3] + "/android/" + p[6] + ".json");
            File apk = new File(root, "products/" + p[3] + "/android/" + p[6] + ".apk");
            if (apk.isFile()) {
                info.getAsJsonObject("config").addProperty("latest_app_download_url",
                        baseUrl + "/" + String.join("/", p) + "/package");
                info.getAsJsonObject("config").addProperty("file_size", apk.length());
            }
            json(ex, info);
        } else if (get && is(p, "distri", "v2", "products", "*", "app", "android", "*", "package")) {
            File apk = new File(root, "products/" + p[3] + "/android/" + p[6] + ".apk");
            if (!apk.isFile()) {
                throw new Status(404, "no such package");
            }
            sendFile(ex, apk);
        } else if (is(p, "app", "*", "login") && new File(root, "apps/" + p[1] + "/app.json").isFile()) {
            signIn(ex, "/app/" + p[1] + "/done?token=%1$s&email=%2$s&status=%3$s&user_token=%4$s");
        } else if (is(p, "sso", "*", "login") && text("sso_secret").equals(p[1])) {
            signIn(ex, "/sso/" + p[1] + "/done?status=%3$s&token=%1$s&email=%2$s&profile_id=%4$s");
        } else if (get && is(p, "sso", "*", "logout") && text("sso_secret").equals(p[1])) {
            ex.getResponseHeaders().set("Location", baseUrl + "/sso/" + p[1] + "/done?status=logout");
            send(ex, 302, "text/plain", new byte[0]);
        } else if (get && (is(p, "app", "*", "done") || is(p, "sso", "*", "done"))) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + p[2] + "</p></body></html>").getBytes(UTF_8));
        } else {
            throw new Status(404, "no such path");
        }
    }

    /** Registration and device reports: the only writes, one at a time. */
    private synchronized void consumers(HttpExchange ex, String[] p, Caller caller) throws IOException {
        JsonObject device = body(ex);
        device.add("reports", new JsonArray());
        String deviceToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject answer = new JsonObject();
        if (is(p, "v2", "consumers")) {
            String consumer = UUID.randomUUID().toString().replace("-", "");
            JsonObject record = new JsonObject();
            record.add("devices", new JsonObject());
            record.getAsJsonObject("devices").add(deviceToken, device);
            write("consumers/" + consumer + ".json", record);
            answer.addProperty("consumer_token", consumer);
            answer.addProperty("consumer_device_token", deviceToken);
        } else if (is(p, "v2", "consumers", "*", "devices")) {
            JsonObject record = read("consumers/" + p[2] + ".json");
            record.getAsJsonObject("devices").add(deviceToken, device);
            write("consumers/" + p[2] + ".json", record);
            answer.addProperty("consumer_device_token", deviceToken);
        } else if (is(p, "v2", "consumers", "*", "devices", "*", "reports")) {
            JsonObject record = read("consumers/" + p[2] + ".json");
            JsonObject known = record.getAsJsonObject("devices").getAsJsonObject(p[4]);
            if (known == null) {
                throw new Status(404, "no such device");
            }
            device.remove("reports");
            known.getAsJsonArray("reports").add(device);
            write("consumers/" + p[2] + ".json", record);
            JsonObject distribution = read("distributions/" + caller.id + ".json");
            answer.add("disabled", distribution.get("disabled"));
            answer.add("disabled_reason", distribution.get("disabled_reason"));
        } else {
            throw new Status(404, "no such path");
        }
        json(ex, answer);
    }

    /** The form on GET; on POST a redirect that carries the user's tokens, or status=failure. */
    private void signIn(HttpExchange ex, String redirect) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><form method=\"post\">"
                    + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Sign in</button></form></body></html>").getBytes(UTF_8));
            return;
        }
        Map<String, String> fields = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        String email = fields.getOrDefault("email", "");
        JsonObject user = userWith("email", email);
        boolean ok = user != null && user.get("password").getAsString().equals(fields.get("password"));
        ex.getResponseHeaders().set("Location", baseUrl + String.format(redirect,
                ok ? user.get("token").getAsString() : "", URLEncoder.encode(email, UTF_8),
                ok ? "success" : "failure", ok ? user.get("id").getAsString() : ""));
        send(ex, 302, "text/plain", new byte[0]);
    }

    private Caller caller(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            String[] idSecret = new String(Base64.getDecoder().decode(header.substring(6).trim()), UTF_8).split(":", 2);
            String app = "apps/" + idSecret[0] + "/app.json";
            String distribution = "distributions/" + idSecret[0] + ".json";
            String record = new File(root, app).isFile() ? app : new File(root, distribution).isFile() ? distribution : null;
            if (record != null && idSecret.length == 2) {
                Caller caller = new Caller(idSecret[0], record.equals(distribution), userWith("token", idSecret[1]));
                if (caller.user != null || idSecret[1].equals(read(record).get("secret").getAsString())) {
                    return caller;
                }
            }
        }
        throw new Status(401, "wrong or missing credentials");
    }

    private Caller distribution(HttpExchange ex) throws IOException {
        Caller caller = caller(ex);
        if (!caller.distribution) {
            throw new Status(401, "distribution credentials needed");
        }
        return caller;
    }

    private JsonObject user(HttpExchange ex) throws IOException {
        JsonObject user = caller(ex).user;
        if (user == null) {
            throw new Status(401, "user credentials needed");
        }
        return user;
    }

    private JsonObject userWith(String key, String value) throws IOException {
        File[] users = new File(root, "users").listFiles();
        for (File file : users == null ? new File[0] : users) {
            JsonObject user = read("users/" + file.getName());
            if (user.has(key) && user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** An app's seed, with each manifest item's file_size and the app's summed_file_size taken from its files. */
    private JsonObject seed(String token, String state) throws IOException {
        String dir = "apps/" + token + "/";
        boolean draft = "0".equals(state) && new File(root, dir + "draft.json").isFile();
        JsonObject seed = read(dir + (draft ? "draft.json" : "seed.json"));
        long sum = 0;
        for (JsonElement item : seed.getAsJsonArray("manifest")) {
            File file = findItemFile(item.getAsJsonObject().get("token").getAsString());
            if (file != null) {
                item.getAsJsonObject().addProperty("file_size", file.length());
                sum += file.length();
            }
        }
        seed.addProperty("summed_file_size", sum);
        if (state != null) {
            seed.addProperty("draft", "0".equals(state));
        }
        return seed;
    }

    private JsonObject share(String code) throws IOException {
        JsonObject share = read("shares/" + code + ".json");
        return shareOf(share, code, share.remove("experience").getAsString());
    }

    /** Completes a share item from the seed it shares: code, missing texts, version, size and payload. */
    private JsonObject shareOf(JsonObject item, String code, String appToken) throws IOException {
        JsonObject seed = seed(appToken, "1");
        item.addProperty("share_code", code);
        for (String key : new String[] {"title", "description", "version", "updated_at", "empty"}) {
            if (!item.has(key)) {
                item.add(key, seed.get(key));
            }
        }
        if (!item.has("preview_image_url")) {
            item.add("preview_image_url", seed.get("app_icon_url"));
        }
        item.add("file_size", seed.get("summed_file_size"));
        item.add("payload", seed);
        return item;
    }

    /** A project's apps or experiences as list rows, from their draft seeds; updated_at as yyyyMMdd. */
    private JsonArray projectEntries(JsonObject project, String key, String type) throws IOException {
        JsonArray entries = new JsonArray();
        for (JsonElement token : project.getAsJsonArray(key)) {
            JsonObject seed = seed(token.getAsString(), "0");
            JsonObject entry = new JsonObject();
            entry.add("token", token);
            entry.addProperty("type", type);
            for (String copied : new String[] {"title", "description", "version"}) {
                entry.add(copied, seed.get(copied));
            }
            entry.addProperty("updated_at", seed.get("updated_at").getAsString().substring(0, 10).replace("-", ""));
            entry.add("preview_image_url", seed.get("app_icon_url"));
            entry.add("file_size", seed.get("summed_file_size"));
            entries.add(entry);
        }
        return entries;
    }

    /** The stored file of a manifest item: apps/ * /files/{token} or {token}.{extension}. */
    private File findItemFile(String token) {
        File[] apps = new File(root, "apps").listFiles();
        for (File app : apps == null ? new File[0] : apps) {
            File[] files = new File(app, "files").listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().equals(token) || file.getName().startsWith(token + ".")) {
                    return file;
                }
            }
        }
        return null;
    }

    private File itemFile(String token) {
        File file = findItemFile(token);
        if (file == null) {
            throw new Status(404, "no such item");
        }
        return file;
    }

    private String text(String path) throws IOException {
        File file = new File(root, path);
        if (!file.isFile()) {
            throw new Status(404, "not found: " + path);
        }
        return Files.readString(file.toPath(), UTF_8).trim();
    }

    private JsonElement parse(String path) throws IOException {
        return JsonParser.parseString(text(path).replace("{server}", baseUrl));
    }

    private JsonObject read(String path) throws IOException {
        return parse(path).getAsJsonObject();
    }

    private void write(String path, JsonElement content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content.toString(), UTF_8);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    private static boolean is(String[] path, String... shape) {
        if (path.length != shape.length) {
            return false;
        }
        for (int i = 0; i < shape.length; i++) {
            if (!shape[i].equals("*") && !shape[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
            }
        }
        return fields;
    }

    private static void json(HttpExchange ex, JsonElement content) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", content.toString().getBytes(UTF_8));
    }

    private static void sendFile(HttpExchange ex, File file) throws IOException {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
