package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that also asks for more when its list is scrolled to the end. Each
 * request is answered with a finish call; after finishLoadMoreWithNoMoreData it asks for no more
 * until the next refresh.
 */
public class RefreshSource extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshSource layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(RefreshSource layout);
    }

    private OnLoadMoreListener loadMoreListener;

    /**
     * This is true from a load-more request until either finish call, and it blocks repeat
     * requests meanwhile.
     */
    private boolean loadingMore;

    /**
     * This is set by finishLoadMoreWithNoMoreData and cleared only by finishRefresh.
     */
    private boolean noMoreData;

    public RefreshSource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The base listener is wrapped so the callback gets this layout to call finish on.
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    // Only downward scrolls that reach the bottom count. A list too short to
                    // scroll never asks for more.
                    if (dy > 0 && !list.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /** Asks the listener for the next page, unless a request runs or there is none. */
    public void loadMore() {
        // No page is requested while a refresh is running.
        if (loadMoreListener != null && !loadingMore && !noMoreData && !isRefreshing()) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
        noMoreData = false;
    }

    /**
     * Unlike finishRefresh, this leaves noMoreData as it is.
     */
    public void finishRefreshWithNoData() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }
}
