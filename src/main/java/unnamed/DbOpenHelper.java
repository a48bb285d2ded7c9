package unnamed;

import org.greenrobot.greendao.database.Database;

/**
 * The open helper's side of an encrypted database: the readable and writable database for a
 * passphrase (greenDAO keeps its own such interface package-private).
 */
public final class DbOpenHelper {
    /**
     * Both String and char[] forms are offered; a char[] passphrase can be cleared by the caller
     * after opening.
     */
    public interface EncryptedHelper {
        Database openReadable(String passphrase);

        Database openWritable(String passphrase);

        Database openReadable(char[] passphrase);

        Database openWritable(char[] passphrase);
    }
}
