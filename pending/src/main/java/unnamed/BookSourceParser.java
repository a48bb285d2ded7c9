package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;

import java.util.ArrayList;
import java.util.List;

public class BookSourceParser extends SourceCrawler {

    public final RuleAnalyzer ruleAnalyzer = (RuleAnalyzer) analyzer;


    public BookSourceParser(BookSource bookSource) {
        super(bookSource, new RuleAnalyzer());
    }

    /**
     * Results are keyed by name and author, so two hits with the same pair keep only the last one.
     */
    @Override
    public BookPair<BookKey, Book> search(String key) {
        BookPair<BookKey, Book> localPair = new BookPair<>();
        // The list rule narrows the page to the result block; if it yields nothing, the whole page
        // is used.
        String content = ruleAnalyzer.getString(bookSource.getSearchRule().getList(), key);
        if (TextHelper.isEmpty(content)) {
            content = key;
        }

        List<String> name = ruleAnalyzer.getStringList(bookSource.getSearchRule().getName(), content);
        // With no names matched, the page is treated as a single book's detail page and added only
        // if a name was found.
        if (name.size() == 0) {
            Book book = new Book();
            getBookInfo(key, book);
            if (!TextHelper.isEmpty(book.getName())) {
                localPair.put(new BookKey(book.getName(), book.getAuthor()), book);
            }

        } else {
            List<String> author = ruleAnalyzer.getStringList(bookSource.getSearchRule().getAuthor(), content);
            List<String> type = ruleAnalyzer.getStringList(bookSource.getSearchRule().getType(), content);
            List<String> desc = ruleAnalyzer.getStringList(bookSource.getSearchRule().getDesc(), content);
            List<String> wordCount = ruleAnalyzer.getStringList(bookSource.getSearchRule().getWordCount(), content);
            List<String> status = ruleAnalyzer.getStringList(bookSource.getSearchRule().getStatus(), content);
            List<String> lastChapter = ruleAnalyzer.getStringList(bookSource.getSearchRule().getLastChapter(), content);
            List<String> updateTime = ruleAnalyzer.getStringList(bookSource.getSearchRule().getUpdateTime(), content);
            List<String> imgUrl = ruleAnalyzer.getStringList(bookSource.getSearchRule().getImgUrl(), content);
            List<String> tocUrl = ruleAnalyzer.getStringList(bookSource.getSearchRule().getTocUrl(), content);
            List<String> searchUrl = ruleAnalyzer.getStringList(bookSource.getSearchRule().getInfoUrl(), content);
            String baseUrl = getBaseUrl();

            // The lists are matched up by index with name as the driver; a shorter list just
            // leaves that field unset for later books.
            for (int i = 0; i < name.size(); ++i) {
                Book book = new Book();
                book.setName(name.get(i));
                book.setSource(bookSource.getSourceUrl());
                if (author.size() > i) {
                    book.setAuthor(author.get(i));
                }

                if (type.size() > i) {
                    book.setType(type.get(i));
                }

                if (desc.size() > i) {
                    book.setDesc(desc.get(i));
                }

                if (wordCount.size() > i) {
                    book.setWordCount(wordCount.get(i));
                }

                if (status.size() > i) {
                    book.setStatus(status.get(i));
                }

                if (lastChapter.size() > i) {
                    book.setNewestChapterTitle(lastChapter.get(i));
                }

                if (updateTime.size() > i) {
                    book.setUpdateDate(updateTime.get(i));
                }

                if (imgUrl.size() > i) {
                    // Relative links are resolved against the source's base URL.
                    book.setImgUrl(UrlResolver.resolve(baseUrl, imgUrl.get(i)));
                }

                if (tocUrl.size() > i) {
                    book.setChapterUrl(UrlResolver.resolve(baseUrl, tocUrl.get(i)));
                }

                if (searchUrl.size() > i) {
                    book.setInfoUrl(UrlResolver.resolve(baseUrl, searchUrl.get(i)));
                }

                localPair.put(new BookKey(book.getName(), book.getAuthor()), book);
            }

            // Both branches return the same map.
            return localPair;
        }

        return localPair;
    }

    @Override
    public ArrayList<Chapter> getChapters(String downloadContent) {
        String list = ruleAnalyzer.getString(bookSource.getTocRule().getChapterList(), downloadContent);
        // A chapter base URL from the rule is resolved against the source base; if that comes out
        // empty, the source base is used.
        String baseUrl = UrlResolver.resolve(getBaseUrl(), ruleAnalyzer.getString(bookSource.getTocRule().getChapterBaseUrl(), downloadContent));
        if (TextHelper.isEmpty(baseUrl)) {
            baseUrl = getBaseUrl();
        }
        // With no list rule match, chapter names are pulled from the whole page.
        if (TextHelper.isEmpty(list)) {
            list = downloadContent;
        }

        ArrayList<Chapter> chapters = ruleAnalyzer.getChapterList(bookSource.getTocRule().getChapterName(), list, baseUrl);
        applyTocRule(downloadContent, bookSource.getTocRule(), baseUrl, chapters);
        return chapters;
    }

    @Override
    public String getContent2(String pageContent) {
        return processContent(pageContent, ruleAnalyzer.getString(this.bookSource.getContentRule().getContent(), pageContent));
    }

    @Override
    public Book getBookInfo(String pageContent, Book book) {
        return parseBookInfo(pageContent, book);
    }

}
