package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that needs only onNext: a subscription, an error or the end are ignored unless
 * overridden (errors are printed).
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed. A subclass that must react overrides this.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
