/*
 * Holds four composable lambdas, each created once with a fixed key and tracked set to false: two
 * draw icons and two draw text labels. Each one runs its content unless the changed bits show no
 * change and the composer is skipping. In that case it jumps to the end of its group.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composer

object SiteExplorerSingletons {
  val lambda1 = composableLambdaInstance(
      key = -167221343,
      tracked = false) { composer: Composer, changed: Int ->
    if (changed and 0b1011 != 0b0010 || !composer.skipping) {
      Icon(
          imageVector = Icons.Filled.History,
          contentDescription = null
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
  val lambda2 = composableLambdaInstance(
      key = 1638659022,
      tracked = false) { composer: Composer, changed: Int ->
    if (changed and 0b1011 != 0b0010 || !composer.skipping) {
      Icon(
          imageVector = IconsAlternate.Glyph,
          contentDescription = ""
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
  val lambda3 = composableLambdaInstance(
      key = 2008901278,
      tracked = false) { aligner: Aligner, composer: Composer, changed: Int ->
    if (changed and 0b1010001 != 0b0010000 || !composer.skipping) {
      Text(text = "DrawerContent()")
    } else {
      composer.skipToGroupEnd()
    }
  }
  val lambda4 = composableLambdaInstance(
      key = -1793277033,
      tracked = false) { composer: Composer, changed: Int ->
    if (changed and 0b1011 != 0b0010 || !composer.skipping) {
      Text(text = "分類列表")
    } else {
      composer.skipToGroupEnd()
    }
  }
}
