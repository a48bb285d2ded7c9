package com.cynetec.books.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.BookGroup;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.rule.BookSource;
import com.novel.library.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConfig;
import unnamed.BaseObserver;
import unnamed.BookCrawler;
import unnamed.BookshelfRepository;
import unnamed.BookSourceManager;
import unnamed.BookSourceRepo;
import unnamed.BookcaseAdapter;
import unnamed.ChapterRepository;
import unnamed.GroupPickerDialog;
import unnamed.SourceContext;
import unnamed.ToastUtils;

/**
 * The bookshelf's work behind its list: which books it shows (all, or the current group's when
 * grouping is on), a book's group, fetching a book's table of contents again, and downloading
 * chapters in the background.
 */
public class BookcasePresenter {
    private final Activity activity;
    /**
     * There is a single thread, so jobs submitted through getThreadPool run one at a time in the
     * order given.
     */
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private final GroupPickerDialog groupDialog;
    /** The ids of the books whose table of contents is being fetched. */
    private final Set<String> refreshing = new HashSet<>();
    private BookcaseAdapter adapter;

    public BookcasePresenter(Activity activity) {
        this.activity = activity;
        groupDialog = new GroupPickerDialog(activity);
    }

    public void setAdapter(BookcaseAdapter adapter) {
        this.adapter = adapter;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public boolean isRefreshing(String bookId) {
        return refreshing.contains(bookId);
    }

    /** Reloads the shown books from the database. */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshBookcase() {
        String groupId = AppConfig.getInstance().getString(activity.getString(R.string.curBookGroupId), "");
        // Grouping needs openGroup on (it defaults to true) and a stored group id. An empty id
        // shows every book.
        boolean groupMode = AppConfig.getInstance().getBoolean("openGroup", true) && !groupId.isEmpty();
        BookshelfRepository repository = BookshelfRepository.getInstance();
        List<Book> books = groupMode ? repository.getGroupBooksNOBL(groupId) : repository.getBooks();
        adapter.setGroupMode(groupMode);
        // The adapter's list is refilled in place, and the whole list may change, which is why
        // notifyDataSetChanged is used.
        adapter.books.clear();
        adapter.books.addAll(books);
        adapter.notifyDataSetChanged();
    }

    /** Lets the user pick (or add) the book's group; the book goes last in it. */
    public void showGroupSelector(Book book) {
        List<BookGroup> groups = groupDialog.getGroups();
        // This stays -1 when the book's group is not among the groups. The loop does not stop
        // early, so with duplicate ids the last match is checked.
        int checked = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(book.getGroupId())) checked = i;
        }
        groupDialog.showAddGroup(true, true, checked, new GroupPickerDialog.Callback() {
            @Override
            public void onGroupSelected(BookGroup group) {
                book.setGroupId(group.getId());
                // The sort value is the group's book count, so the book goes after the others. For
                // example, a group with 3 books gives 3.
                book.setGroupSort(BookshelfRepository.getInstance().getGroupBooksNOBL(group.getId()).size());
                BookshelfRepository.getInstance().saveBook(book);
                ToastUtils.showSuccess("《" + book.getName() + "》已加入分組「" + group.getName() + "」");
                refreshBookcase();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fetches the book's table of contents from its source and stores it, counting the new
     * chapters as unread; after a change of source the reading place is found again by title.
     */
    public void refreshBook(Book book, boolean sourceChanged) {
        // The id is added before the item is redrawn, so isRefreshing already reports it.
        refreshing.add(book.getId());
        adapter.notifyItemByChapterUrl(book.getChapterUrl());
        BookCrawler.loadChapters(book, BookSourceManager.getCrawler(book.getSource())).subscribe(new BaseObserver<List<Chapter>>() {
            @Override
            public void onNext(List<Chapter> chapters) {
                ChapterRepository chapterRepository = ChapterRepository.getInstance();
                // The old list is read before saveChapters, so the unread count compares the two
                // sizes.
                List<Chapter> old = chapterRepository.getChapters(book.getId());
                chapterRepository.saveChapters(old, chapters, book.getId());
                // An empty result keeps the previous newest chapter title.
                if (!chapters.isEmpty()) book.setNewestChapterTitle(chapters.get(chapters.size() - 1).getTitle());
                // Only growth counts. Going from 100 to 105 chapters adds 5 unread, and a shorter
                // list adds 0 and never subtracts.
                book.setNoReadNum(book.getNoReadNum() + Math.max(chapters.size() - old.size(), 0));
                book.setChapterTotalNum(chapters.size());
                BookshelfRepository.getInstance().updateBook(book);
                // The book is saved first. Only after a change of source is the reading place
                // matched against the new list.
                if (sourceChanged) BookshelfRepository.getInstance().matchChapters(book, chapters);
                ToastUtils.showSuccess("《" + book.getName() + "》目錄已更新，共 " + chapters.size() + " 章");
                done();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("《" + book.getName() + "》目錄更新失敗");
                done();
            }

            // done runs on success and on error, so no id stays in refreshing and the shelf always
            // reloads.
            private void done() {
                refreshing.remove(book.getId());
                refreshBookcase();
            }
        });
    }

    /**
     * Downloads the texts of chapters start to end (clamped to the list) that are not cached yet,
     * one after another; runs on the calling (pool) thread. Unless quiet, tells how many came.
     */
    public void downloadChapters(Book book, List<Chapter> chapters, int start, int end, boolean quiet) {
        BookSource source = BookSourceRepo.getBookSource(book.getSource());
        // Nothing usable is reported even when quiet is set.
        if (source == null || chapters.isEmpty()) {
            ToastUtils.showError("《" + book.getName() + "》沒有可下載的章節");
            return;
        }
        int count = 0;
        // Start is raised to 0 and end is capped at the list size, and end is exclusive. If start
        // is not below end, nothing is fetched and 0 is reported.
        for (int i = Math.max(start, 0); i < Math.min(end, chapters.size()); i++) {
            Chapter chapter = chapters.get(i);
            // Chapters already cached are neither fetched again nor counted.
            if (ChapterRepository.isChapterCached(chapter)) continue;
            try {
                // blockingFirst holds the calling thread until the text comes, so this must not
                // run on the main thread.
                String text = BookCrawler.INSTANCE.getChapterContent(chapter, book, new SourceContext(source)).blockingFirst();
                File file = ChapterRepository.getChapterFile(chapter);
                // The folder is made before writing. If it already exists, mkdirs changes nothing.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                count++;
            } catch (RuntimeException | IOException e) {
                // a chapter that fails is left out; the next one is tried
            }
        }
        if (!quiet) ToastUtils.showSuccess("《" + book.getName() + "》已下載 " + count + " 章");
    }
}
