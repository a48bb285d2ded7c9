/*
 * When the web view reports its HTML loaded, stores the id from the params map on the session. It
 * then sends an htmlLoaded message carrying that id to the web view as a sendMessageToNativeJs
 * event.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsHtmlLoadedHandler implements WebViewLoadListener {
    public JsMessageContext holder;
    public Map params;

    public JsHtmlLoadedHandler(JsMessageContext holder, Map map) {
        this.holder = holder;
        this.params = map;
    }

    @Override
    public final void onHtmlLoaded(AdWebView adWebView, boolean loaded) {
        NativeJsSession.setId(this.holder.session, (String) this.params.get("id"));
        JSONObject message = new JSONObject();
        try {
            message.put("messageType", "htmlLoaded");
            message.put("id", NativeJsSession.getId(this.holder.session));
            this.holder.webView.sendEvent("sendMessageToNativeJs", message);
        } catch (JSONException e) {
            // A JSON failure is only logged, and no event is sent.
            AdLog.error("Unable to dispatch sendMessageToNativeJs event", e);
        }
    }
}
