package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own HTTP backend, which is not here: a small HTTPS server on this machine
 * (the hosts file in this folder points the app's API hosts at it), keeping everything in memory.
 * Each endpoint computes its reply from what the app sent before; a path it does not serve answers
 * 404. Its TLS key comes from the keystore that the build writes (-Dbackend.keystore).
 */
public class Backend {

    /** One endpoint: the request's parameters (query and form or JSON body) to the reply body. */
    public interface Endpoint extends Function<Map<String, String>, Object> { }

    private static Backend running;
    private static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public final Accounts accounts = new Accounts(this);
    public final Organisations organisations = new Organisations(this);
    public final MainTabs mainTabs = new MainTabs(this);
    public final Mall mall = new Mall(this);
    public final Messages messages = new Messages(this);
    public final Teaching teaching = new Teaching(this);
    public final Stock stock = new Stock(this);
    public final Live live = new Live(this);
    public final Practice practice = new Practice(this);
    public final Sales sales = new Sales(this);
    public final Mine mine = new Mine(this);
    public final Students students = new Students(this);

    /**
     * Starts the stand-in once per JVM on port 443 of its loopback address (backend.address, 127.0.0.1 unless
     * set: the tests' parallel JVMs each have their own, with a hosts file that points the app's hosts at it)
     * and returns it.
     */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend();
            backend.listen(Integer.getInteger("backend.port", 443));
            running = backend;
        }
        return running;
    }

    public void serve(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void listen(int port) throws Exception {
        char[] pass = System.getProperty("backend.storepass", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front(tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName(ADDRESS)), server.getAddress().getPort());
        log("listening on https://" + ADDRESS + ":" + port);
    }

    /** A request line's path with more than one leading slash. */
    private static final Pattern LEADING_SLASHES = Pattern.compile("(?m)^(GET|POST|PUT|DELETE|HEAD) //+");

    private interface Io { void run() throws Exception; }

    /**
     * TLS ends in this front, which hands each connection on to the JDK's server behind it. That server
     * refuses a request line whose path begins with "//" before any handler: the front gives such a
     * path one leading slash.
     */
    private static void front(ServerSocket tlsSide, int plainPort) {
        daemon(() -> {
            while (true) {
                Socket client = tlsSide.accept();
                Socket plain = new Socket("127.0.0.1", plainPort);
                daemon(() -> pipe(client, plain, true));
                daemon(() -> pipe(plain, client, false));
            }
        });
    }

    private static void pipe(Socket from, Socket to, boolean requests) throws IOException {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (requests) {
                    String chunk = new String(buf, 0, n, StandardCharsets.ISO_8859_1);
                    out.write(LEADING_SLASHES.matcher(chunk).replaceAll("$1 /").getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    out.write(buf, 0, n);
                }
                out.flush();
            }
        } finally {
            from.close();
            to.close();
        }
    }

    private static void daemon(Io io) {
        Thread thread = new Thread(() -> {
            try {
                io.run();
            } catch (Exception closed) {
                // the connection ended
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(exchange.getRequestBody());
        if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            // a file the cloud storage's stand-in (stubs/src/com/tencent/cos) stores: served here from now on
            serve(path, p -> raw);
            log("PUT " + path + " (" + raw.length + " bytes)");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(body, params);
        }
        Endpoint endpoint = endpoints.get(path);
        int status = endpoint == null ? 404 : 200;
        Object reply;
        try {
            reply = endpoint == null ? reply(404, "no such path: " + path, null) : endpoint.apply(params);
        } catch (RuntimeException e) {
            status = 500;
            reply = reply(500, String.valueOf(e), null);
        }
        log(exchange.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + status);
        // a file (a download) goes out as it is; everything else as JSON
        boolean file = reply instanceof byte[];
        byte[] out = file ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply envelope the app's BaseNetModel reads: code, message, data. */
    static JsonObject reply(int code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        if (data != null) reply.add("data", new Gson().toJsonTree(data));
        return reply;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
