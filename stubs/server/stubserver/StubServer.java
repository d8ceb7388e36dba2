/*
 * Replacement for the two servers the app calls that cannot be had here: the AQI API
 * (GET /Api/Index/getAqi?cityid=..&sign=..) and the update server (its version file and APK).
 * It answers as an HTTP proxy on this machine, so the URLs in the code stay as they are: start
 * the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Its data is in
 * stubs/server/data: aqi.properties (the sign key and each city's AQI values) and files/ (served
 * by name on any host).
 * Run it alone: java stubs/server/stubserver/StubServer.java [PORT] [DATA_DIR]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StubServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dataDir) throws IOException {
        URI uri = exchange.getRequestURI();
        if (uri.getPath().equals("/Api/Index/getAqi")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, aqi(query(uri.getRawQuery()), dataDir).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path files = dataDir.resolve("files");
        Path file = files.resolve(uri.getPath().substring(1)).normalize();
        if (file.startsWith(files) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The city's values when the sign is the MD5 of the city id and the key; else an error. */
    static String aqi(Map<String, String> query, Path dataDir) throws IOException {
        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("aqi.properties"), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        String cityId = query.getOrDefault("cityid", "");
        if (!md5Hex(cityId + data.getProperty("sign.key")).equals(query.get("sign"))) {
            return "{\"code\":1,\"msg\":\"sign error\"}";
        }
        String values = data.getProperty("city." + cityId);
        if (values == null) {
            return "{\"code\":2,\"msg\":\"unknown city\"}";
        }
        StringBuilder json = new StringBuilder("{\"code\":0,\"list\":[");
        String[] aqis = values.split(",");
        for (int i = 0; i < aqis.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"aqi\":").append(Integer.parseInt(aqis[i].trim())).append('}');
        }
        return json.append("]}").toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
