package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlin.text.startsWith

@Composable
fun loadPicture(
     url: String?=null,
     coverTxt: String?=null,
     modifier: Modifier = Modifier,
    showLoadingCover:Boolean = true,
    coverFontSize:Int = 40,
) {
    // A null or empty url is kept as is so the check below falls through to the text cover without
    // resolving.
    val rUrl = if(url.isNullOrEmpty()) url else "".resolveUrl(url)

    // 简单检查：如果URL为空或不是网络地址，显示文字封面
    if (rUrl.isNullOrEmpty() || !rUrl.startsWith("http")) {
        // 直接显示文字封面
        textCover(  coverTxt,coverFontSize)

    } else {
        // 加载网络图片
        val context = LocalContext.current
        // The fetch starts once per composition and its state is remembered, so recomposition does
        // not restart it; a later change of url is not picked up.
        val (state, bitmap) = remember { fetchBitmap(context, rUrl) }.value

        when {
            // State 0 means loading, 1 means loaded with a bitmap, 2 means failed.
            state == 0 -> { // 加载中，显示占位样式
                if (showLoadingCover){
                    ti4.a.BoxCenter {

                    }

                }else{

                    Box(modifier = Modifier.r(20.dp).n(20.dp)) {
                    }
                }


            }

            // A success state without a bitmap falls to the failure branch and shows the text
            // cover.
            state == 1 && bitmap != null -> { // 加载成功
                dc1.b(
                    bitmap.asImageBitmap(),
                    "",
                    modifier.m(),
                    contentScale = v60.a_4.a(),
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
    // With no text there is nothing to draw, so the cover is left empty.
    if (coverTxt.isNullOrEmpty()) return
    qu3.a(
        modifier = Modifier.k(),
        content = {
            ti4.a.BoxCenter(
                modifier = Modifier.d(dh4.a.a())
            )
            {
                // Only the first character is shown; the empty case already returned above.
                val firstLetter = coverTxt.substring(0, 1)

                vx3.b(
                    text = firstLetter,
                    fontSize = qy3.c(coverFontSize),
                    style = ly3(
                        color = p00.b.h()
                    )
                )

            }
        }
        )
}

fun fetchBitmap(context: Context, url: String) = run {
    // The result starts as loading with no bitmap and is filled in by the load callbacks.
    val p = dl3.e(0 to null as Bitmap?) // 0=加载中, 1=成功, 2=失败

    val   request= n61(
        url,
        fn1.a().b("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36 Edg/91.0.864.67" ).c()
    )

    // An exception thrown while starting the load is reported as a failure instead of crashing the
    // caller.
    try {
        com.bumptech.glide.a.t(context)
            .j() // 显式指定加载为位图
            .x0(request) // 使用 GlideUrl 加载网络图片
            .q0(object : ba0<Bitmap>() {
                override fun h(placeholder: Drawable?) {
                    // 加载占位符时不处理，保持加载状态
                }

                override fun f(
                    resource: Bitmap,
                    transition: y24<in Bitmap>?
                ) {
                    p.value = 1 to resource // 加载成功
                }

                override fun d(errorDrawable: Drawable?) {
                    p.value = 2 to null // 加载失败
                }

            })
    } catch (e: Exception) {
        // 出现异常时标记为加载失败
        p.value = 2 to null
    }
    p
}
