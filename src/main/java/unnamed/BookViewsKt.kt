/*
 * Compose views for showing books as tappable covers, and a grid that lays them out, written as
 * extensions on BookListScope so callers need that receiver. BookViewSlim1 puts a truncated title
 * under a 100x140 dp rounded cover, while BookViewSlim2 lays the title over the cover's bottom
 * edge. A tap opens ExplorerActivity for book lists and BookDetailedActivity for other books.
 * GridView places count cells in rows inside a LazyColumn and calls content with each cell's
 * index. The categories property splits a book's tag on ASCII and full-width commas, trims each
 * part and drops empty ones, and a null tag gives an empty list.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ExplorerActivity

/** The receiver of the book views below (BookListScope.BookViewSlim1, ...). */
object BookListScope

/**
 * Lets callers name the same receiver object as BookViews.
 */
typealias BookViews = BookListScope

/** A book's tags, from its comma-separated tag field. */
val Book.categories: List<String>
    get() = (tag ?: "").split(",", "，").map { it.trim() }.filter { it.isNotEmpty() }

/**
 * 垂直排列，上面是图片，下面展示书名
 */
@Composable
fun BookListScope.BookViewSlim1(book: Book, maxLines: Int = 2) {
    // Read during composition, because the click lambda below runs outside composition and can't
    // read composition locals itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(4.dp)
            .padding(
                top = 10.dp
            )
            .width(100.dp)
            .clickable {
                // Books flagged as book lists open the explorer, and all other books open the
                // detail screen.
                if (book.isBookList) {
                    ExplorerActivity.start(context, book)
                } else {
                    // The apply block hands the new intent and the book to IntentBookHelper before
                    // startActivity runs, so this happens before the activity is launched.
                    context.startActivity(Intent(context, BookDetailedActivity::class.java).apply {
                        IntentBookHelper.getInstance().putObject(this, book)
                    })
                }
            },
    ) {
        // The card is as wide as the 100 dp column, so the cover fills the column's width.
        Card(
            modifier = Modifier
                .width(100.dp)
                .height(140.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 4.dp,
            content = {
                loadPicture(book.imgUrl, book.name)

            })

        // The title sits 4 dp below the cover and is cut off with an ellipsis after maxLines
        // lines, which is two unless the caller passes another number.
        Box(Modifier.padding(top = 4.dp)) {
            Text(
                text = book.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines
            )
        }
    }
}

/**
 * 图片上叠加渐变遮罩，在遮罩上展示二行书名
 */
@Composable
fun BookListScope.BookViewSlim2(book: Book) {
    val context = LocalContext.current
    // Color(Int) reads its argument as ARGB, so the top of the gradient is fully transparent and
    // the bottom is translucent black, which darkens only the lower part behind the white title.
    val gradient = Brush.verticalGradient(listOf(Color(0xFFFFFF), Color(0xAA000000)))
    // A Box is used instead of a Column so the title can be drawn over the cover, and its click
    // handling matches BookViewSlim1.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .padding(
                top = 10.dp
            )
            .width(100.dp)
            .clickable {
                if (book.isBookList) {
                    ExplorerActivity.start(context, book)
                } else {
                    context.startActivity(Intent(context, BookDetailedActivity::class.java).apply {
                        IntentBookHelper.getInstance().putObject(this, book)
                    })
                }
            },
    ) {
        Card(
            modifier = Modifier
                .width(100.dp)
                .height(140.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 4.dp,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    loadPicture(book.imgUrl, book.name)

                    // This band is drawn after the picture, so it sits on top of it, pinned to the
                    // bottom and only as tall as the title, so the gradient covers just that area.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(gradient),
                    ) {
                        Text(
                            text = book.name,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,

                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(6.dp),
                            color = Color.White,
                            style = TextStyle(
                                fontSize = 12.sp,
                                shadow = Shadow(
                                    color = Color.Black,
                                    offset = Offset(5.0f, 5.0f),
                                    blurRadius = 5.0f
                                )
                            ),

                            )
                    }
                }

            })

    }
}

/**
 * 按列数把条目排成网格，最后一行不足时用空白补齐
 */
@Composable
fun BookListScope.GridView(
    count: Int,
    columns: Int = 3,
    content: @Composable (Int) -> Unit
) {
    // Ceiling division: with count 7 and 3 columns, (7 + 2) / 3 gives 3 rows, and a count of 0
    // gives no rows.
    val rows = (count + columns - 1) / columns
    // The list-building lambda is remembered and keyed on its inputs, so LazyColumn gets the same
    // lambda on each recomposition until rows, columns, count or content changes.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        content = remember<LazyListScope.() -> Unit>(rows, columns, count, content) {
            {
                for (row in 0 until rows) {
                    // Each row uses its index as its key.
                    item(key = row) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // For row 2 with 3 columns, the indices are 6, 7 and 8, and with a
                            // count of 7 only index 6 gets content while the other two slots
                            // become spacers.
                            val rowStartIndex = row * columns
                            for (col in 0 until columns) {
                                val index = rowStartIndex + col
                                if (index < count) {
                                    // propagateMinConstraints passes the weighted slot's width to
                                    // content as a minimum, so each cell fills its slot.
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        propagateMinConstraints = true
                                    ) {
                                        content(index)
                                    }
                                } else {
                                    // An equal-weight spacer gives a short last row the same cell
                                    // widths as the full rows above it.
                                    Spacer(
                                        modifier = Modifier.weight(1f),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
