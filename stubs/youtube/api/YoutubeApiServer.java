// Stand-in for the YouTube Data API v3 server (channels and playlists, part=snippet), on the JDK's HttpServer.
package youtube.api;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

/**
 * Answers GET /channels and /playlists from a data file {"channels":{id:title},"playlists":{id:title}}.
 * Like the API, unknown ids are left out of "items"; a call it cannot serve gets an error body.
 */
public class YoutubeApiServer {

    private final HttpServer server;
    private final JSONObject data;
    /** e.g. "http://127.0.0.1:PORT"; the worker appends "/channels" or "/playlists". */
    public final String baseUrl;

    private YoutubeApiServer(File data) throws IOException, JSONException {
        this.data = new JSONObject(Files.readString(data.toPath()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static YoutubeApiServer start(File data) throws IOException, JSONException {
        return new YoutubeApiServer(data);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String kind = path.equals("/channels") ? "channel" : path.equals("/playlists") ? "playlist" : null;
        int status = 400;
        String message = null;
        if (kind == null || !exchange.getRequestMethod().equals("GET")) {
            status = 404;
            message = "Not Found";
        } else if (query.getOrDefault("key", "").isEmpty()) {
            status = 403;
            message = "The request is missing a valid API key.";
        } else if (!Arrays.asList(query.getOrDefault("part", "").split(",")).contains("snippet")) {
            message = "Required parameter: part";
        } else if (query.getOrDefault("id", "").isEmpty()) {
            message = "No filter selected. Expected one of: id";
        }
        Map<String, Object> body;
        if (message != null) {
            body = Map.of("error", Map.of("code", status, "message", message));
        } else {
            status = 200;
            JSONObject titles = data.optJSONObject(kind + "s");
            List<Object> items = new ArrayList<>();
            for (String id : query.get("id").split(",")) {
                if (titles != null && titles.has(id)) {
                    items.add(Map.of("kind", "youtube#" + kind, "id", id,
                            "snippet", Map.of("title", titles.optString(id))));
                }
            }
            // Items and the list carry only kind, id and a title-only snippet, without the etag,
            // pageInfo and other snippet fields the real API returns.
            body = Map.of("kind", "youtube#" + kind + "ListResponse", "items", items);
        }
        byte[] bytes = new JSONObject(body).toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
