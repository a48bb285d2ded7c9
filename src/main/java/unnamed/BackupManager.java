/*
 * Saves the bookshelf's books and book groups as one JSON file and loads them back. backup writes
 * a map whose keys books and groups match the fields of Backup, which restore reads with the same
 * Gson. A failure in either step is caught and shown as an error toast rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.BookGroup;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local backup of the bookshelf: the books and their groups written as JSON to a file of the
 * app's storage, and read back into the database.
 */
public class BackupManager {

    public static final BackupManager instance = new BackupManager();

    public static File getBackupFile(Context context) {
        // Uses the app's external files folder when it is available, else internal storage. Either
        // way the file is backup/bookshelf.json under that folder.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "backup/bookshelf.json");
    }

    public void backup(Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("books", BookshelfRepository.getInstance().getBooks());
        data.put("groups", DbHelper.getDaoSession().getBookGroupDao().loadAll());
        File file = getBackupFile(context);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            GsonHolder.getGson().toJson(data, writer);
            ToastUtils.showSuccess("書架已備份至 " + file.getPath());
        } catch (Exception e) {
            ToastUtils.showError("備份失敗\n" + e.getLocalizedMessage());
        }
    }

    public void restore(Context context) {
        File file = getBackupFile(context);
        if (!file.exists()) {
            ToastUtils.showShort("沒有找到備份檔案！");
            return;
        }
        try (Reader reader = new FileReader(file)) {
            Backup data = GsonHolder.getGson().fromJson(reader, Backup.class);
            // Groups go in before books, and insertOrReplaceInTx replaces a stored group with the
            // same key. An empty file makes fromJson return null, so reading data.groups throws
            // and the error toast shows.
            if (data.groups != null) {
                DbHelper.getDaoSession().getBookGroupDao().insertOrReplaceInTx(data.groups);
            }
            BookshelfRepository.getInstance().saveBooks(data.books);
            ToastUtils.showSuccess("成功還原" + data.books.size() + "本書");
        } catch (Exception e) {
            ToastUtils.showError("還原失敗\n" + e.getLocalizedMessage());
        }
    }

    private static class Backup {
        List<Book> books;
        List<BookGroup> groups;
    }
}
