/*
 * Returns the message unchanged when no arguments are given, so a '%' in it is left as it is;
 * otherwise formats with Locale.ENGLISH.
 */
package unnamed;

import java.util.Locale;

/**
 * Formats the downloader's log messages.
 */
public final class Logger {
    public static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.ENGLISH, message, args);
    }
}
