package unnamed;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Where the app's Observables run: the work on the io threads, the results on the main thread. */
public class RxSchedulers {

    public static <T> Observable<T> ioToMain(Observable<T> upstream) {
        // subscribeOn sets where the upstream work runs. observeOn moves only the downstream
        // emissions to the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> ioToMain(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
