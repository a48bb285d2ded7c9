package unnamed

import io.reactivex.Observable

/** What a book source tells of itself: its name, kind, request settings and whether it searches. */
interface SourceInfo {
    fun getName(): String
    fun getKindName(): String
    fun getCharset(): String
    fun getEncoding(): String
    fun getHeaders(): Map<String, String>
    fun getReferer(): String
    fun getSearchUrl(): String
    /**
     * Unlike supportsSearch, this is nullable, so callers must handle null.
     */
    fun isLoginRequired(): Boolean?
    fun supportsSearch(): Boolean
    fun getGroups(): List<String>
    fun getGroupKinds(key: String): List<BookKind>?
    fun syncGroups(): Observable<Boolean>
}
