package com.dalrario.livedatabus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver as LifecycleListener
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import androidx.lifecycle.Observer as DataObserver
import androidx.lifecycle.OnLifecycleEvent

import unnamed.BusLiveData
import unnamed.ObserverWrapper

class BusLifecycleObserver<T>(
    private val observer: DataObserver<in T>,
    private val owner: LifecycleHost,
    private val liveData: BusLiveData<T>
) : ObserverWrapper<T>(observer, liveData), LifecycleListener {

    /**
     * On destroy the data observer is detached and this listener is unregistered, so neither
     * outlives the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        liveData.removeObserver(observer)
        owner.lifecycle.removeObserver(this)
    }
}
