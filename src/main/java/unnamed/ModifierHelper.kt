package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/**
 * Inspector info for modifiers: built only while debug inspection is on, else the shared empty info.
 */
object ModifierHelper {
    fun isDebugInspectorInfoEnabled(): Boolean = isDebugInspectorInfoEnabled
    fun getNoInspectorInfo(): InspectorInfo.() -> Unit = NoInspectorInfo
    /**
     * Same shared empty info as getNoInspectorInfo.
     */
    fun defaultInspectorInfo(): InspectorInfo.() -> Unit = NoInspectorInfo

    /** [modifier] followed by [wrapped], which [inspectorInfo] describes. */
    fun inspectableWrapper(modifier: Modifier, inspectorInfo: InspectorInfo.() -> Unit, wrapped: Modifier): Modifier =
        modifier.then(InspectableWrapper(inspectorInfo, wrapped))

    /**
     * Every Modifier call is delegated to wrapped, so this adds inspector info and changes no
     * behaviour.
     */
    private class InspectableWrapper(inspectorInfo: InspectorInfo.() -> Unit, wrapped: Modifier) :
        androidx.compose.ui.platform.InspectorValueInfo(inspectorInfo), Modifier by wrapped
}

/** Makes modifier locals. */
object ModifierLocals {
    /**
     * defaultFactory gives the value when no modifier provides one.
     */
    fun <T> modifierLocalOf(defaultFactory: () -> T): ProvidableModifierLocal<T> = androidx.compose.ui.modifier.modifierLocalOf(defaultFactory)
}
