/*
 * Plain JVM tests that build each structure or state holder directly and check it through its
 * results. Tests share no state. Inside a test the order of calls matters, because asserts read
 * what earlier calls left behind, such as a removed entry, a bumped table version, a disposed
 * snapshot or an applied child. Several tests pass counting or recording lambdas, so the asserts
 * can also tell how often and in what order callbacks ran.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale
import kotlin.concurrent.thread

/**
 * The Compose copies that keep data: persistent sets, map views, pools, per-thread values, slot
 * tables, multimaps, the layout tree helpers, caches and small state machines.
 */
class ComposeStructuresTest {

    @Test
    fun linkedSetKeepsInsertionOrderAndOldVersions() {
        val abc = PersistentLinkedSet.emptySet<String>().add("a").add("b").add("c")
        // Removing b yields a new set, while abc still lists a, b and c.
        val ac = abc.remove("b")
        assertEquals(listOf("a", "b", "c"), abc.toList())
        assertEquals(listOf("a", "c"), ac.toList())
        // Adding an element that is already present returns the same instance.
        assertSame(ac, ac.add("a"))
        assertEquals(listOf("c"), ac.remove("a").toList())
    }

    @Test
    fun mapValuesViewActsOnTheBuilder() {
        val builder = MapBuilder<String, Int>().apply { put("a", 1); put("b", 2) }
        val values = MapValuesView(builder)
        assertEquals(listOf(1, 2), values.toList())
        assertTrue(values.contains(2))
        values.iterator().apply { next(); remove() }
        assertEquals(mapOf("b" to 2), builder)
        assertTrue(runCatching { values.add(3) }.isFailure)
    }

    @Test
    fun weakPoolGivesBackTheLastLiveElement() {
        val pool = WeakPool<String>()
        // The strings are built from char arrays so they are distinct objects, which the
        // assertSame checks rely on.
        val first = String(charArrayOf('a'))
        val second = String(charArrayOf('b'))
        pool.put(first)
        pool.put(second)
        assertEquals(2, pool.size)
        // obtain returns the most recently put element first, then the earlier one, then null once
        // the pool is empty.
        assertSame(second, pool.obtain())
        assertSame(first, pool.obtain())
        assertNull(pool.obtain())
    }

    @Test
    fun threadValuesAreKeptPerThread() {
        val holder = ThreadValueHolder<String>()
        holder.setForCurrentThread("main")
        var other: String? = "unset"
        thread {
            // A fresh thread sees null, and its own write does not reach the main thread's value.
            other = holder.getForCurrentThread()
            holder.setForCurrentThread("worker")
        }.join()
        assertNull(other)
        assertEquals("main", holder.getForCurrentThread())
        holder.setForCurrentThread("again")
        assertEquals("again", holder.getForCurrentThread())
    }

    @Test
    fun tableIteratorWalksSiblingGroups() {
        // Group 0 holds groups 1 and 2; group 3 stands alone.
        val table = SlotTable(intArrayOf(3, 1, 1, 1))
        // Iterating range 0 to 4 yields only the top-level groups 0 and 3, and the first of them
        // iterates its two children.
        val top = TableIterator(table, 0, 4).asSequence().toList()
        assertEquals(2, top.size)
        assertEquals(2, (top[0] as Iterable<*>).count())
        // Bumping the version makes a new iterator over an earlier group fail; with writer set,
        // even constructing a TableIterator fails.
        table.version++
        assertTrue(runCatching { (top[0] as Iterable<*>).iterator() }.isFailure)
        table.writer = true
        assertTrue(runCatching { TableIterator(table, 0, 4) }.isFailure)
    }

