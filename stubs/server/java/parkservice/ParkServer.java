// Stand-in for the parking service: the backend replacement's HTTP server.
package parkservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens where the app's server names resolve (the JVM's hosts file: stubs/hosts) on port 443,
 * over HTTPS with the key of stubs/server/parkservice.p12 (its certificate names every server name
 * of stubs/hosts; the tests' JVM trusts it: pom.xml's test.argLine).
 * POSTed JSON bodies are routed by the URL's last path segment (the endpoint name, whatever host
 * and path the screen wrote) to an Endpoint, answered in the envelope that entity/RetEntity
 * parses. GET /files/NAME serves stubs/server/files/NAME (or a file sent in a form); a GET of a
 * page that the app's web screens open (PAGES, by the last path segment) answers its HTML file
 * from stubs/server/pages/. POST /reset reloads the data file.
 */
public final class ParkServer {
    static final String HOST = "www.parkservice.example";
    private static final Gson GSON = new Gson();
    private static final Map<String, Endpoint> API = new HashMap<>();
    /**
     * The pages the web screens open (urls.xml: ABOUTUE, GETHELPINFO, AGREEMENT, FSBLOG, and the
     * shared link FsGetShareInfo answers), by last path segment, to their file in stubs/server/pages/.
     */
    private static final Map<String, String> PAGES = Map.of("parkapp", "about.html", "help.html", "help.html",
            "authorization.html", "authorization.html", "FsBlog", "forum.html", "share.html", "share.html");
    /** Files sent in multipart forms, by the name they are served under. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static HttpsServer server;
    /** The port is served by another copy of this class (each Robolectric sandbox loads one). */
    private static boolean elsewhere;

    static {
        // One line per area.
        HomeApi.register(API);
        LoginApi.register(API);
        MapApi.register(API);
        PayApi.register(API);
        WalletApi.register(API);
        OrderApi.register(API);
        LuckApi.register(API);
        OwnerApi.register(API);
    }

    private ParkServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null || elsewhere) {
            return;
        }
        Store.load();
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
        } catch (BindException e) {
            elsewhere = true;
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", ParkServer::handle);
        server.start();
    }

    /** TLS with the key and certificate of stubs/server/parkservice.p12 (password "parkservice"). */
    private static SSLContext tls() {
        char[] password = "parkservice".toCharArray();
        try (InputStream in = Files.newInputStream(Store.DIR.resolve("parkservice.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the state from the data file. */
    public static synchronized void reset() {
        if (!elsewhere) {
            Store.load();
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://" + HOST + "/reset").openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("reset answered " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start();
        if (server == null) {
            System.err.println("Port 443 of " + HOST + " is taken");
            System.exit(1);
        }
        System.out.println("Backend replacement listening on https://" + HOST + "/ (" + server.getAddress() + ")");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
                return;
            }
            String page = PAGES.get(name(path));
            if (page != null && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(Store.DIR.resolve("pages").resolve(page)));
                return;
            }
            String answer;
            synchronized (ParkServer.class) {
                if (path.equals("/reset")) {
                    Store.load();
                    answer = "{}";
                } else {
                    answer = envelope(path, ex).toString();
                }
            }
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The URL's last path segment: the name of the endpoint or page, whatever host and path. */
    private static String name(String path) {
        String name = "";
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                name = segment;
            }
        }
        return name;
    }

    private static JsonObject envelope(String path, HttpExchange ex) throws IOException {
        String name = name(path);
        try {
            Endpoint endpoint = API.get(name);
            if (endpoint == null) {
                throw new Refusal("未知接口: " + name);
            }
            return envelope(true, null, GSON.toJsonTree(endpoint.answer(body(ex))));
        } catch (Refusal r) {
            return envelope(false, r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(false, "服务器错误: " + e, null);
        }
    }

    private static JsonObject envelope(boolean success, String message, JsonElement result) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        JsonArray exceptions = new JsonArray();
        if (message != null) {
            JsonObject e = new JsonObject();
            e.addProperty("message", message);
            exceptions.add(e);
        }
        out.add("exceptions", exceptions);
        out.add("result", result);
        return out;
    }

    /** The request's JSON object body; an empty body reads as {}. */
    private static JsonObject body(HttpExchange ex) throws IOException, Refusal {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return multipart(ex, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /**
     * A multipart form (core.net.MultipartRequest) as a JsonObject of strings: each text part's
     * value, and for a file part the URL it is now served at (https://HOST/files/NAME, kept in
     * memory).
     */
    private static JsonObject multipart(HttpExchange ex, String boundary) throws IOException {
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"/]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                String stored = UPLOADS.size() + 1 + "-" + file.group(1);
                UPLOADS.put(stored, value);
                form.addProperty(name.group(1), "https://" + HOST + "/files/" + stored);
            } else {
                form.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] uploaded = UPLOADS.get(name);
        if (uploaded != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", uploaded);
            return;
        }
        Path file = Store.DIR.resolve("files").resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }
}
