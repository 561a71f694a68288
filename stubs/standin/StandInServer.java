/*
 * Stand-in for the app's two servers, which can't be had here, run on this machine:
 * - the remote-settings server: any request to /settings answers the JSON object of a settings
 *   file (stubs/settings.json), read anew for each request, so editing it changes what the app
 *   gets;
 * - the Instagram download API: GET /App_Data/Android/InstaVideoDownload/instadownload.php?url=L
 *   fetches the page L and answers, as plain text, the video URL that its og:video meta tag names,
 *   or an empty body when it names none; a page it can't fetch answers 502.
 * Run: java -cp target/classes standin.StandInServer [port] [settings file]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static final int PORT = 8765;
    private static final Pattern OG_VIDEO = Pattern.compile("og:video\"\\s+content=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path settings = Paths.get(args.length > 1 ? args[1] : "stubs/settings.json");
        start(port, settings);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/, settings from " + settings);
    }

    public static HttpServer start(int port, Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/settings", exchange -> answer(exchange, 200, "application/json", Files.readAllBytes(settings)));
        server.createContext("/App_Data/Android/InstaVideoDownload/instadownload.php", StandInServer::videoUrl);
        server.start();
        return server;
    }

    private static void videoUrl(HttpExchange exchange) throws IOException {
        String link = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("url=")) {
                link = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        String page;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            try (InputStream in = connection.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            answer(exchange, 502, "text/plain", ("Can not fetch " + link).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher video = OG_VIDEO.matcher(page);
        String url = video.find() ? video.group(1).replace("&amp;", "&") : "";
        answer(exchange, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
