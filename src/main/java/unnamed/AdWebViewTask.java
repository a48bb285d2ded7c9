package unnamed;

/**
 * A step that runs against an ad's web view.
 */
public abstract class AdWebViewTask {
    /**
     * The view is passed in on each call; the task holds none of its own.
     */
    public abstract void dispatch(AdWebView webView);
}
