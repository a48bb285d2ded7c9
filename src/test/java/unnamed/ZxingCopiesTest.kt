/*
 * Robolectric tests of the app's own Code39Reader, PatternDetector, ViewportScorer and Beeper,
 * checked against ZXing's library classes and Android shadows. code39Row draws Code 39 rows for
 * the reader to decode in plain, check-character and extended modes. A PDF417 symbol from the
 * library's writer goes to both PatternDetector and the library's Detector, whose points must
 * match.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitArray
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.pdf417.detector.Detector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ZXing pieces: Code 39 rows, the PDF417 finder patterns, preview scoring and the beeper. */
@RunWith(RobolectricTestRunner::class)
class ZxingCopiesTest {

    /** Draws "*text*" as Code 39: narrow elements 1 module, wide 3, a narrow gap between characters. */
    private fun code39Row(text: String): BitArray {
        // A character's index here picks its pattern from CHARACTER_ENCODINGS, so this string must
        // follow that table's order, '*' included.
        val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%"
        // Each character has three wide elements of 3 modules and six narrow ones of 1, 15
        // modules, plus a 1-module gap; for "AB-12" with its two asterisks, that gives 20 + 7 × 16
        // + 20 = 152.
        val row = BitArray(20 + (text.length + 2) * 16 + 20)
        var x = 20
        for (c in "*$text*") {
            val pattern = Code39Reader.CHARACTER_ENCODINGS[alphabet.indexOf(c)]
            for (i in 0 until 9) {
                // Bit 8 - i belongs to element i, most significant first; a set bit makes the
                // element wide.
                val width = if (pattern and (1 shl (8 - i)) != 0) 3 else 1
                // Even elements are bars and get set; odd ones are spaces and stay clear.
                if (i % 2 == 0) row.setRange(x, x + width)
                x += width
            }
            x += 1
        }
        return row
    }

    @Test
    fun code39DecodesAnEncodedRow() {
        // The row number 7 becomes the y of the first result point.
        val result = Code39Reader().decodeRow(7, code39Row("AB-12"), null)
        assertEquals("AB-12", result.text)
        assertEquals(BarcodeFormat.CODE_39, result.barcodeFormat)
        assertEquals(7f, result.resultPoints[0].y)
        // "AB" sums 10 + 11, so its check character is 'L'.
        assertEquals("AB", Code39Reader(true).decodeRow(0, code39Row("ABL"), null).text)
    }

    @Test(expected = ChecksumException::class)
    fun code39RejectsAWrongCheckCharacter() {
        // 'M' has value 22, one past the check value 21, so the check fails.
        Code39Reader(true).decodeRow(0, code39Row("ABM"), null)
    }

    @Test
    fun code39ExtendedMode() {
        // "+A" stands for a lower-case 'a' in extended Code 39.
        assertEquals("Ab", Code39Reader(false, true).decodeRow(0, code39Row("A+B"), null).text)
        assertThrows(FormatException::class.java) { Code39Reader(false, true).decodeRow(0, code39Row("A+"), null) }
    }

    @Test
    fun pdf417PatternsAreFoundWhereZxingFindsThem() {
        val matrix = PDF417Writer().encode("novel reader", BarcodeFormat.PDF_417, 300, 120)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) 0xFF000000.toInt() else -1
        }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels)))
        val found = PatternDetector.detect(image, null, false).points
        val expected = Detector.detect(image, null, false).points
        assertFalse(found.isEmpty())
        // The arrays become lists so equals compares the points themselves, not the array
        // identities.
        assertEquals(expected.map { it.toList() }, found.map { it.toList() })
    }

    @Test
    fun viewportScorePrefersTheClosestSize() {
        val desired = ImageSize(640, 480)
        val scorer = ViewportScorer()
        assertEquals(1f, scorer.score(ImageSize(640, 480), desired))
        // 640×480 has a quarter of the pixels of 1280×960, which is the score expected here.
        assertEquals(0.25f, scorer.score(ImageSize(1280, 960), desired))
        assertEquals(0f, scorer.score(ImageSize(0, 480), desired))
    }

    @Test
    fun beeperVibratesWhenAsked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val beeper = Beeper(activity)
        beeper.setSoundEnabled(false)
        beeper.vibrateEnabled = true
        beeper.alert()
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The shadow records the length of the vibration asked for.
        assertEquals(200L, shadowOf(vibrator).milliseconds)
    }
}
