/*
 * Stand-in for the YouTube Data API v3 (a server that can't be had here): an HTTP server on
 * 127.0.0.1 that answers GET /youtube/v3/playlistItems from stubs/youtube-data.json, in the API's
 * item shape, at most maxResults items (5 unless asked). A key that the file doesn't hold gets the
 * API's 400 error body, an unknown playlistId its 404. Thumbnail addresses that the file gives as a
 * path are answered as addresses on this server, which has no images.
 */
package youtubeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class YouTubeDataApiServer {

    /** Starts the server on a free port; returns its address, for the system property youtube.api. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/playlistItems", YouTubeDataApiServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.putIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int status = 200;
        JSONObject body;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/youtube-data.json")), StandardCharsets.UTF_8));
            JSONObject playlists = data.getJSONObject("playlists");
            JSONArray keys = data.getJSONArray("keys");
            boolean knownKey = false;
            for (int i = 0; i < keys.length(); i++) {
                knownKey |= keys.getString(i).equals(query.get("key"));
            }
            if (!knownKey) {
                status = 400;
                body = error(400, "API key not valid. Please pass a valid API key.", "global", "badRequest");
            } else if (!playlists.has(String.valueOf(query.get("playlistId")))) {
                status = 404;
                body = error(404, "The playlist identified with the request's <code>playlistId</code> parameter cannot be found.",
                        "youtube.playlistItem", "playlistNotFound");
            } else {
                JSONArray videos = playlists.getJSONArray(query.get("playlistId"));
                // Taken as given, unlike the real API, which allows only 0 to 50; a value that is
                // not a number here ends in the IOException below, not an error body.
                int maxResults = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
                JSONArray items = new JSONArray();
                for (int i = 0; i < Math.min(maxResults, videos.length()); i++) {
                    JSONObject item = new JSONObject(videos.getJSONObject(i).toString());
                    item.put("kind", "youtube#playlistItem");
                    JSONObject high = item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high");
                    if (high.getString("url").startsWith("/")) {
                        high.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + high.getString("url"));
                    }
                    items.put(item);
                }
                // Unlike the real API, this stub ignores the part and pageToken parameters and
                // never returns a nextPageToken, so a playlist longer than maxResults can't be
                // paged through.
                body = new JSONObject()
                        .put("kind", "youtube#playlistItemListResponse")
                        .put("pageInfo", new JSONObject().put("totalResults", videos.length()).put("resultsPerPage", maxResults))
                        .put("items", items);
            }
        } catch (JSONException | NumberFormatException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject error(int code, String message, String domain, String reason) throws JSONException {
        JSONObject detail = new JSONObject().put("message", message).put("domain", domain).put("reason", reason);
        return new JSONObject().put("error", new JSONObject()
                .put("code", code).put("message", message).put("errors", new JSONArray().put(detail)));
    }
}
