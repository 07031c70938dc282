// Stand-in for the app's content server: answers the four requests the app sends
// (more-apps config, video list, photo list and its images, upload) from the data
// files it ships under stubs/server/data and the uploads it stores.
// Run from the repository root: java stubs/server/contentserver/ContentServer.java [port] [dataDir]
package contentserver;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

/**
 * Serves a data directory over HTTP by mapping each request path into it and answering according
 * to what the path names: a final segment appsmedia records an upload from the query string, a
 * directory holding index.json returns that file with ${base} replaced by the server's own URL,
 * any other directory returns a JSON list of URLs for its PNG and JPEG files, and a regular file
 * is sent as raw bytes. Requests run through handle on a four-thread pool, so the uploads list is
 * shared between threads and is guarded by locking on it.
 */
public class ContentServer {
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path dataDir;
    private final List<Map<String, String>> uploads = new ArrayList<>();

    private ContentServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static ContentServer start(int port, Path dataDir) throws IOException {
        ContentServer s = new ContentServer(port, dataDir);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    public List<Map<String, String>> uploads() {
        synchronized (uploads) { return new ArrayList<>(uploads); }
    }

    private void handle(HttpExchange ex) throws IOException {
        // Closing the exchange here covers every branch, including one that throws.
        try (ex) {
            String path = ex.getRequestURI().getPath();
            // Leading slashes are stripped so that resolve treats the path as relative.
            // Normalizing folds "..", so "/../etc" ends up outside dataDir and the check below
            // rejects it with a 404.
            Path p = dataDir.resolve(path.replaceFirst("^/+", "")).normalize();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Using the Host header makes the returned URLs point at whatever address the client
            // used. Without that header, the URLs fall back to localhost and the bound port.
            String base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/";
            if (!p.startsWith(dataDir)) {
                notFound(ex);
            } else if (p.getFileName() != null && p.getFileName().toString().equals("appsmedia")) {
                sendJson(ex, upload(ex.getRequestURI().getRawQuery()) ? "{\"response\":\"success\"}" : "{\"response\":\"failed\"}");
            } else if (Files.isRegularFile(p.resolve("index.json"))) {
                sendJson(ex, Files.readString(p.resolve("index.json")).replace("${base}", base));
            } else if (Files.isDirectory(p)) {
                try (Stream<Path> files = Files.list(p)) {
                    // The name is lowercased before matching, so "A.JPG" is listed but "a.gif" is
                    // not.
                    String urls = files.filter(f -> f.getFileName().toString().toLowerCase().matches(".*\\.(png|jpe?g)"))
                        .sorted().map(f -> "\"" + base + encode(dataDir.relativize(f)) + "\"")
                        .collect(Collectors.joining(","));
                    // An empty directory still succeeds, with "final":[].
                    sendJson(ex, "{\"success\":1,\"final\":[" + urls + "]}");
                }
            } else if (Files.isRegularFile(p)) {
                String n = p.getFileName().toString().toLowerCase();
                send(ex, 200, n.endsWith(".png") ? "image/png" : n.matches(".*\\.jpe?g") ? "image/jpeg"
                        : "application/octet-stream", Files.readAllBytes(p));
            } else {
                notFound(ex);
            }
        }
    }

    private boolean upload(String query) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        // A missing query yields no pairs, so the required-key check below fails.
        for (String kv : query == null ? new String[0] : query.split("&")) {
            // The split limit of 2 keeps any later '=' inside the value. A key with no '=' maps to
            // an empty string.
            String[] a = kv.split("=", 2);
            q.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, String> u = new LinkedHashMap<>();
        // All three keys must be present and non-empty, or nothing is stored. A repeated key keeps
        // its last value.
        for (String k : List.of("deviceid", "title", "url")) {
            String v = q.get(k);
            if (v == null || v.isEmpty()) return false;
            u.put(k, v);
        }
        String line = u.entrySet().stream().map(e -> "\"" + e.getKey() + "\":\"" + esc(e.getValue()) + "\"")
            .collect(Collectors.joining(",", "{", "}\n"));
        Path file = Paths.get(System.getProperty("contentserver.uploads", System.getProperty("java.io.tmpdir")), "uploads.jsonl");
        // One lock covers both the list add and the file append, so the two keep the same order
        // across pool threads.
        synchronized (uploads) {
            uploads.add(Collections.unmodifiableMap(u));
            Files.createDirectories(file.getParent());
            Files.writeString(file, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return true;
    }

    private static String encode(Path rel) {
        List<String> parts = new ArrayList<>();
        // Each segment is encoded separately so that slashes stay separators. URLEncoder's '+'
        // becomes %20, as in "my pics/a b.png" turning into "my%20pics/a%20b.png".
        for (Path s : rel) parts.add(URLEncoder.encode(s.toString(), StandardCharsets.UTF_8).replace("+", "%20"));
        return String.join("/", parts);
    }

    private static String esc(String s) {
        // Backslashes are escaped first so that the ones added for quotes are not doubled. Control
        // characters become spaces.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ");
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json", "{\"success\":0}".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("Content server on http://localhost:" + port + "/ serving " + dir);
    }
}
