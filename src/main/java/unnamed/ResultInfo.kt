package unnamed

data class ResultInfo(
    val Message: Message2
) {
    /**
     * Prints the name Result, not ResultInfo.
     */
    override fun toString(): String = "Result(Message=$Message)"
}
