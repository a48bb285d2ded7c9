/*
 * Relays each ad lifecycle event it receives to the object returned by AbstractAdViewAdapter.zza
 * for the stored adapter. That adapter is always passed as the first argument, plus the error code
 * for load failures, and every event maps to its own method on that object.
 */
package unnamed;

public final class AdListenerForwarder implements AdEventListener {

    public AbstractAdViewAdapter adapter;

    public AdListenerForwarder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AbstractAdViewAdapter.zza(this.adapter).a(this.adapter, errorCode);
    }

    @Override
    public final void onAdClosed() {
        AbstractAdViewAdapter.zza(this.adapter).d(this.adapter);
    }

    @Override
    public final void onAdLoaded(AdEventData listener) {
        AbstractAdViewAdapter.zza(this.adapter).e(this.adapter, listener);
    }

    @Override
    public final void onAdOpened() {
        AbstractAdViewAdapter.zza(this.adapter).c(this.adapter);
    }

    @Override
    public final void onAdClicked() {
        AbstractAdViewAdapter.zza(this.adapter).f(this.adapter);
    }

    @Override
    public final void onAdDestroyed() {
        AbstractAdViewAdapter.zza(this.adapter).h(this.adapter);
        // This runs only after the destroy event has been relayed, so that call still uses
        // whatever zza returned beforehand.
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    @Override
    public final void onAdLeftApplication() {
        AbstractAdViewAdapter.zza(this.adapter).b(this.adapter);
    }
}
