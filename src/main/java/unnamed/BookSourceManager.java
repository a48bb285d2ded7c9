/*
 * Turns stored book-source records into Crawler objects and keeps the comma-joined list of
 * search-source names in app config. getSources and getAllSources read records from
 * BookSourceRepo, skip disabled ones and build each crawler through createCrawler. createCrawler
 * calls buildCrawler with useSource false, so most parsers come back inside a WrappedCrawler.
 * getCrawler adds a per-name cache on top, held in the shared static sourceCache.
 * addSearchSources, removeSearchSources and resetSearchSources each rewrite the whole
 * search-source string.
 */
package unnamed;

import android.text.TextUtils;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.greendao.entity.rule.BookSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

public class BookSourceManager {
    /**
     * Filled only by getCrawler and never cleared in this class, so a crawler stays cached under
     * its name for the life of the process.
     */
    public static HashMap<String, Crawler> sourceCache = new HashMap<>();

    //从配置项里添加爬虫源
    public static synchronized void addSearchSources(CrawlerSource... source) {
        String searchSource = AppConfig.getInstance().getString(App.getInstance().getString(R.string.searchSource));
        // An empty setting is replaced by the full default list, and in that case the passed
        // sources are not appended.
        if ("".equals(searchSource)) {
            resetSearchSources();
            return;
        }

        StringBuilder stringBuilder = new StringBuilder(searchSource);
        // Example: a stored "a,b" plus sources x and y becomes "a,b,x,y". Names are not checked
        // for duplicates, so adding an existing one repeats it.
        for (Enum e : source) {
            stringBuilder.append(",");
            stringBuilder.append(e.toString());
        }

        AppConfig.getInstance().putString(App.getInstance().getString(R.string.searchSource), stringBuilder.toString());
    }

    /**
     * 没有相应关键字的情况下返回所有书源
     */
    public static List<Crawler> getSources(String keyword) {
        List<Crawler> tempCrawlerList = new ArrayList<>();
        List<BookSource> sources;
        // Null or empty keyword means all records.
        if (TextUtils.isEmpty(keyword)) {
            sources = BookSourceRepo.getAll();
        } else {
            sources = BookSourceRepo.search(keyword);
        }
        // A keyword with no matches also falls back to every record, so callers get the full list
        // rather than an empty one.
        if (sources.size() == 0) {
            sources = BookSourceRepo.getAll();
        }
        for (BookSource bookSource : sources) {
            // Disabled records are filtered after the fallback, so the result can still be empty.
            if (!bookSource.getEnable()) continue;
            Crawler crawler = createCrawler(bookSource);
            tempCrawlerList.add(crawler);
        }
        return tempCrawlerList;
    }


    public static Crawler buildCrawler(BookSource source, boolean useSource) {
        try {
            String url = source.getSourceUrl();
            String type = source.getSourceType();
            if (url == null) {
                url = "";
            }
            // A missing type is written back into the record as "Matcher", so the source object is
            // changed as a side effect.
            if (type == null) {
                source.setSourceType("Matcher");
                type = "Matcher";
            }
            // "@" types and family sources go to the online factory whatever useSource says.
            if (type.equals("@") || source.isFamily()) {
                return OnlineBookSource.FACTORY.create(source);
            }
            if (TextHelper.isEmpty(type)) {
                if ("Third3Source".equals(source.getSourceType())) {
                    return new SourceContext(source);
                } else if ("ThirdSource".equals(source.getSourceType())) {
                    return new ChapterCrawler(source);
                } else {
                    // Reflectively creates the class named by the source URL. A missing class or a
                    // failed cast lands in the catch below.
                    return (Crawler) Class.forName(url).newInstance();
                }
            } else {
                SourceCrawler crawler = null;
                // Unknown types fall to BookSourceParser, the same as "Matcher". The two
                // third-party types return at once and are never wrapped.
                switch (type) {
                    case "Xpath":
                        crawler = new XpathSourceParser(source);
                        break;
                    case "Matcher":
                        crawler = new BookSourceParser(source);
                        break;
                    case "JsonPath":
                        crawler = new JsonPathSourceParser(source);
                        break;
                    case "ThirdSource":
                        return new ChapterCrawler(source);
                    case "Third3Source":
                        return new SourceContext(source);
                    default:
                        crawler = new BookSourceParser(source);
                }
                // When the search rule is tied to book info, the bare parser is returned even if
                // useSource is false.
                if (source.getSearchRule() != null && source.getSearchRule().isRelatedWithInfo()) {
                    return crawler;
                }
                if (useSource) {
                    return crawler;
                } else {
                    return new WrappedCrawler(crawler);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return new EmptyCrawler();
        }
    }


    /**
     * Example: the first call for "abc" builds from the repository record and caches it, and later
     * calls return that same instance.
     */
    public static Crawler getCrawler(String resourceName) {
        Crawler crawler = sourceCache.get(resourceName);
        if (crawler == null) {
            // If the repository gives null, buildCrawler hits a NullPointerException inside its
            // try and returns an EmptyCrawler, which is then cached here.
            BookSource bookSource = BookSourceRepo.getBookSource(resourceName);
            crawler = createCrawler(bookSource);
            if (crawler != null) {
                sourceCache.put(resourceName, crawler);
            }
        }
        return crawler;
    }

    //    通过resource的方式配置爬虫源
    public static String getCrawlerResource(String source) {
        try {
            // Reads the key from the "crawler" resource bundle. A missing bundle or key gives "".
            return ResourceBundle.getBundle("crawler").getString(source);
        } catch (Exception e) {
            return "";
        }
    }


    //    从配置项里删除爬虫
    public static synchronized void removeSearchSources(String... sources) {
        String searchSource = AppConfig.getInstance().getString(App.getInstance().getString(R.string.searchSource), null);
        // With no stored setting there is nothing to remove.
        if (searchSource == null) {
            return;
        }
        // Example: "a,b,c" with b removed blanks b, the builder collects "a,c,", and the trailing
        // comma is then cut, giving "a,c".
        String[] s = searchSource.split(",");
        for (int i = 0; i < s.length; i++) {
            String temp = s[i];
            for (String source : sources) {
                if (temp.equals(source))
                    s[i] = "";
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String t : s) {
            if (!"".equals(t)) {
                stringBuilder.append(t);
                stringBuilder.append(",");
            }
        }
        // 全部删除时没有结尾的逗号
        int lastComma = stringBuilder.lastIndexOf(",");
        // If every name was removed the builder is empty, lastIndexOf gives -1, and "" is stored.
        if (lastComma >= 0) {
            stringBuilder.deleteCharAt(lastComma);
        }
        AppConfig.getInstance().putString(App.getInstance().getString(R.string.searchSource), stringBuilder.toString());
    }


    //    重置所有
    public static void resetSearchSources() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Enum e : CrawlerSource.values()) {
            // The default list is every CrawlerSource in enum order except fynovel and local.
            if (!(e.equals(CrawlerSource.fynovel) || e.equals(CrawlerSource.local))) {
                stringBuilder.append(e.toString());
                stringBuilder.append(",");
            }
        }
        // Needs at least one other constant. With none, lastIndexOf gives -1 and deleteCharAt
        // throws.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        AppConfig.getInstance().putString(App.getInstance().getString(R.string.searchSource), stringBuilder.toString());
    }

    public static List<Crawler> getAllSources() {
        return getSources("");
    }

    public static Crawler createCrawler(BookSource source) {
        return buildCrawler(source, false);
    }


}
