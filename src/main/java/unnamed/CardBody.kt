/*
 * Holds one card's BookItem list, display flags, optional corner badges and three candidate
 * titles, from which getTitle picks the one to show.
 */
package unnamed

data class CardBody(
    val audio_square: Int,
    val data: List<BookItem>,
    val data_display_num: Int,
    val data_display_type: Int,
    val data_v2: List<Any>,
    val hotspot: Int,
    val mfd_id: String,
    val pre_chapter: Int,
    val r_corner: RCornerA? = null,
    val r_corner_A: RCornerA? = null,
    val r_corner_B: RCornerA? = null,
    val show_discount: Int,
    val show_vip: Int,
    val title_A: String = "",
    val title_B: String = "",
    val main_title: String = ""
){
    fun isPub():Boolean = false

    fun getTitle(): String {
        var t = ""
        if (main_title.isNotEmpty()){
            t = if (!main_title.startsWith("http")) main_title else ""
        }
        if (t.isEmpty() && title_A.isNotEmpty()) {
            t = if (!title_A.startsWith("http")) title_A else ""
        }
        if (t.isEmpty() && title_B.isNotEmpty()) {
            t = if (!title_B.startsWith("http")) title_B else ""
        }
        if (t.isEmpty()) t = "近期精選"
        return t
    }



}
