package unnamed

/**
 * A piece of movable content placed in a composition, and the state it leaves behind when it is
 * removed, to be taken up where it is inserted again.
 */
class ContentReference(val content: Any?)

/**
 * A ContentState only holds the reference it was made for.
 */
class ContentState(val reference: ContentReference)
