/*
 * Stand-in for the shop's content servers (the products host that the Retrofit clients name and
 * API_Main's host), which cannot be had here. It serves GET /api/language/{language}/section/{id}
 * with that section's JSON array from the data file, and 404 for a section the file does not hold.
 * It listens on this machine's loopback address only.
 *
 * Run: java stubs/server/contentserver/ContentServer.java [port, 8080] [data file, stubs/server/content.txt]
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ContentServer {

    static final String BASE = "/api/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/content.txt"));
        System.out.println("Content stand-in at http://localhost:" + port + BASE);
    }

    /**
     * Reads the data file once, then serves its sections until the process ends or stop is called.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        Map<String, String> sections = read(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, exchange -> {
            String section = exchange.getRequestURI().getPath().substring(BASE.length());
            String json = "GET".equals(exchange.getRequestMethod()) ? sections.get(section) : null;
            byte[] body = (json != null ? json : "{\"error\":\"no such section\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(json != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * A line "== language/22/section/113" opens a section; the lines under it, up to the next such
     * line, are its JSON array. Lines that start with "#" are comments.
     */
    static Map<String, String> read(Path data) throws IOException {
        Map<String, String> sections = new HashMap<>();
        String name = null;
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("== ")) {
                if (name != null) {
                    sections.put(name, json.toString().trim());
                }
                name = line.substring(3).trim();
                json.setLength(0);
            } else {
                json.append(line).append('\n');
            }
        }
        if (name != null) {
            sections.put(name, json.toString().trim());
        }
        return sections;
    }
}
