/*
 * Draws a source's icon by loading "/favicon.ico" joined onto its sourceUrl, with the source name
 * passed to loadPicture as coverTxt.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.cynetec.books.greendao.entity.rule.BookSource

internal class SourceFaviconContent(
    private val source: BookSource,
) {
    @Composable
    fun drawFavicon(
        boxScope: ComposeScope,
    ) {
        loadPicture(
            url = source.sourceUrl.joinPath("/favicon.ico"),
            coverTxt = source.sourceName,
        )
    }
}
