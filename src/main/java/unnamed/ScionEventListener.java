/*
 * Handles "/logScionEvent" messages from an ad web view. It acts only on messages whose ads_id
 * matches its own, and forwards eventType 1 or 0 to a weakly held callback.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ScionEventListener extends BaseListener implements GmsgHandler {
  /**
   * The weak reference keeps this listener from holding the callback alive; once the callback is
   * collected, events are dropped silently.
   */
  public final WeakReference<ScionCallback> targetRef;
  public final String adsId;

  public ScionEventListener(ScionCallback target, String adsId) {
    this.targetRef = new WeakReference<>(target);
    this.adsId = adsId;
  }

  @Override
  public final void onEvent(AdWebView adWebView, Map<String, String> map) {
    String adsIdReceived = map.get("ads_id");
    if (TextUtils.isEmpty(adsIdReceived) || !this.adsId.equals(adsIdReceived)) {
      return;
    }

    // A missing or non-numeric eventType makes parseInt throw, so the value stays -1 and no
    // callback runs.
    int eventType = -1;
    try {
      eventType = Integer.parseInt(map.get("eventType"));
    } catch (Exception e) {
      AdLog.d("Parse Scion log event type error", e);
    }

    if (eventType == 1) {
      ScionCallback target = this.targetRef.get();
      if (null != target) target.onEventOne();
    } else if (eventType == 0) {
      ScionCallback target = this.targetRef.get();
      if (null != target) target.onEventZero();
    }
  }

  @Override
  public final void registerListener(GmsgHost host) {
    host.addMessageListener("/logScionEvent", this);
  }
}
