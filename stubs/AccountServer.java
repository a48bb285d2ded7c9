/*
 * Stand-in for the account and bookshelf sync server (sign-in is not rebuilt). It keeps accounts
 * registered through it, refuses a wrong password, and stores and returns each user's uploaded
 * bookshelf, in memory. Requests are form posts (userName, password, books); answers are JSON
 * {"code":..,"result":..} with the codes the app reads: 101 registered, 102 logged in, 104 backed
 * up, 2 a book list, 301 wrong password, 302 no such account, 303 name taken, 105 no backup yet.
 *
 * Run: java stubs/AccountServer.java 8097   (the app's setting: app_config account_url)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {

    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> shelves = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8097;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AccountServer::handle);
        server.start();
        System.out.println("account server on " + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = ex.getRequestURI().getPath();
        String user = form.getOrDefault("userName", "");
        String password = form.getOrDefault("password", "");
        String answer;
        if (path.equals("/register")) {
            if (user.isEmpty() || password.isEmpty()) answer = result(300, "帳號和密碼不可為空");
            else if (passwords.putIfAbsent(user, password) != null) answer = result(303, "帳號已存在");
            else answer = result(101, "註冊成功");
        } else if (!passwords.containsKey(user)) {
            answer = result(302, "帳號不存在");
        } else if (!passwords.get(user).equals(password)) {
            answer = result(301, "密碼錯誤");
        } else if (path.equals("/login")) {
            answer = result(102, "登入成功");
        } else if (path.equals("/backup")) {
            shelves.put(user, form.getOrDefault("books", "[]"));
            answer = result(104, "同步成功");
        } else if (path.equals("/restore")) {
            String books = shelves.get(user);
            answer = books == null ? result(105, "尚無備份") : "{\"code\":2,\"result\":" + books + "}";
        } else {
            answer = result(404, "未知的請求");
        }
        System.out.println(path + " " + user + " -> " + answer.substring(0, Math.min(80, answer.length())));
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String result(int code, String message) {
        return "{\"code\":" + code + ",\"result\":\"" + message + "\"}";
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
