package unnamed;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens SQLCipher databases with a passphrase given as String or char[], and returns each one
 * wrapped in a CipherDatabaseHandle.
 */
public class EncryptedDbHelper extends SQLiteOpenHelper implements DbOpenHelper.EncryptedHelper {
    @Override
    public DatabaseHandle openReadable(String passphrase) {
        return wrapDatabase(getReadableDatabase(passphrase));
    }

    @Override
    public DatabaseHandle openWritable(String passphrase) {
        return wrapDatabase(getWritableDatabase(passphrase));
    }

    @Override
    public DatabaseHandle openReadable(char[] passphrase) {
        return wrapDatabase(getReadableDatabase(passphrase));
    }

    @Override
    public DatabaseHandle openWritable(char[] passphrase) {
        return wrapDatabase(getWritableDatabase(passphrase));
    }

    public final DatabaseHandle wrapDatabase(SQLiteDatabase db) {
        return new CipherDatabaseHandle(db);
    }
}
