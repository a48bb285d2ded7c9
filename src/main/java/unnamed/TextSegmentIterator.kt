package unnamed

/**
 * Steps through a text by segments for accessibility: [getFollowingSegment] and
 * [getPrecedingSegment] give the [start, end) range after or before an offset, or null at the end.
 * The page iterator names them [getNextPageRange] and [getPreviousPageRange].
 */
abstract class TextSegmentIterator {
    /**
     * Must be set by initText before any range is asked for; reading it earlier throws.
     */
    lateinit var text: String

    val element: String
        get() = text

    fun initText(text: String) {
        this.text = text
    }

    /**
     * The segment calls go straight to the page calls.
     */
    open fun getFollowingSegment(offset: Int): IntArray? = getNextPageRange(offset)
    open fun getPrecedingSegment(offset: Int): IntArray? = getPreviousPageRange(offset)
    /**
     * Null unless overridden, so a subclass that overrides nothing gives no segments.
     */
    open fun getNextPageRange(current: Int): IntArray? = null
    open fun getPreviousPageRange(current: Int): IntArray? = null

    /**
     * Empty or negative ranges give null, e.g. (3, 3) or (-1, 4); (2, 5) gives [2, 5].
     */
    fun getRange(start: Int, end: Int): IntArray? = if (start < 0 || end < 0 || start == end) null else intArrayOf(start, end)
    fun segmentRange(start: Int, end: Int): IntArray? = getRange(start, end)
}

/**
 * Steps through a text by segments: [following] and [preceding] give the [start, end) range after
 * or before an offset, or null at the end.
 */
abstract class AbstractTextSegmentIterator {
    lateinit var text: String

    open fun initialize(text: String) {
        this.text = text
    }

    abstract fun following(offset: Int): IntArray?
    abstract fun preceding(offset: Int): IntArray?

    fun getRange(start: Int, end: Int): IntArray? = if (start < 0 || end < 0 || start == end) null else intArrayOf(start, end)
}
