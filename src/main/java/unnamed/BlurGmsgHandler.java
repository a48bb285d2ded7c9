/*
 * Turns a gmsg parameter map into transparency and blur settings on the BlurController.
 */
package unnamed;

import java.util.Map;

@KeepMarker
public final class BlurGmsgHandler implements GmsgHandler {

    public final BlurController controller;

    public BlurGmsgHandler(BlurController controller) {
        this.controller = controller;
    }

    @Override
    public final void handle(AdWebView webView, Map<String, String> map) {
        // Only the exact string "1" turns a flag on; an absent key or any other value means false.
        boolean transparent = "1".equals(map.get("transparentBackground"));
        boolean blur        = "1".equals(map.get("blur"));
        float  blurRadius       = 0.0F;

        // An unparseable radius is reported and stays 0.0, but both settings are still applied
        // afterwards.
        try {
            if(map.get("blurRadius") != null) {
                blurRadius = Float.parseFloat(map.get("blurRadius"));
            }
        } catch (NumberFormatException e) {
            AdLog.reportException("Fail to parse float", e);
        }
        controller.setTransparentBackground(transparent);
        controller.setBlur(blur, blurRadius);
    }
}
