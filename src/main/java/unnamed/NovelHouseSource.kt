/*
 * Adapts a remote novel service to NovelSource: theme browsing, rankings, featured pages, search,
 * chapter lists and chapter text. Each public method returns a flow that calls SignedApiClient,
 * passes the response to fetch and parses it with Gson, then maps the entries to NovelInfo,
 * NovelChapter or NovelGroup. The filter trees that catalog builds are what books later receives.
 * Themes "1" and "2" turn the selected items into query parameters, while theme "3" needs an id in
 * the form master-condition. Chapter text arrives as a zip whose entries are joined together.
 */
package unnamed

import com.explorer.NovelSource
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import okhttp3.CacheControl
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream

class NovelHouseSource : NovelSource() {
	override val name = "小說屋"

	private val enabled = true
	private var ready = false
	/**
	 * buildFilter drops any server filter key missing from this map, so only these four groups can
	 * ever appear.
	 */
	private val categories = hashMapOf(
		"category" to "分類",
		"bookstatus" to "狀態",
		"booksize" to "字數",
		"rank" to "排序"
	)
	/**
	 * Read from config on every access, so a changed download host applies to the next text call.
	 */
	private val signUrl get() = AppConfig.getInstance().getString(SignedApiClient.DOWNLOAD_HOST_KEY, "http://dl.platform.zongheng.com") + "/download/file_sign"

	override fun isEnabled() = enabled

	override fun isReady() = ready

	/**
	 * For rankings only the first selected catalog item is used.
	 */
	override fun books(page: Int, filter: Any?, option: FilterOptions?) = when (filter) {
		is Theme -> {
			val filterItems = filter.catalog ?: listOf()

			when (filter.id) {
				"1" -> bookList(page, filterItems, "1")

				"2" -> bookList(page, filterItems, "2")

				"3" -> rankNovels(page, filterItems.firstOrNull(), option)

				else -> throw ResourceResolver.Errors.notSupportedError()
			}
		}

		else -> throw ResourceResolver.Errors.paramsMissingError()
	}

	/**
	 * Page 1 covers featured pages 1 to 3, so later pages shift by two: page 2 loads featured page
	 * 4, with no overlap. A null result on a later page ends the flow with nothing emitted.
	 */
	override fun feature(page: Int, option: FilterOptions?) = flow {
		if (1 == page) {
			themeGroups().forEach { emit(it) }

			// the first page also merges the first three featured pages
			for (i in 1..3) featuredGroups(i)?.forEach { emit(it) }
		} else for (v in featuredGroups(page + 2) ?: return@flow) emit(v)
	}.flowOn(Dispatchers.IO)

	/**
	 * Fixed list with no network call; books, catalog and themeGroups all switch on these ids.
	 */
	override fun themes(page: Int, option: FilterOptions?) = flow {
		emit(Theme("1", "男生".toDisplayText()))

		emit(Theme("2", "女生".toDisplayText()))

		emit(Theme("3", "排行".toDisplayText()))
	}

	override fun catalog(page: Int, theme: Theme?, option: FilterOptions?) = flow {
		if (theme == null) return@flow

		when (theme.id) {
			"1", "2" -> {
				val res = SignedApiClient.instance.getConditionList(theme.id)

				val data = Gson().fromJson(fetch(res, null), KindMap::class.java)
					?.result
					?: return@flow

				for ((k, v) in data.filters) buildFilter(k, v)?.let { emit(it) }

				// The rank group is always emitted after the regular filter groups.
				buildFilter("rank", data.rank)?.let { emit(it) }
			}

			"3" -> {
				val res = SignedApiClient.instance.getRankCategories(theme.id)

				val data = Gson().fromJson(fetch(res, null), DataResponse::class.java)
					?.result
					?.data
					?: return@flow

				// Child ids join master key and condition key with a hyphen, for example "boy-3",
				// which rankNovels splits back into two parts.
				for (v in data) if (v.master_key in listOf("boy", "girl")) emit(
					FilterItem(
						"rank_type",
						v.title,
						"",
						category = v.condition.map { FilterItem("${v.master_key}-${it.key}", it.title, "rank_type") }
					)
				)
			}
		}
	}.flowOn(Dispatchers.IO)

	override fun chapters(novel: NovelInfo?, page: Int, option: FilterOptions?) = flow {
		val nid = novel?.url ?: return@flow

		var index = 1
		var totalPage = 0

		val list = mutableListOf<NovelChapter>()

		var count = 0

		// Hard cap of 100 requests, including retries.
		for (i in 1..100) {
			val res = SignedApiClient.instance.getChapterList(index, nid)

			// A failed parse skips without advancing index, so the same page is requested again.
			val data = Gson().fromJson(fetch(res, null), PageResponse::class.java)
				?.result
				?: continue

			index++

			if (1 > totalPage) totalPage = data.pageinfo.pagenum

			data.pageList.forEach { b ->
				val item = b.toChapter(nid)

				// Sort order runs across all pages starting at 0, not per page.
				item.sort = count++

				list.add(item)
			}

			// With pagenum 3, pages 1, 2 and 3 are fetched and index reaches 4, which ends the
			// loop; a pagenum of 0 stops after the first page.
			if (index > 1 && index > totalPage) break
		}

		emit(list)
	}.flowOn(Dispatchers.IO)

