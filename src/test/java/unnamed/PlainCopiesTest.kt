/*
 * Checks small helpers that run under plain JUnit with no Android runner: byte and hex helpers,
 * rounding, a future, a jsoup-based extractor, a FlatBuffers table reader, reflection conversions,
 * download tasks, table-of-contents sorting, and a parser with its state automaton. Each test
 * builds its own objects, so they share no state and can run in any order. The parser tests drive
 * a one-rule parser by hand: enter a rule, match tokens, then exit. This shows what listeners, the
 * parse tree and error reporting receive without any grammar.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.antlr.v4.runtime.CommonToken
import org.antlr.v4.runtime.Token
import org.jsoup.Jsoup
import androidx.emoji2.text.flatbuffer.FlatBufferBuilder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The small library pieces that need no Android: okio bytes, the ANTLR pair, the work future. */
class PlainCopiesTest {

    @Test
    fun okioHexAndByteOrder() {
        // The hex form has no leading zeros, so 0x1F0 gives "1f0" and zero gives "0".
        assertEquals("1f0", 0x1F0.toHexString())
        assertEquals("0", 0.toHexString())
        // Byte -1 is 0xFF and prints as exactly two hex digits.
        assertEquals("ff", (-1).toByte().toHexByte())
        // Byte order reverses: 11 22 33 44 becomes 44 33 22 11.
        assertEquals(0x44332211, 0x11223344.reverseBytesInt())
        // Compares bytes 1 and 2 of the first array, which are 1 and 2, with the first two bytes
        // of the second array.
        assertTrue(rangeEquals(byteArrayOf(9, 1, 2), 1, byteArrayOf(1, 2), 0, 2))
    }

    @Test
    fun offsetsRoundAwayFromZero() {
        // 1.2 rounds away from zero to 2, which is then negated to -2. Likewise -1.2 rounds to -2
        // and becomes 2.
        assertEquals(-2, negatedRoundAwayFromZero(1.2f))
        assertEquals(2, negatedRoundAwayFromZero(-1.2f))
        assertEquals(0f, 0f.roundAwayFromZero())
    }

    @Test(expected = ArrayIndexOutOfBoundsException::class)
    fun okioCountPastTheEnd() {
        // Offset 8 plus count 3 reaches 11, which is past size 10, so the call throws.
        checkOffsetAndCount(10, 8, 3)
    }

    @Test
    fun settableFutureCompletes() {
        val future = SettableFuture.create<String>()
        // The first set returns true, and get then returns the value without blocking.
        assertTrue(future.set("done"))
        assertEquals("done", future.get())
    }

    @Test
    fun terminalNodeVisitsAndPrints() {
        // Token type 5 with text "word". toString shows the token text, while an EOF token prints
        // "<EOF>" even though its text is empty.
        val node = TerminalNodeImpl(CommonToken(5, "word"))
        assertEquals("word", node.toString())
        assertEquals("<EOF>", TerminalNodeImpl(CommonToken(Token.EOF, "")).toString())
        // accept dispatches a terminal node to visitTerminal and returns that method's result.
        assertEquals("WORD", node.accept(object : ParseTreeVisitor<String> {
            override fun visitTerminal(node: TerminalNode) = node.symbol.text.uppercase()
        }))
    }

    @Test
    fun outerHtmlOfEachElement() {
        val elements = Jsoup.parse("<p>a</p><p><b>b</b></p>").select("p")
        // Yields one outer-HTML string per selected element, in document order, with nested markup
        // such as <b> kept.
        val value = OuterHtmlExtractor().extract(XpathScope(elements)).value
        assertEquals(listOf("<p>a</p>", "<p><b>b</b></p>"), value)
    }

    @Test
    fun resolverFallsBackToTheName() {
        // With nothing found by lookup, resolve builds a name from the key. An override that finds
        // an entry gets that very instance back.
        assertEquals("x", Resolver.empty().resolve("x").name)
        val known = ResolvedName("known")
        assertSame(known, object : Resolver() { override fun lookup(key: String) = known }.resolve("x"))
    }

