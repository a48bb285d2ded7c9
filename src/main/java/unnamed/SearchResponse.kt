/*
 * Holds a search reply's code, message and SearchResult, and toString prints it as SearchResp.
 */
package unnamed

data class SearchResponse(val code: Int, val msg: String, val result: SearchResult) {
    override fun toString(): String {
        return "SearchResp(code=$code, msg=$msg, result=$result)"
    }
}
