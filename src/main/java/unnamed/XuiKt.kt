/*
 * Gathers small Compose building blocks as extensions on the Widgets receiver, plus a path-joining
 * string helper and a click modifier without a ripple. The tag chips share one look: an 8 dp start
 * gap, a rounded clip, a background and inner padding. Their clicks go through noRippleClickable.
 * Selection flows one way: TagRowView keeps the selected index in remembered state and passes it
 * down to TagRow, which only reports taps back up. ExpText and OverflowMenu each keep a private
 * boolean flag per call site, and a tap toggles it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The receiver of the small shared Compose widgets below (Widgets.Tag, Widgets.BoxCenter, ...). */
object Widgets

/**
 * Fills all the space its parent offers and centers the content, so inside an unbounded parent it
 * takes on whatever constraint that parent passes.
 */
@Composable
fun Widgets.BoxCenter(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * The clip is added after the caller's modifier, so any background or border the caller sets there
 * is drawn before the circular clip and is not cut.
 */
@Composable
fun Widgets.CircleBox(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier.clip(CircleShape)) {
        content()
    }
}

/**显示标签*/
@Composable
fun Widgets.ColorTag(items: List<String>, onClick: (() -> Unit)? = null) {
    // The counter is incremented before use, so the first item asks ColorPalette for index 1, the
    // second for 2, and so on.
    var i = 0
    items.forEach {
        i++
        val color = Color(ColorPalette.colorIntAt(i))
        val contentColor = Color.White
        Text(
            text = it, modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = color)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            color = contentColor,
            fontSize = 10.sp,
        )
    }

}

/**
 * Truncation applies to any text: a short text looks the same in both states, but a tap still
 * toggles the flag.
 */
@Composable
fun Widgets.ExpText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 1,
) {

    // This is per-instance UI state that is not keyed on text, so it keeps its expanded or
    // collapsed value when the text changes.
    var isExpanded by remember { mutableStateOf(false) }
    // Remembered so the clickable keeps one interaction source across recompositions; indication =
    // null shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource, indication = null, onClick = {
                isExpanded = !isExpanded
            })
    ) {

        // When expanded, no maxLines is passed, so the whole text is shown; when collapsed, it is
        // cut at maxLines with an ellipsis.
        if (isExpanded) {
            Text(
                text = text,
            )
        } else {
            Text(
                text = text,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }

    }
}

/**
 * The spinner is square, size by size, and is centered horizontally in a full-width row.
 */
@Composable
fun Widgets.LoadingProgressIndicator(
    modifier: Modifier = Modifier,
    size: Dp = 10.dp,
    strokeWidth: Dp = 2.dp,
) {
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier
                .width(size)
                .height(size),
            strokeWidth = strokeWidth,
        )
    }
}

@Composable
fun Widgets.OverflowMenu(content: @Composable () -> Unit) {

    // Only the icon button and a dismiss request change this flag, and content cannot reach it, so
    // clicking an item in content does not close the menu by itself.
    var isMenuOpen by remember { mutableStateOf(false) }

    IconButton(onClick = { isMenuOpen = !isMenuOpen }) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
    }

    DropdownMenu(
        expanded = isMenuOpen, onDismissRequest = { isMenuOpen = false }
    ) {
        content()
    }
}

@Composable
fun Widgets.Quote(modifier: Modifier = Modifier, uiChild: @Composable () -> Unit) {

    // The opening mark sits at the top start, and the child is pushed 12 dp right and 20 dp down
    // so it starts below that mark. The closing mark is placed under the box, aligned to the end.
    Column {
        Box(modifier = modifier.fillMaxWidth()) {
            Text(
                text = " “ ",
                modifier = modifier.align(Alignment.TopStart),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.displayLarge
            )
            Box(
                modifier = modifier.padding(start = 12.dp, top = 20.dp),
            ) {
                uiChild()
            }
        }
        Text(
            text = " ” ",
            modifier = modifier
                .align(Alignment.End)
                .padding(bottom = 1.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.displayLarge
        )
    }
}

@Composable
fun Widgets.RowCenter(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        content()
    }
}

/**显示标签*/
@Composable
fun Widgets.Tag(
    text: String,
    color: Long = 0xFF008E00,
    backgroundColor: Long = 0xFFE0F7E8,
    onSelectChange: () -> Unit
) {
    // The color parameters are ARGB Longs turned into Color. The defaults are the same pair TagRow
    // uses for its selected chip.
    val contentColor = Color(color)
    val typography = MaterialTheme.typography.bodyMedium
    // The clickable comes after the inner padding, so taps register only on the text area inside
    // it, not on the padded edge of the chip.
    Text(text = text, modifier = Modifier
        .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
        .clip(RoundedCornerShape(5.dp))
        .background(color = Color(backgroundColor))
        .padding(horizontal = 7.dp, vertical = 4.dp)
        .noRippleClickable { onSelectChange() },
        color = contentColor,
        style = typography,
    )
}

/**标签排列*/
@Composable
fun Widgets.TagRow(list: List<String>, selected: Int, onSelectChange: (Int) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(
            start = 4.dp, top = 8.dp, end = 8.dp, bottom = 0.dp
        )
    ) {
        // A chip is highlighted only when its index equals selected, so a selected value outside
        // the list, such as -1, highlights none.
        itemsIndexed(list) { index, text ->
            val background: Long = if (index == selected) {
                0xFFE0F7E8
            } else {
                0xFFF6F6F6
            }
            val textColor: Long = if (index == selected) {
                0xFF008E00
            } else {
                0xFF000000
            }
            Text(text = text, modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(color = Color(background))
                .padding(horizontal = 7.dp, vertical = 4.dp)
                .noRippleClickable {
                    // Only reports the tapped index. The highlight moves only when the caller
                    // passes the new index back as selected.
                    onSelectChange(index)
                }, color = Color(textColor), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun Widgets.TagRowView(
    items: List<String>,
    selectedIndex: Int = 0,
    onSelectChange: (Int) -> Unit
) {
    // remember has no key, so selectedIndex is read only on first composition; later changes to
    // that parameter are ignored.
    val selected = remember {
        mutableStateOf(selectedIndex)
    }
    // The local state is updated before the callback, so the highlight moves even if the caller
    // does nothing with the index.
    TagRow(items, selected.value) {
        selected.value = it
        onSelectChange(it)
    }
}


/** An absolute [s] replaces everything from the first "/" at or after index 10; otherwise [s] is appended with "/". */
fun String.joinPath(s: String): String {

    return if (s.startsWith("/")) {
        val nextIndex = indexOf("/", 10)
        if (-1 < nextIndex) {
            substring(0, nextIndex) + s
        } else {
            this + s
        }
    } else {
        "$this/$s"
    }
}


/**
 * composed lets remember run per element that uses the modifier, so each element gets its own
 * interaction source; null indication means no ripple or other press feedback is drawn.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        onClick()
    }
}
