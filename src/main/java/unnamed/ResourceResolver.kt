package unnamed

object ResourceResolver {
    interface Resolver {
        fun resolve(sid: String, params: Any?): OnlineSource?
    }

    /**
     * Tried in insertion order; the first non-null result wins.
     */
    val resolvers = arrayListOf<Resolver>()
    /**
     * Keyed by the type number as a string; entries are never removed.
     */
    val cache = hashMapOf<String, OnlineSource>()
    var timeout = 10L

    object Errors {
        /**
         * Shared instances, so every throw carries the stack trace from when Errors was first
         * loaded.
         */
        val notSupported = Exception("Not support")
        val noMoreData = Exception("No more data")
        val noData = Exception("No data")
        val paramsMissing = Exception("Params miss")
        fun notSupportedError(): Exception {
            return notSupported
        }
        fun noDataError(): Exception {
            return noData
        }
        fun paramsMissingError(): Exception {
            return paramsMissing
        }
    }

    /** The source of type [type], as [resolveType] gives it. */
    fun cache(type: Long): OnlineSource = resolveType(type)

    fun resolveType(type: Long, params: Any? = null): OnlineSource {
        val sourceType = type.toString()
        var resolveA = cache[sourceType]
        if (resolveA == null) {
            if (type == 1L) {
                resolveA = NovelSource()
            }
            else if (type == 2L) {
                resolveA = FunSource()
            }
            else if (type == 3L) {
                resolveA = BookLibrarySource()
            }
            else if (type == 4L) {
                resolveA = TableRenderer()
            }
            else if (type == 5L) {
                resolveA = NovelHouseSource()
            }
            else {
                // Unknown types go back through resolve, which throws when no resolver matches, so
                // nothing is cached then.
                resolveA = resolve(sourceType, params)
            }
            cache[sourceType] = resolveA
        }
        return resolveA
    }

    fun resolve(sid: String, params: Any?): OnlineSource  {
        // "@<number>" refers to a source type by its number
        if (sid.startsWith("@")) {
            // A non-numeric suffix makes toLong throw NumberFormatException; "@7" with no resolver
            // for "7" throws notSupported.
            val type = sid.substring(1)
            val sourceA = resolveType(type.toLong(), params)
            sourceA?.let {
                return it
            }
        }
        for (resolver in resolvers) {
            val sourceA = resolver.resolve(sid, params)
            sourceA?.let {
                return it
            }
        }
        throw Errors.notSupportedError()
    }
}
