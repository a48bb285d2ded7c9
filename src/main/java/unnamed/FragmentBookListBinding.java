/*
 * Wraps an inflated fragment_book_list layout: inflate builds the view tree and hands it to bind,
 * which looks up the refresh layout, then the recycler view, under the root and keeps both with
 * the root cast to LoadingLayout. A root missing either child ends in an exception that names the
 * missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

/** Holds typed references to the views of the fragment_book_list layout. */
public final class FragmentBookListBinding implements ViewBinding {
    public final LoadingLayout loadingLayout;

    public final RefreshSource refreshLayout;

    public final RecyclerView recyclerView;

    public FragmentBookListBinding(LoadingLayout loadingLayout, RefreshSource refreshLayout, RecyclerView recyclerView) {
        this.loadingLayout = loadingLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LoadingLayout getRoot() {
        return loadingLayout;
    }

    public static FragmentBookListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand afterwards, so the view passed to bind is the
        // layout's own root rather than parent; parent must be non-null when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.fragment_book_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentBookListBinding bind(View rootView) {
        // id is set before each lookup so that, if a lookup fails, it still holds that lookup's
        // id; a layout with refresh_layout but no recycler_view reports recycler_view.
        int id = R.id.refresh_layout;
        RefreshSource refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FragmentBookListBinding((LoadingLayout) rootView, refreshLayout, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
