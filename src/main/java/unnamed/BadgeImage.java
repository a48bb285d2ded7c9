package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * One image of an ad's badge, its drawable wrapped.
 */
public final class BadgeImage {
    /**
     * Public and also readable through the getter; it is never reassigned.
     */
    public final IObjectWrapper imageWrapper;

    public BadgeImage(IObjectWrapper imageWrapper) {
        this.imageWrapper = imageWrapper;
    }

    public IObjectWrapper getImageWrapper() {
        return imageWrapper;
    }
}
