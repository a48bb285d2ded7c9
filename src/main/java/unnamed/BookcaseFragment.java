/*
 * Shows the shelf through ShelfAdapter, which draws each book and reports drags back through
 * itself. The fragment's menu changes with the adapter's select and sort modes. Each menu action
 * flips one mode or acts on the selection, then rebuilds the menu. The presenter reloads the shelf
 * on resume, after deletes, and when the group manager posts on channel "2".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.ui.activity.GroupManagerActivity;
import com.cynetec.books.ui.activity.ReadActivity;
import com.cynetec.books.ui.presenter.BookcasePresenter;
import com.novel.library.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The bookshelf tab: the stored books (or the current group's). A tap reads the book, a long press
 * opens its menu. The toolbar manages the groups, turns on sorting (drag the books, the order is
 * kept) and select mode (select all, delete the selected books).
 */
public class BookcaseFragment extends Fragment implements MenuProvider {
    public BookcasePresenter presenter;
    public ShelfAdapter adapter;
    /**
     * It starts with dragging off. The sort action turns dragging on only while edit mode is on.
     */
    private final DragCallback dragCallback = new DragCallback();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setId(R.id.rv_bookcase);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        presenter = new BookcasePresenter(requireActivity());
        adapter = new ShelfAdapter(requireActivity(), presenter);
        // Rebuilds the menu when the selection changes, so the delete title shows the new count.
        adapter.setSelectAllListener(selected -> requireActivity().invalidateOptionsMenu());
        presenter.setAdapter(adapter);
        list.setAdapter(adapter);
        // Drag events reach the adapter's callback. ShelfAdapter sets that callback to itself, so
        // moves land in onItemMove and onDragFinished.
        dragCallback.setAdapter(adapter.getCallback());
        new ItemTouchHelper(dragCallback).attachToRecyclerView(list);
        // Bound to the view's lifecycle, so the menu items go away with the view.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner());
        // the group manager posts on channel "2" when it closes
        Tracker.<Boolean>channel("2").observe(getViewLifecycleOwner(), changed -> presenter.refreshBookcase());
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshBookcase();
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Select mode replaces the normal actions entirely.
        if (adapter.isSelectMode()) {
            add(menu, R.id.action_select_all, "全選");
            // The title carries the count, as in "刪除所選（3）" for three selected books.
            add(menu, R.id.action_delete_selected, "刪除所選（" + adapter.getSelectedCount() + "）");
            add(menu, R.id.action_select_mode, "完成");
            return;
        }
        add(menu, R.id.action_group_manager, getString(R.string.manage_book_group));
        add(menu, R.id.action_sort, adapter.isEditMode() ? "完成排序" : "排序");
        add(menu, R.id.action_select_mode, "選擇");
    }

    private static void add(Menu menu, int id, String title) {
        menu.add(0, id, 0, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_group_manager) {
            startActivity(new Intent(requireContext(), GroupManagerActivity.class));
        } else if (id == R.id.action_sort) {
            adapter.setEditMode(!adapter.isEditMode());
            dragCallback.setDragEnabled(adapter.isEditMode());
        } else if (id == R.id.action_select_mode) {
            adapter.setSelectMode(!adapter.isSelectMode());
        } else if (id == R.id.action_select_all) {
            // With 5 of 5 selected, 5 < 5 is false, so selectAll(false) clears the selection. Any
            // fewer selected books select them all.
            adapter.selectAll(adapter.getSelectedCount() < adapter.getTotalCount());
        } else if (id == R.id.action_delete_selected) {
            // Deletes from the store, then leaves select mode and reloads, so the removed rows
            // disappear.
            for (Book book : adapter.getSelectedBooks()) BookshelfRepository.getInstance().deleteBook(book);
            adapter.setSelectMode(false);
            presenter.refreshBookcase();
        } else {
            // Other ids aren't handled here, so false lets the menu pass them on.
            return false;
        }
        // The mode flags have changed, so the menu is rebuilt to show their new labels.
        requireActivity().invalidateOptionsMenu();
        return true;
    }

    /** The rows: cover, name and author, the unread count, the refresh progress, the select box. */
    public static class ShelfAdapter extends BookcaseAdapter implements BookcaseDragHelper.Listener {

        public ShelfAdapter(Activity activity, BookcasePresenter presenter) {
            super(activity, 0, new ArrayList<>(), false, presenter, false);
            // Routes the drag callbacks back into this adapter.
            callback = this;
        }

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BookViewHolder holder = new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookcase, parent, false));
            holder.coverView = holder.itemView.findViewById(R.id.iv_cover);
            holder.nameView = holder.itemView.findViewById(R.id.tv_name);
            holder.badgeView = holder.itemView.findViewById(R.id.badge);
            holder.progressBar = holder.itemView.findViewById(R.id.pb_refresh);
            holder.checkBox = holder.itemView.findViewById(R.id.cb_select);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
            Book book = books.get(position);
            // A relative cover path is resolved against the base URL of the book's source crawler.
            holder.coverView.load(UrlUtils.getAbsoluteUrl(BookSourceManager.getCrawler(book.getSource()).getBaseUrl(), book.getImgUrl()),
                book.getName(), book.getAuthor());
            holder.nameView.setText(book.getName());
            // The badge shows only when there are unread chapters.
            holder.badgeView.setVisibility(book.getNoReadNum() > 0 ? View.VISIBLE : View.GONE);
            holder.badgeView.setText(String.valueOf(book.getNoReadNum()));
            holder.progressBar.setVisibility(presenter.isRefreshing(book.getId()) ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(isSelected(book.getId()));
            holder.itemView.setOnClickListener(v -> {
                if (selectMode) {
                    // Toggles the row by book id, then rebuilds the menu so the selected count
                    // updates.
                    toggleSelection(book.getId());
                    ((Activity) context).invalidateOptionsMenu();
                } else {
                    ReadActivity.start(context, book);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                // In edit or select mode the long press is left unconsumed (false), and no menu
                // opens.
                if (editMode || selectMode) return false;
                // Asks for the current position when pressed, since drags may have moved the row
                // since it was bound.
                postBookItem(book, holder.getBindingAdapterPosition());
                return true;
            });
        }

        @Override
        public void onItemMove(int from, int to) {
            // Each step of a drag moves the row one place, so a swap plus notifyItemMoved keeps
            // the list and the screen matched.
            Collections.swap(books, from, to);
            notifyItemMoved(from, to);
        }

        @Override
        public void onDragFinished() {
            // The order is saved once, when the drag ends, rather than on every move.
            saveSortCodes();
        }
    }
}