    @Test
    fun flatBufferTableFields() {
        val builder = FlatBufferBuilder()
        // Begins a vector of 2 elements, each 4 bytes wide with 4-byte alignment. FlatBuffers
        // writes back to front, so the element added first ends up last: 0x200D becomes index 1.
        builder.startVector(4, 2, 4)
        builder.addInt(0x200D)
        builder.addInt(0x1F600)
        val codepoints = builder.endVector()
        // The table has 7 slots, and slot 3 is left unset.
        builder.startTable(7)
        builder.addInt(0, 42, 0)
        builder.addBoolean(1, true, false)
        builder.addShort(2, 11, 0)
        builder.addShort(4, 20, 0)
        builder.addShort(5, 30, 0)
        builder.addOffset(6, codepoints, 0)
        builder.finish(builder.endTable())
        val buffer = builder.dataBuffer()
        // The buffer starts with the root table's offset, which is relative to the buffer's
        // position, so adding that position gives the table's absolute index.
        val table = TableAccessor().wrap(buffer.getInt(buffer.position()) + buffer.position(), buffer)
        // The assertions tie each accessor to one slot: 0 for intValue, 1 for flag, 2, 4 and 5 for
        // the three shorts, and 6 for the vector.
        assertEquals(42, table.intValue)
        assertTrue(table.flag)
        assertEquals(11.toShort(), table.smallCount)
        assertEquals(20.toShort(), table.smallId)
        assertEquals(30.toShort(), table.smallValue)
        assertEquals(2, table.vectorLength)
        assertEquals(0x200D, table.getArrayInt(1))
    }

    @Test
    fun reflectionConversionsAndGetterNames() {
        // Conversions box to the requested type: Int widens to Long, a numeric string parses, a
        // string yields its first char for char, and an enum comes from its constant name.
        assertEquals(12L, ReflectionUtils.convertValue(12, Long::class.javaObjectType))
        assertEquals(3, ReflectionUtils.convertValue("3", Int::class.javaObjectType))
        assertEquals('a', ReflectionUtils.convertValue("abc", Char::class.javaPrimitiveType))
        assertEquals(Thread.State.NEW, ReflectionUtils.convertValue("NEW", Thread.State::class.java))
        assertEquals("getName", ReflectionUtils.toGetterName("name"))
        assertEquals("isReady", ReflectionUtils.toBooleanGetterName("ready"))
        // A local class whose getters differ only by the @Exclusion annotation, which the default
        // filter must skip.
        class Bean { @Exclusion fun getHidden() = 1; fun getShown() = 2 }
        assertFalse(ReflectionUtils.defaultFilter.isIncluded(null, Bean::class.java.getMethod("getHidden")))
        assertTrue(ReflectionUtils.defaultFilter.isIncluded(null, Bean::class.java.getMethod("getShown")))
    }

    @Test(expected = RuntimeException::class)
    fun reflectionRefusesAnUnconvertibleValue() {
        // A list has no conversion to Double, so the call must throw.
        ReflectionUtils.convertValue(listOf(1), Double::class.javaObjectType)
    }

    @Test
    fun tasksAreEqualByKey() {
        // Anonymous tasks that differ only in key, so equality can rest on nothing else.
        fun task(key: String) = object : AbstractTask() {}.apply { setKey(key) }
        assertEquals(task("a"), task("a"))
        assertNotEquals(task("a"), task("b"))
        assertNull(ReporterDelegate.getStatsReporter())
        // The tag is "FileDownloader." followed by the class's simple name.
        assertEquals("FileDownloader.String", FileDownloaderLogger.buildTag(String::class.java))
    }

    @Test
    fun tocEntriesSortByNameIgnoringCase() {
        // Each node is built from a path, null and a display name. The comparator ignores case, so
        // "Alpha" sorts before "beta".
        val entries = listOf("beta", "Alpha", "gamma").map { TreeNode("p/$it", null, it) }
        assertEquals(listOf("Alpha", "beta", "gamma"), entries.sortedWith(TreeNode.NAME_COMPARATOR).map { it.name })
    }

