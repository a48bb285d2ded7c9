package unnamed;

/**
 * Receives the one result of a request (an Observable that emits once): onSuccess with the value,
 * or onError.
 */
public abstract class ResultCallback<T> extends BaseObserver<T> {

    public abstract void onSuccess(T result);

    @Override
    public final void onNext(T t) {
        // This is final, so subclasses receive the value only through onSuccess.
        onSuccess(t);
    }
}
