package unnamed

class MessageException(msg: String) : Exception(msg)
{
	// No stack trace is captured for this exception.
	override fun fillInStackTrace(): Throwable
	{
		// Returning this skips the stack walk, making each throw cheap.
		return this
	}
}
