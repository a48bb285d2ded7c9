/*
 * Saves and loads Serializable objects as app-private files named by a key, using standard Java
 * object streams. Both operations are static synchronized on the class, so only one runs at a
 * time, and each marks its key in currentKey and clears it when done. Failures are printed and
 * reported as null or false rather than thrown.
 */
package unnamed;

import com.cynetec.books.application.App;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class ObjectFileStore {

    public static Hashtable<String, Object> memoryCache = new Hashtable<>();
    public static String currentKey = "";

    public static synchronized Serializable readObject(String key) {
        // A missing file returns null at once, before any waiting or marking.
        if (!fileExists(key)) {
            return null;
        }
        // wait while another call is working on the same file
        while (currentKey.equals(key)) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        currentKey = key;
        ObjectInputStream objectStream = null;
        FileInputStream fileStream = null;
        try {
            fileStream = App.getInstance().openFileInput(key);
            objectStream = new ObjectInputStream(fileStream);
            return (Serializable) objectStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // A file written with an incompatible class version is deleted so later reads don't
            // keep failing on it; other failures leave the file in place.
            if ((e instanceof InvalidClassException)) {
                App.getInstance().getFileStreamPath(key).delete();
            }
            return null;
        } finally {
            try {
                if (objectStream != null) {
                    objectStream.close();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
                // The marker is cleared whether or not closing succeeds, so later calls for this
                // key are not held in the wait loop.
                currentKey = "";
            } catch (Exception e) {
                e.printStackTrace();
                currentKey = "";
            }
        }
    }


    public static synchronized boolean writeObject(Serializable object, String key) {
        // wait while another call is working on the same file
        while (currentKey.equals(key)) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentKey = key;
        FileOutputStream fileStream = null;
        ObjectOutputStream objectStream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so any existing file for the key is replaced.
            fileStream = App.getInstance().openFileOutput(key, 0);
            objectStream = new ObjectOutputStream(fileStream);
            objectStream.writeObject(object);
            objectStream.flush();
            fileStream.flush();
            // True is returned only after both streams are flushed; the finally block still closes
            // them.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (objectStream != null) {
                    objectStream.close();
                }
                if (fileStream != null) {
                    fileStream.close();
                }
                currentKey = "";
            } catch (Exception e) {
                e.printStackTrace();
                currentKey = "";
            }
        }
    }

    public static boolean fileExists(String key) {
        return App.getInstance().getFileStreamPath(key).exists();
    }

}
