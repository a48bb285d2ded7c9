/*
 * Stand-in for the book websites that the rule sources in src/main/assets/so/ss.txt crawl: a small
 * HTML site with its own three books. It serves
 *   /search?q=KEY&page=N   books whose name or author holds KEY (two per page), matched in simplified
 *                          script as a site that keeps its text so does (the app sends search words so)
 *   /book/ID               a book's info page
 *   /book/ID/toc[?page=2]  its table of contents over two pages (page 1 links to page 2)
 *   /book/ID/N[?page=2]    chapter N's text over two pages (page 1 links to page 2)
 * Run: java stubs/BookSite.java 8091   (the sources in ss.txt name http://127.0.0.1:8091)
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

public class BookSite {
    record Novel(String name, String author, String desc, String[] chapters, String setting) {}

    static final Novel[] BOOKS = {
            new Novel("山海行記", "林遠", "一位少年走遍山海的故事。", new String[]{"出山", "渡河", "海市", "歸鄉"}, "山路"),
            new Novel("星河夜話", "蘇晚", "夜裡說給星星聽的故事。", new String[]{"初夜", "流星", "銀河", "黎明"}, "星空"),
            new Novel("山城舊事", "林遠", "山城裡一條老街的往事。", new String[]{"老街", "茶館", "雨巷", "別離"}, "老街"),
    };

    /** Its books' traditional characters and their simplified forms, for matching search words. */
    static final String TRADITIONAL = "記遠話蘇舊", SIMPLIFIED = "记远话苏旧";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BookSite::handle);
        server.start();
        System.out.println("BookSite on http://127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String[] parts = path.split("/");
        String body = null;
        try {
            if (path.equals("/search")) {
                body = search(query.getOrDefault("q", ""), page);
            } else if (parts.length == 3 && parts[1].equals("book")) {
                body = info(Integer.parseInt(parts[2]));
            } else if (parts.length == 4 && parts[1].equals("book") && parts[3].equals("toc")) {
                body = toc(Integer.parseInt(parts[2]), page);
            } else if (parts.length == 4 && parts[1].equals("book")) {
                body = chapter(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), page);
            }
        } catch (RuntimeException e) {
            body = null;
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body == null ? " 404" : " 200"));
        byte[] bytes = (body == null ? "<html><body>Not found</body></html>" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String page(String title, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n" + content + "</body></html>";
    }

    static String search(String key, int page) {
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < BOOKS.length; i++) {
            if (!key.isEmpty() && (simplified(BOOKS[i].name).contains(simplified(key)) || simplified(BOOKS[i].author).contains(simplified(key)))) {
                found.add(i + 1);
            }
        }
        StringBuilder list = new StringBuilder("<ul class=\"results\">\n");
        for (int i = (page - 1) * 2; i < Math.min(found.size(), page * 2); i++) {
            int id = found.get(i);
            Novel book = BOOKS[id - 1];
            list.append("<li><a class=\"name\" href=\"/book/").append(id).append("\">").append(book.name)
                    .append("</a><span class=\"author\">").append(book.author)
                    .append("</span><a class=\"toc\" href=\"/book/").append(id).append("/toc\">目錄</a></li>\n");
        }
        list.append("</ul>\n");
        return page("搜尋 " + key, list.toString());
    }

    static String simplified(String text) {
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < out.length(); i++) {
            int at = TRADITIONAL.indexOf(out.charAt(i));
            if (at >= 0) out.setCharAt(i, SIMPLIFIED.charAt(at));
        }
        return out.toString();
    }

    static String info(int id) {
        Novel book = BOOKS[id - 1];
        return page(book.name, "<h1>" + book.name + "</h1>\n<p class=\"author\">" + book.author + "</p>\n<p class=\"desc\">"
                + book.desc + "</p>\n<p class=\"last\">" + book.chapters[book.chapters.length - 1] + "</p>\n<a class=\"toc\" href=\"/book/" + id + "/toc\">目錄</a>\n");
    }

    static String toc(int id, int page) {
        Novel book = BOOKS[id - 1];
        int half = (book.chapters.length + 1) / 2;
        int from = page == 1 ? 0 : half;
        int to = page == 1 ? half : book.chapters.length;
        StringBuilder list = new StringBuilder("<ul class=\"chapters\">\n");
        for (int n = from; n < to; n++) {
            list.append("<li><a href=\"/book/").append(id).append('/').append(n + 1).append("\">第")
                    .append(n + 1).append("章 ").append(book.chapters[n]).append("</a></li>\n");
        }
        list.append("</ul>\n");
        if (page == 1) list.append("<a class=\"next\" href=\"/book/").append(id).append("/toc?page=2\">下一頁</a>\n");
        return page(book.name + " 目錄", list.toString());
    }

    static String chapter(int id, int n, int page) {
        Novel book = BOOKS[id - 1];
        String title = book.chapters[n - 1];
        StringBuilder text = new StringBuilder("<div id=\"content\">\n");
        for (int line = 1; line <= 2; line++) {
            int paragraph = (page - 1) * 2 + line;
            text.append("<p>").append(book.name).append("第").append(n).append("章「").append(title).append("」第")
                    .append(paragraph).append("段：").append(book.setting).append("上的故事。</p>\n");
        }
        text.append("</div>\n");
        if (page == 1) text.append("<a class=\"next\" href=\"/book/").append(id).append('/').append(n).append("?page=2\">下一頁</a>\n");
        return page(title, text.toString());
    }
}
