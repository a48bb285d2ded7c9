/*
 * Shows a paged list of books of one kind, fetched through BookCrawler with the given source and
 * shown in a RecyclerView. The shared page counter drives loading: initView, reload and refresh
 * set it to 1, load-more leaves it alone, and each successful delivery advances it. Since kind and
 * findCrawler are not put in the Bundle, they are held in IntentBookHelper across recreation.
 * Tapping an item opens the detail screen, and on setup an ad is shown if the remote switch and
 * config allow it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.ui.activity.BookDetailedActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookListFragment extends BaseFragment {

    /**
     * Created in initView, so bindListeners must run after it to attach the click listener.
     */
    public ItemAdapter<Book> adapter;

    public FragmentBookListBinding binding;

    /**
     * 頁碼
     */
    public int page = 1;

    /**
     * Its URL is read by loadBooks, so it must be set by the constructor or restored in onCreate
     * before the view is built.
     */
    public BookKind kind;

    public SourceContext findCrawler;

    /**
     * Read from the ad config in initView just before checkFindStatus reads its status.
     */
    public AdBean finder;

    /**
     * When non-null, inserted into the list after each non-empty load.
     */
    public View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBookListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated() {
        // Order matters: initView creates the adapter that bindListeners registers on.
        initView();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state, the values from the constructor stay in place. After recreation,
        // both objects are looked up with the key stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            String key  = savedInstanceState.getString("data_key");
            kind = (BookKind) IntentBookHelper.getInstance().get("kind" + key);
            findCrawler = (SourceContext) IntentBookHelper.getInstance().get("findCrawler" + key);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a random 25-character key goes into the Bundle. The objects go into
        // IntentBookHelper under that key with a prefix, and each save uses a new key.
        String key = StringUtils.randomAlphanumeric(25);
        IntentBookHelper.getInstance().put("kind" + key, kind);
        IntentBookHelper.getInstance().put("findCrawler" + key, findCrawler);
        outState.putString("data_key", key);
        super.onSaveInstanceState(outState);
    }

    public void initView() {
        finder = AdManager.getAdConfig().getFind();
        checkFindStatus();
        adapter = new ItemAdapter<Book>() {
            @Override
            public ItemHolder<Book> createItemHolder(int viewType) {
                return new BookItemHolder();
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        page = 1;
        loadBooks();
    }

    public void bindListeners() {
        binding.loadingLayout.setOnReloadingListener(() -> {
            reload();
        });
        binding.refreshLayout.setOnLoadMoreListener(event -> {
            loadMore(event);
        });
        binding.refreshLayout.setOnRefreshListener(event -> {
            refresh(event);
        });
        adapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
    }

    private void reload() {
        page = 1;
        loadBooks();
    }

    /**
     * Does not touch page, since the last successful onNext has already advanced it.
     */
    private void loadMore(RefreshSource event) {
        loadBooks();
    }

    private void refresh(RefreshSource event) {
        page = 1;
        loadBooks();
    }

    private void onItemClick(View view, int position) {
        Book book = adapter.getItem(position);
        openBook(book);
    }

    /**
     * Leaves kind and findCrawler null until onCreate restores them from saved state.
     */
    public BookListFragment() {
    }

    public BookListFragment(BookKind kind, SourceContext findCrawler) {
        this.kind = kind;
        this.findCrawler = findCrawler;
    }

    public final void openBook(Book book) {
        Intent intent = new Intent(getContext(), BookDetailedActivity.class);
        // The book travels through IntentBookHelper rather than as an extra placed directly on the
        // Intent.
        IntentBookHelper.getInstance().putObject(intent, book);
        getActivity().startActivity(intent);
    }

    /**
     * 檢查廣告開關是否開啟
     */
    public final void checkFindStatus() {
        AdManager.getAdSwitch().fetch(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Three checks must all pass: the remote switch is true, the find ad is enabled
                // for this config, and its status is positive.
                if (aBoolean) {
                    if (AdManager.isAdEnabled("find", finder)) {
                        if(finder.getStatus() > 0) {
                            AdManager.showAd(getActivity(), 1, new FindAdCallback(BookListFragment.this), "find");
                        }
                    }
                }
            }
        });
    }

    /**
     * 加載数据
     */
    public final void loadBooks() {
        // ioToMain runs the fetch off the main thread and delivers the callbacks on it, so the
        // views can be updated there.
        BookCrawler.INSTANCE.getBookList(kind.getUrl(), findCrawler, page).compose(RxSchedulers::ioToMain)
            .subscribe(new BaseObserver<List<Book>>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A first-page failure shows the error layout. On later pages, a message
                    // containing the no-next-page text ends paging quietly, and any other error
                    // shows a toast and stops the load-more spinner.
                    if (page == 1) {
                        ToastUtils.show("資料載入失敗\n" + e.getLocalizedMessage());
                        binding.loadingLayout.showError();
                        binding.refreshLayout.finishRefresh();
                    } else if (e.getMessage() != null && e.getMessage().contains("沒有下一頁")) {
                        // 沒下一頁
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        ToastUtils.show("資料載入失敗\n" + e.getLocalizedMessage());
                        binding.refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onNext(List<Book> books) {
                    binding.loadingLayout.showFinish();
                    if (page == 1) {
                        // An empty first page shows the no-data state in place of any earlier items.
                        if (books.size() == 0) {
                            adapter.setItems(books);
                            binding.refreshLayout.finishRefreshWithNoData();
                        } else {
                            adapter.setItems(books);
                            binding.refreshLayout.finishRefresh();
                            if (footerView != null) {
                                // 在新載入資料的第五項插入額外的View
                                int addIndex = adapter.getItemCount() - books.size() + 5;
                                addIndex = Math.min(adapter.getItemCount() - 1, addIndex);
                                adapter.insertView(addIndex, footerView);
                            }
                        }
                    } else {
                        // An empty later page marks the end of the list.
                        if (books.size() == 0) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            adapter.addItems(books);
                            binding.refreshLayout.finishLoadMore();
                            if (footerView != null) {
                                // 在新載入資料的第五項插入額外的View
                                int addIndex = adapter.getItemCount() - books.size() + 5;
                                addIndex = Math.min(adapter.getItemCount() - 1, addIndex);
                                adapter.insertView(addIndex, footerView);
                            }
                        }
                    }
                    // Runs after every delivery, even an empty one.
                    page++;
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Hands the subscription to the base class's addDisposable.
                    addDisposable(d);
                }
            });
    }
}
