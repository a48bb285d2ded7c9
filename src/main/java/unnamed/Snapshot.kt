/*
 * Holds an index, a growable list of entries and a creation time read from DefaultClock.
 */
package unnamed

class Snapshot(var index: Int) {
    val entries: MutableList<SnapshotEntry> = ArrayList()

    var timestamp: Long = DefaultClock.now()
}
