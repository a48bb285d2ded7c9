/*
 * Groups a composable function and its parameter with a composition, slot table, anchor,
 * recompose-scope invalidations and a locals map in one immutable value.
 */
package unnamed

import androidx.compose.runtime.ControlledComposition as Composition2

class ComposableContentState(
    val content: ComposableFunction<Any?>,
    val parameter: Any?,
    val composition: Composition2,
    val slotTable: SlotTable,
    val anchor: Anchor,
    val invalidations: List<Pair<RecomposeScopeImpl, ValueList<Any?>>>,
    val locals: CacheMap<CacheKey<Any?>, CacheValue<Any?>>
)
