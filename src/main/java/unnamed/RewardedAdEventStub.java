package unnamed;

/**
 * Receives the events of a rewarded ad.
 */
public abstract class RewardedAdEventStub {
    public abstract void onEvent(RewardedAdEvent event);
}
