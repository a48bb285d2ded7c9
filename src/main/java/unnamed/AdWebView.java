package unnamed;

import org.json.JSONObject;

/**
 * The web view an ad runs in, as its handlers reach it: calls into its script, events and
 * messages to it, and the source of its touches.
 */
public interface AdWebView {
    void callJs(String function, JSONObject payload);

    void sendEvent(String event, JSONObject message);

    void sendMessage(String message, JSONObject data);

    TouchSource getTouchSource();
}
