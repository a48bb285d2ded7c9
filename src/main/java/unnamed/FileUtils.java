package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files: making one with its folders, and a local copy of a picked document. */
public class FileUtils {

    /** The file at path, created (with its folders) when missing. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        // An existing file is left as it is; createNewFile then only returns false.
        file.createNewFile();
        return file;
    }

    /** A path to the content at uri: the file itself, or a copy in the app's files; null when unreadable. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file URI's path can be read directly; any other scheme, such as content, is copied
        // into the app's files.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = new File(context.getFilesDir(), "picked/" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(createFile(copy.getPath()))) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
