package unnamed;

/**
 * The native-JS session of an ad and the web view its messages go to.
 */
public final class JsMessageContext {
    public final NativeJsSession session;
    public final AdWebView webView;

    /**
     * Keeps the session and its target web view together for handlers.
     */
    public JsMessageContext(NativeJsSession session, AdWebView webView) {
        this.session = session;
        this.webView = webView;
    }
}
