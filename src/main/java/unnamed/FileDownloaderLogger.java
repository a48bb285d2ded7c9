/*
 * Filters log calls by level: each helper maps to a fixed level (verbose 2, debug 3, info 4, warn
 * 5, error 6) and funnels into logMessage, which acts on levels 5 and up always and on lower
 * levels only while debugEnabled is set.
 */
package unnamed;

public class FileDownloaderLogger {

    public static boolean debugEnabled;

    /**
     * Accepts a Class or any instance; for example, passing String.class or a String both yield
     * "FileDownloader.String".
     */
    public static String buildTag(Object target) {
        Class targetClass;
        if (target instanceof Class) {
            targetClass = (Class) target;
        } else {
            targetClass = target.getClass();
        }

        return "FileDownloader." + targetClass.getSimpleName();
    }

    public static void logMessage(int level, Object target, Throwable throwable, String message, Object... args) {
        boolean important;
        if (level >= 5) {
            important = true;
        } else {
            important = false;
        }

        // When a message passes, it is formatted with its arguments and any throwable's stack
        // trace is printed.
        if (important || debugEnabled) {
            buildTag(target);
            Logger.format(message, args);
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

    }

    public static void debug(Object target, String message, Object... args) {
        log(3, target, message, args);
    }

    public static void error(Object target, String message, Object... args) {
        log(6, target, message, args);
    }

    public static void errorWithThrowable(Object target, Throwable throwable, String message, Object... args) {
        logMessage(6, target, throwable, message, args);
    }

    public static void info(Object target, String message, Object... args) {
        log(4, target, message, args);
    }

    public static void log(int level, Object target, String message, Object... args) {
        logMessage(level, target, null, message, args);
    }

    public static void verbose(Object target, String message, Object... args) {
        log(2, target, message, args);
    }

    public static void warn(Object target, String message, Object... args) {
        log(5, target, message, args);
    }

}
