package unnamed;

import java.io.File;

/**
 * Thin wrappers over java.io.File, so tests can replace them.
 */
public class FileSystemHelper {


    public FileSystemHelper() {
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public File toFile(String path) {
        return new File(path);
    }

    public long getLength(File file) {
        return file.length();
    }
}
