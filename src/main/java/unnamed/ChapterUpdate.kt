package unnamed

/**
 * Every field, counts and times included, is a String, so callers parse numbers themselves.
 */
data class ChapterUpdate(
        val id: String,
        val bookid: String,
        val sourceid: String,
        val sort: String,
        val updateTime: String,
        val sourceUrl: String,
        val name: String,
        val countNum: String,
        val status: String) {
        // The text form carries the model's original name, not this class name.
        override fun toString(): String =
                "STNewchapter(id=$id, bookid=$bookid, sourceid=$sourceid, sort=$sort" +
                        ", updateTime=$updateTime, sourceUrl=$sourceUrl, name=$name, countNum=" +
                        "$countNum, status=$status)"
}
