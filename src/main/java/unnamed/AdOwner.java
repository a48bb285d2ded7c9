package unnamed;

import org.json.JSONObject;

/**
 * An ad request in progress: the payload for the ad's script and its handle in the ad manager.
 */
public final class AdOwner {
  /**
   * The payload is held as given, so later changes to the object show up here.
   */
  public final JSONObject payload;
  public final Object handle;

  public AdOwner(JSONObject payload, Object handle) {
    this.payload = payload;
    this.handle = handle;
  }
}
