package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetec.books.widget.LoadingView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.novel.library.R;

/**
 * Holds typed references to the views of the activity_search_word layout (the search inside a
 * book). bind fails unless all of them are present.
 */
public final class ActivitySearchWordBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final EditText etKeyword;

    public final TextView tvSearchConform;

    public final FloatingActionButton fabSearchStop;

    public final LoadingView searchLoading;

    public final RecyclerView recyclerView;

    private ActivitySearchWordBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Every view is looked up here, so inflate returns only if all five exist.
        etKeyword = required(rootView, R.id.et_keyword);
        tvSearchConform = required(rootView, R.id.tv_search_conform);
        fabSearchStop = required(rootView, R.id.fab_search_stop);
        searchLoading = required(rootView, R.id.search_loading);
        recyclerView = required(rootView, R.id.recycler_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchWordBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a FrameLayout.
        return new ActivitySearchWordBinding((FrameLayout) inflater.inflate(R.layout.activity_search_word, null, false));
    }

    /** The view with that id; a missing one names its id, as the other bindings do. */
    private static <T extends View> T required(View rootView, int id) {
        // Searches the children of rootView for id; the result is null when none has it.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The resource name has the form "<package>:id/et_keyword", which points at the layout
            // entry that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
