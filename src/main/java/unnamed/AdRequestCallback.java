/*
 * Handles a listener result by casting it to a web view and running a JavaScript call with the
 * owner's payload.
 */
package unnamed;

public final class AdRequestCallback implements AdListener {
  public AdOwner owner;

  public AdRequestCallback(AdOwner adOwner) {
    this.owner = adOwner;
  }
  
  @Override
  public final void onResult(Object result) {
    AdWebView webView = (AdWebView) result;
    try {
      webView.callJs("AFMA_getAdapterLessMediationAd", this.owner.payload);
      return;
    } catch (Exception exception) {
      AdLog.error("Error requesting an ad url", exception);
      // On failure, the owner's handle is released.
      AdManagerHolder.getInstance().release(this.owner.handle);
      return;
    } 
  }
}
