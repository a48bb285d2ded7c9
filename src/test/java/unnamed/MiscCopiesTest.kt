/*
 * Runs small utility and library pieces under Robolectric, which supplies the Android classes,
 * application context, main looper and activities they need. Each test builds its own inputs. The
 * exception is FrameCollector, a shared instance, so its frame count is compared against the count
 * taken before.
 */
package unnamed

import android.graphics.BitmapFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.json.JSONStringer
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.dalrario.livedatabus.core.BusLifecycleObserver
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The small library and utility pieces that need Android (Robolectric). */
@RunWith(RobolectricTestRunner::class)
class MiscCopiesTest {

    @Test
    fun commaListsMergeWithoutStrayCommas() {
        // Empty items and surrounding commas are dropped from both sides before the items are
        // joined with single commas.
        assertEquals("a,b", CommaListMerger().merge(",a,,", "b,"))
        assertEquals("b", CommaListMerger().merge("", ",b"))
        // A string of only commas trims to empty.
        assertEquals("", CommaListMerger.trimCommas(",,,"))
    }

    @Test
    fun objectFileStoreRoundTrip() {
        // A missing file reads as null rather than throwing.
        assertNull(ObjectFileStore.readObject("lo_missing"))
        assertTrue(ObjectFileStore.writeObject(arrayListOf("x", "y"), "lo_list"))
        assertEquals(arrayListOf("x", "y"), ObjectFileStore.readObject("lo_list"))
    }

    @Test
    fun sampleSizeKeepsTheSmallerRatio() {
        val options = BitmapFactory.Options().apply { outWidth = 400; outHeight = 300 }
        // The ratios are 400/100 = 4 and 300/100 = 3; the smaller, 3, is kept, so neither side
        // falls below the requested size.
        assertEquals(3, BitmapDecoder.calculateInSampleSize(100, 100, options))
        assertEquals(1, BitmapDecoder.calculateInSampleSize(400, 300, options))
    }

    @Test
    fun floatArraysInterpolate() {
        // Element by element: 0 + 0.5 × (10 - 0) = 5 and 20 + 0.5 × (0 - 20) = 10.
        assertArrayEquals(floatArrayOf(5f, 10f),
            FloatArrayEvaluator(null).evaluate(0.5f, floatArrayOf(0f, 20f), floatArrayOf(10f, 0f)), 0f)
    }

    @Test
    fun mainThreadCheck() {
        assertTrue(MainThreadUtil.isMainThread)
        // The test thread is Robolectric's main thread, and a pool thread is not.
        assertFalse(Executors.newSingleThreadExecutor().submit<Boolean> { MainThreadUtil.isMainThread }.get())
    }

    @Test
    fun signalMapSurvivesItsString() {
        val map = gg5("").apply { a = 1L; b = 2L; c = 3L }
        // The string form is parsed back into the same three values.
        val copy = gg5(map.toString())
        assertEquals(listOf(1L, 2L, 3L), listOf(copy.a, copy.b, copy.c))
        // Input that does not parse leaves the values null instead of throwing.
        assertNull(gg5("not base64!").a)
    }

    @Test
    fun appCenterLongPropertyRoundTrip() {
        // 1 shl 40 needs more than 32 bits, so the round trip shows the value is kept as a long.
        val property = JsonLongValue().apply { name = "words"; value = 1L shl 40 }
        val stringer = JSONStringer().`object`()
        property.write(stringer)
        // write adds its fields to the already opened object, and the test closes the object
        // before parsing it.
        val json = JSONObject(stringer.endObject().toString())
        assertEquals("long", json.getString("type"))
        assertEquals(property, JsonLongValue().apply { read(json) })
    }

    @Test
    fun cardKeepsShadowPaddingAroundItsContent() {
        val view = FrameLayout(RuntimeEnvironment.getApplication())
        val padding = IntArray(4)
        val host = object : CardHost {
            override fun setCardBackground(drawable: Drawable?) { view.background = drawable }
            override fun getCardBackground(): Drawable = view.background
            override fun getUseCompatPadding() = true
            override fun getPreventCornerOverlap() = true
            override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
                padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom
            }
            override fun getCardView(): View = view
        }
        val renderer = LollipopCardDelegate()
        renderer.initialize(host, view.context, ColorStateList.valueOf(Color.RED), 10f, 2f, 4f)
        // 4 of shadow plus the corner beyond 45 degrees (10 * (1 - cos 45) = 2.93), vertical shadow x1.5.
        assertArrayEquals(intArrayOf(7, 9, 7, 9), padding)
        // The minimum height is twice the corner radius of 10.
        assertEquals(20f, renderer.getMinHeight(host))
        assertEquals(2f, renderer.getElevation(host))
        assertEquals(4f, renderer.getMaxElevation(host))
        renderer.setBackgroundColor(host, ColorStateList.valueOf(Color.BLUE))
        assertEquals(Color.BLUE, renderer.getBackgroundColor(host).defaultColor)
    }

    @Test
    fun busObserverLeavesWithItsOwner() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            // LifecycleRegistry needs an owner, so the registry is built inside the owner that
            // reports it.
            override val lifecycle: Lifecycle get() = registry
        }
        val liveData = BusLiveData<String>()
        val seen = mutableListOf<String>()
        val observer = Observer<String> { seen += it }
        // The observer is registered forever, so only the bus lifecycle observer can take it off.
        liveData.observeForever(observer)
        owner.registry.currentState = Lifecycle.State.STARTED
        // Added while STARTED, the bus observer follows the owner; after DESTROYED, the test
        // expects no observer left on either the live data or the registry.
        owner.registry.addObserver(BusLifecycleObserver(observer, owner, liveData))
        liveData.value = "a"
        owner.registry.currentState = Lifecycle.State.DESTROYED
        liveData.value = "b"
        assertEquals(listOf("a"), seen)
        assertFalse(liveData.hasObservers())
        assertEquals(0, owner.registry.observerCount)
    }

    @Test
    fun sessionPropertiesBecomeAFrame() {
        val frames = FrameCollector.getInstance().frames
        val before = frames.size
        // A null frame adds nothing, so only the second call adds one.
        SessionPropertyObserver().onFrame(null)
        SessionPropertyObserver().onFrame(SessionPropertyData(mapOf("user" to mapOf("plan" to "free"))))
        assertEquals(before + 1, frames.size)
        val frame = frames.last() as SessionPropertiesFrame
        assertEquals(mapOf("user" to mapOf("plan" to "free")), frame.envelope.properties)
    }

    @Test
    fun fragmentLaunchesForAResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        val launcher = FragmentIntentLauncher(fragment)
        // registerForActivityResult must be called before the fragment is created, so the launcher
        // is registered before the fragment is added.
        launcher.launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://books.test/"))
        // launchIntent reports success, keeps the request code, and starts the intent for a result
        // through the host activity.
        assertTrue(launcher.launchIntent(intent, 12))
        assertEquals(12, launcher.lastRequestCode)
        assertEquals(intent, shadowOf(activity).nextStartedActivityForResult.intent)
    }
}
