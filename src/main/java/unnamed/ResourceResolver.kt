/*
 * Finds OnlineSource objects by numeric type or by string id, and caches them under the type as
 * text. resolveType builds the built-in sources for types 1 to 5 and passes any other type to
 * resolve. resolve turns an "@<number>" id back into a resolveType call. Otherwise it asks each
 * registered resolver in order, and the first non-null answer wins. If none answers, it throws the
 * shared not-supported exception.
 */
package unnamed

object ResourceResolver {
    interface Resolver {
        fun resolve(sid: String, params: Any?): OnlineSource?
    }

    val resolvers = arrayListOf<Resolver>()
    val cache = hashMapOf<String, OnlineSource>()
    var timeout = 10L

    object Errors {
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
        var source = cache[sourceType]
        if (source == null) {
            if (type == 1L) {
                source = NovelSource()
            }
            else if (type == 2L) {
                source = FunSource()
            }
            else if (type == 3L) {
                source = BookLibrarySource()
            }
            else if (type == 4L) {
                source = YousuuSource()
            }
            else if (type == 5L) {
                source = NovelHouseSource()
            }
            else {
                // An unknown type reaches resolve as plain digits with no "@", so it goes straight
                // to the registered resolvers.
                source = resolve(sourceType, params)
            }
            // A source is cached only when resolution succeeds. Because of this, the params from
            // the first call decide the cached source, and later params are ignored.
            cache[sourceType] = source
        }
        return source
    }

    fun resolve(sid: String, params: Any?): OnlineSource  {
        // "@<number>" refers to a source type by its number
        if (sid.startsWith("@")) {
            val type = sid.substring(1)
            // A suffix that is not a number makes toLong throw. For example, "@4" gives the
            // YousuuSource cached under "4".
            return resolveType(type.toLong(), params)
        }
        for (resolver in resolvers) {
            val source = resolver.resolve(sid, params)
            source?.let {
                return it
            }
        }
        throw Errors.notSupportedError()
    }
}
