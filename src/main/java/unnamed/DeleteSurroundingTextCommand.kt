package unnamed

/**
 * An edit operation to remove text around the current cursor position.
 *
 * @param lengthBeforeCursor length of text to delete before the cursor position.
 * @param lengthAfterCursor length of text to delete after the cursor position.
 */
class DeleteSurroundingTextCommand(
    val lengthBeforeCursor: Int,
    val lengthAfterCursor: Int
) : EditCommand {

    /**
     * Zero is allowed for either length and deletes nothing on that side.
     */
    init {
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " +
                    "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    /**
     * Equality is by the two lengths only, so equal commands are interchangeable in hashed
     * collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteSurroundingTextCommand) return false

        if (this.lengthBeforeCursor != other.lengthBeforeCursor) return false
        if (this.lengthAfterCursor != other.lengthAfterCursor) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, lengths 2 and 3 give 31 * 2 + 3 = 65.
        var result = lengthBeforeCursor
        result = 31 * result + lengthAfterCursor
        return result
    }

    override fun toString(): String =
        "DeleteSurroundingTextCommand(" +
                "lengthBeforeCursor=$lengthBeforeCursor, " +
                "lengthAfterCursor=$lengthAfterCursor)"
}
