/*
 * Lists the reading history in a plain ListView: shelf books whose last-read time is above zero,
 * newest first, one two-line row each with the name, the chapter reached out of the chapters
 * stored for the book, and the relative time of the last read. With no such book a single text
 * line replaces the list.
 */
package com.cynetec.books.ui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cynetec.books.greendao.entity.Book;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BookshelfRepository;
import unnamed.ChapterRepository;
import unnamed.FrameBinding;
import unnamed.NetworkUtil;

/**
 * The reading history of the shelf's books: each book read so far, the latest first, with the
 * chapter reached of the chapters stored for it and when.
 */
public class ReadRecordActivity extends BaseActivity<FrameBinding> {

    @Override
    public void initLayout() {
        binding = FrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initViews() {
        super.initViews();
        List<Book> books = new ArrayList<>();
        for (Book book : BookshelfRepository.getInstance().getBooks()) {
            if (book.getLastReadTime() > 0) {
                books.add(book);
            }
        }
        // Comparing b before a sorts descending: a book read at time 2000 lists above one read at
        // 1000.
        books.sort((a, b) -> Long.compare(b.getLastReadTime(), a.getLastReadTime()));
        List<String> rows = new ArrayList<>();
        for (Book book : books) {
            // The stored chapter index is shown one-based, so 0 reads as 1; the millisecond time
            // is divided by 1000 and cast to int because formatRelativeTime takes seconds.
            rows.add(book.getName() + "\n讀到第" + (book.getHisttoryChapterNum() + 1) + "/" + ChapterRepository.getInstance().getChapterCount(book.getId())
                    + "章 · " + NetworkUtil.formatRelativeTime((int) (book.getLastReadTime() / 1000)));
        }
        if (rows.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暫無閱讀記錄");
            binding.frameContainer.addView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        binding.frameContainer.addView(list);
    }

    @Override
    public void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        getSupportActionBar().setTitle("閱讀記錄");
    }

    @Override
    public Boolean shouldRedirect() {
        return false;
    }
}
