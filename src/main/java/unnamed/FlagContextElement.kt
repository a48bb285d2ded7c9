/*
 * A coroutine context element, found under its companion key, that holds a single mutable boolean
 * starting false.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(Key) {
    @JvmField
    var flag: Boolean = false

    companion object Key : CoroutineContext.Key<FlagContextElement>
}
