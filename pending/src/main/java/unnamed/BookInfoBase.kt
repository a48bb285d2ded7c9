package unnamed

/**
 * Adds no members of its own beyond those inherited from BaseInfo.
 */
interface BookInfoBase : BaseInfo {}
