/*
 * Parses the tx, ty and td gmsg parameters as integers and records them as a touch on the web
 * view's touch tracker.
 */
package unnamed;

import java.util.Map;

public final class TouchParamsHandler implements GmsgHandler {
    @Override
    public final void handle(AdWebView webView, Map<String, String> map) {
        String txParam = map.get("tx");
        String tyParam = map.get("ty");
        String tdParam = map.get("td");

        // A missing or non-integer value throws NumberFormatException, so no touch is recorded and
        // an error is logged instead.
        try {
            int tx = Integer.parseInt(txParam);
            int ty = Integer.parseInt(tyParam);
            int td = Integer.parseInt(tdParam);
            TouchSource source = webView.getTouchSource();
            // Without a touch source the parsed values are dropped silently.
            if(source != null) {
                source.getTouchTracker().recordTouch(tx, ty, td);
            }
        } catch (NumberFormatException e) {
            AdLog.reportError("Could not parse touch parameters from gmsg.");
        }

    }
}
