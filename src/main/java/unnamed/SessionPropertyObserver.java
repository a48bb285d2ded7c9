/*
 * Turns a session property data object into a SessionPropertiesFrame and hands it to the shared
 * FrameCollector. Null data is logged and dropped.
 */
package unnamed;

import java.util.Map;

public final class SessionPropertyObserver implements FrameObserver {
    @Override
    public final void onFrame(Object eventObject) {
        // Any other non-null type throws ClassCastException here; null passes the cast and is
        // caught by the check below.
        SessionPropertyData frame = (SessionPropertyData) eventObject;
        FrameLog.log(3, "SessionPropertyObserver", "Log session property frame");
        if (frame == null) {
            FrameLog.log(2, "SessionPropertiesFrame", "Session property data is null, do not send the frame.");
            return;
        }
        // Add all session property frame data.
        Map<String, Map<String, String>> properties = SessionPropertiesFrame.extractProperties(frame);
        // Make frame
        PropertyEnvelope envelopeFrame = new PropertyEnvelope(properties);

        // Collect frame
        SessionPropertiesFrame sessionPropertiesFrame = new SessionPropertiesFrame(envelopeFrame);
        FrameCollector.getInstance().collect(sessionPropertiesFrame);
    }
}