    @Test
    fun multiMapCollectsValuesPerKey() {
        val map = MultiMap<Any?, ValueList<Any?>>()
        // Two values put under the same key are collected in order into one list.
        putIntoMultiMapRaw(map, "k", 1)
        putIntoMultiMapRaw(map, "k", 2)
        assertEquals(listOf(1, 2), map["k"])
        // With segment starts 0, 5 and 10, offset 4 falls in segment 0, and offset 5 begins
        // segment 1.
        assertEquals(0, SegmentTable(intArrayOf(0, 5, 10), listOf("a", "b", "c")).segment(4))
        assertEquals(1, SegmentTable(intArrayOf(0, 5, 10), listOf("a", "b", "c")).segment(5))
    }

    @Test
    fun layoutTreeIsSearchedAndChanged() {
        val root = AccessNode()
        var applied = 0
        // The attach callback counts applies; by the time the removal and release are done, it has
        // run once.
        root.attach { applied++ }
        val callback = NodeListCallback(root)
        val a = AccessNode()
        val b = AccessNode(visible = false)
        val c = AccessNode()
        c.info = ElementInfo(c, active = false)
        callback.onInsert(0, a)
        callback.onInsert(1, b)
        callback.onInsert(2, c)
        // onMove(2, 0, 1) moves the one node at index 2 to index 0, so c comes first.
        callback.onMove(2, 0, 1)
        assertEquals(listOf(c, a, b), root.children())
        // findNode returns b, the only node built with visible = false.
        assertSame(b, root.findNode { !it.isVisible() })
        assertTrue(NonNullNodeFilter(c))
        // c's info was made with active = false, so the active filter rejects it while the
        // non-null filter accepts it.
        assertFalse(ActiveStateFilter(c))
        // Only c's info is collected: a has no info assigned here, and b is not visible.
        assertEquals(listOf(c.info), root.collectVisibleInfo())
        // Removing two nodes from index 1 drops a and b and leaves only c.
        callback.onRemove(1, 2)
        callback.onRelease()
        assertEquals(listOf(c), root.children())
        assertEquals(1, applied)
        callback.onClear()
        assertTrue(root.children().isEmpty())
    }

