/*
 * Holds one chapter-list reply for a book: its id and name, integer flags, purchase and piracy
 * text, an update time, the ChapterPage list and a PageInfo. Because it is a data class, equality
 * and copy cover every property.
 */
package unnamed

data class ChapterResult (
    val activeinfo: String,
    val bookLicense: Int,
    val bookid: String,
    val bookismulity: Int,
    val bookname: String,
    val buymessageformat: String,
    val caption: String,
    val coinimg: Int,
    val have_more: Int,
    val isfull: Int,
    val isgiftbuy: Int,
    val ispiracy: Int,
    val menu_status: Int,
    val pageList: List<ChapterPage>,
    val pageinfo: PageInfo,
    val piracy_link: String,
    val piracy_msg: String,
    val updatetime: String
) {
    /**
     * Prints every property in declaration order, but labels the output ChpResult rather than
     * ChapterResult.
     */
    override fun toString(): String {
        return "ChpResult(activeinfo=$activeinfo, bookLicense=$bookLicense, bookid=$bookid, bookismulity=$bookismulity, " +
                "bookname=$bookname, buymessageformat=$buymessageformat, caption=$caption, coinimg=$coinimg, have_more=" +
                "$have_more, isfull=$isfull, isgiftbuy=$isgiftbuy, ispiracy=$ispiracy, menu_status=$menu_status, pageList=" +
                "$pageList, pageinfo=$pageinfo, piracy_link=$piracy_link, piracy_msg=$piracy_msg, updatetime=$updatetime)"
    }
}
