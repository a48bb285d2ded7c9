/*
 * Runnable that, when run, looks up the owner's ad loader through AdLoaderHost.getAdLoader and
 * asks it to load the stored request.
 */
package unnamed;

public final class AdLoadTask implements Runnable {
    public AdLoaderHost owner;
    public AdLoadRequest request;

    public AdLoadTask(AdLoaderHost owner, AdLoadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        AdLoaderHost.getAdLoader(owner).loadAd(request);
    }
}
