package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {

    @Test
    fun dispatcherOtherThanMainIsNamedByClassAndAddress() {
        val dispatcher = OtherMain()
        assertNull(dispatcher.describeDispatcher())
        assertEquals("OtherMain@" + Integer.toHexString(System.identityHashCode(dispatcher)), dispatcher.toString())
        assertEquals("Dispatchers.Main", Dispatchers.Main.toString())
    }

    private class OtherMain : MainDispatcher() {
        override fun immediate(): MainDispatcher? = null

        override val immediate: MainCoroutineDispatcher get() = this

        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
    }
}
