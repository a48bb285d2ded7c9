/*
 * Compose parent-data modifier that carries a child's alignment and whether it should match its
 * parent's size. Because modifyParentData ignores the incoming value and returns itself, the
 * modifier applied last wins.
 */
package unnamed

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

class BoxChildData(
    var alignment: Alignment,
    var matchParentSize: Boolean,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), ParentDataModifier {

    override fun Density.modifyParentData(parentData: Any?): BoxChildData {
        return this@BoxChildData
    }

    /**
     * Equality and hashing use only alignment and matchParentSize, so inspector info never affects
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? BoxChildData ?: return false
        return alignment == otherModifier.alignment &&
            matchParentSize == otherModifier.matchParentSize
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + matchParentSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoxChildData(alignment=$alignment, matchParentSize=$matchParentSize)"
    }
}
