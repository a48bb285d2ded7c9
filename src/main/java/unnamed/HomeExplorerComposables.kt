/*
 * Keeps ready-made composable lambdas as fixed values for reuse across the home screens. Three of
 * them fill screen slots by calling BookListHomeScreen or BookCatalogHomeScreen with set
 * arguments. The rest draw small pieces: a centered gray add-site label, a back-arrow icon, and
 * short text labels for row actions.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object HomeExplorerComposables {
    /**
     * Rankings and book lists both call BookListHomeScreen and differ only in the Theme arguments
     * they pass.
     */
    val rankingsLambda: @Composable ComposeScope.() -> Unit = { BookListHomeScreen(Theme("3", source = 5L)) }
    /**
     * Calls BookCatalogHomeScreen with its default arguments.
     */
    val sitesLambda: @Composable ComposeScope.() -> Unit = {BookCatalogHomeScreen()}
    val bookListsLambda: @Composable ComposeScope.() -> Unit = { BookListHomeScreen(Theme("2", source = 4L)) }
    /**
     * The same sites screen as sitesLambda, with no keyword and in two columns.
     */
    val twoColumnSitesLambda: @Composable ComposeScope.() -> Unit = {BookCatalogHomeScreen(null, 2)}

    /**
     * Has no receiver scope, unlike the row-action labels below, so it can be called from any
     * composable.
     */
    val addSiteLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.Center) {
            Text(
                text = "+新增網站",
                modifier = Modifier.padding(4.dp),
                color = Color.Gray,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Draws the filled ArrowBack icon from the material icon set.
     */
    val backIconLambda: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, "") }

    /**
     * The RowScope receiver lets these labels serve as content for Row-based slots, such as a
     * material3 Button's content.
     */
    val moveTopLambda: @Composable RowScope.() -> Unit = { Text("置頂") }

    val deleteLambda: @Composable RowScope.() -> Unit = { Text("刪除") }

    val moveUpLambda: @Composable RowScope.() -> Unit = { Text("上移") }

    val moveDownLambda: @Composable RowScope.() -> Unit = { Text("下移") }

    val cancelLambda: @Composable RowScope.() -> Unit = { Text("取消") }
}
