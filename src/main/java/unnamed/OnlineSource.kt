package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The default methods return cold flows: nothing runs, and nothing throws, until a collector
 * starts them.
 */
interface OnlineSource {
    fun isReady(): Boolean
    /**
     * Return source name
     */
    val name: String

    /**
     * Return source enable state. Throw errors if source is disable.
     * If throws from this method, then all other method is forbidden.
     */
    fun isEnabled(): Boolean

    fun fetchNovelDetail(page: Int, novel: NovelInfo, option: FilterOptions?): Flow<NovelGroup> {
        // Default emits no groups and completes normally.
        return flow { }
    }

    /**
     * get catalog [theme] item list at page [page]
     * @param page
     * @param theme
     * @param option
     * @return [FilterItem] stream
     */
    fun catalog(page: Int, theme: Theme? = null, option: FilterOptions? = null): Flow<FilterItem>

    /**
     * catalog page index at [page]
     * @param page
     * @param filter
     * @param option
     * @return [NovelInfo] stream
     */
    fun books(page: Int, filter: Any? = null, option: FilterOptions? = null): Flow<NovelInfo>

    /**
     * get themes
     * @return [Theme] list if success
     */
    fun themes(page: Int, option: FilterOptions? = null): Flow<Theme> {
        // The exception is thrown lazily, only when the flow is collected.
        return flow { throw RuntimeException("not support") }
    }

    /**
     * get featured or rank list
     * @return [NovelGroup] list if success
     */
    fun feature(page: Int, option: FilterOptions? = null): Flow<NovelGroup> {
        // As with themes, the failure only surfaces at collection, so callers must catch it in the
        // flow chain, not around this call.
        return flow { throw RuntimeException("not support") }
    }

    /**
     * search novels
     * @param name
     * @param author
     * @return [NovelInfo] list if success
     */
    fun search(page: Int, name: String, author: String? = null, option: FilterOptions? = null): Flow<List<NovelInfo>> {
        // Default search completes without emitting, so callers see no results rather than an
        // error.
        return flow { }
    }

    /**
     * Default close does nothing.
     */
    fun close() {}

    /**
     * get the full [NovelInfo]
     * @param novel base info
     * @return [NovelInfo] stream
     */
    fun fullBook(novel: NovelInfo?, option: FilterOptions? = null): Flow<NovelInfo> {
        // With a null novel the flow completes without emitting anything; otherwise it emits the
        // given novel unchanged as the "full" version.
        return flow {
            if (novel != null) {
                emit(novel)
            }
        }
    }

    /**
     * get text content of a chapter
     * @param chapter
     * @return [ChapterContent] stream
     */
    fun text(chapter: NovelChapter?, option: FilterOptions? = null): Flow<ChapterContent>

    /**
     * Default fails on collection: the flow throws "not support" when collected, not when this
     * method is called, so callers must catch it downstream.
     */
    fun sources(novel: NovelInfo?, option: FilterOptions? = null): Flow<NovelInfo> {
        return flow { throw RuntimeException("not support") }
    }

    /**
     * Each emission is a whole list of chapters; page defaults to 0, so the first page is index 0.
     */
    fun chapters(novel: NovelInfo?, page: Int = 0, option: FilterOptions? = null): Flow<List<NovelChapter>>
}
