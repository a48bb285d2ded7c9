package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cynetec.books.application.App;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** URL helpers for the sources' links, and the network check before a download. */
public class UrlUtils {

    /**
     * The url resolved against base, as a browser would ("/a" on the host, "b" beside the page);
     * an absolute url, a file on this device (a picked cover), or one that cannot be resolved, is
     * given back as it is.
     */
    public static String getAbsoluteUrl(String base, String url) {
        // These checks run before any parsing. Empty text, an http or https url, or an existing
        // file comes back unchanged. isFile() reads the file system on every call.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base) || isUrl(url) || new File(url).isFile()) {
            return url;
        }
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Whether the text is an http or https address. */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null. In that case, or with no active network, the method
        // reports not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
