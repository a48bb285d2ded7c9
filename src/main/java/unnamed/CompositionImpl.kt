package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition

/**
 * A composition that [parent] composes and that changes the tree through [applier]; it registers
 * with its parent when made and unregisters when disposed.
 */
internal class CompositionImpl(private val parent: CompositionContext, val applier: Applier<*>) : Composition {
    /**
     * Declared before init, so it is already false when register hands this to the parent.
     */
    override var isDisposed = false
        private set

    override val hasInvalidations: Boolean
        get() = parent.hasPendingWork()

    init {
        parent.register(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setContent(content: @Composable () -> Unit) {
        // Once disposed, setContent throws IllegalStateException.
        check(!isDisposed) { "The composition is disposed" }
        parent.compose(this, content as (Composer, Int) -> Unit)
    }

    override fun dispose() {
        // A second dispose does nothing, so the parent is unregistered only once.
        if (!isDisposed) {
            isDisposed = true
            parent.unregister(this)
        }
    }
}
