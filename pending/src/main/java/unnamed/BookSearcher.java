package unnamed;

import android.util.Pair;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.BookSch;
import com.cynetec.books.greendao.gen.BookSchDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookSearcher {
    private static final int DEFAULT_SEARCH_LIMIT = 20;

    public List<Crawler> sources = new ArrayList<>();

    public Boolean reachedLimit = false;
    public int limit = DEFAULT_SEARCH_LIMIT;

    public int successCount;
    public int finishedCount;
    public boolean finished;

    public z30 disposables;
    public ExecutorService executor;
    public ub3 scheduler;

    //按書名與作者過濾搜尋結果
    public vh4 searchBook = null;

    public int threadNum = AppConfig.d().f(App.g().getString(R.string.threadNum), 16);

    //搜尋結果回調
    public interface SearchListener {

        void onError2(Throwable throwable);

        void onResult(BookResultMap<BookKey, Book> bookMaps);

        void onBooks(List<Book> books);

        void onFinish(Boolean hasData);
    }

    public SearchListener listener;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public int searchIndex;

    public void startWithSource(Crawler source){
        sources.clear();
        sources.add(source);
        executor = Executors.newFixedThreadPool(threadNum);
        scheduler = zb3.a(executor);
        disposables = new z30();
    }

    public void startWithSources(List<Crawler> sources){
        this.sources.clear();

        ArrayList<Crawler> tempSource = new ArrayList<>(sources);
        // With fewer than 70 sources, the ij0.a.c() list is appended and the flag is passed on to
        // the sorting.
        boolean offDefaultSearch = tempSource.size() < 70;
        if (offDefaultSearch){
            tempSource.addAll(ij0.a.c());
        }
        this.sources.addAll(new RequestThrottle().sortByStats(tempSource,offDefaultSearch));
        executor = Executors.newFixedThreadPool(threadNum);
        scheduler = zb3.a(executor);
        disposables = new z30();
    }

    public BookSearcher startWithDefaultSources(){
        List<Crawler> sources = BookSourceManager.getAllSources();
        this.startWithSources(sources);
        return this;
    }

    public BookSearcher search(String name, String author){
        final ie3 request = new ie3(name, author);
        searchWithRequest(request);
        return this;
    }

    public void searchWithRequest(ie3 request){
        if (sources.size() == 0) {
            ToastUtils.r("當前書源已全部禁用，無法搜尋！");
            listener.onFinish(true);
            return;
        }

        successCount = 0;
        searchIndex = -1;
        finishedCount = 0;
        finished = false;

        queryAndNotify(request);
        // When the local cache alone holds at least limit books, no source is queried and the
        // search finishes at once.
        if (reachedLimit) {
            finished = true;
            listener.onFinish(true);
            return;
        }

        if(disposables == null){
            disposables = new z30();
        }

        //自行過濾
        searchBook = new vh4<>(request.a, request.b);
        searchBook.a(o -> toNameAuthorPair(o));

        // Normalisation via ur1.e happens after vh4 was built from the raw name and author, so
        // filtering uses the unnormalised values.
        request.a = ur1.e(request.a);
        request.b = ur1.e(request.b);
        // Starts at most threadNum chains at once; each finished source pulls the next one through
        // searchNext, so concurrency stays bounded.
        for (int i = 0; i < Math.min(sources.size(), threadNum); i++) {
            searchNext(request);
        }
    }

    public void searchWithKeyword(final String keyword) {
        if (sources.size() == 0) {
            ToastUtils.r("當前書源已全部禁用，無法搜尋！");
            listener.onFinish(true);
            return;
        }

        successCount = 0;
        searchIndex = -1;
        finishedCount = 0;
        finished = false;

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

    public boolean hasRunningTasks() {
        return disposables != null && disposables.f() > 0;
    }

    /**
     * Synchronized because callbacks from several sources advance the shared searchIndex and
     * counters; without it two chains could take the same index.
     */
    public final synchronized void searchNext(final ie3 request) {
        searchIndex += 1;

        if (searchIndex < sources.size()) {
            final Crawler source = sources.get(searchIndex);
            final RequestThrottle requestThrottle = new RequestThrottle(source);
            request.e = requestThrottle;

            ul.G(request, source, executor)
                    .v(scheduler)
                    .q(i9.a())
                    .a(new ha2<BookResultMap<BookKey, Book>>() {
                        @Override
                        public void onSubscribe(ck0 d) {
                            disposables.a(d);
                        }

                        @Override
                        public void onNext(BookResultMap<BookKey, Book> bookMaps) {
                            finishedCount++;
                            // Empty or null results count as finished but not successful and
                            // simply move on to the next source.
                            if (bookMaps != null && 1 <= bookMaps.e()) {
                                List<Book> newValues = bookMaps.f();

                                // request.c selects filtering by name and author; only a non-empty
                                // filtered list counts as a success.
                                if (!request.c) {
                                    successCount++;
                                    listener.onBooks(newValues);
                                } else {
                                    List<Book> checkBooks = searchBook.b(newValues);
                                    if (checkBooks != null && !checkBooks.isEmpty()) {
                                        successCount++;
                                        listener.onBooks(checkBooks);
                                    }
                                }

                                // Results are reported and saved as search history before the next
                                // source starts.
                                requestThrottle.f(null);
                                saveSearchBooks(newValues);

                                searchNext(request);
                            } else {
                                searchNext(request);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            finishedCount++;
                            // A failure is recorded on the throttle and still advances the chain,
                            // so one bad source never stalls the search.
                            requestThrottle.e();
                            searchNext(request);
                            if (App.l())
                                e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Finish fires once: finished guards against repeat calls when several chains run out
            // of sources.
            if (!finished && finishedCount >= sources.size()) {
                finished = true;
                if (0 == successCount) {
                    listener.onError2(new Throwable("未搜尋到內容"));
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
            final ie3 request = new ie3(ur1.e(keyword));
            request.e = requestThrottle;

            ul.G(request, source, executor)
                    .v(scheduler)
                    .q(i9.a())
                    .a(new ha2<BookResultMap<BookKey, Book>>() {
                        @Override
                        public void onSubscribe(ck0 d) {
                            disposables.a(d);
                        }

                        @Override
                        public void onNext(BookResultMap<BookKey, Book> bookResultMap) {
                            finishedCount++;
                            // In keyword mode any non-null map counts as a success, even if empty.
                            if (null != bookResultMap) {
                                successCount++;
                                listener.onResult(bookResultMap);
                                requestThrottle.f(null);
                            }
                            searchNextKeyword(keyword);
                        }

                        @Override
                        public void onError(Throwable e) {
                            finishedCount++;
                            requestThrottle.e();
                            searchNextKeyword(keyword);
                            if (App.l())
                                e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Uses == here unlike >= in searchNext, so the finish check only fires when the count
            // matches the source count exactly.
            if (!finished && finishedCount == sources.size()) {
                finished = true;
                if (0 == successCount) {
                    listener.onError2(new Throwable("未搜尋到內容"));
                }
                listener.onFinish(true);
            }
        }
    }

    //從本地搜尋記錄查詢書籍
    public final List<Book> queryLocal(ie3 request) {
        List<Book> cacheBookList = new ArrayList<>();
        r0 bookSchDao = rd0.a().getBookSchDao();
        // Without an author only the name is matched; otherwise both name and author must match.
        List<BookSch> bookSchList =
            request.b==null || request.b.isEmpty()
                ? bookSchDao.queryBuilder()
                  .t(BookSchDao.Properties.Name
                    .a(request.a)).m()
                : bookSchDao.queryBuilder()
                  .t(BookSchDao.Properties.Name
                    .a(request.a), BookSchDao.Properties.Author.a(request.b)).m();
        if (bookSchList !=null && bookSchList.size() > 0) {
            for (BookSch bs:bookSchList) {
                cacheBookList.add(bs.toBook());
            }
        }
        return cacheBookList;
    }

    public final void queryAndNotify(ie3 request) {
        List<Book> cacheBookList = queryLocal(request);

        // reachedLimit is set on every call, so a later smaller cache result clears it.
        reachedLimit = cacheBookList.size() >= limit;
        if (!cacheBookList.isEmpty()) {
            listener.onBooks(cacheBookList);
        }
    }

    /**
     * Key extractor for vh4; obj must be a Book or the cast throws ClassCastException.
     */
    public static Object toNameAuthorPair(Object obj) {
        Book book = (Book) obj;
        return new Pair(book.getName(), book.getAuthor());
    }

    public final void saveSearchBooks(List<Book> books) {
        ArrayList<BookSch> bookSchs = new ArrayList<>();
        for (Book book:books){
            bookSchs.add(book.toSearchBook());
        }
        r0 bookSchDao = rd0.a().getBookSchDao();
        // insertOrReplace in one transaction, so repeated searches overwrite earlier rows for the
        // same key.
        bookSchDao.insertOrReplaceInTx(bookSchs);
    }

    public void stopSearch() {
        // Does nothing, and sends no onFinish, when no disposable is held.
        if (!hasRunningTasks()) return;

        if (null != disposables) disposables.dispose();
        // A fresh container is created so later searchNext subscriptions still have somewhere to
        // register.
        disposables = new z30();
        finished = true;
        listener.onFinish(true);
    }
}
