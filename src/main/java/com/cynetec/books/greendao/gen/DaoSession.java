package com.cynetec.books.greendao.gen;

import com.cynetec.books.greendao.entity.Book;
import com.cynetec.books.greendao.entity.BookGroup;
import com.cynetec.books.greendao.entity.BookSch;
import com.cynetec.books.greendao.entity.Cache;
import com.cynetec.books.greendao.entity.Chapter;
import com.cynetec.books.greendao.entity.CookieBean;
import com.cynetec.books.greendao.entity.V1Bookshelf;
import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.greendao.entity.search.SearchWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One DAO of each entity, over one database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity. Each is built in the constructor with its own copy of the master's
     * config.
     */
    private final BookDao bookDao;
    private final BookSchDao bookSchDao;
    private final BookSourceDao bookSourceDao;
    private final CacheDao cacheDao;
    private final ChapterDao chapterDao;
    private final BookGroupDao bookGroupDao;
    private final CookieBeanDao cookieBeanDao;
    private final SearchWordDao searchWordDao;
    private final V1BookshelfDao v1BookshelfDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope, while the master's shared
        // config stays untouched. get() gives null for a DAO that DaoMaster did not register.
        DaoConfig bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        // The scope type is chosen per session. With IdentityScopeType.Session, entities are
        // cached by key for the life of this session.
        bookDaoConfig.initIdentityScope(type);
        bookDao = new BookDao(bookDaoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // reach this DAO.
        registerDao(Book.class, bookDao);

        DaoConfig bookSchDaoConfig = daoConfigMap.get(BookSchDao.class).clone();
        bookSchDaoConfig.initIdentityScope(type);
        bookSchDao = new BookSchDao(bookSchDaoConfig, this);
        registerDao(BookSch.class, bookSchDao);

        DaoConfig bookSourceDaoConfig = daoConfigMap.get(BookSourceDao.class).clone();
        bookSourceDaoConfig.initIdentityScope(type);
        bookSourceDao = new BookSourceDao(bookSourceDaoConfig, this);
        registerDao(BookSource.class, bookSourceDao);

        DaoConfig cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        registerDao(Cache.class, cacheDao);

        DaoConfig chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        registerDao(Chapter.class, chapterDao);

        DaoConfig bookGroupDaoConfig = daoConfigMap.get(BookGroupDao.class).clone();
        bookGroupDaoConfig.initIdentityScope(type);
        bookGroupDao = new BookGroupDao(bookGroupDaoConfig, this);
        registerDao(BookGroup.class, bookGroupDao);

        DaoConfig cookieBeanDaoConfig = daoConfigMap.get(CookieBeanDao.class).clone();
        cookieBeanDaoConfig.initIdentityScope(type);
        cookieBeanDao = new CookieBeanDao(cookieBeanDaoConfig, this);
        registerDao(CookieBean.class, cookieBeanDao);

        DaoConfig searchWordDaoConfig = daoConfigMap.get(SearchWordDao.class).clone();
        searchWordDaoConfig.initIdentityScope(type);
        searchWordDao = new SearchWordDao(searchWordDaoConfig, this);
        registerDao(SearchWord.class, searchWordDao);

        DaoConfig v1BookshelfDaoConfig = daoConfigMap.get(V1BookshelfDao.class).clone();
        v1BookshelfDaoConfig.initIdentityScope(type);
        v1BookshelfDao = new V1BookshelfDao(v1BookshelfDaoConfig, this);
        registerDao(V1Bookshelf.class, v1BookshelfDao);

    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public BookSchDao getBookSchDao() {
        return bookSchDao;
    }

    public BookSourceDao getBookSourceDao() {
        return bookSourceDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public BookGroupDao getBookGroupDao() {
        return bookGroupDao;
    }

    public CookieBeanDao getCookieBeanDao() {
        return cookieBeanDao;
    }

    public SearchWordDao getSearchWordDao() {
        return searchWordDao;
    }

    public V1BookshelfDao getV1BookshelfDao() {
        return v1BookshelfDao;
    }
}
