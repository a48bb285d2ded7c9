package unnamed;

/**
 * A mediation adapter's hold on its ad (stand-in: the ad service is not rebuilt): the listener that
 * the ad's events go to, and the ad it shows.
 */
public abstract class AbstractAdViewAdapter {
    public Listener listener;
    public Object ad;

    public AbstractAdViewAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * This returns the listener that the adapter reports its ad events to.
     */
    public static Listener zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Replaces the ad that the adapter shows; null drops it.
     */
    public static Object zza(AbstractAdViewAdapter adapter, Object ad) {
        // The ad given is also returned, so the call can stand inside an expression.
        adapter.ad = ad;
        return ad;
    }

    /**
     * Receives an adapter's ad events: a failed to load, b left the app, c opened, d closed,
     * e loaded, f clicked, h destroyed.
     */
    public interface Listener {
        void a(AbstractAdViewAdapter adapter, int errorCode);

        void b(AbstractAdViewAdapter adapter);

        void c(AbstractAdViewAdapter adapter);

        void d(AbstractAdViewAdapter adapter);

        void e(AbstractAdViewAdapter adapter, AdEventData ad);

        void f(AbstractAdViewAdapter adapter);

        void h(AbstractAdViewAdapter adapter);
    }
}
