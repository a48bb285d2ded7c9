package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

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
    // A null chipColor falls back to yu1.a.a().i(), so the enabled and disabled styles below
    // always have a base color.
    val chipC = chipColor ?: yu1.a.a().i()
    val chipBackgroundColor = if (enabled) {
        // Enabled background is the chip color at 0.7 alpha when yu1.a.a().o() is true, otherwise
        // fully opaque. Disabled ignores chipColor and uses c() at 0.05 alpha.
        chipC.copy(alpha = if (yu1.a.a().o()) 0.7f else 1f)
    } else yu1.a.a().c().copy(alpha = 0.05f)

    // Disabled text and outline take the chip color itself, so the chip stays readable against the
    // nearly transparent background.
    val textColor = if (enabled) yu1.a.a().n() else chipC
    val outline = BorderStroke(1.dp, if (enabled) yu1.a.a().n() else chipC )

    // remember keeps one interaction source across recompositions, so clickable is not handed a
    // new one on every recomposition.
    val interactionSource = remember { mf1.a() }

    // The chip itself handles clicks without a ripple indication
    qu3.a(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onclick() }
        ),
        color = chipBackgroundColor,
        contentColor = textColor,
        border = outline,
        shape = a93.d()
    ) {
        // Unlike YoutubeChip, this text sets an explicit font weight.
        Text(
            text = text,
            fontSize = qy3.c(12),
            fontWeight = FontWeight.n.b(),
            textAlign = ax3.b.a(),
            modifier = Modifier.padding(12.dp, 8.dp)
        )
    }
}

/**
 * A chip component.
 *
 * @param modifier - apply [Modifier] to the chip
 * @param enabled - whether to show the chip in its active colors
 * @param text - the text to display in the chip
 * @param onclick - the action to run onClick
 *
 */
@Composable
fun YoutubeChip(
    enabled: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    onclick: () -> Unit
) {

    // Same background rule as YouColorChip, with yu1.a.a().i() as the fixed chip color.
    val chipBackgroundColor =  if (enabled) {
        yu1.a.a().i().copy(alpha = if (yu1.a.a().o()) 0.7f else 1f)
    } else yu1.a.a().c().copy(alpha = 0.05f)

     val textColor = if (enabled) yu1.a.a().n() else yu1.a.a().i()
    // Disabled outline uses Color.b.d() rather than the text color, unlike YouColorChip.
    val outline = BorderStroke(1.dp, if (enabled) yu1.a.a().n() else Color.b.d() )

    val interactionSource = remember { mf1.a() }

    // The chip itself handles clicks without a ripple indication
    qu3.a(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onclick() }
        ),
        color = chipBackgroundColor,
        contentColor = textColor,
        border = outline,
        shape = a93.d()
    ) {
        Text(
            text = text,
            fontSize = qy3.c(12),
            textAlign = ax3.b.a(),
            modifier = Modifier.padding(12.dp, 8.dp)
        )
    }
}
