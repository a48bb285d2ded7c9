package unnamed

/**
 * toString prints the name "Message", not the class name.
 */
data class Message2(val messagestr:String) {
    override fun toString(): String {
        return "Message(messagestr=$messagestr)"
    }
}
