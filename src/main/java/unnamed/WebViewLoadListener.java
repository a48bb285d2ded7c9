package unnamed;

/**
 * Told when an ad's web view has loaded its html.
 */
public interface WebViewLoadListener {
    /**
     * The flag is passed on every call, so implementations must handle loaded being false.
     */
    void onHtmlLoaded(AdWebView webView, boolean loaded);
}
