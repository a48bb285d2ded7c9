package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A chip component.
 *
 * @param modifier - apply [Modifier] to the chip
 * @param enabled - whether to show the chip in its active colors
 * @param text - the text to display in the chip
 * @param chipColor - the color of the chip, or null for the theme's default
 * @param onclick - the action to run onClick
 *
 */
@Composable
fun YouColorChip(
    enabled: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    chipColor: Color? = null,
    onclick: () -> Unit
) {
    // A null chipColor falls back to MaterialTheme.colors.primary, so the enabled and disabled styles below
    // always have a base color.
    val chipC = chipColor ?: MaterialTheme.colors.primary
    val chipBackgroundColor = if (enabled) {
        // Enabled background is the chip color at 0.7 alpha when MaterialTheme.colors.isLight is true, otherwise
        // fully opaque. Disabled ignores chipColor and uses MaterialTheme.colors.onSurface at 0.05 alpha.
        chipC.copy(alpha = if (MaterialTheme.colors.isLight) 0.7f else 1f)
    } else MaterialTheme.colors.onSurface.copy(alpha = 0.05f)

    // Disabled text and outline take the chip color itself, so the chip stays readable against the
    // nearly transparent background.
    val textColor = if (enabled) MaterialTheme.colors.onPrimary else chipC
    val outline = BorderStroke(1.dp, if (enabled) MaterialTheme.colors.onPrimary else chipC )

    // remember keeps one interaction source across recompositions, so clickable is not handed a
    // new one on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // The chip itself handles clicks without a ripple indication
    Surface(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onclick() }
        ),
        color = chipBackgroundColor,
        contentColor = textColor,
        border = outline,
        shape = CircleShape
    ) {
        // Unlike YoutubeChip, this text sets an explicit font weight.
        Text(
            text = text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(12.dp, 8.dp)
        )
    }
}

/**
 * A chip component.
 *
 * @param modifier - apply [Modifier] to the chip
 * @param selected - whether to show the chip in its active colors
 * @param text - the text to display in the chip
 * @param onClick - the action to run onClick
 *
 */
@Composable
fun YoutubeChip(
    selected: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    // Same background rule as YouColorChip, with MaterialTheme.colors.primary as the fixed chip color.
    val chipBackgroundColor =  if (selected) {
        MaterialTheme.colors.primary.copy(alpha = if (MaterialTheme.colors.isLight) 0.7f else 1f)
    } else MaterialTheme.colors.onSurface.copy(alpha = 0.05f)

     val textColor = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary
    // Disabled outline uses Color.b.d() rather than the text color, unlike YouColorChip.
    val outline = BorderStroke(1.dp, if (selected) MaterialTheme.colors.onPrimary else Color.LightGray )

    val interactionSource = remember { MutableInteractionSource() }

    // The chip itself handles clicks without a ripple indication
    Surface(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        color = chipBackgroundColor,
        contentColor = textColor,
        border = outline,
        shape = CircleShape
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(12.dp, 8.dp)
        )
    }
}
