package unnamed;

import com.cynetec.books.greendao.entity.Chapter;

import java.util.List;

/**
 * The chapters kept for the books on the shelf.
 */
public interface IChapterRepository {

    /**
     * Every caller gets ChapterRepository's single instance.
     */
    static IChapterRepository getInstance() {
        return ChapterRepository.getInstance();
    }

    /** How many chapters are kept for the book. */
    int getChapterCount(String bookId);

    /** The book's chapters in order of number. */
    List<Chapter> getChapters(String bookId);

    /** Replaces the book's chapters by newChapters; a chapter titled as an old one keeps its id. */
    void saveChapters(List<Chapter> oldChapters, List<Chapter> newChapters, String bookId);
}
