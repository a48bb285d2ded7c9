package unnamed;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.gen.BookDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The books on the shelf.
 */
public class BookshelfRepository {

    /**
     * Made eagerly. dao() asks DbHelper for the DAO on every call rather than keeping one.
     */
    private static final BookshelfRepository INSTANCE = new BookshelfRepository();

    public static BookshelfRepository getInstance() {
        return INSTANCE;
    }

    private BookDao dao() {
        return DbHelper.getDaoSession().getBookDao();
    }

    /** Every book on the shelf, in shelf order. */
    public List<Book> getBooks() {
        return dao().queryBuilder().orderAsc(BookDao.Properties.SortCode).list();
    }

    /**
     * Null when no book has that id.
     */
    public Book getBook(String id) {
        return dao().load(id);
    }

    /** The shelf's book of that name and author, or null. */
    public Book findBook(String name, String author) {
        // When several books share name and author, one of them comes back; no order decides
        // which.
        List<Book> books = dao().queryBuilder()
                .where(BookDao.Properties.Name.eq(name), BookDao.Properties.Author.eq(author)).limit(1).list();
        return books.isEmpty() ? null : books.get(0);
    }

    /**
     * The books of a group (all books when groupId is null), without book lists ("NOBL"), in the
     * group's order.
     */
    public List<Book> getGroupBooksNOBL(String groupId) {
        // The book-list filter applies in both branches. With a group, GroupSort replaces SortCode
        // as the order.
        QueryBuilder<Book> query = dao().queryBuilder().where(BookDao.Properties.IsBookList.eq(false));
        if (groupId == null) {
            return query.orderAsc(BookDao.Properties.SortCode).list();
        }
        return query.where(BookDao.Properties.GroupId.eq(groupId)).orderAsc(BookDao.Properties.GroupSort).list();
    }

    /** Adds the book to the shelf, or stores it over the shelf's book of the same id. */
    public void saveBook(Book book) {
        dao().insertOrReplace(book);
    }

    /** saveBook, under the name that the shelf import calls. */
    public void save(Book book) {
        saveBook(book);
    }

    /**
     * All books are written in one transaction.
     */
    public void saveBooks(List<Book> books) {
        dao().insertOrReplaceInTx(books);
    }

    /** Stores a book that is on the shelf; one that is not stays off it. */
    public void updateBook(Book book) {
        // hasKey is false for a book without an id, and then nothing is written.
        if (dao().hasKey(book) && dao().load(book.getId()) != null) {
            dao().update(book);
        }
    }

    /** Puts newBook (from changeSource) in oldBook's place: oldBook and its chapters go. */
    public void replaceBook(Book oldBook, Book newBook) {
        // The delete runs first, so when both books share an id the new one is what stays. The old
        // book's chapters are gone either way.
        deleteBook(oldBook.getId());
        saveBook(newBook);
    }

    /** replaceBook, under the name that the source switch calls. */
    public void replace(Book oldBook, Book newBook) {
        replaceBook(oldBook, newBook);
    }

    public void deleteBook(Book book) {
        deleteBook(book.getId());
    }

    /** Takes the book and its chapters off the shelf. */
    public void deleteBook(String id) {
        // The chapters are deleted before the book row.
        ChapterRepository.getInstance().deleteChapters(id);
        dao().deleteByKey(id);
    }

    /**
     * After the chapters changed (another source), finds the chapter the reader was at by its
     * title (historyChapterId) and stores its place.
     */
    public void matchChapters(Book book, List<Chapter> chapters) {
        for (int i = 0; i < chapters.size(); i++) {
            // The first chapter with that title wins, and i is its index in the given list. With
            // no match the book is neither changed nor stored.
            if (chapters.get(i).getTitle() != null && chapters.get(i).getTitle().equals(book.getHistoryChapterId())) {
                book.setHisttoryChapterNum(i);
                updateBook(book);
                return;
            }
        }
    }
}
