package unnamed;

/**
 * An event of a rewarded ad.
 */
public final class RewardedAdEvent {
}
