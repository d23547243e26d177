// Stand-in for the app's backend (which cannot be had): a plain HTTP server on loopback that answers
// each request path with the JSON reply stored for it (a file <data>/<path>.json, or one set by code;
// ${server} in it stands for this server's address), keeps files PUT under /cos/ (the COS stand-in's
// uploads; <data>/cos/ holds sample ones) and records every request it gets.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final File data;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** data: the folder of stored replies, or null for replies set by code only. */
    public BackendServer(File data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the port of the aihealth.server address (0 picks a free port). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the reply for a path such as "aiservice/customer/login"; null drops it (the path then answers 404). */
    public void reply(String path, String json) {
        if (json == null) {
            replies.remove(normalize(path));
        } else {
            replies.put(normalize(path), json);
        }
    }

    /** Forgets the requests recorded so far. */
    public synchronized void forget() {
        requests.clear();
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to a path, or null. */
    public synchronized Request last(String path) {
        String p = normalize(path);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(p)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = normalize(exchange.getRequestURI().getPath());
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (this) {
            requests.add(new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    new String(body, StandardCharsets.UTF_8)));
        }
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("cos/")) {
            type = "application/octet-stream";
            if (method.equals("PUT") || method.equals("POST")) {
                files.put(path, body);
                out = new byte[0];
            } else {
                out = files.get(path);
                File file = data == null ? null : new File(data, path);
                if (out == null && file != null && file.isFile()) {
                    out = Files.readAllBytes(file.toPath());
                }
            }
        } else {
            String json = replies.get(path);
            File file = data == null ? null : new File(data, path + ".json");
            if (json == null && file != null && file.isFile()) {
                json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            if (json != null) {
                out = json.replace("${server}", "http://127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        }
        exchange.close();
    }
}
