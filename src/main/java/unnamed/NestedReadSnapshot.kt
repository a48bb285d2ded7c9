/*
 * A read-only snapshot nested under a parent StateSnapshot. Construction registers it as the
 * parent's child and builds one read observer from its own and the parent's, and dispose reverses
 * that registration. Writes, record overwrites and nested children are refused through helpers
 * typed Nothing, so those calls never return normally.
 */
package unnamed

class NestedReadSnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    readObserver: ((Any) -> Unit)?,
    val parent: StateSnapshot,
) : StateSnapshot(id, invalid) {

    val mergedReadObserver: ((Any) -> Unit)?

    init {
        // Done in init, so the parent tracks this child from construction until dispose calls
        // removeChild.
        parent.addChild(this)
        val parentObserver = parent.getReadObserver()
        // Reads are reported to this snapshot's observer first, then to the parent's.
        mergedReadObserver = when {
            // Both observers give a CombinedReadObserver, only one gives that one alone, and
            // neither gives null.
            readObserver != null -> {
                when {
                    parentObserver != null -> CombinedReadObserver(readObserver, parentObserver)
                    else -> readObserver
                }
            }

            else -> parentObserver
        }
    }

    override fun dispose() {
        if (!isDisposed()) {
            // An id equal to the parent's is not released here.
            if (getId() != parent.getId()) {
                releaseId()
            }
            parent.removeChild(this)
            super.dispose()
        }
    }

    override fun withReadObserver(readObserver: ((Any) -> Unit)?): NestedReadSnapshot {
        // The copy shares this snapshot's id and invalid set and registers with the same parent as
        // another child.
        return NestedReadSnapshot(getId(), getInvalid(), readObserver, parent)
    }

    override fun getReadObserver(): ((Any) -> Unit)? {
        return mergedReadObserver
    }

    override fun isReadOnly(): Boolean {
        return true
    }

    override fun getWriteObserver(): ((Any) -> Unit)? {
        return null
    }

    override fun addChild(nestedSnapshot: StateSnapshot) {
        failAddChild(nestedSnapshot)
    }

    override fun removeChild(nestedSnapshot: StateSnapshot) {
        failRemoveChild(nestedSnapshot)
    }

    override fun onActivated() {
    }

    override fun overwriteRecord(record: StateRecord) {
        failOnRecord(record)
    }

    fun failOnRecord(record: StateRecord): Nothing {
        throwReadOnlyViolation()
    }

    fun failAddChild(nestedSnapshot: StateSnapshot): Nothing {
        throwAssertionFailure()
    }

    fun failRemoveChild(nestedSnapshot: StateSnapshot): Nothing {
        throwAssertionFailure()
    }

    class CombinedReadObserver(
        val readObserver: (Any) -> Unit,
        val parentReadObserver: (Any) -> Unit,
    ) : Function1<Any, Unit> {
        override fun invoke(state: Any) {
            readObserver(state)
            parentReadObserver(state)
        }
    }
}