    @Test
    fun typefaceCacheKeepsOnlyCacheableResults() {
        val cache = TypefaceCache()
        val request = TypefaceRequest("serif", 400, 0, 0)
        var loads = 0
        cache.resolve(request) { loads++; TypefaceResult("a", cacheable = true) }
        // Resolving the same request again returns the cached a without calling the new loader.
        assertEquals("a", cache.resolve(request) { loads++; TypefaceResult("b", cacheable = true) }.value)
        val other = TypefaceRequest("mono", 400, 0, 0)
        cache.resolve(other) { loads++; TypefaceResult("c", cacheable = false) }
        // A result marked not cacheable is loaded again, so this request runs its loader twice,
        // for three loads in total.
        assertEquals("d", cache.resolve(other) { loads++; TypefaceResult("d", cacheable = false) }.value)
        assertEquals(3, loads)
        // A loader exception is expected to surface as an IllegalStateException.
        assertTrue(runCatching { cache.resolve(TypefaceRequest(null, 1, 0, 0)) { throw RuntimeException("x") } }
            .exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun effectsAndPoliciesRunTheirCallbacks() {
        var disposed = 0
        val effect = DisposableEffectImpl { onDispose { disposed++ } }
        effect.onRemembered()
        effect.onForgotten()
        // Forgetting the effect twice still runs its dispose block only once.
        effect.onForgotten()
        assertEquals(1, disposed)
        val slots = SubcomposeSlotReusePolicy.SlotIdsSet().apply { add("x") }
        // Clearing with this policy empties the set, and it never allows reuse, even for equal
        // ids.
        NeverReuseSlotPolicy.clearSlots(slots)
        assertTrue(slots.isEmpty())
        assertFalse(NeverReuseSlotPolicy.canReuseSlot("x", "x"))
        // A zh-TW tag resolves to the language zh, and the first locale in the list is the JVM
        // default.
        assertEquals("zh", (LocaleListProvider().getLocaleForTag("zh-TW") as AndroidLocale).locale.language)
        assertEquals(Locale.getDefault(), (LocaleListProvider().getLocales()[0] as AndroidLocale).locale)
    }

    @Test
    fun deltaTimerGivesTheVelocityOfTheSummedDeltas() {
        var now = 0L
        val timer = DeltaTimer { now }
        // Five deltas of 10 are fed 10 ms apart; consumeElapsed is expected to give about 1000 for
        // them, then 0 once they are consumed.
        for (i in 0 until 5) {
            timer.advance(10f)
            now += 10
        }
        assertEquals(1000f, timer.consumeElapsed(), 1f)
        assertEquals(0f, timer.consumeElapsed(), 0f)
    }

    @Test
    fun frameBlocksRunOnTheClockOfTheContext() = runBlocking {
        // Without a clock in the context the block still gets a positive time; with a clock that
        // reports 42, it gets exactly 42.
        assertTrue(runOnContext { it } > 0L)
        val clock = object : MonotonicFrameClock {
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(42L)
        }
        assertEquals(42L, withContext(clock) { runOnContext { it } })
    }

    @Test
    fun scrollStateForwardsDeltas() = runBlocking {
        val seen = ArrayList<Float>()
        // The delta handler records each delta and consumes half of it.
        val state = ScrollDeltaState { seen.add(it); it / 2 }
        var inProgress = false
        // scrollBy(4) returns 2, the half consumed, and the state reports a scroll in progress
        // only inside the block.
        state.scroll { inProgress = state.isScrollInProgress; assertEquals(2f, scrollBy(4f)) }
        assertTrue(inProgress)
        assertFalse(state.isScrollInProgress)
        // dispatchRawDelta goes through the same handler outside a scroll block, so 6 gives 3.
        assertEquals(3f, state.dispatchRawDelta(6f))
        assertEquals(listOf(4f, 6f), seen)
    }

    @Test
    fun snapshotsForwardReadsWritesAndIds() {
        val reads = ArrayList<String>()
        val parent = MutableSnapshot(nextSnapshotId(), SnapshotIdSet.EMPTY, { reads.add("parent") }, null, null)
        val nested = NestedReadSnapshot(parent.getId(), parent.getInvalid(), { reads.add("nested") }, parent)
        // A read reaches the nested observer first, then the parent's.
        nested.recordRead(StateRecord(1))
        assertEquals(listOf("nested", "parent"), reads)
        // Writing through the nested read snapshot fails.
        assertTrue(runCatching { nested.overwriteRecord(StateRecord(2)) }.isFailure)
        assertTrue(nested in parent.children())
        // Disposing removes the nested snapshot from the parent's children.
        nested.dispose()
        assertFalse(nested in parent.children())

        reads.clear()
        val transparent = TransparentSnapshot(parent, { reads.add("transparent") }, null, true)
        // The transparent snapshot reports its parent's id and refuses a new one.
        assertEquals(parent.getId(), transparent.getId())
        assertTrue(runCatching { transparent.setId(9) }.isFailure)
        // Nested snapshots taken from it pass reads to its observer first.
        transparent.takeNestedSnapshot(null, null).recordRead(StateRecord(3))
        assertEquals("transparent", reads.first())
        val child = transparent.takeNestedMutableSnapshot(null)
        val record = StateRecord(4)
        child.overwriteRecord(record)
        // Applying the nested mutable child puts its record into the parent's modified set, so the
        // write lands on the parent.
        child.apply()
        assertEquals(setOf(record), parent.getModified())
        transparent.dispose()
        assertTrue(transparent.isDisposed())

        reads.clear()
        // With the last flag false, a mutable snapshot taken from it still calls its observer
        // first, and the parent stays undisposed.
        TransparentSnapshot(parent, { reads.add("unmerged") }, null, false).takeNestedMutableSnapshot(null).recordRead(StateRecord(5))
        assertEquals("unmerged", reads.first())
        assertFalse(parent.isDisposed())
    }
}
