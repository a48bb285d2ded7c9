/*
 * Fetches book details, hot-rank lists and chapter text over HTTP, making up to three attempts per
 * call. Each getter builds a BookApiRequest, stamps it with the attempt index, sends it through
 * request, reads the body as JSON with Gson and returns the first attempt with usable data. Send
 * failures are swallowed and parse failures printed, so either one just moves on to the next
 * attempt. When every attempt fails, getHotRank returns the built-in hotRankNames table and the
 * other getters return null.
 */
package unnamed

import com.google.gson.Gson
import okhttp3.ResponseBody

open class BookApi {

    /**
     * Three attempts, with indices 0, 1 and 2 passed to setAttempt.
     */
    val retryRange = 0..2

    companion object {
        /**
         * Fallback id-to-name table that getHotRank returns; as a LinkedHashMap it is still a
         * HashMap and keeps insertion order when iterated.
         */
        val hotRankNames : LinkedHashMap<Int, String> = linkedMapOf(
                Pair(243427, "全網男頻完結榜"), Pair(243501, "全網女頻完結榜"), Pair(243599, "連載神器閱讀時長榜"),
                Pair(243603, "都市風雲榜"), Pair(243605, "歷史風雲榜"), Pair(243790,"精品作品榜"),
                Pair(243604, "仙俠風雲榜"), Pair(243367, "起點男頻熱銷榜"), Pair(243384, "全網女頻暢銷書籍排行榜"),
                Pair(243597, "連載閱讀原創榜"), Pair(243598, "全網書籍熱搜榜"), Pair(243606,"高人氣言情小說排行榜"),
                Pair(243613, "二次元風雲榜"), Pair(243609, "遊戲風雲榜"), Pair(243610, "靈異風雲榜"),
                Pair(243612, "軍事風雲榜"), Pair(243602,"玄幻風雲榜"), Pair(243611, "奇幻風雲榜"),
                Pair(243608,"純愛小說收入金榜")
        )

        /**
         * Ordered category id-to-name table; ids are not contiguous, since 66 follows 7.
         */
        val rankCategories = linkedMapOf(
                Pair(1, "玄幻奇幻"), Pair(2, "武俠仙俠"), Pair(3, "都市言情"),
                Pair(4, "歷史軍事"), Pair(5, "科幻靈異"), Pair(6, "網遊競技"),
                Pair(7, "女生頻道"), Pair(66, "同人小說")
        )
    }

    fun getBookDetail(bookId:String) : BookDetail? {
        val apiRequest = BookApiRequest(BookApiRequest.RequestType.DETAIL, bookId)
        for (i in retryRange) {
            var result : DetailResult?= null
            val body = try {
                // Setting the attempt before sending means each retry carries its own index.
                apiRequest.setAttempt(i)
                request(apiRequest)
            } catch (e: Exception) {
                // a failed request is simply retried
                null
            }
            try {
                // string() consumes the body, and doing it inside the try makes a read or JSON
                // error count as a failed attempt.
                var json = body?.string()
                if (json != null) {
                    result = Gson().fromJson(json, DetailResult::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A response that parses but has null data is also retried.
            if (result != null && result.data != null) {
                return result.data
            }
        }
        return null
    }

    /**
     * An empty or null rank list counts as a failure, so an empty map is never returned.
     */
    fun getHotRank() : HashMap<Int, String> {
        val apiRequest = BookApiRequest(BookApiRequest.RequestType.HOTRANK)
        for (i in retryRange) {
            var result : RankResult?= null
            val body = try {
                apiRequest.setAttempt(i)
                request(apiRequest)
            } catch (e: Exception) {
                // a failed request is simply retried
                null
            }
            try {
                var json = body?.string()
                if (json != null) {
                    result = Gson().fromJson(json, RankResult::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (result != null && result.data != null && result.data?.isNotEmpty()== true) {
                val map = hashMapOf<Int, String>()
                // A duplicate booklistId keeps the last name.
                for (rank in result.data) {
                    // Names are passed through NetworkUtil.toDisplayText before being stored.
                    map.put(rank.booklistId, NetworkUtil.toDisplayText(rank.name))
                }
                return map
            }
        }
        // Reached only after all three attempts fail.
        return hotRankNames
    }

    fun getChapterText(bookId :String, fileId : String, ext : String = "") : String? {
        val apiRequest = BookApiRequest(BookApiRequest.RequestType.TEXT, bookId, fileId)
        for (i in retryRange) {
            var result : RText?= null
            val body = try {
                apiRequest.setAttempt(i)
                request(apiRequest)
            } catch (e: Exception) {
                // a failed request is simply retried
                null
            }
            try {
                var json = body?.string()
                if (json != null) {
                    result = Gson().fromJson(json, RText::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Empty content is retried, so "" on attempt 0 leads to attempt 1.
            if (result?.data?.content?.isNotEmpty() == true) {
                return result.data.content
            }
        }
        return null
    }

    /**
     * Exceptions from syncHttp are not caught here; they reach the caller's try and count as a
     * failed attempt.
     */
    fun request(apiRequest: BookApiRequest) : ResponseBody? {
        return syncHttp {
            setUrl(apiRequest.url())
            setParams(apiRequest.params())
            setHeaders(BookApiRequest.Defaults.headers())
            setRawResponse(true)
        }
    }
}
