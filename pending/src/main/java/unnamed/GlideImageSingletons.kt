package unnamed

import androidx.compose.runtime.Composable

/**
 * One shared lambda instance here serves every caller.
 */
object GlideImageSingletons {
    // Placeholder while an image loads: a small, half-transparent progress spinner
    val glideImageContent = @Composable {
        CircularProgressIndicator(
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
                .alpha(0.5f),
            strokeWidth = 2.dp
        )
    }
}
