/*
 * Base adapter for the bookshelf list; subclasses create and bind the rows. It holds the book
 * list, the display, select, edit and group flags, and the selection state. postBookItem opens a
 * per-book menu through BookItemBinder. The menu's actions save changes through
 * BookshelfRepository and then ask the presenter to refresh the shelf or a single book. Selection
 * lives in selectionMap, keyed by book id, which only setSelectMode(true) seeds; selectedCount is
 * kept in step with it. The display order is persisted by saveSortCodes, which writes sortCode
 * outside group mode and groupSort inside it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.ui.activity.BookDetailedActivity;
import com.cynetec.books.ui.activity.BookInfoEditActivity;
import com.cynetec.books.ui.dialog.SourceFinderDialog;
import com.cynetec.books.ui.presenter.BookcasePresenter;
import com.cynetec.books.widget.BadgeView;
import com.cynetec.books.widget.CoverImageView;
import com.cynetec.books.widget.SwitchButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.observers.DisposableSingleObserver;

public abstract class BookcaseAdapter extends RecyclerView.Adapter<BookcaseAdapter.BookViewHolder> {
    public BookshelfRepository bookRepository;
    public ChapterRepository chapterRepository;
    public ArrayList<Book> books;
    public boolean groupMode;
    public Context context;
    public int displayMode;
    public boolean selectMode;
    public boolean editMode;
    /**
     * Read by isChecked and getCheckedMap, but nothing in this class fills it; isChecked unboxes
     * the stored value, so the id must already be present.
     */
    public final Map<String, Boolean> checkedMap = new HashMap<>();
    /**
     * Maps book id to its selected flag. Insertion order is kept, so getSelectedBooks returns
     * books in the order setSelectMode seeded them, which is the list order at that time.
     */
    public final Map<String, Boolean> selectionMap = new LinkedHashMap<>();
    /**
     * Number of true entries in selectionMap. selectAll and toggleSelection update it step by
     * step; it is never recounted from the map.
     */
    public int selectedCount = 0;
    /**
     * Exposed through getCallback; this class never assigns it.
     */
    public BookcaseDragHelper.Listener callback;
    /**
     * Index of the last range picked in the download dialog. It starts at 0 and is kept for the
     * adapter's lifetime, so the dialog reopens with the previous choice selected.
     */
    public int rangeMode = 0;
    public BookcasePresenter presenter;
    /**
     * Resolved from the app resources once, when each adapter instance is created.
     */
    public String[] menuItems = {
        App.getInstance().getResources().getString(R.string.menu_book_Top),
        App.getInstance().getResources().getString(R.string.menu_book_download),
        App.getInstance().getResources().getString(R.string.menu_book_cache),
        App.getInstance().getResources().getString(R.string.menu_book_delete),
    };

    /**
     * Passing selectMode true here sets the flag but leaves selectionMap empty; only
     * setSelectMode(true) seeds it. editMode starts as false.
     */
    public BookcaseAdapter(Context context, int displayMode, ArrayList<Book> books,
                        boolean selectMode, BookcasePresenter presenter, boolean groupMode) {
        this.context = context;
        this.displayMode = displayMode;
        this.books = books;
        this.selectMode = selectMode;
        bookRepository = BookshelfRepository.getInstance();
        chapterRepository = ChapterRepository.getInstance();
        this.presenter = presenter;
        this.groupMode = groupMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The position is stored in the binder so that a later source change can replace the entry at
     * that index in books.
     */
    public void postBookItem(Book book, int position) {
        MenuDialog.show(new BookItemBinder(book, position));
    }

    /**
     * Binds the menu layout for one book and wires each action. Common views are bound for every
     * book; the download, export, source, share, refresh and link views are looked up only when
     * isNetBook is true.
     */
    public class BookItemBinder extends DialogViewBinder<MenuDialog> {
        public Book book;
        public int position;
        public MenuDialog menuDialog;
        public RelativeLayout detailLayout;
        public CoverImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView topView;
        public TextView refreshView;
        public TextView removeView;
        public TextView editView;
        public TextView editSourceView;
        public TextView shareView;
        public TextView changeSourceView;
        public TextView downloadView;
        public TextView exportView;
        public TextView linkView;
        public SwitchButton updateSwitch;
        public TextView setGroupView;

        public BookItemBinder(Book book, int position) {
            // Net books and local books inflate different menu layouts.
            super(book.isNetBook() ? R.layout.menu_book : R.layout.menu_book_local);
            this.book = book;
            this.position = position;
        }

        @Override
        public void onBind(MenuDialog dialog, View root) {
            // Kept so that each click handler can dismiss the menu.
            this.menuDialog = dialog;
            findCommonViews(root);
            if (book.isNetBook()) findNetViews(root);
        }

        public final void findCommonViews(View root) {
            detailLayout = root.findViewById(R.id.rl_book_detail);
            coverView = root.findViewById(R.id.iv_book_img);
            nameView = root.findViewById(R.id.tv_book_name);
            authorView = root.findViewById(R.id.tv_book_author);
            editView = root.findViewById(R.id.tv_edit);
            topView = root.findViewById(R.id.tv_top);
            setGroupView = root.findViewById(R.id.tv_set_group);
            removeView = root.findViewById(R.id.tv_remove);
            bindDetailActions();
        }

        public final void bindDetailActions() {
            detailLayout.setOnClickListener(this::onDetailClick);
            // Skips loading the cover once the hosting activity is destroyed. The cast means
            // context must be an Activity.
            if (!App.isActivityDestroyed((Activity) context)) {
                // The cover URL may be relative, so it is resolved against the base URL of the
                // book's source.
                Crawler config = BookSourceManager.getCrawler(book.getSource());
                coverView.load(UrlUtils.getAbsoluteUrl(config.getBaseUrl(), book.getImgUrl()), book.getName(), book.getAuthor());
            }
            nameView.setText(book.getName());
            authorView.setText(book.getAuthor());

            editView.setOnClickListener(this::onEditClick);
            topView.setOnClickListener(this::onTopClick);
            setGroupView.setOnClickListener(this::onSetGroupClick);
            removeView.setOnClickListener(this::onRemoveClick);
        }

        public final void findNetViews(View root) {
            updateSwitch = root.findViewById(R.id.sb_is_update);
            downloadView = root.findViewById(R.id.tv_download);
            exportView = root.findViewById(R.id.tv_export_cathe);
            changeSourceView = root.findViewById(R.id.tv_change_source);
            shareView = root.findViewById(R.id.tv_share);
            refreshView = root.findViewById(R.id.tv_refresh);
            linkView = root.findViewById(R.id.tv_link);
            editSourceView = root.findViewById(R.id.tv_edit_source);
            bindNetActions();
        }

        public final void bindNetActions() {
            // The switch shows "updates on", which is the inverse of the stored isCloseUpdate
            // flag.
            updateSwitch.setChecked(!book.getIsCloseUpdate());
            updateSwitch.setOnCheckedChangeListener(this::onUpdateToggled);
            downloadView.setOnClickListener(this::onDownloadClick);
            exportView.setOnClickListener(this::onExportCacheClick);
            changeSourceView.setOnClickListener(this::onChangeSourceClick);
            shareView.setOnClickListener(this::onShareClick);
            refreshView.setOnClickListener(this::onRefreshClick);
            linkView.setOnClickListener(this::onLinkClick);
            editSourceView.setOnClickListener(this::onEditSourceClick);
        }

        private void onUpdateToggled(SwitchButton view, boolean isChecked) {
            // Flips the stored flag rather than reading isChecked, so this depends on the switch
            // and the flag starting in step, as bindNetActions sets them.
            book.setIsCloseUpdate(!book.getIsCloseUpdate());
            bookRepository.saveBook(book);
        }

        private void onDetailClick(View clicked) {
            // For local books the detail click does nothing.
            if (!book.isNetBook()) {
                return;
            }
            Intent intent = new Intent(context, BookDetailedActivity.class);
            IntentBookHelper.getInstance().putObject(intent, book);
            // dismiss runs straight away in this call, so the activity starts at least 300 ms
            // after the menu has closed.
            App.getMainHandler().postDelayed(() -> startDetailActivity(intent), 300);
            menuDialog.dismiss();
        }

        private void startDetailActivity(Intent intent) {
            context.startActivity(intent);
        }

        private void onEditClick(View clicked) {
            Intent intent = new Intent(context, BookInfoEditActivity.class);
            IntentBookHelper.getInstance().putObject(intent, book);
            App.getMainHandler().postDelayed(() -> startEditActivity(intent), 300);
            menuDialog.dismiss();
        }

        private void startEditActivity(Intent intent) {
            context.startActivity(intent);
        }

        private void onTopClick(View clicked) {
            // Moves the book to the top by writing 0 into the key the current mode sorts by, the
            // same key getItemId reads, and then refreshing the shelf.
            if (!groupMode) book.setSortCode(0);
            else book.setGroupSort(0);
            bookRepository.saveBook(book);
            presenter.refreshBookcase();
            ToastUtils.showSuccess("書籍《" + book.getName() + "》移至頂部成功！");
            menuDialog.dismiss();
        }

        private void onSetGroupClick(View clicked) {
            menuDialog.dismiss();
            presenter.showGroupSelector(book);
        }

        private void onRemoveClick(View clicked) {
            menuDialog.dismiss();
            showDeleteDialog(book);
        }

        private void onEditSourceClick(View clicked) {
            SourceEditHelper.instance.open(context, book.getName());
        }

        private void onDownloadClick(View clicked) {
            menuDialog.dismiss();
            showDownloadDialog(book);
        }

        private void onExportCacheClick(View clicked) {
            menuDialog.dismiss();
            // Runs the permission request and the export inside a Single. A true result shows
            // success with the export directory; a false result or an error shows the failure
            // message.
            Single.create(this::checkStoragePermission)
                    .compose(RxSchedulers::ioToMain)
                    .subscribe(new DisposableSingleObserver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                ToastUtils.showMessageDialog(context,"快取匯出成功，匯出目錄：" + AppConstants.EXPORT_DIR);
                            } else {
                                ToastUtils.showMessageDialog(context,"章節目錄為空或未找到快取檔案，快取匯出失敗！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showMessageDialog(context,"章節目錄為空或未找到快取檔案，快取匯出失敗！");
                        }
                    });
        }

        private void checkStoragePermission(SingleEmitter<Boolean> emitter) throws Exception {
            // The emitter completes only inside the permission callback. exportCache ignores
            // deniedList and isDenied, so the export is attempted whether or not permission was
            // granted.
            PermissionHelper.requestStorage(context, (deniedList, isDenied) -> exportCache(emitter, deniedList, isDenied));
        }

        private void exportCache(SingleEmitter<Boolean> emitter, List deniedList, boolean isDenied) {
            try {
                // A false result, such as no chapters, no cache folder or a path outside the
                // export directory, becomes a normal success(false). An IOException becomes
                // onError. Both end in the same failure dialog.
                boolean exportResult = exportBookToTxt(book);
                emitter.onSuccess(exportResult);
            } catch (IOException e) {
                emitter.onError(e);
            }
        }

        private void onChangeSourceClick(View clicked) {
            menuDialog.dismiss();
            SourceFinderDialog dialog = new SourceFinderDialog((Activity) context, book);
            dialog.setOnSourceChangeListener((newBook, index) -> onSourceChanged(dialog, newBook, index));
            dialog.showDialog();
        }

        private void onSourceChanged(SourceFinderDialog dialog, Book newBook, int index) {
            // The old book is kept so the repository can swap it for the merged one.
            final Book oldBook = book;
            newBook = book.changeSource(newBook);
            bookRepository.replaceBook(oldBook, newBook);
            // Both the binder's book and the adapter list entry at position are replaced, so later
            // menu actions and the row use the new source. position must still be a valid index in
            // books.
            book = newBook;
            books.set(position, book);
            // true here, while the refresh action passes false for the same book.
            presenter.refreshBook(book, true);
            dialog.dismissDialog();
        }

        private void onShareClick(View clicked) {
            menuDialog.dismiss();
            String shareText = String.format("我看了一本好書《%s》分享給你\n\n", book.getName()) + context.getString(R.string.share_text) + AppSettings.instance.getShareUrl();
            ShareUtils.share(context, shareText);
        }

        private void onRefreshClick(View clicked) {
            menuDialog.dismiss();
            presenter.refreshBook(book, false);
        }

        private void onLinkClick(View clicked) {
            String chapterUrl = book.getChapterUrl();
            // Requires a non-empty chapter URL and a net book; otherwise an error toast is shown
            // and the menu stays open.
            if (chapterUrl == null || TextUtils.isEmpty(chapterUrl) || !book.isNetBook()) {
                ToastUtils.showError("出現錯誤，無法檢視本書。");
                return;
            }
            Crawler config = BookSourceManager.getCrawler(book.getSource());
            String url = UrlUtils.getAbsoluteUrl(config.getBaseUrl(), chapterUrl);
            // The resolved URL must start with http, which also covers https. A URL that is still
            // relative after resolving is rejected.
            if (!url.startsWith("http")) {
                ToastUtils.showError("出現錯誤，無法檢視本書。");
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            App.getMainHandler().postDelayed(() -> startWebIntent(intent), 300);
            menuDialog.dismiss();
        }

        private void startWebIntent(Intent intent) {
            context.startActivity(intent);
        }
    }

    /**
     * Subclasses fill the view fields. While a row is dragged it is raised to translationZ 10, and
     * it returns to 0 when the drag ends.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        public TextView nameView;
        public CoverImageView coverView;
        public BadgeView badgeView;
        public ProgressBar progressBar;
        public CheckBox checkBox;

        public BookViewHolder(View view) {
            super(view);
        }

        @Override
        public void onDragStart(RecyclerView.ViewHolder holder) {
            itemView.setTranslationZ(10f);
        }

        @Override
        public void onDragEnd(RecyclerView.ViewHolder holder) {
            itemView.setTranslationZ(0);
        }
    }

    public void selectAll(boolean selectAll) {
        // Sets the count to the map size or 0, then overwrites every entry. The listener is called
        // without a null check, so setSelectAllListener must run first.
        selectedCount = selectAll ? selectionMap.size() : 0;
        for (String id : selectionMap.keySet()) {
            selectionMap.put(id, selectAll);
        }
        selectAllListener.onSelectAllChanged(selectAll);
        this.notifyDataSetChanged();
    }

    public void toggleSelection(String id) {
        // The lookup is unboxed, so the id must be in selectionMap, which means
        // setSelectMode(true) must have seeded it.
        boolean selected = selectionMap.get(id);
        if (selected) {
            selectionMap.put(id, false);
            selectedCount--;
        } else {
            selectionMap.put(id, true);
            selectedCount++;
        }
        this.notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        // Entering select mode rebuilds the map with every current book set to false. Leaving
        // select mode keeps the map as it is.
        if (selectMode) {
            selectionMap.clear();
            for (Book book : books) {
                selectionMap.put(book.getId(), false);
            }
            selectedCount = 0;
        }
        this.selectMode = selectMode;
        this.notifyDataSetChanged();
    }

    public void showDeleteDialog(Book book) {
        // Outside group mode the only choice is to delete. In group mode the user picks between
        // deleting the book and only taking it out of the group.
        if (!groupMode) {
            ToastUtils.showConfirmDialog(
                    context,
                    "刪除書籍",
                    "確定刪除《" + book.getName() + "》及其所有快取嗎？",
                    true,
                    (dialog1, w) -> {
                        removeBook(book);
                        ToastUtils.showSuccess("書籍刪除成功！");
                        presenter.refreshBookcase();
                    },
                    null);
        } else {
            ToastUtils.showChoiceDialog(
                    context,
                    "刪除/移除書籍",
                    "您是希望刪除《" + book.getName() + "》及其所有快取還是從分組中移除該書籍(不會刪除書籍)呢？",
                    true,
                    "刪除書籍",
                    "從分組中移除",
                    (dialog, w) -> {
                        removeBook(book);
                        ToastUtils.showSuccess("書籍刪除成功！");
                        presenter.refreshBookcase();
                    },
                    (dialog, w) -> {
                        // Taking a book out of a group sets its groupId to an empty string and
                        // saves it; the book and its cache stay.
                        book.setGroupId("");
                        bookRepository.saveBook(book);
                        ToastUtils.showSuccess("書籍已從分組中移除！");
                        presenter.refreshBookcase();
                    }
            );
        }
    }

    public boolean exportBookToTxt(Book book) throws IOException {
        // The cast needs getChapters to return an ArrayList.
        ArrayList<Chapter> chapterList = (ArrayList<Chapter>) chapterRepository.getChapters(book.getId());
        // Returns false, not an error, when there are no chapters or no cache folder for the book
        // id.
        if (chapterList.size() == 0) {
            return false;
        }
        File filePath = new File(AppConstants.BOOK_CACHE_DIR + book.getId());
        if (!filePath.exists()) {
            return false;
        }
        // Built as export dir + name, plus the author part only when an author is set, + ".txt".
        final String exportFileName = AppConstants.EXPORT_DIR + book.getName() + (TextUtils.isEmpty(book.getAuthor()) ? "" : " 作者：" + book.getAuthor()) + ".txt";
        // The name and author go into a path. If they resolve outside the export directory, for
        // example a name with "../", the canonical path leaves the directory and the export is
        // refused.
        if (!isInsideDir(new File(exportFileName), AppConstants.EXPORT_DIR)) {
            return false;
        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(FileUtils.createFile(exportFileName)));
        bw.write("《" + book.getName() + "》" + "\n");
        if (!TextUtils.isEmpty(book.getAuthor())) {
            bw.write("作者：" + book.getAuthor() + "\n");
        }
        if (!TextUtils.isEmpty(book.getDesc())) {
            bw.write("簡介：" + "\n" + book.getDesc() + "\n");
        }
        bw.newLine();
        // Only cached chapters are written, each as a tab-indented title followed by its file
        // copied line by line. Uncached chapters are left out without a gap marker.
        for (Chapter chapter : chapterList) {
            if (ChapterRepository.isChapterCached(chapter)) {
                bw.write("\t" + chapter.getTitle());
                bw.newLine();
                String line;
                BufferedReader in = new BufferedReader(new FileReader(ChapterRepository.getChapterFile(chapter)));
                while ((line = in.readLine()) != null) {
                    bw.write(line);
                    bw.newLine();
                }
                in.close();
            }
        }
        bw.flush();
        bw.close();
        return true;
    }

    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        // The trailing separator stops a sibling from matching the prefix. For example, with dir
        // /a/export, the file /a/export2/b.txt does not start with /a/export/ and is rejected.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    public void showDownloadDialog(Book book) {
        // Checks the network first, then rejects local books, before showing any dialog.
        if (!UrlUtils.isNetworkConnected()) {
            ToastUtils.showError("無網路連線！");
            return;
        }
        if (!book.isNetBook()) {
            ToastUtils.showError("《" + book.getName() + "》是本地書籍，不能下載");
            return;
        }
        // One-element arrays let the button lambda write values that the worker lambda reads
        // later.
        final int[] startIndex = new int[1];
        final int[] endIndex = new int[1];
        SingleChoiceDialog
                .newInstance(
                        "下載章節",
                        context.getResources().getStringArray(R.array.download))
                .setSelectedIndex(rangeMode)
                .setOnChoiceListener(
                        new OnChoiceListener<SingleChoiceDialog>() {
                            @Override
                            public boolean onItemSelected(
                                    SingleChoiceDialog dialog, CharSequence text, int position) {
                                // Stores the chosen index and returns true, so the choice persists
                                // in rangeMode.
                                BookcaseAdapter.this.rangeMode = position;
                                return true;
                            }
                        })
                .setPositiveButton(
                        "確定",
                        (dialog, v) -> {
                            // Example with history chapter 120: mode 0 gives 120–170, mode 1 gives
                            // 70–170, mode 2 gives 120–99999 and mode 3 gives 0–99999. Any other
                            // index leaves both at 0.
                            switch (rangeMode) {
                                case 0:
                                    startIndex[0] = book.getHisttoryChapterNum();
                                    endIndex[0] = book.getHisttoryChapterNum() + 50;
                                    break;
                                case 1:
                                    startIndex[0] = book.getHisttoryChapterNum() - 50;
                                    endIndex[0] = book.getHisttoryChapterNum() + 50;
                                    break;
                                case 2:
                                    startIndex[0] = book.getHisttoryChapterNum();
                                    endIndex[0] = 99999;
                                    break;
                                case 3:
                                    startIndex[0] = 0;
                                    endIndex[0] = 99999;
                                    break;
                                default:
                                    break;
                            }
                            // The Thread is only used as a Runnable: the pool runs its run method,
                            // and the chapter query happens there, off the UI thread.
                            Thread thread =
                                    new Thread(
                                            () -> {
                                                ArrayList<Chapter> chapterList =
                                                        (ArrayList<Chapter>) chapterRepository.getChapters(book.getId());
                                                presenter.downloadChapters(book, chapterList, startIndex[0], endIndex[0], false);
                                            });
                            presenter.getThreadPool().submit(thread);
                            return false;
                        })
                .show();
    }

    public void removeBook(Book book) {
        // Removes the book from the in-memory list and redraws before deleting it from the
        // repository.
        books.remove(book);
        this.notifyDataSetChanged();
        bookRepository.deleteBook(book);
    }

    public BookcaseDragHelper.Listener getCallback() {
        return this.callback;
    }

    public Book getBook(int position) {
        return this.books.get(position);
    }

    public int getTotalCount() {
        return selectionMap.size();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isChecked(String bookId) {
        return checkedMap.get(bookId);
    }

    public Map<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the sort key of the current mode, not the book id.
        if (!groupMode) return books.get(position).getSortCode();
        else return books.get(position).getGroupSort();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isSelected(String id) {
        // Unlike toggleSelection, this returns false for an id not in the map instead of unboxing
        // null.
        Boolean selected = selectionMap.get(id);
        return selected != null && selected;
    }

    public List<Book> getSelectedBooks() {
        List<Book> selectedList = new ArrayList<>();
        for (String id : selectionMap.keySet()) {
            // Selected books are fetched again from the repository by id, not taken from the books
            // list.
            if (selectionMap.get(id)) {
                selectedList.add(bookRepository.getBook(id));
            }
        }
        return selectedList;
    }

    public void saveSortCodes() {
        // Each book's list index becomes its key. For example, after a drag leaves the list as [C,
        // A, B], they get 0, 1, 2. All books are then saved in one call.
        for (int i = 0; i < books.size(); i++) {
            if (!groupMode) books.get(i).setSortCode(i);
            else books.get(i).setGroupSort(i);
        }
        bookRepository.saveBooks(books);
    }

    public void setSelectAllListener(SelectAllListener listener) {
        selectAllListener = listener;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    public interface SelectAllListener {
        void onSelectAllChanged(boolean selected);
    }

    public SelectAllListener selectAllListener;

    public void notifyItemByChapterUrl(String chapterUrl) {
        for (int i = 0; i < books.size(); i++) {
            // Objects.equals lets a null chapterUrl match null entries. Every matching row is
            // redrawn, not just the first.
            if (Objects.equals(books.get(i).getChapterUrl(), chapterUrl)) {
                this.notifyItemChanged(i);
            }
        }
    }
}
