/*
 * Tests three protobuf helpers: a ByteIterator over a ByteString, a LazyEntry wrapping a map entry
 * whose value is a LazyField, and the nano message CustomTextMessage. Each test builds its input
 * inline and checks it with JUnit asserts, with no state shared between tests.
 */
package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.LazyField
import com.google.protobuf.StringValue
import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.util.AbstractMap

/** The protobuf pieces: the byte iterator, the lazy message-set entry and the nano text message. */
class ProtobufCopiesTest {

    @Test
    fun byteIteratorWalksEveryByte() {
        // The -1 checks that a negative byte comes back as the same signed value.
        val iterator = ByteIterator(ByteString.copyFrom(byteArrayOf(5, -1, 7)))
        val seen = mutableListOf<Byte>()
        // hasNext guards every nextByte, so three bytes give exactly three reads.
        while (iterator.hasNext()) seen += iterator.nextByte()
        assertEquals(listOf<Byte>(5, -1, 7), seen)
        assertFalse(iterator.hasNext())
    }

    /**
     * nextByte on an empty ByteString must throw instead of returning a value.
     */
    @Test(expected = NoSuchElementException::class)
    fun byteIteratorPastTheEnd() {
        ByteIterator(ByteString.EMPTY).nextByte()
    }

    @Test
    fun lazyEntryParsesItsMessageOnRead() {
        val value = StringValue.of("chapter")
        // The LazyField holds only the serialized bytes, with StringValue's default instance as
        // the type to parse into.
        val field = LazyField(StringValue.getDefaultInstance(), ExtensionRegistryLite.getEmptyRegistry(), value.toByteString())
        val entry = LazyEntry(AbstractMap.SimpleEntry(3, field))
        assertEquals(3, entry.key)
        // Reading value parses the stored bytes into a message equal to the one serialized above.
        assertEquals(value, entry.value)
        // A message passed to setValue replaces the lazy content, and the next read returns it.
        entry.setValue(StringValue.of("other"))
        assertEquals(StringValue.of("other"), entry.value)
    }

    @Test(expected = IllegalArgumentException::class)
    fun lazyEntryRejectsOtherValues() {
        // A String is not a message, so setValue must throw IllegalArgumentException.
        LazyEntry(AbstractMap.SimpleEntry(3, LazyField(StringValue.getDefaultInstance(), ExtensionRegistryLite.getEmptyRegistry(), ByteString.EMPTY))).setValue("text")
    }

    @Test
    fun nanoMessageRoundTrip() {
        val message = CustomTextMessage().apply { text = "hello" }
        val bytes = MessageNano.toByteArray(message)
        // Pins the first encoded byte, so a change in how the text field is written fails here.
        assertEquals(82, bytes[0].toInt())
        assertEquals("hello", MessageNano.mergeFrom(CustomTextMessage(), bytes).text)
    }
}
