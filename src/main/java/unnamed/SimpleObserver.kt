package unnamed

import io.reactivex.Observable

/** The observer that the source list subscribes with: BaseObserver, under the name that it calls. */
typealias SimpleObserver<T> = BaseObserver<T>

/** Subscribes the upstream on a background scheduler and observes it on the main thread. */
fun <T> Observable<T>.wrapUpstream(): Observable<T> = RxSchedulers.ioToMain(this)
