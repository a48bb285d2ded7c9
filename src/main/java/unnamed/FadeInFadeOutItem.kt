/*
 * Pairs a key with the composable wrapper used to animate its content.
 */
package unnamed

import androidx.compose.runtime.Composable

data class FadeInFadeOutItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit
) {
    override fun toString(): String = "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"

}
