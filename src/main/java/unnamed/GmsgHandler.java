package unnamed;

import java.util.Map;

/**
 * Handles one kind of message (a "gmsg") that an ad's web view sends, with its parameters.
 */
public interface GmsgHandler {
    /**
     * params holds the message's parameters by name, as strings.
     */
    void handle(AdWebView webView, Map<String, String> params);
}
