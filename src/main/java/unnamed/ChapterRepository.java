/*
 * One shared instance reads and writes the Chapter table through the ChapterDao of DbHelper's
 * session, fetched again on every call. Chapter ids tie rows to the file cache: a chapter's text
 * is a .txt file named by its id, in its book's folder, so a chapter that keeps its id keeps its
 * cached text.
 */
package unnamed;

import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.gen.ChapterDao;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chapters of the shelf's books in the database, and the chapter texts cached as files.
 */
public class ChapterRepository implements IChapterRepository {

    private static final ChapterRepository INSTANCE = new ChapterRepository();

    public static ChapterRepository getInstance() {
        return INSTANCE;
    }

    private ChapterDao dao() {
        return DbHelper.getDaoSession().getChapterDao();
    }

    /** The file that holds the chapter's text once it has been downloaded. */
    public static File getChapterFile(Chapter chapter) {
        // The cache root and the book id are joined with no separator added between them.
        return new File(AppConstants.BOOK_CACHE_DIR + chapter.getBookId(), chapter.getId() + ".txt");
    }

    public static boolean isChapterCached(Chapter chapter) {
        return getChapterFile(chapter).exists();
    }

    @Override
    public int getChapterCount(String bookId) {
        return (int) dao().queryBuilder().where(ChapterDao.Properties.BookId.eq(bookId)).count();
    }

    @Override
    public List<Chapter> getChapters(String bookId) {
        return dao().queryBuilder().where(ChapterDao.Properties.BookId.eq(bookId))
                .orderAsc(ChapterDao.Properties.Number).list();
    }

    @Override
    public void saveChapters(List<Chapter> oldChapters, List<Chapter> newChapters, String bookId) {
        // Titles map to old ids; if two old chapters share a title, the later one's id wins, and a
        // null old list leaves the map empty.
        Map<String, String> ids = new HashMap<>();
        if (oldChapters != null) {
            for (Chapter chapter : oldChapters) {
                ids.put(chapter.getTitle(), chapter.getId());
            }
        }
        for (Chapter chapter : newChapters) {
            // remove rather than get, so only the first new chapter with a title reuses its id and
            // a second one of that title gets a fresh UUID; e.g. a renumbered chapter of unchanged
            // title keeps its cached file.
            String id = ids.remove(chapter.getTitle());
            chapter.setId(id != null ? id : UUID.randomUUID().toString());
            chapter.setBookId(bookId);
        }
        // Old rows go before the insert, so chapters dropped from the new list leave the table,
        // while their text files stay on disk.
        deleteChapters(bookId);
        insertChapters(newChapters);
    }

    public void insertChapters(List<Chapter> chapters) {
        dao().insertOrReplaceInTx(chapters);
    }

    public void deleteChapters(String bookId) {
        dao().queryBuilder().where(ChapterDao.Properties.BookId.eq(bookId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The delete skips detaching, so detachAll clears the session's cached entities, which
        // could otherwise still return deleted chapters.
        dao().detachAll();
    }
}
