/*
 * Web-view task that sends a native-ad impression ping, with the given JSON as its data, to the ad
 * web view.
 */
package unnamed;

import org.json.JSONObject;

public final class NativeImpressionEvent extends AdWebViewTask {
    public JSONObject data;

    public NativeImpressionEvent(NativeAdController controller, JSONObject jsonObject) {
        this.data = jsonObject;
    }


    @Override
    public final void dispatch(AdWebView webView) {
        webView.sendMessage( "google.afma.nativeAds.handleImpressionPing", data);
    }
}
