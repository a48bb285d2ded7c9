package unnamed;

import android.net.Uri;

/**
 * Ad url utilities: which urls are click and impression pings, and adding a query parameter.
 */
public final class AdUtils {
    public static boolean isClickUrl(String url) {
        String path = Uri.parse(url).getPath();
        // Matches anywhere in the path, so "/x/aclk/y" counts too; a url with no path is neither
        // kind.
        return path != null && (path.contains("/aclk") || path.contains("/pagead/conversion"));
    }

    public static boolean isImpressionUrl(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && (path.contains("/pagead/adview") || path.contains("/pagead/view"));
    }

    public static Uri appendQueryParameter(String url, String name, String value) {
        // Uri.Builder encodes the value; an existing parameter of the same name stays, and the new
        // one is added after it.
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build();
    }
}
