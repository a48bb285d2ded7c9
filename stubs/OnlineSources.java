/*
 * Stand-in for the servers of the app's online book sources: the 書庫 module API (unnamed.NovelSource,
 * type 1), 趣小說 (unnamed.FunSource, type 2), 藏書閣小說 (unnamed.BookLibrarySource, type 3), the
 * 優書網 API (unnamed.YousuuSource, type 4) and the signed 小說屋 API with its chapter lists and
 * zipped chapter downloads (unnamed.NovelHouseSource, type 5). The real servers can't be reached from here.
 * It serves the endpoints those sources call, from a small library of its own, each answer
 * computed from the request. Source type N listens on port FIRST+N-1 (FIRST defaults to 8092):
 *   java stubs/OnlineSources.java [FIRST]
 * Point the app at it with the settings (prefs file app_config):
 *   type 1: st_main2=http://127.0.0.1:8092, st_host2=127.0.0.1, st_url1=http://127.0.0.1:8092
 *   type 2: fun_source_host=http://127.0.0.1:8093      type 3: library_source_host=http://127.0.0.1:8094
 *   type 4: yousuu_api_url=http://127.0.0.1:8095/api, yousuu_site_url=http://127.0.0.1:8095
 *   type 5: xmkanshu_host, zongheng_host, zongheng_download_host=http://127.0.0.1:8096
 * Book lists and rankings are its own: each list holds some of its books, each ranking ranks by heat
 * the books it takes. The signed API checks each sign as the app computes it (MD5 of the sorted,
 * non-empty parameters and the salt that SignedApiClient signs with) and refuses a wrong one.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class OnlineSources {

    /** A book of the stand-in's library. */
    record Book(int id, String title, String author, int category, String desc, boolean finished,
                String lastTime, int chapters, int hot) {}

    static final List<Book> BOOKS = List.of(
            new Book(1001, "星河远行", "林一", 1, "少年驾船穿过星河。", false, "2024/03/01 08:00:00", 5, 90),
            new Book(1002, "山城旧事", "王二", 2, "山城里的几代人。", true, "2023/11/20 21:30:00", 3, 70),
            new Book(1003, "剑与茶", "陈三", 1, "一个剑客开了茶馆。", true, "2024/01/15 12:00:00", 4, 80),
            new Book(1004, "海边的图书馆", "赵四", 3, "海边图书馆里的夜晚。", false, "2024/05/05 05:05:05", 6, 60),
            new Book(1005, "雪原来信", "周五", 2, "一封封从雪原寄来的信。", false, "2024/02/02 02:02:02", 2, 50));

    /** A ranking: it ranks by heat all the books it is asked about, or only the finished ones. */
    record Rank(int id, String key, String title, boolean finishedOnly) {}

    static final List<Rank> RANKS = List.of(new Rank(1, "hot", "人氣榜", false), new Rank(2, "end", "完結榜", true));

    /** A book list for men's or women's reading (type man or woman): its title, introduction and books. */
    record BookList(String id, String type, String title, String intro, List<Integer> books) {}

    static final List<BookList> LISTS = List.of(
            new BookList("L1", "man", "男頻好書", "幾本熱血的好書", List.of(1001, 1003)),
            new BookList("L2", "man", "完結佳作", "幾本讀得完的好書", List.of(1003, 1002)),
            new BookList("L3", "woman", "女頻好書", "幾本溫柔的好書", List.of(1004, 1005, 1002)));

    /** The salt that the app signs the 小說屋 API with (SignedApiClient). */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    static final int PAGE_SIZE = 2;

    public static void main(String[] args) throws IOException {
        int first = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        serve(first, "/", OnlineSources::storeSource);
        serve(first + 1, "/qu/", OnlineSources::funSource);
        serve(first + 2, "/dum/", OnlineSources::librarySource);
        serve(first + 3, "/", OnlineSources::reviewSource);
        serve(first + 4, "/", OnlineSources::signedSource);
        System.out.println("online sources: types 1 to 5 on ports " + first + " to " + (first + 4));
    }

    interface Api { Object answer(String path, Map<String, String> query); }

    static void serve(int port, String prefix, Api api) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(prefix, exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object body = api.answer(path.substring(prefix.length()), q);
            System.out.println(port + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + q
                    + " -> " + (body == null ? 404 : 200));
            reply(exchange, body);
        });
        server.start();
    }

    // 趣小說: book records, its rankings, chapter text.
    static String funSource(String path, Map<String, String> q) {
        if (path.equals("rankings")) {
            StringBuilder out = new StringBuilder("{");
            for (Rank r : RANKS) {
                if (ranked(r, b -> true).isEmpty()) continue;
                out.append(out.length() > 1 ? "," : "").append("\"").append(r.id).append("\":").append(str(r.title));
            }
            return out.append("}").toString();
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

    // 書庫: module calls posted as a form, chapter text files and single chapters.
    static String storeSource(String path, Map<String, String> q) {
        if (path.startsWith("saveNovelTxt/")) {
            // saveNovelTxt/book_XX/BOOK/SOURCE/BOOK_SOURCE_SORT.txt
            String[] parts = path.split("/");
            String file = parts[parts.length - 1].replace(".txt", "");
            return longText(parts[2] + "/" + file.substring(file.lastIndexOf('_') + 1));
        }
        if (path.equals("bookapi/getchapter")) {
            String text = longText(q.get("bid") + "/" + q.getOrDefault("id", "").replace("C", ""));
            return text == null ? null : "{\"success\":\"1\",\"data\":{\"content\":" + str(text) + "}}";
        }
        if (!path.startsWith("api/apiClient/index")) return null;
        String module = q.getOrDefault("module", "");
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        List<Book> list = new ArrayList<>();
        switch (module) {
            case "novel_search_solr" -> {
                String key = q.getOrDefault("keyword", "");
                for (Book b : BOOKS) if ("author".equals(q.get("type")) ? b.author.equals(key) : b.title.contains(key)) list.add(b);
            }
            case "novel_search_solr_tag" -> {
                for (Book b : BOOKS) {
                    if (q.containsKey("cid") && !q.get("cid").isEmpty() && !q.get("cid").equals("" + b.category)) continue;
                    if ("2".equals(q.get("state")) && !b.finished) continue;
                    list.add(b);
                }
                if ("heats".equals(q.get("orderby"))) list.sort((a, b) -> b.hot - a.hot);
                // newest first; the times are written yyyy/MM/dd, so they sort as text
                if ("downloadTime".equals(q.get("orderby"))) list.sort((a, b) -> b.lastTime.compareTo(a.lastTime));
            }
            case "getRankList" -> {
                Rank rank = rank(q.get("rid"));
                if (rank != null) list.addAll(ranked(rank, b -> true));
            }
            case "booklist_contentlist" -> {
                BookList bookList = bookList(q.get("listid"));
                if (bookList == null) return "{\"data\":{\"list\":[]}}";
                for (int id : bookList.books) list.add(find("" + id));
            }
            case "getNovelClass" -> {
                return "{\"success\":\"1\",\"data\":[{\"cid\":\"1\",\"name\":\"玄幻\",\"img2\":\"\",\"img3\":\"\",\"order\":\"1\"},"
                        + "{\"cid\":\"2\",\"name\":\"都市\",\"img2\":\"\",\"img3\":\"\",\"order\":\"2\"},{\"cid\":\"3\",\"name\":\"文學\",\"img2\":\"\",\"img3\":\"\",\"order\":\"3\"}]}";
            }
            case "booklist_class" -> {
                return "{\"data\":[{\"name\":\"書單分類\",\"list\":[{\"cid\":\"man\",\"name\":\"男頻\"},{\"cid\":\"woman\",\"name\":\"女頻\"}]}]}";
            }
            case "rankingtype" -> {
                StringBuilder out = new StringBuilder();
                for (Rank r : RANKS) out.append(out.length() > 0 ? "," : "").append("{\"id\":\"").append(r.id).append("\",\"type\":").append(str(r.title)).append('}');
                return "{\"success\":\"1\",\"data\":[{\"type\":\"排行\",\"child\":[" + out + "]}]}";
            }
            case "booklist_get" -> {
                String cid = q.getOrDefault("cid", "");
                List<BookList> lists = new ArrayList<>();
                for (BookList l : LISTS) if (cid.isEmpty() || l.type.equals(cid)) lists.add(l);
                int size = Integer.parseInt(q.getOrDefault("pagelimit", "" + PAGE_SIZE));
                StringBuilder out = new StringBuilder();
                for (int i = (page - 1) * size; i < Math.min(lists.size(), page * size); i++) {
                    BookList l = lists.get(i);
                    out.append(out.length() > 0 ? "," : "").append("{\"id\":\"").append(l.id).append("\",\"name\":").append(str(l.title))
                            .append(",\"desc\":").append(str(l.intro)).append(",\"cover\":\"\",\"book_count\":\"").append(l.books.size()).append("\"}");
                }
                return "{\"data\":[" + out + "]}";
            }
            case "getNovelSourceList" -> {
                Book b = find(q.get("bookid"));
                if (b == null) return "{\"data\":[]}";
                return "{\"data\":[{\"id\":\"S1\",\"source\":\"站點一\",\"chaptercount\":\"" + b.chapters + "\",\"updatetime\":\"1700000000\",\"newchapter\":{\"name\":\"第"
                        + b.chapters + "章\"}},{\"id\":\"S2\",\"source\":\"站點二\",\"chaptercount\":\"" + (b.chapters - 1) + "\",\"updatetime\":\"1690000000\"}]}";
            }
            case "maxCountSource" -> {
                return find(q.get("bookid")) == null ? "{\"data\":\"\",\"success\":\"0\"}" : "{\"data\":\"S1\",\"success\":\"1\"}";
            }
            case "getNovelChapterList" -> {
                Book b = find(q.get("bookid"));
                if (b == null) return "{\"success\":\"0\",\"data\":{\"dataList\":[]}}";
                StringBuilder out = new StringBuilder("{\"success\":\"1\",\"data\":{\"dataList\":[");
                for (int i = 1; i <= b.chapters; i++) {
                    out.append(i > 1 ? "," : "").append("{\"id\":\"C").append(i).append("\",\"bookid\":\"").append(b.id).append("\",\"sourceid\":")
                            .append(str(q.getOrDefault("sourceid", ""))).append(",\"sort\":\"").append(i).append("\",\"name\":\"第").append(i).append("章\"}");
                }
                return out.append("]}}").toString();
            }
            default -> {
                return null;
            }
        }
        int size = Integer.parseInt(q.getOrDefault("pagelimit", "" + PAGE_SIZE));
        StringBuilder out = new StringBuilder("[");
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Book b = list.get(i);
            out.append(out.length() > 1 ? "," : "").append("{\"id\":\"").append(b.id).append("\",\"name\":").append(str(b.title))
                    .append(",\"author\":").append(str(b.author)).append(",\"desc\":").append(str(b.desc)).append(",\"tag_name\":")
                    .append(str(categoryName(b.category))).append(",\"cover\":\"\",\"updateTime\":\"1700000000\"}");
        }
        out.append("]");
        if (module.equals("booklist_contentlist")) {
            BookList l = bookList(q.get("listid"));
            return "{\"data\":{\"list\":" + out + ",\"booklist\":{\"name\":" + str(l.title) + ",\"desc\":" + str(l.intro) + "}}}";
        }
        return "{\"data\":{\"dataList\":" + out + "}}";
    }

    // 優書網: books, classes, book lists, boards and search.
    static String reviewSource(String path, Map<String, String> q) {
        if (path.startsWith("booklist/")) {
            BookList l = bookList(path.substring(9));
            return l == null ? null : "<script>window.__data={content:" + str(l.intro) + "}</script>";
        }
        if (!path.startsWith("api/")) return null;
        path = path.substring(4);
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        List<Book> list = new ArrayList<>();
        switch (path) {
            case "bookStore" -> {
                return "{\"success\":true,\"data\":[{\"classId\":1,\"className\":\"玄幻\",\"orderNum\":1,\"type\":0},{\"classId\":2,\"className\":\"都市\",\"orderNum\":2,\"type\":0},"
                        + "{\"classId\":3,\"className\":\"文學\",\"orderNum\":3,\"type\":0}]}";
            }
            case "booklists" -> {
                StringBuilder out = new StringBuilder();
                int n = 0;
                for (BookList l : LISTS) {
                    if (!l.type.equals(q.getOrDefault("type", "man")) || n++ / PAGE_SIZE != page - 1) continue;
                    out.append(out.length() > 0 ? "," : "").append("{\"_id\":\"").append(l.id).append("\",\"title\":").append(str(l.title))
                            .append(",\"introduction\":").append(str(l.intro)).append('}');
                }
                return "{\"data\":{\"booklists\":[" + out + "]}}";
            }
            case "search" -> {
                String key = q.getOrDefault("value", "");
                for (Book b : BOOKS) if ("author".equals(q.get("type")) ? b.author.equals(key) : b.title.contains(key)) list.add(b);
            }
            case "bookStore/books" -> {
                for (Book b : BOOKS) {
                    if (q.containsKey("classId") && !q.get("classId").equals("" + b.category)) continue;
                    if ("1".equals(q.get("status")) && !b.finished || "0".equals(q.get("status")) && b.finished) continue;
                    list.add(b);
                }
            }
            default -> {
                if (path.startsWith("booklist/")) {
                    BookList l = bookList(path.substring(9));
                    if (l == null) return null;
                    for (int id : l.books) list.add(find("" + id));
                } else if (path.startsWith("home/")) {
                    // The boards: a channel's books (male reads 玄幻), short or long books (countWord 0 or 1), all by heat.
                    String channel = q.getOrDefault("channel", ""), words = q.getOrDefault("countWord", "");
                    list.addAll(byHeat(b -> (channel.isEmpty() || channel.equals("male") == (b.category == 1))
                            && (words.isEmpty() || words.equals("1") == (b.hot * 10000 >= 700000))));
                } else {
                    return null;
                }
            }
        }
        StringBuilder out = new StringBuilder("[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Book b = list.get(i);
            String info = "{\"bookId\":" + b.id + ",\"title\":" + str(b.title) + ",\"author\":" + str(b.author) + ",\"cover\":\"\",\"status\":"
                    + (b.finished ? 1 : 0) + ",\"countWord\":" + b.hot * 10000 + ",\"score\":" + b.hot / 10.0 + ",\"introduction\":" + str(b.desc)
                    + ",\"updateAt\":\"2024-03-01T18:30:00.000Z\",\"tags\":[" + str(categoryName(b.category)) + "]}";
            // Book list entries and shared posts wrap the book with the poster's words.
            if (path.startsWith("booklist/") || path.equals("home/new")) {
                info = "{\"bookId\":{\"id\":\"" + b.id + "\",\"title\":" + str(b.title) + ",\"author\":" + str(b.author)
                        + ",\"cover\":\"\"},\"content\":" + str(b.desc) + ",\"score\":" + b.hot / 20 + ",\"wordCount\":" + b.hot * 1000 + "}";
            }
            out.append(out.length() > 1 ? "," : "").append(info);
        }
        out.append("]");
        boolean array = path.startsWith("home/") && !path.equals("home/channelBooks");
        return "{\"success\":true,\"data\":" + (array ? out : "{\"books\":" + out + ",\"total\":" + list.size() + "}") + "}";
    }

    // 小說屋: the signed API (conditions, ranks, cards, category lists, search), chapter lists and downloads.
    static Object signedSource(String path, Map<String, String> q) {
        if (path.startsWith("download/file_sign/")) {
            String id = path.substring("download/file_sign/".length());
            String text = id.length() > 2 ? OnlineSources.text(id.substring(0, id.length() - 2) + "/" + Integer.parseInt(id.substring(id.length() - 2))) : null;
            if (text == null) return null;
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(id + ".txt"));
                    zip.write(text.getBytes(StandardCharsets.UTF_8));
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        // Every other call must carry the app's sign.
        if (!signed(q)) return "{\"code\":403,\"msg\":\"簽名錯誤\"}";
        if (path.equals("v1/91book/get_book_chapter_list")) {
            Book b = find(q.get("bookid"));
            if (b == null) return "{\"code\":1,\"msg\":\"no book\"}";
            StringBuilder out = new StringBuilder("{\"code\":0,\"result\":{\"pageinfo\":{\"pagenum\":1,\"page\":1},\"pageList\":[");
            for (int i = 1; i <= b.chapters; i++) {
                out.append(i > 1 ? "," : "").append("{\"chapter_id\":\"").append(b.id * 100 + i).append("\",\"chapter_name\":\"第").append(i).append("章\"}");
            }
            return out.append("]}}").toString();
        }
        if (path.equals("category/conditionlist")) {
            return "{\"code\":0,\"msg\":\"\",\"result\":{\"filters\":{\"category\":[{\"key\":\"category\",\"name\":\"玄幻\",\"value\":1},{\"key\":\"category\",\"name\":\"都市\",\"value\":2},"
                    + "{\"key\":\"category\",\"name\":\"文學\",\"value\":3}],\"bookstatus\":[{\"key\":\"bookstatus\",\"name\":\"連載\",\"value\":0},{\"key\":\"bookstatus\",\"name\":\"完結\",\"value\":1}]},"
                    + "\"rank\":[{\"key\":\"rank\",\"name\":\"人氣\",\"value\":1}]}}";
        }
        if (path.equals("v1/rank/get_rank_category")) {
            // Each column (boys read 玄幻, girls the rest) with the rankings that rank some of its books.
            StringBuilder out = new StringBuilder();
            for (String column : List.of("boy", "girl")) {
                StringBuilder ranks = new StringBuilder();
                for (Rank r : RANKS) {
                    if (ranked(r, b -> inColumn(b, column)).isEmpty()) continue;
                    boolean first = ranks.length() == 0;
                    ranks.append(first ? "" : ",").append("{\"key\":\"").append(r.key).append("\",\"title\":").append(str(r.title))
                            .append(",\"desc\":\"\",\"selected\":").append(first ? 1 : 0).append('}');
                }
                out.append(out.length() > 0 ? "," : "").append("{\"master_key\":\"").append(column).append("\",\"title\":")
                        .append(str(column.equals("boy") ? "男生榜" : "女生榜")).append(",\"condition\":[").append(ranks).append("]}");
            }
            return "{\"code\":0,\"result\":{\"data\":[" + out + "]}}";
        }
        List<Book> list;
        String key = q.getOrDefault("keyword", "");
        if (path.equals("v1/rank/get_rank_data")) {
            Rank rank = rank(q.get("rank_type"));
            list = rank == null ? List.of() : ranked(rank, b -> inColumn(b, q.get("column_type")));
        } else {
            list = byHeat(b -> switch (path) {
                case "v4/search/get_result" -> b.title.contains(key) || b.author.equals(key);
                case "category/getbooklist" -> !q.containsKey("category") || q.get("category").equals("" + b.category);
                default -> true;
            });
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page_number", q.getOrDefault("pageid", q.getOrDefault("page_id", "1")))));
        if (path.equals("v4/page/card")) page = Integer.parseInt(q.getOrDefault("pageindex", "0")) / 20 + 1;
        StringBuilder out = new StringBuilder("[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Book b = list.get(i);
            String item = switch (path) {
                case "v1/rank/get_rank_data" -> "{\"book_id\":\"" + b.id + "\",\"book_name\":" + str(b.title) + ",\"book_author\":" + str(b.author)
                        + ",\"book_desc\":" + str(b.desc) + ",\"book_score\":\"" + b.hot / 10 + "\",\"frontcover\":\"\",\"read_number\":\"" + b.hot * 100 + "\"}";
                case "category/getbooklist" -> "{\"bookid\":" + b.id + ",\"bookname\":" + str(b.title) + ",\"authorname\":" + str(b.author) + ",\"bookdesc\":"
                        + str(b.desc) + ",\"book_score\":" + b.hot / 10 + ",\"booksize\":\"" + b.hot / 3 + ".5\",\"booktypename\":" + str(categoryName(b.category))
                        + ",\"frontcover\":\"\",\"status\":" + (b.finished ? 1 : 0) + "}";
                default -> "{\"book_id\":" + b.id + ",\"book_name\":" + str(b.title) + ",\"author_name\":" + str(b.author) + ",\"book_desc\":" + str(b.desc)
                        + ",\"book_score\":" + b.hot / 10 + ",\"book_size\":" + b.hot / 3 + ".5,\"book_type_name\":" + str(categoryName(b.category))
                        + ",\"cover_picture\":\"\",\"book_status\":" + (b.finished ? 1 : 0) + "}";
            };
            out.append(out.length() > 1 ? "," : "").append(item);
        }
        out.append("]");
        return switch (path) {
            case "v1/rank/get_rank_data" -> "{\"code\":0,\"msg\":\"\",\"result\":" + out + "}";
            case "category/getbooklist" -> "{\"code\":0,\"msg\":\"\",\"result\":{\"books\":" + out + ",\"total\":" + list.size() + "}}";
            case "v4/search/get_result" -> "{\"code\":0,\"msg\":\"\",\"result\":{\"guess\":[],\"books\":" + out + "}}";
            case "v4/page/card" -> out.length() < 3 ? "{\"code\":0,\"result\":{\"cards\":[]}}"
                    : "{\"code\":0,\"result\":{\"cards\":[{\"body\":" + str("{\"main_title\":\"精選第" + page + "頁\",\"data\":" + out + "}") + "}]}}";
            default -> null;
        };
    }

    /** The text of "BOOK/CHAPTER", long enough for the 書庫 source to take it. */
    static String longText(String ids) {
        String text = text(ids);
        return text == null ? null : text + "\n" + text + "\n" + text;
    }

    /** The books that take accepts, by heat. */
    static List<Book> byHeat(Predicate<Book> take) {
        List<Book> list = new ArrayList<>();
        for (Book b : BOOKS) if (take.test(b)) list.add(b);
        list.sort((a, b) -> b.hot - a.hot);
        return list;
    }

    /** The books that take accepts and the ranking r ranks, by heat. */
    static List<Book> ranked(Rank r, Predicate<Book> take) {
        return byHeat(b -> take.test(b) && (b.finished || !r.finishedOnly));
    }

    /** The ranking of that id or key, or null. */
    static Rank rank(String idOrKey) {
        for (Rank r : RANKS) if (String.valueOf(r.id).equals(idOrKey) || r.key.equals(idOrKey)) return r;
        return null;
    }

    static BookList bookList(String id) {
        for (BookList l : LISTS) if (l.id.equals(id)) return l;
        return null;
    }

    /** Type 5's rank columns: boys read 玄幻 (category 1), girls the rest. */
    static boolean inColumn(Book b, String column) {
        return "boy".equals(column) ? b.category == 1 : "girl".equals(column) && b.category != 1;
    }

    /** Whether the request's sign is the app's: MD5 over its non-empty parameters but sign, sorted by name, then the salt. */
    static boolean signed(Map<String, String> q) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
            if (e.getValue().isEmpty() || e.getKey().equals("sign")) continue;
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md5).equals(q.get("sign"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.startsWith("{")) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] b ? b : (body == null ? "not found" : (String) body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof String t && t.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
