/*
 * Abstract base for a parent of compositions. Subclasses must supply the effect coroutine context
 * and a hash key, register and unregister compositions, compose content, report pending work, and
 * insert or remove ContentReference content and release its state. The other hooks do nothing by
 * default, and the local scope defaults to an empty map.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData as InspectionRecord

internal abstract class CompositionContext {
    open val compositionLocalScope: LocalMap<LocalKey<Any?>, ValueHolder<Any?>>
        get() = emptyLocalMap()
    abstract val effectCoroutineContext: CoroutineContext
    abstract val hashKey: Int
    open fun onReset() {}
    open fun onDispose() {}
    open fun composerCreated(composer: Composer) {}
    open fun composerDisposed(composer: Composer) {}
    abstract fun register(composition: Composition)
    abstract fun unregister(composition: Composition)
    open fun registerInspectionWriter(table: Set<InspectionRecord>) {}
    abstract fun compose(composition: Composition, content: (Composer, Int) -> Unit)
    abstract fun hasPendingWork(): Boolean
    abstract fun removeContent(reference: ContentReference)
    abstract fun insertContent(reference: ContentReference)
    abstract fun releaseContentState(reference: ContentReference, data: ContentState)
    /**
     * Returns null unless overridden, so a plain subclass reports no stored state for any
     * reference.
     */
    open fun resolveContentState(reference: ContentReference): ContentState? = null
}
