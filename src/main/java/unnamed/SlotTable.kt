package unnamed

/**
 * The table of groups of a composition. [groups] holds, for each group, its size: the group itself
 * and all its descendants, which follow it. [version] changes with every write, and [writer] is set
 * while the table is being written.
 */
class SlotTable(val groups: IntArray = IntArray(0)) {
    /**
     * Compare against a saved value to notice that the table was written since.
     */
    var version = 0
    var writer = false
}

/** The size of the group at [address]. */
internal fun IntArray.groupSize(address: Int): Int = this[address]

/** A group of a slot table; iterating it gives its child groups. */
interface Group

/** A place in a slot table that follows the group it marks. */
class Anchor(var location: Int)

/** A scope that can be recomposed on its own. */
class RecomposeScopeImpl
