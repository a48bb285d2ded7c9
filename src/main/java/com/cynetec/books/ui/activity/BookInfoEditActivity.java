/*
 * Lets the user edit a stored book's name, author, cover URL and description and save them back to
 * the bookshelf. initExtras takes the Book from the launching intent and copies its fields into
 * the four strings, which initViews then shows in the edit fields. The four strings are the
 * last-saved baseline: saveBookInfo refreshes them from the fields, writes them into the Book and
 * saves it through the repository. finish compares the baseline with the fields and asks before
 * closing when they differ. Picking an image replaces the cover field with the picked file's path.
 */
package com.cynetec.books.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.greendao.entity.Book;

import java.util.Objects;

import unnamed.ActivityBookInfoEditBinding;
import unnamed.BaseActivity;
import unnamed.BookshelfRepository;
import unnamed.BookSourceManager;
import unnamed.FileUtils;
import unnamed.IntentBookHelper;
import unnamed.ToastUtils;
import unnamed.UrlUtils;

public class BookInfoEditActivity extends BaseActivity<ActivityBookInfoEditBinding> {
  public String name;
  public String author;
  public String desc;
  public String imgUrl;

  public Book book;

  /** A null stored value counts as the empty text that its field shows. */
  public final boolean hasUnsavedChanges() {
    // For example, a null author with an empty author field counts as equal and raises no prompt.
    return !Objects.toString(name, "").equals(binding.editName.getText().toString())
        || !Objects.toString(author, "").equals(binding.editAuthor.getText().toString())
        || !Objects.toString(imgUrl, "").equals(binding.editImgUrl.getText().toString())
        || !Objects.toString(desc, "").equals(binding.editDesc.getText().toString());
  }

  @Override
  public void finish() {
    if (hasUnsavedChanges()) {
      // Cancel passes null, so the dialog just closes and the activity stays open.
      ToastUtils.showDialog(this,
          "退出",
          "當前書籍資訊已更改，是否儲存？", true,
          "直接退出",
          "取消",
          "儲存並退出",
          this::exitWithoutSaving, null, this::saveAndExit);
      return;
    }
    super.finish();
  }

  /**
   * Goes straight to super.finish so the change check in the override does not run again and
   * re-prompt.
   */
  private void exitWithoutSaving(DialogInterface dialog, int which) {
    super.finish();
  }

  /**
   * Saving first refreshes the baseline; super.finish then closes without another check.
   */
  private void saveAndExit(DialogInterface dialog, int which) {
    saveBookInfo();
    super.finish();
  }
    
  @Override
  public boolean shouldSetupBars() {
    return false;
  }

  @Override
  public void onToolbarReady(Toolbar toolbar) {
    super.onToolbarReady(toolbar);
    setStatusBarColor(R.color.colorPrimary, true);
    supportBar().setTitle("書籍資訊編輯");
  }

  @Override
  public void initLayout() {
    binding = ActivityBookInfoEditBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  public void initViews() {
    super.initViews();
    loadCover(imgUrl);
    binding.editName.setText(name);
    binding.editAuthor.setText(author);
    binding.editImgUrl.setText(imgUrl);
    binding.editDesc.setText(desc);
  }

  public final void loadCover(String url) {
    // Skips loading once the activity is destroyed, for example when a late image result arrives.
    if (!App.isActivityDestroyed(this)) {
      // The book's name and author are read from book, so book must already be set.
      binding.coverView.load(url, book.getName(), book.getAuthor());
    }
  }

  @Override
  public void initData() {
    binding.btnSelectImage.setOnClickListener(this::pickImage);
  }

  /**
   * Request code that onActivityResult matches to recognise the image picker's reply.
   */
  private static final int REQUEST_PICK_IMAGE = 1012;

  private void pickImage(View v) {
    ToastUtils.showShort("請選擇一張圖片");

    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    startActivityForResult(intent, REQUEST_PICK_IMAGE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or missing data leaves the cover field and preview unchanged.
    if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
      // The content URI becomes a file path in the cover field, so hasUnsavedChanges sees it as an
      // edit.
      final String path = FileUtils.getFilePath(this, data.getData());
      binding.editImgUrl.setText(path);
      loadCover(path);
    }
  }

  @Override
  public void initExtras(Bundle savedInstanceState) {
    super.initExtras(savedInstanceState);
    book = (Book) IntentBookHelper.getInstance().getObject(getIntent());
    if (book == null) {
      ToastUtils.showError("未讀取到書籍資訊");
      finish();
      // Returning early keeps the null book from being read below.
      return;
    }

    // The cover URL is resolved against the base URL of the book source's crawler; this resolved
    // form is the baseline and what a save writes back.
    imgUrl = UrlUtils.getAbsoluteUrl(BookSourceManager.getCrawler(book.getSource()).getBaseUrl(),
        book.getImgUrl());
    name = book.getName();
    author = book.getAuthor();
    desc = book.getDesc();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_save) {
      // Saving keeps the activity open, and the item still reaches the base handler.
      saveBookInfo();
    }
    return super.onOptionsItemSelected(item);
  }

  public final void saveBookInfo() {
    // Reading the fields into the baseline first means a later finish finds no changes and closes
    // without asking.
    name = binding.editName.getText().toString();
    author = binding.editAuthor.getText().toString();
    imgUrl = binding.editImgUrl.getText().toString();
    desc = binding.editDesc.getText().toString();

    book.setName(name);
    book.setAuthor(author);
    book.setImgUrl(imgUrl);
    book.setDesc(desc);

    BookshelfRepository.getInstance().saveBook(book);
    ToastUtils.showSuccess("書籍資訊儲存成功");
    // Tells the caller that the book was saved.
    setResult(RESULT_OK);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_book_info_edit, menu);
    return true;
  }

  @Override
  public Boolean shouldRedirect() {
    return false;
  }
}
