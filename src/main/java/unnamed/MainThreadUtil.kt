/*
 * Reports whether the calling thread's looper is the Android main looper.
 */
package unnamed

import android.os.Looper

object MainThreadUtil {


    val isMainThread: Boolean
        get() = isMainLooperThread

    //判断是否为主线程
    val isMainLooperThread: Boolean
        get() = Looper.myLooper() === Looper.getMainLooper()
}
