/*
 * Turns downloaded pages into books, chapter lists and chapter text by applying the source's rules
 * through a rule analyzer. Search results are built from parallel string lists, one per book
 * attribute, matched by index and driven by the name list. A page with no names is treated as one
 * book's detail page. Chapter and content extraction fall back to the raw page when a rule yields
 * nothing, then pass to inherited steps for following pages.
 */
package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;

import java.util.ArrayList;
import java.util.List;

import com.cynetec.books.model.third3.analyzeRule.RuleAnalyzer;

public class BookSourceParser extends SourceCrawler {

    /**
     * Field initializers run after the super constructor returns, so this cast sees the parser the
     * superclass holds, which this class's constructor supplies as a RuleAnalyzer.
     */
    public final RuleAnalyzer ruleAnalyzer = (RuleAnalyzer) ruleParser;


    public BookSourceParser(BookSource bookSource) {
        super(bookSource, new RuleAnalyzer());
    }

    @Override
    public BookPair<BookKey, Book> search(String page) {
        BookPair<BookKey, Book> books = new BookPair<>();
        // The list rule narrows the page to the result block; if it yields nothing, the whole page
        // is searched.
        String content = ruleAnalyzer.getString(source.getSearchRule().getList(), page);
        if (TextHelper.isEmpty(content)) {
            content = page;
        }

        List<String> name = ruleAnalyzer.getStringList(source.getSearchRule().getName(), content);
        // No names means no result list was found, so the page is parsed as one book's info page
        // and kept only if that yields a name.
        if (name.size() == 0) {
            Book book = new Book();
            getBookInfo(page, book);
            if (!TextHelper.isEmpty(book.getName())) {
                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }

        } else {
            List<String> author = ruleAnalyzer.getStringList(source.getSearchRule().getAuthor(), content);
            List<String> type = ruleAnalyzer.getStringList(source.getSearchRule().getType(), content);
            List<String> desc = ruleAnalyzer.getStringList(source.getSearchRule().getDesc(), content);
            List<String> wordCount = ruleAnalyzer.getStringList(source.getSearchRule().getWordCount(), content);
            List<String> status = ruleAnalyzer.getStringList(source.getSearchRule().getStatus(), content);
            List<String> lastChapter = ruleAnalyzer.getStringList(source.getSearchRule().getLastChapter(), content);
            List<String> updateTime = ruleAnalyzer.getStringList(source.getSearchRule().getUpdateTime(), content);
            List<String> imgUrl = ruleAnalyzer.getStringList(source.getSearchRule().getImgUrl(), content);
            List<String> tocUrl = ruleAnalyzer.getStringList(source.getSearchRule().getTocUrl(), content);
            List<String> infoUrl = ruleAnalyzer.getStringList(source.getSearchRule().getInfoUrl(), content);
            String baseUrl = getBaseUrl();

            // Lists are matched by index and may be shorter than the name list: with three names
            // and two authors, the third book gets no author.
            for (int i = 0; i < name.size(); ++i) {
                Book book = new Book();
                book.setName(name.get(i));
                book.setSource(source.getSourceUrl());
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

                // Image, table-of-contents and info links are resolved against the source's base
                // URL so relative paths become absolute.
                if (imgUrl.size() > i) {
                    book.setImgUrl(UrlResolver.resolve(baseUrl, imgUrl.get(i)));
                }

                if (tocUrl.size() > i) {
                    book.setChapterUrl(UrlResolver.resolve(baseUrl, tocUrl.get(i)));
                }

                if (infoUrl.size() > i) {
                    book.setInfoUrl(UrlResolver.resolve(baseUrl, infoUrl.get(i)));
                }

                books.put(new BookKey(book.getName(), book.getAuthor()), book);
            }

            return books;
        }

        return books;
    }

    @Override
    public ArrayList<Chapter> getChapters(String downloadContent) {
        String list = ruleAnalyzer.getString(source.getTocRule().getChapterList(), downloadContent);
        // A chapter base URL from the TOC rule is resolved against the source base URL; if the
        // result is empty, the source base URL is used.
        String baseUrl = UrlResolver.resolve(getBaseUrl(), ruleAnalyzer.getString(source.getTocRule().getChapterBaseUrl(), downloadContent));
        if (TextHelper.isEmpty(baseUrl)) {
            baseUrl = getBaseUrl();
        }
        if (TextHelper.isEmpty(list)) {
            list = downloadContent;
        }

        // Chapters are read from the narrowed list, or from the whole page when the list rule
        // matched nothing.
        ArrayList<Chapter> chapters = ruleAnalyzer.getChapterList(source.getTocRule().getChapterName(), list, baseUrl);
        // The same chapter list and base URL go to the inherited step that handles further
        // table-of-contents pages.
        parseNextTocPages(downloadContent, source.getTocRule(), baseUrl, chapters);
        return chapters;
    }

    @Override
    public String getContent(String pageContent) {
        // The content rule extracts the text, which is HTML-formatted before it and the raw page
        // go to the inherited next-page step.
        return appendNextContentPages(pageContent, HtmlUtils.formatHtml(ruleAnalyzer.getString(this.source.getContentRule().getContent(), pageContent)));
    }

    @Override
    public Book getBookInfo(String pageContent, Book book) {
        return fillBookInfo(pageContent, book);
    }

}
