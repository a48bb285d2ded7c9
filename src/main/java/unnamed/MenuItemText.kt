/*
 * Holds a label and renders it as a Material3 Text when a row asks for its content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class MenuItemText(
    private val text: String,
) {
    @Composable
    fun drawItem(
        rowScope: RowScope,
    ) {
        Text(text = text)
    }
}
