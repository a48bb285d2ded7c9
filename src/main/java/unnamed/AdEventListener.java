package unnamed;

/**
 * Receives the events of one ad.
 */
public interface AdEventListener {
    /**
     * errorCode tells why the load failed; no ad is delivered in that case.
     */
    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdLoaded(AdEventData ad);

    void onAdOpened();

    void onAdClicked();

    void onAdDestroyed();

    void onAdLeftApplication();
}
