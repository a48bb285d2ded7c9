package unnamed;

/**
 * The app's callback for rewarded-ad events.
 */
public interface AdEventCallback {
    void deliver(RewardedAdEventWrapper event);
}