	override fun search(page: Int, name: String, author: String?, option: FilterOptions?) = flow {
		val authorName = author?.toQueryText()

		// Author matching is exact against author_name; without an author every result is kept,
		// guesses before books.
		val filterAuthor = !authorName.isNullOrEmpty()

		val res = SignedApiClient.instance.searchBooks(page, name.toQueryText())

		val data = Gson().fromJson(fetch(res, null), SearchResponse::class.java)

		val list = mutableListOf<NovelInfo>()

		data?.run {
			result?.run {
				guess?.forEach { if (!filterAuthor || it.author_name == authorName) list.add(it.toNovel()) }

				books?.forEach { if (!filterAuthor || it.author_name == authorName) list.add(it.toNovel()) }
			}
		}

		emit(list)
	}.flowOn(Dispatchers.IO)

	override fun text(chapter: NovelChapter?, option: FilterOptions?) = flow {
		// Keeps the last path segment with its leading slash, for example "a/b/123" gives "/123".
		val url = "${signUrl}${(chapter?.url ?: return@flow).run { substring(lastIndexOf("/")) }}"

		val bytes = downloadBytes(url) ?: return@flow

		val zip = ZipInputStream(ByteArrayInputStream(bytes))

		val sb = StringBuilder()

		// An error while unzipping is printed, and whatever text was read so far is still emitted.
		try {
			while (zip.nextEntry != null) {
				sb.append(String(zip.readBytes(), charset = Charsets.UTF_8))

				zip.closeEntry()
			}

			zip.close()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		val text = sb.toString().toDisplayText()

		emit(ChapterContent(0, text))
	}.flowOn(Dispatchers.IO)

	private fun bookList(page: Int, catalog: List<FilterItem>, tid: String) = flow {
		val params = mutableMapOf<String, String>()

		// Items with an empty id are skipped; a later item of the same type overwrites an earlier
		// one.
		catalog.forEach { item ->
			if (item.id.isNotEmpty()) params[item.type] = item.id
		}

		val res = SignedApiClient.instance.getBookListByCategory(tid, page, params)

		val data = Gson().fromJson(fetch(res, null), BookListResponse::class.java) ?: return@flow

		data.result?.books?.forEach { emit(it.toNovel()) }
	}.flowOn(Dispatchers.IO)

	private fun rankNovels(page: Int, catalog: FilterItem?, option: FilterOptions?) = flow {
		// Needs at least one hyphen in the id, as catalog builds for theme "3".
		val items = catalog?.id?.split("-") ?: return@flow

		val res = SignedApiClient.instance.getRankData(page, items[0], items[1])

		val data = Gson().fromJson(fetch(res, null), RankData::class.java) ?: return@flow

		data.result?.forEach { emit(it.toNovel()) }
	}.flowOn(Dispatchers.IO)

	/**
	 * Returns null for unknown keys. Each value becomes the id and its key the type, with children
	 * nested one level.
	 */
	private fun buildFilter(key: String, elms: List<KMCategory>) = categories[key]?.let {
		FilterItem(key, it, category = elms.map { d ->
			FilterItem(d.value.toString(), d.name, d.key, category = d.children?.map { d0 ->
				FilterItem(d0.value.toString(), d0.name, d0.key)
			})
		})
	}

	private fun featuredGroups(page: Int): List<NovelGroup>? {
		val res = SignedApiClient.instance.getFeaturedPage(page)

		val data = Gson().fromJson(fetch(res, null), CardListResponse::class.java)

		// Cards whose body fails to parse or is a pub card are dropped.
		return data?.result?.cards?.map { parseCardBody(it.body) }?.filterNotNull()
	}

	// one group per theme, except theme "2", filled with that theme's catalog
	private suspend fun themeGroups(): List<NovelGroup> {
		val list = themes(1).toList()

		return list.map { theme ->
			if ("2" == theme.id) return@map null

			val item = theme.copy()

			item.source = 5

			val items = catalog(1, item).toList()

			when (item.id) {
				"1" -> {
					item.title = "小說"

					// For theme "1" the group uses the second filter group's options.
					item.catalog = items[1].category
				}

				"3" -> item.catalog = items.first().category?.shuffled()
			}

			NovelGroup(name = "特色" + item.title, theme = item)
		}.filterNotNull()
	}

	private fun parseCardBody(body: String): NovelGroup? = try {
		val data = Gson().fromJson(body, CardBody::class.java)

		// Pub cards yield no group.
		if (data?.isPub() == true) null else data?.run {
			NovelGroup(
				name = getTitle(),
				items = data.data.map { it.toNovel() }
			)
		}
	} catch (e: Exception) {
		null
	}

	private fun downloadBytes(url: String) = Request.Builder()
		.cacheControl(CacheControl.Builder().build())
		.url(url)
		.build()
		.run { httpClient().newCall(this).execute() }.run {
			// On failure the response is closed and null is returned.
			if (isSuccessful) body?.bytes() else {
				close()

				null
			}
		}
}
