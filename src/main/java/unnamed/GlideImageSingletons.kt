/*
 * Keeps one composable lambda in an object, so every reader of glideImageContent gets the same
 * instance instead of a new lambda.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

object GlideImageSingletons {
    // Placeholder while an image loads: a small, half-transparent progress spinner
    val glideImageContent = @Composable {
        // The indicator is fixed at 20 dp square with a 2 dp stroke and 0.5 alpha.
        CircularProgressIndicator(
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
                .alpha(0.5f),
            strokeWidth = 2.dp
        )
    }
}
