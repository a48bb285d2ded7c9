package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One item of a list: its title. */
data class ItemData(val title: String)

/**
 * Shows [item] as its compiled callers call it: after the item its modifier, whether it is
 * selected, its click, its text, background and selected background colours (packed) and its
 * padding in dp, then the composer, the change bits and the mask of the parameters that take their
 * defaults (bit n for the nth after the item).
 */
@Composable
fun showItem(
    item: ItemData, modifier: Modifier?, selected: Boolean, onClick: (() -> Unit)?, textColor: Long,
    background: Long, selectedBackground: Long, padding: Float, composer: Composer, changed: Int, default: Int,
) {
    /**
     * A parameter counts as given when its bit in default is clear. For example, default 254 sets
     * bits 1 to 7, so no parameter after the item counts as given.
     */
    val given = { n: Int -> default and (1 shl n) == 0 }
    val back = when {
        // selected counts only when given. A missing selectedBackground falls back to light grey.
        given(2) && selected -> if (given(6)) Color(selectedBackground.toULong()) else Color.LightGray
        given(5) -> Color(background.toULong())
        else -> Color.Transparent
    }
    /**
     * A null or defaulted modifier becomes the empty Modifier.
     */
    var look = (if (given(1)) modifier else null) ?: Modifier
    if (given(3) && onClick != null) look = look.clickable(onClick = onClick)
    /**
     * The background is applied before the padding, so it fills the padding as well. Without a
     * given padding, 8 dp is used.
     */
    Text(
        item.title,
        look.background(back).padding(if (given(7)) padding.dp else 8.dp),
        color = if (given(4)) Color(textColor.toULong()) else Color.Unspecified,
    )
}
