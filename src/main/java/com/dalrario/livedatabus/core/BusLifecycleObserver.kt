/*
 * Ties a bus observer to a lifecycle owner so that it is detached when the owner is destroyed.
 */
package com.dalrario.livedatabus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import unnamed.BusLiveData
import unnamed.ObserverWrapper

class BusLifecycleObserver<T>(
    private val observer: Observer<in T>,
    private val owner: LifecycleOwner,
    private val liveData: BusLiveData<T>
) : ObserverWrapper<T>(observer, liveData), LifecycleObserver {

    /**
     * On ON_DESTROY, removes the observer from the live data and unregisters this object from the
     * owner's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        liveData.removeObserver(observer)
        owner.lifecycle.removeObserver(this)
    }
}
