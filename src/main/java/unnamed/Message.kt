package unnamed

/**
 * The message of a server reply; toString prints it as Message(messagestr=...).
 */
data class Message(val messagestr:String) {
    override fun toString(): String {
        // Matches the data-class default, so logs read Message(messagestr=...).
        return "Message(messagestr=$messagestr)"
    }
}
