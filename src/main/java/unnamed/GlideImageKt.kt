/*
 * Draws a cover-style picture. Network URLs are loaded through Glide into a Compose state, while
 * missing, non-http or failed images fall back to a text cover with the first character on a
 * palette colour. loadPicture resolves the url, remembers one fetchBitmap result per resolved url
 * and switches on its status code. Depending on that code it shows a placeholder, the cropped
 * bitmap or textCover. fetchBitmap starts the load and hands back mutable state, and Glide's
 * target callbacks later set it to success or failure, which recomposes loadPicture.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.text.startsWith

@Composable
fun loadPicture(
     url: String?=null,
     coverTxt: String?=null,
     modifier: Modifier = Modifier,
    showLoadingCover:Boolean = true,
    coverFontSize:Int = 40,
) {
    // A null or empty url passes through unchanged and then takes the text-cover branch; any other
    // value is resolved by UrlUtils.getAbsoluteUrl first.
    val resolvedUrl = if(url.isNullOrEmpty()) url else UrlUtils.getAbsoluteUrl("", url)

    // 简单检查：如果URL为空或不是网络地址，显示文字封面
    if (resolvedUrl.isNullOrEmpty() || !resolvedUrl.startsWith("http")) {
        // 直接显示文字封面
        textCover(  coverTxt,coverFontSize)

    } else {
        // 加载网络图片
        val context = LocalContext.current
        // The fetch and its state are remembered per url, so recomposition restarts it only when
        // the url changes.
        val (state, bitmap) = remember(resolvedUrl) { fetchBitmap(context, resolvedUrl) }.value

        when {
            state == 0 -> { // 加载中，显示占位样式
                // When showLoadingCover is false, a fixed 20 by 20 dp empty box holds the place
                // instead of the centred placeholder.
                if (showLoadingCover){
                    Widgets.BoxCenter {

                    }

                }else{

                    Box(modifier = Modifier.width(20.dp).height(20.dp)) {
                    }
                }


            }

            // Both the success code and a bitmap are needed here; code 2, or a code 1 without a
            // bitmap, falls to the text cover.
            state == 1 && bitmap != null -> { // 加载成功
                // The caller's modifier is filled to max size and the bitmap is cropped to cover
                // it; the content description is blank.
                Image(
                    bitmap.asImageBitmap(),
                    "",
                    modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            else -> { // 加载失败，显示文字封面
                textCover(  coverTxt,coverFontSize)

            }
        }
    }
}

@Composable
fun textCover(
    coverTxt:String?=null,
    coverFontSize:Int = 40
) {
    // An empty or null title draws nothing, which also keeps substring(0, 1) below from failing on
    // an empty string.
    if (coverTxt.isNullOrEmpty()) return
    // ColorPalette.nextColor is called again on each recomposition of this block, since the colour
    // is not remembered.
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            Widgets.BoxCenter(
                modifier = Modifier.background(Color(ColorPalette.nextColor()))
            )
            {
                // Only the first UTF-16 char is shown, for example "Dune" gives "D".
                val firstLetter = coverTxt.substring(0, 1)

                Text(
                    text = firstLetter,
                    fontSize = coverFontSize.sp,
                    style = TextStyle(
                        color = Color.White
                    )
                )

            }
        }
        )
}

/**
 * Starts a Glide bitmap load and returns at once with a Compose state holding a status code and
 * bitmap, which the target callbacks overwrite when the load ends.
 */
fun fetchBitmap(context: Context, url: String) = run {
    val result = mutableStateOf(0 to null as Bitmap?) // 0=加载中, 1=成功, 2=失败

    // Wrapping the url in GlideUrl lets the request carry a desktop-browser User-Agent header
    // instead of Glide's default.
    val   request= GlideUrl(
        url,
        LazyHeaders.Builder().addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36 Edg/91.0.864.67" ).build()
    )

    try {
        // Glide.with(context) ties the request to that context's lifecycle, so the load can be
        // cleared when the context goes away.
        Glide.with(context)
            .asBitmap() // 显式指定加载为位图
            .load(request) // 使用 GlideUrl 加载网络图片
            .into(object : CustomTarget<Bitmap>() {
                // Clearing does not reset the result, so whatever state was last set stays as it
                // is.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 加载占位符时不处理，保持加载状态
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    result.value = 1 to resource // 加载成功
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    result.value = 2 to null // 加载失败
                }

            })
    } catch (e: Exception) {
        // 出现异常时标记为加载失败
        result.value = 2 to null
    }
    // The same state object the callbacks write to is returned, so readers recompose when it
    // changes.
    result
}
