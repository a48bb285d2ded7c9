/*
 * Keeps a list of crawlers and a map of book sources keyed by source URL, and fills both lazily on
 * first request. The first fill reads a binary cache file in app storage. If that yields nothing,
 * sources are imported from bundled asset files, filtered, turned into crawlers and written back
 * to the cache. The list and map are always filled together and deduplicated by source URL.
 */
package unnamed

import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.rule.BookSource
import java.io.File

object BookSourceCache {
    private val sourceFileNames: List<String> =
        listOf("ss.txt")
    private val cachedEntries = mutableListOf<Crawler>()
    private var sourceMap = hashMapOf<String, BookSource>()
    /**
     * This is evaluated on first use of the object, so the App instance must already exist.
     */
    private val cacheFile = File(App.getInstance().filesDir, "css.bin")

    private fun loadCache() {
        FileStore(cacheFile, BookSource.CREATOR).load()?.forEach {
            // The first source with a given URL wins, and later duplicates are dropped.
            if (!sourceMap.containsKey(it.sourceUrl)){
                cachedEntries.add(BookSourceManager.createCrawler(it))
                sourceMap[it.sourceUrl] = it
            }
        }
    }

    fun getSource(sid: String): BookSource? {
        // Loading runs only while the map is empty. Load errors are swallowed, so an unknown or
        // unloadable id returns null.
        if (sourceMap.isEmpty()) {
            getEntriesSafely()
        }
        return sourceMap[sid]
    }

    /** The sources behind the entries, for storing them in the database on first start. */
    fun getSources(): List<BookSource> {
        getEntriesSafely()
        // Sorted by orderNum, not by load order.
        return sourceMap.values.sortedBy { it.orderNum }
    }

    /**
     * Any exception thrown during loading gives an empty list instead of propagating.
     */
    fun getEntriesSafely() = try {
        getEntries()
    } catch (e: Exception) {
        emptyList()
    }

    fun getEntries(): List<Crawler> {
        if (cachedEntries.isEmpty()) {
            // The cache file is read only when no sources are known yet.
            if (sourceMap.isEmpty()) {
                loadCache()
            }
            // A non-empty cache skips the asset import.
            if (cachedEntries.isNotEmpty()) {
                return cachedEntries
            }
            for (s in sourceFileNames) {
                BookSourceImporter.importSources(App.getInstance().readAsset("so/$s"))?.forEach {
                    // Skips sources whose group contains the marker text, sources whose search URL
                    // is present but empty, and URLs already known. A missing search rule or
                    // search URL still passes.
                    if (it.sourceGroup?.contains("\u522a\u9664") != true && (it.searchRule?.searchUrl?.isEmpty() != true) && !sourceMap.containsKey(it.sourceUrl)) {
                        val crawler = BookSourceManager.createCrawler(it)
                        cachedEntries.add(crawler)
                        sourceMap[it.sourceUrl] = it
                    }
                }
            }
            // The cache is written only when something was imported.
            if (cachedEntries.isNotEmpty())
                saveCache()
        }
        return cachedEntries
    }

    private fun saveCache() {
        FileStore.save(sourceMap.values.toList(), cacheFile)
    }
}
