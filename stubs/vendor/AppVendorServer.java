/*
 * Stand-in of the app vendor's API server (the real one cannot be had here), for running the app
 * against this machine: java stubs/vendor/AppVendorServer.java PORT CATALOG
 * CATALOG has one app a line: name, icon URL, package name, tab-separated.
 * POST /api/AppGridData.php answers the catalog as {"data":[...]}, less the app that asks;
 * POST /api/SaveCount.php counts the requests of each packageName and answers that count.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class AppVendorServer {

    public static void main(String[] args) throws IOException {
        List<String> catalog = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
        Map<String, Integer> counts = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/AppGridData.php", exchange -> {
            String asking = formField(exchange, "packageName");
            StringBuilder data = new StringBuilder();
            for (String line : catalog) {
                String[] app = line.split("\t");
                if (app.length < 3 || app[2].equals(asking)) {
                    continue;
                }
                data.append(data.length() == 0 ? "" : ",").append("{\"appName\":").append(quote(app[0]))
                        .append(",\"appIcon\":").append(quote(app[1]))
                        .append(",\"appPackageName\":").append(quote(app[2])).append("}");
            }
            answer(exchange, "{\"data\":[" + data + "]}", "AppGridData.php packageName=" + asking);
        });
        server.createContext("/api/SaveCount.php", exchange -> {
            String asking = formField(exchange, "packageName");
            int count = counts.merge(String.valueOf(asking), 1, Integer::sum);
            answer(exchange, String.valueOf(count), "SaveCount.php packageName=" + asking);
        });
        server.start();
        System.out.println("App vendor stand-in on http://127.0.0.1:" + args[0] + "/api/");
    }

    /** The value of one field of a multipart/form-data body, or null. */
    static String formField(HttpExchange exchange, String field) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0 && part.substring(0, headEnd).contains("name=\"" + field + "\"")) {
                return part.substring(headEnd + 4, part.lastIndexOf("\r\n"));
            }
        }
        return null;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String body, String log) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + log + " -> " + body);
    }
}
