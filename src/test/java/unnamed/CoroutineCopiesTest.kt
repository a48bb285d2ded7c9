/*
 * Exercises the coroutine plumbing next to real kotlinx behaviour: executor dispatchers, a
 * blocking runner, thread-context installation, dispatched resumption, a one-slot mutex and job
 * helpers. Most tests run on the test thread through runBlocking. They observe the results through
 * latches, recorded lists, queue sizes or thread names.
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(InternalCoroutinesApi::class)
class CoroutineCopiesTest {

    @Test
    fun executorDispatcherRunsAndDelaysOnItsPoolAndDropsCancelledDelays() {
        // A single thread with a known name lets the test recognise its pool, and lets it see
        // scheduled delays in pool.queue.
        val pool = ScheduledThreadPoolExecutor(1) { Thread(it, "copies-pool") }
        val dispatcher = pool.asDispatcher() as ExecutorDispatcher
        try {
            // The name shows the block resumed on the pool after the scheduled delay.
            val name = runBlocking(dispatcher) { delay(5); Thread.currentThread().name }
            assertTrue(name, name.startsWith("copies-pool"))

            val sleeper = GlobalScope.launch(dispatcher) { delay(60_000) }
            val end = System.currentTimeMillis() + 5_000
            // launch returns before the delay is scheduled, so the test polls for the task for at
            // most 5 seconds.
            while (pool.queue.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(1)
            assertEquals(1, pool.queue.size)
            runBlocking { sleeper.cancel(); sleeper.join() }
            // Cancelling the sleeper removes its 60 second task from the queue instead of leaving
            // it to fire later.
            assertTrue(pool.queue.isEmpty())
            assertThrows(TimeoutCancellationException::class.java) {
                runBlocking(dispatcher) { withTimeout(10) { delay(60_000) } }
            }
            assertTrue(pool.queue.isEmpty())
        } finally {
            // Closing the dispatcher shuts its executor down, as the check after the finally block
            // shows.
            dispatcher.close()
        }
        assertTrue(pool.isShutdown)

        // A plain executor cannot schedule: its delays go to the fallback scheduler.
        val plain = Executors.newSingleThreadExecutor().asDispatcher() as ExecutorDispatcher
        assertEquals(1, runBlocking(plain) { delay(5); 1 })
        plain.close()
    }

    @Test
    fun rejectedTaskCancelsItsJobAndRunsOnIo() {
        val executor = Executors.newSingleThreadExecutor()
        executor.shutdown()
        val job = Job()
        val ran = CountDownLatch(1)
        // The executor is already shut down and rejects the task; the latch shows the block still
        // runs elsewhere.
        ExecutorDispatcher(executor).dispatch(job, Runnable { ran.countDown() })
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        val cancellation = job.getCancellationException()
        assertEquals("The task was rejected", cancellation.message)
        assertTrue(cancellation.cause is RejectedExecutionException)
    }

    @Test
    fun blockingRunnerReturnsTheSuspendResultOnTheCallingThread() {
        val caller = Thread.currentThread()
        // The calling thread's loop also runs the async child, so yield and the 10 ms delay
        // complete without leaving this thread.
        val result = BlockingRunner.runBlocking {
            val other = async { delay(10); 20 }
            yield()
            assertSame(caller, Thread.currentThread())
            other.await() + 22
        }
        assertEquals(42, result)
        assertThrows(IllegalStateException::class.java) { BlockingRunner.runBlocking { error("failed") } }
    }

    @Test
    fun safeCollectorForwardsEmitsWithinItsContext() {
        val local = ThreadLocal<String>()
        val seen = mutableListOf<String>()
        // The element sets the thread local to "emit" for each emit made in the collector's
        // context.
        val collector = SafeCollector(FlowCollector<Int> { seen += "$it:${local.get()}" }, local.asContextElement("emit"))
        runBlocking {
            collector.emit(1)
            collector.emit(2)
        }
        assertEquals(listOf("1:emit", "2:emit"), seen)
        // runBlocking ran on this same thread, so an empty thread local here shows the value did
        // not leak past the emits.
        assertNull(local.get())
    }

    @Test
    fun threadContextInstallsAndRestoresThreadLocals() {
        val first = ThreadLocal<String>()
        val second = ThreadLocal<String>()
        first.set("before")
        val context = first.asContextElement("A") + second.asContextElement("B")
        // The returned old state must be passed back to restoreThreadContext to undo both
        // elements.
        val oldState = updateThreadContext(context, null)
        assertEquals(listOf("A", "B"), listOf(first.get(), second.get()))
        restoreThreadContext(context, oldState)
        // Restoring puts back the first local's earlier value and clears the second, which had
        // none.
        assertEquals("before", first.get())
        assertNull(second.get())
        // A context with no thread elements returns the shared sentinel and installs nothing.
        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(EmptyCoroutineContext, null))
    }

    @Test
    fun startCoroutineRunsInPlaceAndHandsOnTheResultOrFailure() {
        var outcome: Result<Int>? = null
        var ranOn: Thread? = null
        val block: suspend () -> Int = { ranOn = Thread.currentThread(); 7 }
        // The completion names Dispatchers.IO, yet the block runs at once on this thread, because
        // the start is not dispatched.
        block.startCoroutine(Continuation(Dispatchers.IO) { outcome = it })
        assertEquals(7, outcome!!.getOrThrow())
        assertSame(Thread.currentThread(), ranOn)

        val failing: suspend () -> Int = { throw IllegalStateException("failed") }
        failing.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        // A thrown exception reaches the completion as a failed Result instead of escaping
        // startCoroutine.
        assertTrue(outcome!!.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun coroutineScopeWaitsForItsChildrenAndRethrowsFailures() {
        val order = ConcurrentLinkedQueue<String>()
        val value = runBlocking {
            coroutineScope {
                // The 20 ms delay makes the child finish after the block, so "after" coming last
                // proves the scope waited for it.
                launch { delay(20); order += "child" }
                order += "block"
                5
            }.also { order += "after" }
        }
        assertEquals(5, value)
        assertEquals(listOf("block", "child", "after"), order.toList())
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { coroutineScope<Unit> { throw IllegalArgumentException() } }
        }

        // scopeOf gives an active, cancellable scope from the empty context, whereas cancelling a
        // ContextScope over that context is expected to throw.
        val scope = scopeOf(EmptyCoroutineContext)
        assertTrue(scope.isActive)
        scope.cancelScope()
        assertFalse(scope.isActive)
        assertThrows(IllegalStateException::class.java) { ContextScope(EmptyCoroutineContext).cancelScope() }
    }

    @Test
    fun dispatchResumeGoesThroughTheDispatcherOrResumesInPlace() {
        val queued = mutableListOf<Runnable>()
        val dispatcher = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                queued += block
            }
        }
        var outcome: Result<String>? = null
        // Each task resumes the recording continuation with the state "done" through a
        // DispatchedContinuation on the given dispatcher.
        fun taskOn(dispatcher: CoroutineDispatcher) = object : DispatchedTask<String>(1) {
            override val delegate = DispatchedContinuation(dispatcher, Continuation<String>(EmptyCoroutineContext) { outcome = it })
            override fun takeState(): Any? = "done"
        }
        val task = taskOn(dispatcher)
        // Mode 1 goes through the dispatcher, so nothing has run until the queued block is run by
        // hand.
        task.dispatchResume(1)
        assertNull(outcome)
        queued.single().run()
        assertEquals("done", outcome!!.getOrThrow())

        outcome = null
        // Mode 4 resumes in place, before this call returns.
        task.dispatchResume(4)
        assertEquals("done", outcome!!.getOrThrow())

        outcome = null
        // The unconfined dispatcher resumes mode 1 at once, and its event loop must be inactive
        // afterwards.
        taskOn(Dispatchers.Unconfined).dispatchResume(1)
        assertEquals("done", outcome!!.getOrThrow())
        assertFalse(EventLoops.eventLoopInternal.isUnconfinedLoopActive)
    }

    @Test
    fun mutexSlotIsTakenOnceAndUnlockResumesItsWaiter() {
        val slot = MutexImpl()
        val collector = FlowCollector<Int> {}
        assertTrue(slot.tryAcquire(collector))
        assertFalse(slot.tryAcquire(collector))
        runBlocking {
            // UNDISPATCHED runs the waiter up to its suspension in lockSuspend before launch
            // returns, so it is already waiting when unlock is called.
            val waiter = launch(start = CoroutineStart.UNDISPATCHED) { slot.lockSuspend() }
            assertTrue(waiter.isActive)
            // Unlock hands the slot to the waiter, which then completes.
            slot.unlock()
            waiter.join()
        }
        slot.unlock()
        assertTrue(slot.clearWaiter())
        assertEquals(0, slot.takeWaiters(collector).size)
        assertTrue(slot.tryAcquire(collector))
    }

    @Test
    fun mutexSlotIsHeldByOneOfTwoRacingCollectors() {
        val slot = MutexImpl()
        val collector = FlowCollector<Int> {}
        val holders = AtomicInteger()
        val overlaps = AtomicInteger()
        val start = CountDownLatch(2)
        List(2) {
            thread {
                start.countDown()
                start.await()
                // Five million attempts per thread make an interleaving likely; holders counts how
                // many threads believe they hold the slot at once.
                repeat(5_000_000) {
                    if (slot.tryAcquire(collector)) {
                        if (holders.incrementAndGet() > 1) overlaps.incrementAndGet()
                        holders.decrementAndGet()
                        slot.takeWaiters(collector)
                    }
                }
            }
        }.forEach { it.join() }
        assertEquals(0, overlaps.get())
    }

    @Test
    fun taskDispatcherHandsBlocksToTheSharedPool() {
        val ran = CountDownLatch(2)
        val threads = ConcurrentLinkedQueue<String>()
        val block = Runnable { threads += Thread.currentThread().name; ran.countDown() }
        // Both the normal and the yielding path are expected to reach worker threads of the
        // kotlinx Default pool.
        TaskDispatcher.dispatch(EmptyCoroutineContext, block)
        TaskDispatcher.dispatchYield(EmptyCoroutineContext, block)
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        assertTrue(threads.toString(), threads.all { it.startsWith("DefaultDispatcher-worker") })
    }

    @Test
    fun jobHelpersCancelAndDisposeThroughKotlinxJobs() {
        val parent = Job()
        val child = newChildJob(parent)
        var disposed = false
        // The handle is disposed when the child ends, which here happens through the parent's
        // cancellation.
        attachChild(child, DisposableHandle { disposed = true })
        // The mask 2 makes the cause fall back to its default, so the job is cancelled with the
        // message and no cause.
        cancelJobWithDefaults(parent, "stopped", IllegalStateException(), 2, null)
        assertTrue(child.isCancelled)
        assertTrue(disposed)
        assertEquals("stopped", parent.getCancellationException().message)
        assertNull(parent.getCancellationException().cause)
        assertSame(parent, jobOf(parent))
        assertFalse(isActiveContext(parent))
    }

    @Test
    fun forgottenScopeAndListHeadBehaveAsTheirLibraries() {
        val scope = CoroutineScope(Job())
        ScopeCanceller(scope).onForgotten()
        assertFalse(scope.isActive)

        val head = ListHead()
        assertTrue(head.isHead)
        assertFalse(head.isRemoved)
        assertThrows(IllegalStateException::class.java) { head.canRemove() }
    }
}
