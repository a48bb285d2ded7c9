/*
 * Wraps one AdLoader, which callers fetch through the static getAdLoader and hand load requests
 * to; the host itself loads nothing.
 */
package unnamed;

/**
 * Holds the loader that loads its ads.
 */
public final class AdLoaderHost {
    public final AdLoader adLoader;

    public AdLoaderHost(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public static AdLoader getAdLoader(AdLoaderHost host) {
        return host.adLoader;
    }

    public interface AdLoader {
        void loadAd(AdLoadRequest request);
    }
}
