package unnamed

/**
 * Adds no members of its own beyond those inherited from BaseInfo.
 */
interface BookInfoBase : BaseInfo {}

/** A book's description as the API models share it; it declares no members. */
interface BaseInfo
