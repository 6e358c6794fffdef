// Stand-in for the YouTube Data API v3 server (channels and playlists, part=snippet), on the JDK's HttpServer.
package youtube.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers GET /channels and /playlists from a data file {"channels":{id:title},"playlists":{id:title}}.
 * Like the API, unknown ids are left out of "items"; a call it cannot serve gets an error body.
 */
public class YoutubeApiServer {

    private final HttpServer server;
    private final JSONObject data;
    /** e.g. "http://127.0.0.1:PORT"; the worker appends "/channels" or "/playlists". */
    public final String baseUrl;

    private YoutubeApiServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        InetSocketAddress address = server.getAddress();
        this.baseUrl = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public static YoutubeApiServer start(File data) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        YoutubeApiServer api = new YoutubeApiServer(server, json);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        int status = 200;
        String message = null;
        JSONObject body = new JSONObject();
        try {
            String kind = path.equals("/channels") ? "channel" : path.equals("/playlists") ? "playlist" : null;
            if (kind == null || !exchange.getRequestMethod().equals("GET")) {
                status = 404;
                message = "Not Found";
            } else if (query.getOrDefault("key", "").isEmpty()) {
                status = 403;
                message = "The request is missing a valid API key.";
            } else if (!Arrays.asList(query.getOrDefault("part", "").split(",")).contains("snippet")) {
                status = 400;
                message = "Required parameter: part";
            } else if (query.getOrDefault("id", "").isEmpty()) {
                status = 400;
                message = "No filter selected. Expected one of: id";
            } else {
                JSONObject titles = data.optJSONObject(kind + "s");
                JSONArray items = new JSONArray();
                for (String id : query.get("id").split(",")) {
                    if (titles != null && titles.has(id)) {
                        items.put(new JSONObject().put("kind", "youtube#" + kind).put("id", id)
                                .put("snippet", new JSONObject().put("title", titles.getString(id))));
                    }
                }
                body.put("kind", "youtube#" + kind + "ListResponse").put("items", items);
            }
            if (message != null) {
                body.put("error", new JSONObject().put("code", status).put("message", message));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