    @Test
    fun automatonSetsFollowRuleCallsAndTheCallingRules() {
        // Six states registered in order, so index n in the list is state number n.
        val automaton = StateAutomaton(Options(), 0)
        val states = List(6) { State().also(automaton::addState) }
        // rule a: 0 -x-> 1 -ε-> 2 (end); rule b: 3 -calls a-> 4 -y-> 5 (end)
        states[0].transitions += Transition(states[1], 7)
        states[1].transitions += Transition(states[2], -2)
        states[3].transitions += NestedTransition(states[0], states[4])
        states[4].transitions += Transition(states[5], 8)
        // From state 3 the only next token is the first token of the called rule a, which is 7.
        assertEquals(StateSet().apply { add(7) }, automaton.getStateSet(states[3]))
        // With no caller given, the closure from state 1 reaches the end of rule a and yields only
        // -1.
        assertEquals(StateSet().apply { add(-1) }, automaton.computeClosure(1, null))
        val calledFromB = Link().apply { stateIndex = 3 }
        // A caller link at state 3 resumes at state 4 after the call, so the closure reaches y and
        // yields 8.
        assertEquals(StateSet().apply { add(8) }, automaton.computeClosure(1, calledFromB))
    }

    /**
     * Builds the token list from the given types, where -1 gets the text "<EOF>" and every other
     * type gets "t" plus the type. It has one rule, "s", and an empty automaton.
     */
    private class OneRuleParser(vararg types: Int) : BaseParser(
        TokenInput({ null }, types.mapIndexed { i, type -> ParseToken(type, if (type == -1) "<EOF>" else "t$type", i, 1, i) })
    ) {
        override fun getRuleNames() = arrayOf("s")
        override fun getStateNetwork() = StateAutomaton(Options(), 0)
    }

    @Test
    fun parserMatchesIntoTheTreeAndListenersAndReportsAMismatchOnce() {
        val parser = OneRuleParser(1, 2, -1)
        val events = mutableListOf<String>()
        parser.addParseListener(object : ParseListener {
            override fun enterRule(ctx: ParserContext) { events += "enter" }
            override fun visitTerminal(node: TerminalTreeNode) { events += node.symbol.text }
            override fun visitErrorNode(node: ErrorTreeNode) { events += "error ${node.symbol.text}" }
            override fun exitRule(ctx: ParserContext) { events += "exit" }
        })
        val root = ParserContext(null, -1, 0)
        // Entering the rule directly at precedence 0 makes root the current context without any
        // grammar.
        parser.enterRecursionRule(root, 5, 0)
        listOf(1, 2, -1).forEach { parser.match(it) }
        parser.exitRule()
        // Listeners see the rule entry, each matched token in order, then the exit.
        assertEquals(listOf("enter", "t1", "t2", "<EOF>", "exit"), events)
        assertEquals(listOf("t1", "t2", "<EOF>"), root.children.map { it.toString() })
        // After exitRule, the context's stop is the last token matched, which is the EOF token.
        assertSame(root.stop, root.children.map { (it as TerminalTreeNode).symbol }.last())

        val mismatched = OneRuleParser(1, 3, -1)
        val errors = mutableListOf<String>()
        mismatched.errorListeners += AbstractParser.ErrorListener { _, _, line, column, msg, _ -> errors += "$line:$column $msg" }
        mismatched.enterRecursionRule(ParserContext(null, -1, 0), 5, 0)
        mismatched.match(1)
        // Both attempts to match 2 against 't3' throw, yet only the first one reaches the error
        // listeners and errorCount.
        repeat(2) { assertThrows(MatchException::class.java) { mismatched.match(2) } }
        assertEquals(listOf("1:1 mismatched input 't3'"), errors)
        assertEquals(1, mismatched.errorCount)
        // Consuming the bad token while recovering adds it to the tree as an error node.
        mismatched.consume()
        assertTrue(mismatched.context.children.last() is ErrorTreeNode)

        val recursive = OneRuleParser(1, -1)
        // With rule precedence 3, precpred is false for 2 and true for 3.
        recursive.enterRecursionRule(ParserContext(null, -1, 0), 5, 3)
        assertFalse(recursive.precpred(recursive.context, 2))
        assertTrue(recursive.precpred(recursive.context, 3))
    }
}
