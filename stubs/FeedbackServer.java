/*
 * Stand-in for the app's feedback server (the help panel of DialogUtil.FeedbackPanel). It keeps one
 * conversation in memory: GET /fb... returns every message as a JSON array of
 * {"name","time","msg","Ct"}; POST /fb... with a JSON body {"msg": ...} stores the user's message
 * (name "我") and answers with the support desk's reply to it, which is stored too.
 *
 * Run: java stubs/FeedbackServer.java 8098   (the app's setting: app_settings serverUrl)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer {

    private static final List<String> messages = new ArrayList<>();
    private static final Pattern MSG = Pattern.compile("\"msg\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8098;
        add("客服", "歡迎使用意見反饋，有任何問題請留言。");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fb", FeedbackServer::handle);
        server.start();
        System.out.println("feedback server on " + port);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String answer;
        if ("POST".equals(ex.getRequestMethod())) {
            Matcher m = MSG.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) {
                String text = m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
                add("我", text);
                answer = "[" + add("客服", "已收到您的第" + count("我") + "則反饋：「" + text + "」，我們會盡快處理。") + "]";
            } else {
                answer = "[]";
            }
        } else {
            answer = "[" + String.join(",", messages) + "]";
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.length() + " chars");
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String add(String name, String text) {
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        String json = "{\"name\":\"" + name + "\",\"time\":\"" + time + "\",\"msg\":\""
                + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\",\"Ct\":" + (messages.size() + 1) + "}";
        messages.add(json);
        return json;
    }

    private static long count(String name) {
        return messages.stream().filter(m -> m.startsWith("{\"name\":\"" + name + "\"")).count();
    }
}
