package unnamed

import android.graphics.BitmapFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.json.JSONStringer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The small library and utility pieces that need Android (Robolectric). */
@RunWith(RobolectricTestRunner::class)
class MiscCopiesTest {

    @Test
    fun commaListsMergeWithoutStrayCommas() {
        assertEquals("a,b", CommaListMerger().merge(",a,,", "b,"))
        assertEquals("b", CommaListMerger().merge("", ",b"))
    }

    @Test
    fun objectFileStoreRoundTrip() {
        assertNull(ObjectFileStore.readObject("lo_missing"))
        assertTrue(ObjectFileStore.writeObject(arrayListOf("x", "y"), "lo_list"))
        assertEquals(arrayListOf("x", "y"), ObjectFileStore.readObject("lo_list"))
    }

    @Test
    fun sampleSizeKeepsTheSmallerRatio() {
        val options = BitmapFactory.Options().apply { outWidth = 400; outHeight = 300 }
        assertEquals(3, BitmapDecoder.calculateInSampleSize(100, 100, options))
        assertEquals(1, BitmapDecoder.calculateInSampleSize(400, 300, options))
    }

    @Test
    fun floatArraysInterpolate() {
        assertArrayEquals(floatArrayOf(5f, 10f),
            FloatArrayEvaluator(null).evaluate(0.5f, floatArrayOf(0f, 20f), floatArrayOf(10f, 0f)), 0f)
    }

    @Test
    fun mainThreadCheck() {
        assertTrue(MainThreadUtil.isMainThread)
        assertFalse(Executors.newSingleThreadExecutor().submit<Boolean> { MainThreadUtil.isMainThread }.get())
    }

    @Test
    fun editablesKeepTheirText() {
        assertEquals("abc", DynamicEditableFactory.getInstance().newEditable("abc").toString())
    }

    @Test
    fun signalMapSurvivesItsString() {
        val map = gg5("").apply { a = 1L; b = 2L; c = 3L }
        val copy = gg5(map.toString())
        assertEquals(listOf(1L, 2L, 3L), listOf(copy.a, copy.b, copy.c))
        assertNull(gg5("not base64!").a)
    }

    @Test
    fun appCenterLongPropertyRoundTrip() {
        val property = JsonLongValue().apply { name = "words"; value = 1L shl 40 }
        val stringer = JSONStringer().`object`()
        property.write(stringer)
        val json = JSONObject(stringer.endObject().toString())
        assertEquals("long", json.getString("type"))
        assertEquals(property, JsonLongValue().apply { read(json) })
    }
}
