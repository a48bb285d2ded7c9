package unnamed

import androidx.compose.ui.graphics.vector.PathNode

/**
 * A group represents a collection of paths and subgroups.
 * Fields in this class hold the group's name and transformation parameters. The group acts
 * as an affine transformation for another group or path which is affected by this group's
 * transformation parameters.
 *
 * @param scaleY The scale of the group on the Y axis
 * @param translationY The translation of the group along the Y axis
 * @param clipPathData The path data to clip the group
 * @param children A collection of paths and groups in this vector group
 */
class VectorGroup internal constructor(
    val name: String = "",
    val rotation: Float = 0.0f,
    val pivotX: Float = 0.0f,
    val pivotY: Float = 0.0f,
    val scaleX: Float = 1.0f,
    val scaleY: Float = 1.0f,
    val translationX: Float = 0.0f,
    val translationY: Float = 0.0f,
    val clipPathData: List<PathNode> = VectorDefaults.defaultClipPathData(),
    private val children: List<VectorNode> = emptyList<VectorNode>()
) : VectorNode(), Iterable<VectorNode> {

    /**
     * Children are compared by list contents, so groups built separately with equal fields and
     * children are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is VectorGroup) return false

        if (name != other.name) return false
        if (rotation != other.rotation) return false
        if (pivotX != other.pivotX) return false
        if (pivotY != other.pivotY) return false
        if (scaleX != other.scaleX) return false
        if (scaleY != other.scaleY) return false
        if (translationX != other.translationX) return false
        if (translationY != other.translationY) return false
        if (clipPathData != other.clipPathData) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Folds the same fields equals compares, each as result = 31 * result + fieldHash, with floats
     * entering by their raw bits from toBits.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rotation.toBits()
        result = 31 * result + pivotX.toBits()
        result = 31 * result + pivotY.toBits()
        result = 31 * result + scaleX.toBits()
        result = 31 * result + scaleY.toBits()
        result = 31 * result + translationX.toBits()
        result = 31 * result + translationY.toBits()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    /**
     * Return a read-only [Iterator] over the elements defined in this group.
     */
    override operator fun iterator(): Iterator<VectorNode>
        = object : Iterator<VectorNode> {
            // Wrapping the list's iterator keeps callers from removing children through this
            // group, even if the list passed in is mutable.
            val childIterator = children.iterator()

            override fun hasNext(): Boolean = childIterator.hasNext()

            override fun next(): VectorNode = childIterator.next()
        }

}
