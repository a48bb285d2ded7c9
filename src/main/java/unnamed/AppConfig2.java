package unnamed;

import com.cynetec.books.application.App;

/** Fixed places of the app's files. */
public class AppConfig2 {
    /** The cached chapter texts, one folder per book id (ChapterRepository.getChapterFile). */
    public static final String BOOK_CACHE_DIR = App.getInstance().getFilesDir() + "/chapters/";
    /** Where books are exported as TXT files. */
    public static final String EXPORT_DIR = App.getInstance().getExternalFilesDir(null) + "/export/";
}
