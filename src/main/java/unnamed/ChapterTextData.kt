/*
 * Holds one chapter's text and its metadata, with every field, even counts, status, sort and time,
 * kept as a String.
 */
package unnamed

data class ChapterTextData(
    val id:String,
    val bookid:String,
    val sourceid:String,
    val sort:String,
    val updateTime:String,
    val sourceUrl:String,
    val name:String,
    val countNum:String,
    val status:String,
    val content:String
)
{
    /**
     * The label printed is STChapterTextData, and the full chapter content is included in it.
     */
    override fun toString(): String {
        return "STChapterTextData(id=$id, bookid=$bookid, sourceid=$sourceid, sort=$sort, updateTime=$updateTime, sourceUrl=$sourceUrl, name=$name, countNum=$countNum, status=$status, content=$content)"
    }
}
