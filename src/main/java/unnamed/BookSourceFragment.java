/*
 * Lists the stored sources that belong on this tab, through an adapter that shares the fragment's
 * list. On resume, and after request 1010 returns, refresh seeds an empty database with the
 * bundled sources, then refills the list. Filtering and deleting act on the adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.ui.activity.BookSourceActivity;
import com.novel.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The network-sources tab of the source manager: the stored sources (the bundled ones are stored
 * on first start), filtered by the search box, each with edit, enable/disable and delete.
 */
public class BookSourceFragment extends BaseFragment implements BookSourceAdapter.OnDeleteListener {
    public final BookSourceActivity activity;
    /**
     * The adapter is handed this same list, so the list must be cleared and refilled in place,
     * never replaced.
     */
    public final List<BookSource> sources = new ArrayList<>();
    public BookSourceAdapter adapter;

    public BookSourceFragment(BookSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_book_source, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookSourceAdapter(this, sources, this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so sources edited on another screen show here.
        refresh();
    }

    /** Whether the source belongs on this tab: the DIY tab takes the "DIY" group. */
    public boolean accepts(BookSource source) {
        // A null group counts as this tab's. Any group containing "DIY", such as "My DIY", goes to
        // the other tab.
        return source.getSourceGroup() == null || !source.getSourceGroup().contains("DIY");
    }

    public void refresh() {
        if (BookSourceRepo.getAll().isEmpty()) {
            // On first start the database is empty, so the bundled sources are saved first, and
            // the read below already finds them.
            BookSourceRepo.saveSources(BookSourceCache.INSTANCE.getSources());
        }
        // Clearing first keeps a second refresh from doubling the rows.
        sources.clear();
        for (BookSource source : BookSourceRepo.getAll()) {
            if (accepts(source)) {
                sources.add(source);
            }
        }
        adapter.submitItems(sources);
    }

    public void filterSources(String query) {
        // The adapter's Filter does the narrowing. It keeps the full list.
        adapter.getFilter().filter(query);
    }

    @Override
    public void onDelete(int position, BookSource item) {
        // The item leaves the shared list before the adapter drops its row, so a later refresh or
        // filter won't bring it back.
        sources.remove(item);
        adapter.removeItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts: coming back with request 1010 always reloads.
        if (requestCode == 1010) {
            refresh();
        }
    }
}
