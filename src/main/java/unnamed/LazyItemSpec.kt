/*
 * Bundles optional key, type and composable item lambdas, each taking an Int index.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

class LazyItemSpec(
    val key: ((Int) -> Any)?,
    val type: (Int) -> Any,
    val item: @Composable LazyItemScope.(Int) -> Unit,
)
