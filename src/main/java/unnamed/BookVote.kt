/*
 * Immutable record of one book's score, total score and voter count.
 */
package unnamed

data class BookVote(
    val BookId: Int,
    val Score: Double,
    val TotalScore: Int,
    val VoterCount: Int
)
