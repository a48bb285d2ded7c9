/*
 * Holds one book's detail fields as an immutable value, including a nested BookVote and the first
 * and last chapter ids.
 */
package unnamed

/**
 * Both related-book lists are List<Any>, so callers must cast their elements; equality, hashing
 * and copy use all fifteen constructor fields.
 */
data class BookDetail(
    val Author: String,
    val BookStatus: String,
    val BookVote: BookVote,
    val CId: Int,
    val CName: String,
    val Desc: String,
    val FirstChapterId: Int,
    val Id: Int,
    val Img: String,
    val LastChapter: String,
    val LastChapterId: Int,
    val LastTime: String,
    val Name: String,
    val SameCategoryBooks: List<Any>,
    val SameUserBooks: List<Any>
) {
    // The text form is labelled RDetailData, not with this class name.
    override fun toString(): String =
        "RDetailData(Author=$Author, BookStatus=$BookStatus, BookVote=$BookVote, CId=$CId" +
            ", CName=$CName, Desc=$Desc, FirstChapterId=$FirstChapterId, Id=$Id, Img=" +
            "$Img, LastChapter=$LastChapter, LastChapterId=$LastChapterId, LastTime=$LastTime" +
            ", Name=$Name, SameCategoryBooks=$SameCategoryBooks, SameUserBooks=$SameUserBooks" +
            ")"
}
