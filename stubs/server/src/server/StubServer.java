// Stand-in for the app's backend, written for this project: the app's real server can't be had,
// so this serves every path of the app's own hosts at its root (API calls and the /userDirectory
// and /chatDirectory resources) over HTTP on port p, and the chat socket on port p+1.
package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API path: the answer is a JSON tree (sent as the response body). */
    interface Route {
        JsonElement handle(Req r) throws Exception;
    }

    final State state = new State();
    final Map<String, Route> routes = new HashMap<>();
    final Files files = new Files(this);
    final ChatHandler chat;
    final PostHandler posts;
    final CourseHandler courses;
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    private StubServer() {
        new SessionHandler(this);
        posts = new PostHandler(this);
        new WordHandler(this);
        courses = new CourseHandler(this);
        chat = new ChatHandler(this);
        new PracticeHandler(this);
        new MiscHandler(this);
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on a free port pair: HTTP on p, the chat socket on p+1. */
    public static StubServer start() throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt < 20; attempt++) {
            int p;
            try (ServerSocket probe = new ServerSocket(0)) {
                p = probe.getLocalPort();
            }
            try {
                return start(p);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.bind(port);
        return s;
    }

    private void bind(int p) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 50);
        try {
            chat.bind(p + 1);
        } catch (IOException e) {
            h.stop(0);
            throw e;
        }
        port = p;
        http = h;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public int getPort() {
        return port;
    }

    public int getChatPort() {
        return port + 1;
    }

    public State getState() {
        return state;
    }

    /** Back to the seed data, with no chat socket left in any room. */
    public void reset() {
        state.reset();
        chat.closeAll();
    }

    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** How many chat sockets are in a room now. */
    public int onlineCount(String roomId) {
        return chat.onlineCount(roomId);
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
        chat.unbind();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path);
            if (route == null) {
                files.serve(r);
                return;
            }
            JsonElement answer;
            try {
                synchronized (state) {
                    answer = route.handle(r);
                }
            } catch (Req.Fail f) {
                answer = f.answer;
            }
            System.out.println("[http] " + r.method + " " + r.path + " " + r.params + " -> "
                    + (answer.isJsonObject() && answer.getAsJsonObject().has("resultCode")
                    ? answer.getAsJsonObject().get("resultCode") : "ok"));
            send(ex, 200, "application/json; charset=utf-8", text(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** JSON text with the "{base}" marker of absolute resource addresses set to this server. */
    String text(JsonElement e) {
        return Json.GSON.toJson(e).replace("{base}", getBaseUrl());
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", "" + data.length);
        }
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = p == 0 ? start() : start(p);
        System.out.println("StubServer listening on " + s.getBaseUrl() + " (chat socket " + s.getChatPort() + ")");
    }
}
