package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource
import com.google.gson.JsonParser

/**
 * Reads book sources from their JSON text: an array of sources or a single one. Entries without
 * an address are left out; null when the text is not sources at all.
 */
object BookSourceImporter {

    @JvmStatic
    fun importSources(text: String?): List<BookSource>? {
        if (text.isNullOrBlank()) return null
        return try {
            val json = JsonParser.parseString(text.trim())
            // A single object becomes a one-item list.
            val items = if (json.isJsonArray) json.asJsonArray.toList() else listOf(json)
            items.mapNotNull { GsonHolder.getGson().fromJson(it, BookSource::class.java) }
                .filter { !it.sourceUrl.isNullOrEmpty() }
        } catch (e: Exception) {
            // Any parse failure, even in one entry, gives null for the whole text.
            e.printStackTrace()
            null
        }
    }
}
