/*
 * Searches books across a list of Crawler sources with a bounded number of requests in flight: the
 * search entry points start up to threadNum sources, and each result or error starts the next
 * source through the synchronized searchNext or searchNextKeyword, which share searchIndex,
 * finishedCount and successCount. One of the startWith methods must run first, since they create
 * the executor, scheduler and disposables the searches use. Name-and-author searches first report
 * cached BookSch rows, stop early when the cache reaches limit, filter network results through
 * NameAuthorFilter and store them back. Results reach SearchListener on the main thread, and
 * onFinish fires once all sources have answered.
 */
package unnamed;

import android.util.Pair;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.BookSch;
import com.cynetec.books.greendao.gen.BookSchDao;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BookSearcher {
    private static final int DEFAULT_SEARCH_LIMIT = 20;

    public List<Crawler> sources = new ArrayList<>();

    /**
     * Set by queryAndNotify when the local cache alone holds at least limit books.
     */
    public Boolean reachedLimit = false;
    public int limit = DEFAULT_SEARCH_LIMIT;

    /**
     * Counts sources that delivered books, or, in filtered searches, books that passed the filter;
     * zero at the end triggers onError.
     */
    public int successCount;
    /**
     * Counts sources that answered with either a result or an error; compared with sources.size()
     * to detect the end.
     */
    public int finishedCount;
    /**
     * Makes the finishing branch run once even though several completions may reach it.
     */
    public boolean finished;

    /**
     * Created by the startWith methods, set to null by cancel and replaced by stopSearch.
     */
    public CompositeDisposable disposables;
    public ExecutorService executor;
    public Scheduler scheduler;

    //按書名與作者過濾搜尋結果
    public NameAuthorFilter nameAuthorFilter = null;

    /**
     * Sets both the thread pool size and how many sources are searched at once; 16 when no value
     * is stored.
     */
    public int threadNum = AppConfig.getInstance().getInt(App.getInstance().getString(R.string.threadNum), 16);

    //搜尋結果回調
    public interface SearchListener {

        void onError(Throwable throwable);

        void onResult(BookResultMap<BookKey, Book> bookMaps);

        void onBooks(List<Book> books);

        void onFinish(Boolean hasData);
    }

    public SearchListener listener;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the last source handed out; reset to -1 so the first searchNext takes index 0.
     */
    public int searchIndex;

    /**
     * Searches a single given source without adding the built-in sources or sorting.
     */
    public void startWithSource(Crawler source){
        sources.clear();
        sources.add(source);
        executor = Executors.newFixedThreadPool(threadNum);
        scheduler = Schedulers.from(executor);
        disposables = new CompositeDisposable();
    }

    public void startWithSources(List<Crawler> sources){
        this.sources.clear();

        ArrayList<Crawler> tempSource = new ArrayList<>(sources);
        // With fewer than 70 sources, the built-in sources are appended and the flag is passed on to
        // the sorting.
        boolean withDefaultSources = tempSource.size() < 70;
        if (withDefaultSources){
            tempSource.addAll(defaultSources());
        }
        // RequestThrottle.sortByStats decides the order in which the sources are tried.
        this.sources.addAll(new RequestThrottle().sortByStats(tempSource,withDefaultSources));
        executor = Executors.newFixedThreadPool(threadNum);
        scheduler = Schedulers.from(executor);
        disposables = new CompositeDisposable();
    }

    public BookSearcher startWithDefaultSources(){
        List<Crawler> sources = BookSourceManager.getAllSources();
        this.startWithSources(sources);
        return this;
    }

    public BookSearcher search(String name, String author){
        final Request request = new Request(name, author);
        searchWithRequest(request);
        return this;
    }

    public void searchWithRequest(Request request){
        // With no sources, onFinish(true) is called at once and onError is not; listener must be
        // set before any search.
        if (sources.size() == 0) {
            ToastUtils.showShort("當前書源已全部禁用，無法搜尋！");
            listener.onFinish(true);
            return;
        }

        successCount = 0;
        searchIndex = -1;
        finishedCount = 0;
        finished = false;

        // Cached books are delivered before any network request; a full cache ends the search
        // without one.
        queryAndNotify(request);
        if (reachedLimit) {
            finished = true;
            listener.onFinish(true);
            return;
        }

        // Recreated here because cancel leaves the container null; the executor is not recreated,
        // so a search after cancel needs a startWith call.
        if(disposables == null){
            disposables = new CompositeDisposable();
        }

        //自行過濾
        nameAuthorFilter = new NameAuthorFilter(request.name, request.author);
        nameAuthorFilter.setKeyOf(o -> toNameAuthorPair(o));

        // Normalisation via toQueryText happens after the filter was built from the raw name and author, so
        // filtering uses the unnormalised values.
        request.name = NetworkUtil.toQueryText(request.name);
        request.author = NetworkUtil.toQueryText(request.author);
        // Example: 40 sources and threadNum 16 start 16 searches now, and each completion pulls
        // the next source, so at most 16 run at once; with 3 sources only 3 start.
        for (int i = 0; i < Math.min(sources.size(), threadNum); i++) {
            searchNext(request);
        }
    }

    public void searchWithKeyword(final String keyword) {
        if (sources.size() == 0) {
            ToastUtils.showShort("當前書源已全部禁用，無法搜尋！");
            listener.onFinish(true);
            return;
        }

        successCount = 0;
        searchIndex = -1;
        finishedCount = 0;
        finished = false;

        // Keyword searches skip the local cache and name-author filtering and report whole result
        // maps through onResult.
        for (int i = 0; i < Math.min(sources.size(), threadNum); i++) {
            searchNextKeyword(keyword);
        }
    }

    public void cancel() {
        if (executor != null) {
            executor.shutdown();
        }

        if(disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        disposables = null;
    }

    /**
     * True when the container holds any subscription added since it was last created.
     */
    public boolean hasRunningTasks() {
        return disposables != null && disposables.size() > 0;
    }

    /**
     * Synchronized so the searchIndex increment and the finish check are atomic between the first
     * calls and later completions; once the index passes the end, a call only checks whether
     * everything has finished.
     */
    public final synchronized void searchNext(final Request request) {
        searchIndex += 1;

        if (searchIndex < sources.size()) {
            final Crawler source = sources.get(searchIndex);
            final RequestThrottle requestThrottle = new RequestThrottle(source);
            request.throttle = requestThrottle;

            // The request runs on the pool-backed scheduler and its callbacks run on the main
            // thread.
            BookCrawler.search(request, source, executor)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookResultMap<BookKey, Book>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(BookResultMap<BookKey, Book> bookMaps) {
                            finishedCount++;
                            // A null or empty result counts as finished but not as a success, and
                            // the next source still starts.
                            if (bookMaps != null && 1 <= bookMaps.size()) {
                                List<Book> newValues = new ArrayList<>(bookMaps.values());

                                // request.filter selects filtering by name and author; only a non-empty
                                // filtered list counts as a success.
                                if (!request.filter) {
                                    successCount++;
                                    listener.onBooks(newValues);
                                } else {
                                    List<Book> checkBooks = nameAuthorFilter.filter(newValues);
                                    if (checkBooks != null && !checkBooks.isEmpty()) {
                                        successCount++;
                                        listener.onBooks(checkBooks);
                                    }
                                }

                                // The throttle records a success even when the filter dropped
                                // every book, and the unfiltered books are cached.
                                requestThrottle.recordSuccess(null);
                                saveSearchBooks(newValues);

                                searchNext(request);
                            } else {
                                searchNext(request);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            finishedCount++;
                            // Errors still count as finished and start the next source, so one
                            // failing source never stalls the chain.
                            requestThrottle.recordError();
                            searchNext(request);
                            if (App.isDebug())
                                e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Example: 5 sources and threadNum 2; after index 4 every completion lands here, and
            // only the one that brings finishedCount to 5 reports the end.
            if (!finished && finishedCount >= sources.size()) {
                finished = true;
                RequestThrottle.saveStats();
                // onError comes before onFinish when no source gave anything.
                if (0 == successCount) {
                    listener.onError(new Throwable("未搜尋到內容"));
                }
                listener.onFinish(true);
            }
        }
    }

    public final synchronized void searchNextKeyword(final String keyword) {
        searchIndex += 1;

        if (searchIndex < sources.size()) {
            final Crawler source = sources.get(searchIndex);
            final RequestThrottle requestThrottle = new RequestThrottle(source);
            // Each source gets a fresh Request built from the normalised keyword, with filter
            // false from the one-argument constructor.
            final Request request = new Request(NetworkUtil.toQueryText(keyword));
            request.throttle = requestThrottle;

            BookCrawler.search(request, source, executor)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookResultMap<BookKey, Book>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(BookResultMap<BookKey, Book> bookResultMap) {
                            finishedCount++;
                            // Any non-null map counts as a success, even an empty one.
                            if (null != bookResultMap) {
                                successCount++;
                                listener.onResult(bookResultMap);
                                requestThrottle.recordSuccess(null);
                            }
                            searchNextKeyword(keyword);
                        }

                        @Override
                        public void onError(Throwable e) {
                            finishedCount++;
                            requestThrottle.recordError();
                            searchNextKeyword(keyword);
                            if (App.isDebug())
                                e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            if (!finished && finishedCount == sources.size()) {
                finished = true;
                RequestThrottle.saveStats();
                if (0 == successCount) {
                    listener.onError(new Throwable("未搜尋到內容"));
                }
                listener.onFinish(true);
            }
        }
    }

    //從本地搜尋記錄查詢書籍
    public final List<Book> queryLocal(Request request) {
        // Without an author, rows are matched by name alone; otherwise name and author must both
        // be equal in the database. Returns an empty list, never null.
        List<Book> cacheBookList = new ArrayList<>();
        BookSchDao bookSchDao = DbHelper.getDaoSession().getBookSchDao();
        List<BookSch> bookSchList =
            request.author==null || request.author.isEmpty()
                ? bookSchDao.queryBuilder()
                  .where(BookSchDao.Properties.Name
                    .eq(request.name)).list()
                : bookSchDao.queryBuilder()
                  .where(BookSchDao.Properties.Name
                    .eq(request.name), BookSchDao.Properties.Author.eq(request.author)).list();
        if (bookSchList !=null && bookSchList.size() > 0) {
            for (BookSch bs:bookSchList) {
                cacheBookList.add(bs.toBook());
            }
        }
        return cacheBookList;
    }

    public final void queryAndNotify(Request request) {
        List<Book> cacheBookList = queryLocal(request);

        // Example with limit 20: 20 cached books set reachedLimit and end the search; 19 let the
        // network search go on.
        reachedLimit = cacheBookList.size() >= limit;
        if (!cacheBookList.isEmpty()) {
            listener.onBooks(cacheBookList);
        }
    }

    /**
     * Key extractor for the NameAuthorFilter; obj must be a Book or the cast throws ClassCastException.
     */
    public static Object toNameAuthorPair(Object obj) {
        Book book = (Book) obj;
        return new Pair(book.getName(), book.getAuthor());
    }

    /**
     * All rows are written in one transaction; rows whose key already exists are replaced.
     */
    public final void saveSearchBooks(List<Book> books) {
        ArrayList<BookSch> bookSchs = new ArrayList<>();
        for (Book book:books){
            bookSchs.add(book.toSearchBook());
        }
        BookSchDao bookSchDao = DbHelper.getDaoSession().getBookSchDao();
        bookSchDao.insertOrReplaceInTx(bookSchs);
    }

    /**
     * Does nothing when no subscription is held; otherwise cancels the running ones, supplies a
     * fresh container for the next search and reports the end once, since finished now blocks
     * later completions.
     */
    public void stopSearch() {
        if (!hasRunningTasks()) return;

        if (null != disposables) disposables.dispose();
        disposables = new CompositeDisposable();
        finished = true;
        listener.onFinish(true);
    }

    /** One search: a keyword alone, or a name and author whose results are filtered to that book. */
    public static class Request {
        public String name;
        public String author;
        /**
         * True only through the name-and-author constructor; selects filtering in searchNext.
         */
        public boolean filter;
        /**
         * Set by the searcher to the throttle of the source being searched.
         */
        public RequestThrottle throttle;

        /**
         * Leaves author null and filter false.
         */
        public Request(String keyword) {
            this.name = keyword;
        }

        public Request(String name, String author) {
            this.name = name;
            this.author = author;
            this.filter = true;
        }
    }

    /** Keeps the books whose key (name, author) is the wanted name and, when one is given, author. */
    public static class NameAuthorFilter {
        private final String name;
        private final String author;
        private Function<Object, Object> keyOf;

        public NameAuthorFilter(String name, String author) {
            this.name = name;
            this.author = author;
        }

        public void setKeyOf(Function<Object, Object> keyOf) {
            this.keyOf = keyOf;
        }

        /**
         * setKeyOf must be called first. Example: a filter for name A with an empty author keeps
         * every book named A; with author B a book must match both, compared through
         * HtmlUtils.equalsText.
         */
        public List<Book> filter(List<Book> books) {
            List<Book> result = new ArrayList<>();
            for (Book book : books) {
                Pair<?, ?> key = (Pair<?, ?>) keyOf.apply(book);
                if (HtmlUtils.equalsText((String) key.first, name)
                        && (author == null || author.isEmpty() || HtmlUtils.equalsText((String) key.second, author))) {
                    result.add(book);
                }
            }
            return result;
        }
    }

    /** The built-in online sources (types 1 to 5), searched beside the rule sources. */
    static List<Crawler> defaultSources() {
        // Types 1 to 5 give five sources.
        List<Crawler> list = new ArrayList<>();
        for (long type = 1; type <= 5; type++) {
            list.add(new OnlineBookSource(type));
        }
        return list;
    }
}
