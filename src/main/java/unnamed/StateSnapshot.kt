package unnamed

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * A snapshot of state: its id, the ids of the snapshots it cannot see ([getInvalid]), the observers
 * told of each read and write in it, and the snapshots nested in it. A read-only snapshot refuses
 * writes; a mutable one keeps the records it modified until it is applied.
 */
abstract class StateSnapshot(private var id: Int, private var invalid: SnapshotIdSet) {
    private var ownReadObserver: ((Any) -> Unit)? = null
    private var ownWriteObserver: ((Any) -> Unit)? = null
    /**
     * Null until the first write, and null again after apply.
     */
    private var modified: Set<StateRecord>? = null
    private var disposed = false
    private val children = ArrayList<StateSnapshot>()

    /**
     * The observers are set after the primary constructor and its init block have run.
     */
    constructor(id: Int, invalid: SnapshotIdSet, readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?) : this(id, invalid) {
        ownReadObserver = readObserver
        ownWriteObserver = writeObserver
    }

    init {
        // Every snapshot adds its id here when constructed, the global one included. Nested
        // snapshots that reuse their parent's id add it again.
        openSnapshots.set(openSnapshots.get().set(id))
    }

    /** The read observer, as a property. */
    @get:JvmName("readObserverValue")
    val readObserver: ((Any) -> Unit)?
        get() = getReadObserver()

    /** The write observer, as a property. */
    @get:JvmName("writeObserverValue")
    val writeObserver: ((Any) -> Unit)?
        get() = getWriteObserver()

    open fun getId(): Int = id
    open fun setId(value: Int) {
        id = value
    }
    open fun getInvalid(): SnapshotIdSet = invalid
    open fun setInvalid(value: SnapshotIdSet) {
        invalid = value
    }
    open fun getReadObserver(): ((Any) -> Unit)? = ownReadObserver
    open fun getWriteObserver(): ((Any) -> Unit)? = ownWriteObserver
    open fun isReadOnly(): Boolean = false
    open fun getModified(): Set<StateRecord>? = modified
    open fun setModified(value: Set<StateRecord>?) {
        modified = value
    }

    fun isDisposed(): Boolean = disposed
    /**
     * This is the live list, not a copy: it changes as children are added or removed.
     */
    fun children(): List<StateSnapshot> = children
    open fun addChild(nestedSnapshot: StateSnapshot) {
        children.add(nestedSnapshot)
    }
    /**
     * Removes one occurrence. A snapshot that is not in the list is ignored.
     */
    open fun removeChild(nestedSnapshot: StateSnapshot) {
        children.remove(nestedSnapshot)
    }

    /** A read-only snapshot nested in this one. */
    open fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?): StateSnapshot =
        NestedReadSnapshot(getId(), getInvalid(), readObserver, this)

    /** A mutable snapshot nested in this one, with a new id. */
    open fun takeNestedMutableSnapshot(readObserver: ((Any) -> Unit)?): MutableSnapshot =
        MutableSnapshot(nextSnapshotId(), getInvalid(), nestedReadObserver(readObserver, getReadObserver()), getWriteObserver(), this)

    /**
     * Goes through takeNestedSnapshot, so the result shares this snapshot's id and invalid set. No
     * write observer is passed.
     */
    open fun withReadObserver(readObserver: ((Any) -> Unit)?): StateSnapshot = takeNestedSnapshot(readObserver, null)

    /** Hands the records modified here to the parent, or keeps them when there is none. */
    open fun apply(): SnapshotApplyConflict = SnapshotApplyConflict.Success

    /**
     * No-op hooks; a subclass overrides the ones it needs.
     */
    open fun notifyInitialized() {}
    open fun onActivated() {}
    open fun onRecordAdded(snapshot: MutableSnapshot) {}
    open fun onRecordRemoved(snapshot: MutableSnapshot) {}

    open fun recordRead(state: StateRecord) {
        getReadObserver()?.invoke(state)
    }

    /** Writes [record] in this snapshot: it counts as modified here and the write observer is told. */
    open fun overwriteRecord(record: StateRecord) {
        // Checked before the record is added, so a refused write changes neither modified nor the
        // observer.
        if (isReadOnly()) throwReadOnlyViolation()
        // Each write builds a new set, so a set already returned by getModified does not change.
        // Writing the same record twice keeps one entry.
        setModified((getModified() ?: emptySet()) + record)
        getWriteObserver()?.invoke(record)
    }

    /** Lets other snapshots see this one's id again. */
    fun releaseId() {
        // Clearing an id that is not in the set leaves the set as it was.
        openSnapshots.set(openSnapshots.get().clear(id))
    }

    open fun dispose() {
        closeSnapshot(true)
    }

    fun closeSnapshot(releaseId: Boolean) {
        // The disposed flag turns a second dispose or close into a no-op, so the id is released at
        // most once.
        if (!disposed) {
            disposed = true
            // With releaseId false, the snapshot is closed but its id stays in openSnapshots.
            if (releaseId) releaseId()
        }
    }
}

