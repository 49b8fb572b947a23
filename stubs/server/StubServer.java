package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the insurer's server, which cannot be had. A small JDK-only HTTP server that
 * answers each Interface endpoint a job calls with the plainest JSON of the shape the app's model
 * expects (success result codes), prints every request (method, path, body) and records it so
 * tests can check what the app sent. "{base}" in a body becomes this server's own address, so
 * images and web pages it names are served by itself (/img/..., /web/...).
 * To add an endpoint, add a json(...) line (or on(...) with a handler) to the table below.
 * Use: StubServer.start(0) returns the port, StubServer.stop(); or main([port]).
 */
public class StubServer {

    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    public interface Handler {
        String handle(Request request);
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Map<String, Handler> OVERRIDES = new LinkedHashMap<>();
    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static HttpServer server;

    static {
        // intro, main menu
        json("GET", "/cxp/insure-api/surround/[^/]+/introduction/[^/]+",
                "{\"introductions\":[{\"label\":\"Welcome\",\"image\":\"{base}/img/intro1.png\",\"displayOn\":\"3\"}]}");
        json("GET", "/cxp/insure-api/surround/[^/]+/mainMenu",
                "{\"banners\":[{\"id\":1,\"seq\":1,\"image\":\"{base}/img/banner1.png\",\"directPath\":\"{base}/web/banner1\",\"label\":\"Banner 1\",\"displayOn\":\"3\"}],\"ads\":[]}");
        json("GET", "/cxp/insure-api/surround/[^/]+/mainMenu/[^/]+",
                "{\"ads\":[{\"id\":1,\"seq\":1,\"image\":\"{base}/img/ad1.png\",\"directPath\":\"{base}/web/ad1\",\"label\":\"Ad 1\",\"displayOn\":\"0\"}]}");
        json("GET", "/cxp/insure-api/customer/generate/guestNo", "{\"guestNo\":\"G0000001\"}");
        json("GET", "/cxp/insure-api/guest/user/[^/]+", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"guest\":{\"token\":\"gst-7f3a91\",\"type\":\"MOBILE\"},"
                + "\"amount\":{\"moc\":\"20000\",\"mov\":\"20000\",\"muf\":\"20000\",\"pa\":\"5000\",\"hi\":\"10000\",\"fr\":\"5000\",\"ta\":\"3000\"}}");
        json("POST", "/cxp/client/customer/[^/]+/deviceToken", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\"}");
        String noti = "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"notiCustomer\":{\"tracking\":1,\"carinspection\":0,"
                + "\"loyalty\":{\"privilege\":0,\"earn\":0,\"burn\":0},\"customer\":{\"policy\":1,\"claim\":0}}}";
        json("POST", "/cxp/client/customer/[^/]+/deviceTokenNotice", noti);
        json("GET", "/cxp/insure-api/notification/customer", noti);
        json("PUT", "/cxp/insure-api/notification/transaction", "{\"resultCode\":\"00\",\"resultDesc\":\"Success\"}");
        json("GET", "/cxp/insure-api/shortNews/[^/]+",
                "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"shortNewsList\":[{\"code\":\"N001\",\"url\":\"{base}/web/news1\","
                        + "\"image\":\"{base}/img/news1.png\",\"subject\":\"News 1\",\"description\":\"News 1 text\","
                        + "\"transactionDate\":\"01/01/2024 10:00\",\"readFlag\":\"N\"},{\"code\":\"N002\",\"url\":\"{base}/web/news2\","
                        + "\"image\":\"{base}/img/news2.png\",\"subject\":\"News 2\",\"description\":\"News 2 text\","
                        + "\"transactionDate\":\"02/01/2024 09:30\",\"readFlag\":\"Y\"}]}");
        json("POST", "/cxp/client/customer/validateToken", "");
        json("POST", "/cxp/client/customer/logout", "");
        json("GET", "/web/.*", "<html><body>Stub page</body></html>");
        CoreRoutes.register();
        MotorRoutes.register();
        QuotationRoutes.register();
        PaTaRoutes.register();
        HiFrRoutes.register();
        ClaimRoutes.register();
        RenewRoutes.register();
    }

    /** Answers method + path (a regex over the whole path, no query) with a fixed body. */
    public static void json(String method, String pathRegex, final String body) {
        on(method, pathRegex, new Handler() {
            public String handle(Request request) {
                return body;
            }
        });
    }

    /** Answers method + path with what the handler returns; the first entry for a path is kept. */
    public static synchronized void on(String method, String pathRegex, Handler handler) {
        ROUTES.putIfAbsent(method + " " + pathRegex, handler);
    }

    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /** For one test: answers method + path with this body ("HTTP nnn" sends that status) until reset(). */
    public static synchronized void override(String method, String pathRegex, final String body) {
        override(method, pathRegex, request -> body);
    }

    /** For one test: answers method + path with what the handler returns until reset(). */
    public static synchronized void override(String method, String pathRegex, Handler handler) {
        OVERRIDES.put(method + " " + pathRegex, handler);
    }

    public static synchronized void reset() {
        OVERRIDES.clear();
        REQUESTS.clear();
    }

    public static synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** An override wins; else the last route registered that matches. */
    private static Handler find(String method, String path) {
        synchronized (StubServer.class) {
            Handler found = match(OVERRIDES, method, path);
            return found != null ? found : match(ROUTES, method, path);
        }
    }

    /** The last entry that matches: each Routes class registers its specific paths after its general ones. */
    private static Handler match(Map<String, Handler> table, String method, String path) {
        Handler found = null;
        for (Map.Entry<String, Handler> e : table.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (key[0].equals(method) && Pattern.matches(key[1], path)) {
                found = e.getValue();
            }
        }
        return found;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream is = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = is.read(buf)) > 0; ) {
            received.write(buf, 0, n);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), received.toString("UTF-8"), headers);
        REQUESTS.add(request);
        System.out.println("[stub] " + request);

        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        Handler handler = find(request.method, request.path);
        if (request.path.startsWith("/img/")) {
            out = PNG;
            type = "image/png";
        } else if (handler != null) {
            String body = handler.handle(request).replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (body.matches("HTTP \\d{3}")) {
                code = Integer.parseInt(body.substring(5));
                body = "";
            } else if (body.startsWith("<")) {
                type = "text/html; charset=utf-8";
            }
            out = body.getBytes(StandardCharsets.UTF_8);
        } else {
            code = 404;
            out = ("{\"resultCode\":\"404\",\"resultDesc\":\"no stub for " + request.method + " " + request.path + "\"}").getBytes(StandardCharsets.UTF_8);
            System.out.println("[stub] no stub for " + request.method + " " + request.path);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] insurer server stand-in on http://127.0.0.1:" + port);
    }
}
