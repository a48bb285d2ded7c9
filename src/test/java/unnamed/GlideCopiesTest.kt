/*
 * Calls each Glide piece directly, without a Glide instance. The loader's fetcher is driven with
 * an inline callback, the strategies with fixed sizes, and the tracker with a target that records
 * its lifecycle calls.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.InputStream

/** The Glide pieces: the byte-array model loader, the downsample factors and the target tracker. */
class GlideCopiesTest {

    @Test
    fun byteArrayLoaderHandsTheBytesToTheCallbackAsAStream() {
        val bytes = byteArrayOf(1, 2, 3)
        val loader = ByteArrayLoader.InputStreamLoaderFactory().transform(null)
        val fetcher = loader.buildLoadData(bytes, 10, 10, Options())!!.fetcher
        var read: ByteArray? = null
        // The callback runs before loadData returns, so read is already set when the assertion
        // below runs.
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) { read = data!!.readBytes() }
            override fun onLoadFailed(e: Exception) = throw e
        })
        assertArrayEquals(bytes, read)
        // The fetcher reports InputStream as its data class, matching the callback's type.
        assertEquals(InputStream::class.java, fetcher.dataClass)
    }

    @Test
    fun downsampleFactors() {
        // 400x300 into 100x100: at most a quarter, at least a half (the power of two below 3).
        assertEquals(0.25f, DownsampleStrategy.AT_MOST.getScaleFactor(400, 300, 100, 100))
        assertEquals(0.5f, DownsampleStrategy.AT_LEAST.getScaleFactor(400, 300, 100, 100))
        // Centre outside fills the box by the larger ratio, max(100/400, 100/300) = 1/3, exactly
        // and not rounded to a power of two.
        assertEquals(1f / 3, DownsampleStrategy.CENTER_OUTSIDE.getScaleFactor(400, 300, 100, 100))
        // Never upscaled inside.
        assertEquals(1f, DownsampleStrategy.CENTER_INSIDE.getScaleFactor(50, 50, 100, 100))
        // A source smaller than the box is sampled in quality mode.
        assertEquals(DownsampleStrategy.SampleMode.QUALITY,
            DownsampleStrategy.CENTER_INSIDE.getSampleMode(50, 50, 100, 100))
    }

    @Test
    fun targetTrackerForwardsLifecycleToItsTargets() {
        val events = mutableListOf<String>()
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onStart() { events += "start" }
            override fun onStop() { events += "stop" }
            override fun onDestroy() { events += "destroy" }
        }
        val tracker = TargetTracker()
        tracker.addTarget(target)
        tracker.onStart(); tracker.onStop()
        // A removed target no longer hears lifecycle calls, so onDestroy does not reach it.
        tracker.removeTarget(target)
        tracker.onDestroy()
        assertEquals(listOf("start", "stop"), events)
    }
}
