/*
 * Expands a Modifier chain inside composition. Composed elements have their stored factory run,
 * and focus target or focus properties elements get a remembered companion modifier appended. The
 * private factory lambdas build those companions, materialize calls them with the current
 * Composer, and composed adds the elements that materialize expands.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo

/**
 * Keyed on the node, so the same requester survives recompositions until a different node arrives;
 * the SideEffect runs after every successful composition.
 */
private val FocusTargetFactory: @Composable (FocusTargetNode) -> Modifier = { mod ->
    val requester = remember(mod) {
        FocusRequester(mod::onFocusEvent)
    }
    SideEffect {
        requester.disposeFocus()
    }
    requester
}

private val FocusPropertiesFactory: @Composable (FocusPropertiesNode) -> Modifier = { mod ->
    remember(mod) {
        FocusProperties(mod.getBackend())
    }
}

/**
 * Materializes [modifier] by running the composable factories of its composed elements
 * and wrapping its focus elements, returning the resulting Modifier.
 */
fun Composer.materialize(modifier: Modifier): Modifier {
    // Plain elements need no materialization
    if (modifier.all { it !is InspectorValueModifier && it !is FocusTargetNode && it !is FocusPropertiesNode }) {
        return modifier
    }
    // This fixed-key group keeps the remembered state made here apart from the caller's slots, and
    // it must pair with endReplaceableGroup below.
    startReplaceableGroup(1219399079)
    // foldIn visits elements from outermost to innermost, so appending each expansion to the
    // accumulator, which starts as the empty Modifier, keeps the original order.
    val result = modifier.foldIn<Modifier>(Modifier) { m, element ->
        m.then(
            if (element is InspectorValueModifier) {
                // If we're materializing an InspectorValue, recurse
                @Suppress("UNCHECKED_CAST")
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                // The factory's output is materialized again because it may hold composed or focus
                // elements itself.
                materialize(factory(Modifier, this, 0))
            } else {
                element.let {
                    if (element is FocusTargetNode) {
                        @Suppress("UNCHECKED_CAST")
                        val wrap = FocusTargetFactory as (FocusTargetNode, Composer, Int) -> Modifier
                        it.then(wrap(element, this, 0))
                    } else {
                        element
                    }
                }.let {
                    // Checked after the target step, so a node of both kinds gets both wrappers,
                    // target first.
                    if (element is FocusPropertiesNode) {
                        @Suppress("UNCHECKED_CAST")
                        val wrap = FocusPropertiesFactory as (FocusPropertiesNode, Composer, Int) -> Modifier
                        it.then(wrap(element, this, 0))
                    } else {
                        it
                    }
                }
            }
        )
    }
    endReplaceableGroup()
    return result
}

/**
 * Decorate a [Modifier] instance with a composable [factory] that is run
 * when the modifier is materialized.
 */
fun Modifier.composed(
    inspectorInfo: InspectorInfo.() -> Unit = ModifierHelper.defaultInspectorInfo(),
    factory: @Composable Modifier.() -> Modifier
): Modifier = then(InspectorValueModifier(inspectorInfo, factory))
