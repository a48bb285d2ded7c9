/*
 * SQLCipher open helper that bridges to greenDAO. Create, upgrade and open callbacks are forwarded
 * to the delegate with the database wrapped as a greenDAO Database, so schema code runs unchanged
 * on the encrypted file. Each open method passes the passphrase to SQLCipher and wraps the result.
 */
package unnamed;

import android.content.Context;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.EncryptedDatabase;

/**
 * Opens SQLCipher databases with a passphrase given as String or char[], and returns each one
 * wrapped in a CipherDatabase.
 */
public class EncryptedDbHelper extends SQLiteOpenHelper implements DbOpenHelper.EncryptedHelper {
    /** The app's open helper, which creates and upgrades the schema. */
    public final DatabaseOpenHelper delegate;

    public EncryptedDbHelper(DatabaseOpenHelper delegate, Context context, String name, int version, boolean loadLibs) {
        // No cursor factory is passed to SQLCipher.
        super(context, name, null, version);
        this.delegate = delegate;
        if (loadLibs) {
            // The native libraries must be loaded before any database is opened, so callers pass
            // loadLibs true unless they loaded them elsewhere.
            SQLiteDatabase.loadLibs(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.onCreate(wrapDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onUpgrade(wrapDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        delegate.onOpen(wrapDatabase(db));
    }

    @Override
    public Database openReadable(String passphrase) {
        return wrapDatabase(getReadableDatabase(passphrase));
    }

    @Override
    public Database openWritable(String passphrase) {
        return wrapDatabase(getWritableDatabase(passphrase));
    }

    @Override
    public Database openReadable(char[] passphrase) {
        return wrapDatabase(getReadableDatabase(passphrase));
    }

    @Override
    public Database openWritable(char[] passphrase) {
        return wrapDatabase(getWritableDatabase(passphrase));
    }

    public final Database wrapDatabase(SQLiteDatabase db) {
        // A new wrapper is made on every call; wrappers are not cached.
        return new EncryptedDatabase(db);
    }
}
