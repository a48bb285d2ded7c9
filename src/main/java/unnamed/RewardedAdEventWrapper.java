package unnamed;

/**
 * A rewarded-ad event as it is delivered to the app's callback.
 */
public final class RewardedAdEventWrapper {
    /**
     * The event is held as given; the wrapper adds no state of its own.
     */
    public final RewardedAdEvent event;

    public RewardedAdEventWrapper(RewardedAdEvent event) {
        this.event = event;
    }
}
