/*
 * Stand-in for the app's activation and catalogue server, which cannot be had here: a small
 * working replacement on the JDK's HTTP server.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * GET /activation?ac=CODE&amp;sn=SERIAL&amp;ma=MAC answers eight {field} groups: code, status
 * (ACTIVE or INVALID), catalogue URL (empty when refused), serial, mac, catalogue file, "" and a
 * message. GET /catalogue/FILE serves an XML file of the data folder with {host} replaced by this
 * server's address. Codes come from codes.txt in the data folder: "CODE catalogue-file" per line,
 * '#' starts a comment.
 */
public class ActivationServer {

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, String> codes;

    private ActivationServer(HttpServer http, File dataDir, Map<String, String> codes) {
        this.http = http;
        this.dataDir = dataDir;
        this.codes = codes;
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ActivationServer start(int port, File dataDir) throws IOException {
        Map<String, String> codes = new HashMap<>();
        for (String line : Files.readAllLines(new File(dataDir, "codes.txt").toPath())) {
            String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
            if (parts.length >= 2) {
                codes.put(parts[0], parts[1]);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ActivationServer server = new ActivationServer(http, dataDir, codes);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "Not found");
        } else if (path.equals("/activation")) {
            send(exchange, 200, "text/plain", activation(exchange.getRequestURI().getRawQuery()));
        } else if (path.startsWith("/catalogue/")) {
            String name = path.substring("/catalogue/".length());
            File file = new File(dataDir, name);
            if (name.matches("[\\w.-]+\\.xml") && file.isFile()) {
                String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/xml", xml.replace("{host}", getHost()));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } else {
            send(exchange, 404, "text/plain", "Not found");
        }
    }

    private String activation(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.putIfAbsent(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String code = query.getOrDefault("ac", "");
        String file = codes.get(code);
        String[] fields = file != null
                ? new String[] {code, "ACTIVE", getHost() + "/catalogue/" + file,
                        query.get("sn"), query.get("ma"), file, "",
                        "Welcome, your code " + code + " is active"}
                : new String[] {code, "INVALID", "", query.get("sn"), query.get("ma"), "", "",
                        "Activation code not recognised"};
        StringBuilder reply = new StringBuilder();
        for (String field : fields) {
            String value = field == null ? "" : field.replace("{", "").replace("}", "");
            reply.append('{').append(value).append('}');
        }
        return reply.toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: ActivationServer [port (default 21210)] [data folder (default stubs/data)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 21210;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        ActivationServer server = start(port, dataDir);
        System.out.println(server.getHost());
    }
}
