package unnamed

/**
 * A transparent snapshot forwards its state to the parent snapshot, or to the current global
 * snapshot when it has no parent. Its own id, invalid set and modified set cannot be written.
 *
 * @param previousSnapshot The snapshot this snapshot is attached to
 * @param specifiedReadObserver An optional observer of reads
 * @param specifiedWriteObserver An optional observer of writes
 * @param mergeParentObservers Whether to merge the observers of the parent snapshot
 */
class TransparentSnapshot(
    private val previousSnapshot: StateSnapshot?,
    private val specifiedReadObserver: ((Any) -> Unit)?,
    private val specifiedWriteObserver: ((Any) -> Unit)?,
    private val mergeParentObservers: Boolean,
) : StateSnapshot(
    0,
    SnapshotIdSet.EMPTY,
    mergeReadObservers(
        specifiedReadObserver,
        previousSnapshot?.readObserver ?: currentGlobalSnapshot.get().readObserver,
        mergeParentObservers
    ),
    mergeWriteObservers(
        specifiedWriteObserver,
        previousSnapshot?.writeObserver ?: currentGlobalSnapshot.get().writeObserver
    )
) {
    /**
     * The nested snapshot comes from the parent, carrying the given observers combined with this
     * snapshot's.
     */
    override fun takeNestedSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): StateSnapshot {
        val mergedReadObserver = nestedReadObserver(readObserver, this.readObserver)
        val mergedWriteObserver = mergeWriteObservers(writeObserver, this.writeObserver)
        return if (!mergeParentObservers) {
            // The parent takes no read observer; the new transparent snapshot carries it.
            getParent().takeNestedSnapshot(
                null,
                mergedWriteObserver
            ).let { result ->
                TransparentSnapshot(
                    previousSnapshot = result,
                    specifiedReadObserver = mergedReadObserver,
                    specifiedWriteObserver = mergedWriteObserver,
                    mergeParentObservers = false
                )
            }
        } else {
            getParent().takeNestedSnapshot(
                mergedReadObserver,
                mergedWriteObserver
            )
        }
    }

    override fun takeNestedMutableSnapshot(readObserver: ((Any) -> Unit)?): MutableSnapshot {
        val mergedReadObserver = nestedReadObserver(readObserver, this.readObserver)
        return if (!mergeParentObservers) {
            // The parent takes no read observer; the merged one is attached to the result.
            withReadObserver(getParent().takeNestedMutableSnapshot(null), mergedReadObserver)
        } else {
            getParent().takeNestedMutableSnapshot(mergedReadObserver)
        }
    }

    // These calls are forwarded to the parent snapshot.
    override fun apply(): SnapshotApplyConflict = getParent().apply()
    /**
     * Modifications are tracked by the parent; writing them here always throws.
     */
    override fun getModified(): Set<StateRecord>? = getParent().getModified()
    override fun setModified(value: Set<StateRecord>?) {
        throwReadOnly()
    }

    /**
     * Resolved on every call, so without a previous snapshot each forwarded call reaches whichever
     * global snapshot is current then.
     */
    fun getParent(): StateSnapshot {
        return previousSnapshot ?: currentGlobalSnapshot.get()
    }

    /**
     * Records cannot be added to or removed from this snapshot; these always throw.
     */
    override fun onRecordAdded(snapshot: MutableSnapshot): Nothing = throwReadOnly()
    override fun onRecordRemoved(snapshot: MutableSnapshot): Nothing = throwReadOnly()

    /**
     * Id and invalid set belong to the parent; the setters always throw.
     */
    override fun getId(): Int = getParent().getId()
    override fun setId(value: Int) {
        throwReadOnly()
    }

    override fun getInvalid(): SnapshotIdSet = getParent().getInvalid()
    override fun setInvalid(value: SnapshotIdSet) {
        throwReadOnly()
    }

    override fun isReadOnly(): Boolean =
        getParent().isReadOnly()

    override fun notifyInitialized() {
        getParent().notifyInitialized()
    }

    override fun recordRead(state: StateRecord) {
        getParent().recordRead(state)
    }

    /**
     * Unlike the other calls, disposing is not forwarded; it closes this snapshot itself.
     */
    override fun dispose() {
        closeSnapshot(true)
    }
}
