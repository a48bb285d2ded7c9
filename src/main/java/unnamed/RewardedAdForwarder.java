/*
 * Receives rewarded-ad events and passes each one to the delegate callback, wrapped in a
 * RewardedAdEventWrapper.
 */
package unnamed;

@KeepClass
public final class RewardedAdForwarder extends RewardedAdEventStub {
    public final AdEventCallback delegate;

    public RewardedAdForwarder(AdEventCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(RewardedAdEvent event) {
        delegate.deliver(new RewardedAdEventWrapper(event));
    }
}
