/*
 * Declares a Modifier extension that positions content by horizontal alignment.
 */
package unnamed

import androidx.compose.ui.Modifier

interface Aligner {
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier
}
