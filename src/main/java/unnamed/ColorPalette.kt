/*
 * Hands out colors from a fixed set of sixteen, shuffled once into an order that then holds for
 * the rest of the process. nextColor walks that order with a shared counter, while colorLongAt and
 * colorIntAt pick by an offset that wraps around; all three go through getShuffledColors, which
 * shuffles on first use.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object ColorPalette {

    private val colors = listOf(
        0xFFF44336, // Red
        0xFFE91E63, // Pink
        0xFF9C27B0, // Purple
        0xFF673AB7, // Deep Purple
        0xFF3F51B5, // Indigo
        0xFF2196F3, // Blue
        0xFF03A9F4, // Light Blue
        0xFF009688, // Teal
        0xFF4CAF50, // Green
        0xFF8BC34A, // Light Green
        0xFFFF9800, // Orange
        0xFFFF5722, // Deep Orange
        0xFF795548, // Brown
        0xFF9E9E9E, // Grey
        0xFF607D8B,  // Blue Grey
        0xFF333333
    )
        .map { Color(it.toInt()) }

    private const val PALETTE_SIZE = 8

    private var counter = 0

    private var shuffledColors: List<Color> = emptyList()

    fun nextColor(): Long {
        // The counter is raised before indexing, so the first call returns index 1 and the
        // sixteenth wraps to index 0; an opaque ARGB int is negative, and widening keeps that
        // sign.
        counter++
        return getShuffledColors().let { it[counter % it.size].toArgb().toLong() }
    }

    fun getShuffledColors(): List<Color> {
        if (shuffledColors.isEmpty())
            shuffledColors = colors.shuffled()
        return shuffledColors
    }

    fun colorLongAt(offset: Int): Long {
        // Gives the packed Color.value bits, not the ARGB int that colorIntAt returns; offset 18
        // wraps to index 2.
        return getShuffledColors()[offset % getShuffledColors().size].value.toLong()
    }

    fun colorIntAt(offset: Int): Int {
        return getShuffledColors()[offset % getShuffledColors().size].toArgb()
    }

}