/**
 * A snapshot that can be written: what it modifies goes to [parent] when it is applied.
 */
open class MutableSnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?,
    val parent: StateSnapshot?
) : StateSnapshot(id, invalid, readObserver, writeObserver) {
    init {
        // Runs after StateSnapshot's init, so the id is already registered when the parent gets
        // the child. dispose removes it again.
        parent?.addChild(this)
    }

    override fun apply(): SnapshotApplyConflict {
        // The records are merged into the parent's set, and duplicates collapse. With no parent,
        // modified is still cleared below.
        val records = getModified().orEmpty()
        parent?.setModified((parent.getModified() ?: emptySet()) + records)
        setModified(null)
        // Always Success; no conflict is detected here, and the snapshot stays open.
        return SnapshotApplyConflict.Success
    }

    override fun dispose() {
        // Leaves the parent's child list before closing, so the parent no longer holds it.
        parent?.removeChild(this)
        super.dispose()
    }
}

/** The outcome of applying a snapshot. */
sealed class SnapshotApplyConflict {
    /**
     * The only outcome there is.
     */
    object Success : SnapshotApplyConflict()
}

/** One value of a state object, as a snapshot sees it. */
open class StateRecord(var value: Any? = null)

/** An immutable set of snapshot ids. */
class SnapshotIdSet private constructor(private val ids: Set<Int>) {
    /**
     * set and clear return new instances and leave the receiver unchanged.
     */
    operator fun get(id: Int): Boolean = id in ids
    fun set(id: Int): SnapshotIdSet = SnapshotIdSet(ids + id)
    fun clear(id: Int): SnapshotIdSet = SnapshotIdSet(ids - id)

    companion object {
        val EMPTY = SnapshotIdSet(emptySet())
    }
}

/**
 * Starts at 1, the id the global snapshot takes, so the first nextSnapshotId call returns 2.
 */
private val lastSnapshotId = AtomicInteger(1)

/** The ids of the snapshots that are open. */
val openSnapshots = AtomicReference(SnapshotIdSet.EMPTY)

/**
 * Atomic, so ids stay unique across threads.
 */
fun nextSnapshotId(): Int = lastSnapshotId.incrementAndGet()

/** The global snapshot, the parent of snapshots taken without one. */
val currentGlobalSnapshot: AtomicReference<StateSnapshot> = AtomicReference(MutableSnapshot(1, SnapshotIdSet.EMPTY, null, null, null))

/** Both observers, [first] first, when [mergeParent] is set and they differ; else the one given. */
fun mergeReadObservers(first: ((Any) -> Unit)?, second: ((Any) -> Unit)?, mergeParent: Boolean = true): ((Any) -> Unit)? =
    if (first != null && second != null && first !== second && mergeParent) {
        { state: Any -> first(state); second(state) }
    } else {
        // If either observer is null, both are the same function, or mergeParent is false, no
        // wrapper is built: first wins when it is set.
        first ?: second
    }

/**
 * Same rules as reads, with merging always on.
 */
fun mergeWriteObservers(first: ((Any) -> Unit)?, second: ((Any) -> Unit)?): ((Any) -> Unit)? = mergeReadObservers(first, second)

fun nestedReadObserver(first: ((Any) -> Unit)?, second: ((Any) -> Unit)?): ((Any) -> Unit)? = mergeReadObservers(first, second)

/** [snapshot], with [readObserver] told of its reads before its own observer. */
fun withReadObserver(snapshot: MutableSnapshot, readObserver: ((Any) -> Unit)?): MutableSnapshot =
    MutableSnapshot(snapshot.getId(), snapshot.getInvalid(), mergeReadObservers(readObserver, snapshot.getReadObserver()), snapshot.getWriteObserver(), snapshot)

/**
 * These return Nothing, so a call can stand where a value is expected.
 */
fun throwReadOnly(): Nothing = error("Cannot modify a transparent snapshot")

fun throwReadOnlyViolation(): Nothing = error("Cannot modify a state object in a read-only snapshot")

fun throwAssertionFailure(): Nothing = throw IllegalStateException("A read-only nested snapshot has no children")
