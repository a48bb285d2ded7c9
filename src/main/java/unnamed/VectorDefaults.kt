package unnamed

import androidx.compose.ui.graphics.vector.PathNode

/**
 * The defaults of vector images: no clip path.
 */
object VectorDefaults {
    /**
     * Returns Kotlin's shared immutable empty list, so callers must not cast it to a mutable list
     * and change it.
     */
    fun defaultClipPathData(): List<PathNode> = emptyList()
}

/** A node of a vector image: a group or a path. */
abstract class VectorNode
