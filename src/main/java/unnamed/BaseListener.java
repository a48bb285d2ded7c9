package unnamed;

import java.util.Map;

/**
 * A gmsg handler that registers itself with its host and takes each message in onEvent.
 */
public abstract class BaseListener implements GmsgHandler {
  @Override
  public void handle(AdWebView webView, Map<String, String> params) {
    // Each message goes to onEvent with its parameters unchanged.
    onEvent(webView, params);
  }

  public abstract void onEvent(AdWebView webView, Map<String, String> params);

  public abstract void registerListener(GmsgHost host);
}
