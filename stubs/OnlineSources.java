/*
 * Stand-in for the servers of the app's online book sources (unnamed.FunSource "趣小說", type 2,
 * and unnamed.BookLibrarySource "藏書閣小說", type 3). The real servers can't be reached from here.
 * It serves the endpoints those sources call, from a small library of its own, each answer
 * computed from the request. Source type N listens on port FIRST+N-1 (FIRST defaults to 8092):
 *   java stubs/OnlineSources.java [FIRST]
 * Point the app at it with the settings (prefs file app_config) fun_source_host=http://127.0.0.1:8093
 * and library_source_host=http://127.0.0.1:8094.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineSources {

    /** A book of the stand-in's library. */
    record Book(int id, String title, String author, int category, String desc, boolean finished,
                String lastTime, int chapters, int hot) {}

    static final List<Book> BOOKS = List.of(
            new Book(1, "星河远行", "林一", 1, "少年驾船穿过星河。", false, "2024/03/01 08:00:00", 5, 90),
            new Book(2, "山城旧事", "王二", 2, "山城里的几代人。", true, "2023/11/20 21:30:00", 3, 70),
            new Book(3, "剑与茶", "陈三", 1, "一个剑客开了茶馆。", true, "2024/01/15 12:00:00", 4, 80),
            new Book(4, "海边的图书馆", "赵四", 3, "海边图书馆里的夜晚。", false, "2024/05/05 05:05:05", 6, 60),
            new Book(5, "雪原来信", "周五", 2, "一封封从雪原寄来的信。", false, "2024/02/02 02:02:02", 2, 50));

    static final int PAGE_SIZE = 2;

    public static void main(String[] args) throws IOException {
        int first = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        serve(first + 1, "/qu/", OnlineSources::funSource);
        serve(first + 2, "/dum/", OnlineSources::librarySource);
        System.out.println("online sources: type 2 on " + (first + 1) + ", type 3 on " + (first + 2));
    }

    interface Api { String answer(String path, Map<String, String> query); }

    static void serve(int port, String prefix, Api api) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(prefix, exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = api.answer(path.substring(prefix.length()), query(exchange));
            System.out.println(port + " " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
            reply(exchange, body);
        });
        server.start();
    }

    // 趣小說: book records, its rankings, chapter text.
    static String funSource(String path, Map<String, String> q) {
        if (path.equals("rankings")) {
            return "{\"4\":\"熱門榜\",\"5\":\"完結榜\"}";
        }
        if (path.equals("book")) {
            Book b = find(q.get("id"));
            if (b == null) return null;
            return "{\"id\":" + b.id + ",\"name\":" + str(b.title) + ",\"author\":" + str(b.author)
                    + ",\"cName\":" + str(categoryName(b.category)) + ",\"desc\":" + str(b.desc)
                    + ",\"lastChapter\":\"" + b.chapters + "\",\"bookStatus\":" + str(b.finished ? "已完結" : "連載中")
                    + ",\"lastTime\":" + str(b.lastTime) + ",\"img\":\"\"}";
        }
        return path.startsWith("text/") ? text(path.substring(5)) : null;
    }

    // 藏書閣小說: category lists, ranking lists, chapter text.
    static String librarySource(String path, Map<String, String> q) {
        List<Book> list = new ArrayList<>();
        if (path.equals("list")) {
            int cid = Integer.parseInt(q.getOrDefault("cid", "0"));
            for (Book b : BOOKS) if (cid == 0 || b.category == cid) list.add(b);
        } else if (path.equals("rank")) {
            list.addAll(BOOKS);
            // Rankings with an odd key count finished books only; all are ordered by heat.
            if (q.getOrDefault("key", "r_0").endsWith("3")) list.removeIf(b -> !b.finished);
            list.sort((a, b) -> b.hot - a.hot);
        } else {
            return path.startsWith("text/") ? text(path.substring(5)) : null;
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        StringBuilder out = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Book b = list.get(i);
            if (out.charAt(out.length() - 1) == '}') out.append(',');
            out.append("{\"book_id\":\"").append(b.id).append("\",\"title\":").append(str(b.title))
                    .append(",\"author\":").append(str(b.author)).append(",\"cover\":\"\",\"category\":")
                    .append(str(categoryName(b.category))).append(",\"description\":").append(str(b.desc)).append('}');
        }
        return out.append("]}").toString();
    }

    /** "BOOK/CHAPTER": the text of that chapter, or null when there is no such chapter. */
    static String text(String ids) {
        String[] parts = ids.split("/");
        Book b = parts.length == 2 ? find(parts[0]) : null;
        int chapter = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : 0;
        if (b == null || chapter < 1 || chapter > b.chapters) return null;
        return "《" + b.title + "》第" + chapter + "章\n" + b.desc + "这是" + b.author + "写的第" + chapter
                + "章，共" + b.chapters + "章。";
    }

    static Book find(String id) {
        for (Book b : BOOKS) if (String.valueOf(b.id).equals(id)) return b;
        return null;
    }

    static String categoryName(int cid) {
        return cid == 1 ? "玄幻" : cid == 2 ? "都市" : "文學";
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body != null && body.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
