package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.antlr.v4.runtime.CommonToken
import org.antlr.v4.runtime.Token
import org.jsoup.Jsoup
import org.junit.Test

/** The small library pieces that need no Android: okio bytes, the ANTLR pair, the work future. */
class PlainCopiesTest {

    @Test
    fun okioHexAndByteOrder() {
        assertEquals("1f0", 0x1F0.toHexString())
        assertEquals("0", 0.toHexString())
        assertEquals("ff", (-1).toByte().toHexByte())
        assertEquals(0x44332211, 0x11223344.reverseBytesInt())
        assertTrue(rangeEquals(byteArrayOf(9, 1, 2), 1, byteArrayOf(1, 2), 0, 2))
    }

    @Test(expected = ArrayIndexOutOfBoundsException::class)
    fun okioCountPastTheEnd() {
        checkOffsetAndCount(10, 8, 3)
    }

    @Test
    fun pairsCompareByValue() {
        assertEquals(Pair2("a", 1), Pair2("a", 1))
        assertEquals(Pair2("a", 1).hashCode(), Pair2("a", 1).hashCode())
        assertNotEquals(Pair2("a", 1), Pair2("a", 2))
        assertEquals("(a, 1)", Pair2("a", 1).toString())
    }

    @Test
    fun settableFutureCompletes() {
        val future = SettableFuture.create<String>()
        assertTrue(future.set("done"))
        assertEquals("done", future.get())
    }

    @Test
    fun terminalNodeVisitsAndPrints() {
        val node = TerminalNodeImpl(CommonToken(5, "word"))
        assertEquals("word", node.toString())
        assertEquals("<EOF>", TerminalNodeImpl(CommonToken(Token.EOF, "")).toString())
        assertEquals("WORD", node.accept(object : ParseTreeVisitor<String> {
            override fun visitTerminal(node: TerminalNode) = node.symbol.text.uppercase()
        }))
    }

    @Test
    fun outerHtmlOfEachElement() {
        val elements = Jsoup.parse("<p>a</p><p><b>b</b></p>").select("p")
        val value = OuterHtmlExtractor().extract(bc3(elements)).value
        assertEquals(listOf("<p>a</p>", "<p><b>b</b></p>"), value)
    }
}
