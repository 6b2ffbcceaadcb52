/*
 * A small stand-in for the app's HTTP JSON API server (the real one behind http://api.example
 * can't be had here). It serves the endpoints of com.ixvovo.chat.net.Api from the data file
 * stubs/server/data.json (read once at start, relative to the working directory) and the
 * placeholder pictures in stubs/server/img.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static final Path DIR = Paths.get("stubs", "server");

    public static HttpServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } catch (RuntimeException e) {
                send(exchange, 500, error(500, "服务器内部错误"));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("ApiServer listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/api/home/index")) {
            JsonObject home = new JsonObject();
            home.add("excellences", data.get("excellences"));
            home.add("cases", data.get("tutorials"));
            send(exchange, 200, ok(home));
        } else if (path.equals("/api/word/category")) {
            JsonObject body = new JsonObject();
            body.add("categorys", data.get("categorys"));
            send(exchange, 200, ok(body));
        } else if (path.equals("/api/case/list") || path.equals("/api/word/list")) {
            int page = positiveInt(query.get("page"));
            int pageSize = positiveInt(query.get("pageSize"));
            if (page < 1 || pageSize < 1) {
                send(exchange, 400, error(400, "参数错误：page 和 pageSize 必须是正整数"));
                return;
            }
            boolean cases = path.equals("/api/case/list");
            String type = query.getOrDefault(cases ? "type" : "categoryId", "");
            String keywords = query.getOrDefault("keywords", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray(cases ? "cases" : "chats")) {
                JsonObject item = e.getAsJsonObject();
                String itemType = item.get(cases ? "type" : "categoryId").getAsString();
                if (!type.isEmpty() && !type.equals(itemType)) continue;
                if (!cases && !keywords.isEmpty() && !mentions(item, keywords)) continue;
                found.add(item);
            }
            JsonArray slice = new JsonArray();
            long from = (long) (page - 1) * pageSize;
            for (long i = from; i < found.size() && i < from + pageSize; i++) slice.add(found.get((int) i));
            send(exchange, 200, ok(slice));
        } else if (path.matches("/img/[A-Za-z0-9_-]+\\.png") && Files.isRegularFile(DIR.resolve(path.substring(1)))) {
            byte[] png = Files.readAllBytes(DIR.resolve(path.substring(1)));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        } else {
            send(exchange, 404, error(404, "接口不存在：" + path));
        }
    }

    private static boolean mentions(JsonObject chat, String word) {
        for (JsonElement line : chat.getAsJsonArray("contents")) {
            if (line.getAsJsonObject().get("content").getAsString().contains(word)) return true;
        }
        return false;
    }

    /** The parsed number, or -1 when missing or not a number. */
    private static int positiveInt(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject body = error(200, "ok");
        body.add("data", data);
        return body;
    }

    private static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
