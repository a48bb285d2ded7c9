package unnamed;

import com.cynetec.books.application.App;
import com.cynetec.books.greendao.gen.DaoMaster;
import com.cynetec.books.greendao.gen.DaoSession;

/**
 * The app's one database: opened on first use from App, then one DaoSession for every caller.
 */
public class DbHelper {

    /**
     * The file name in the app's database directory; another name opens a different, empty
     * database.
     */
    public static final String DB_NAME = "books.db";

    private static App app;

    private static DaoSession daoSession;

    /** A new App (a restart of the process, or of a test) opens its own database. */
    public static synchronized DaoSession getDaoSession() {
        // Comparing by identity catches a replaced App, whose context the old session would still
        // hold.
        if (daoSession == null || app != App.getInstance()) {
            app = App.getInstance();
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(app, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
