package unnamed

/**
 * Every field except source has a default, so source must always be passed. Chapters stays null
 * until filled in, which is distinct from an empty list.
 */
data class Novel(
    var resid: String = "",
    var name: String = "",
    var author: String = "",
    var tags: String = "",
    var category: String = "暫無",
    var cover: String = "",
    var intro: String = "此小說暫無簡介",
    var chapters: List<NovelChapter>? = null,
    var update: String = "",
    var site: String = "",
    var url: String = "",
    var chapter: Int = 0,
    var status: Int = 0,
    var uptime: Int = 0,
    var nchapter: String = "",
    var vip: Boolean = false,
    var source: Long,
    var sourceId: String = "0",
    var sourceName: String = "",
    var ext: String = "",
    var words: String = "",
    var data:Any ?= null
) {
    /** The form the 趣小說 source builds. */
    constructor(id: String, name: String, author: String, link: String, cName: String, desc: String,
                newestChapter: Int, finished: Int, updateTimeStamp: Long, image: String, sourceType: Long) :
        this(resid = id, name = name, author = author, url = link, category = cName, intro = desc,
            chapter = newestChapter, status = finished, uptime = updateTimeStamp.toInt(), cover = image, source = sourceType)

    /** The form the 藏書閣小說 source builds; [page] is the source's type. */
    constructor(bookId: String, title: String, author: String, coverUrl: String, category: String, description: String,
                detailUrl: String, page: Int) :
        this(resid = bookId, name = title, author = author, cover = coverUrl, category = category, intro = description,
            url = detailUrl, source = page.toLong())

    /** The form the 優書網 source's book lists build. */
    constructor(id: String, name: String, author: String, tags: String, cover: String, introduce: String,
                updateTime: String, sid: String, status: Int, sourceType: Long, wordCount: String) :
        this(resid = id, name = name, author = author, tags = tags, cover = cover, intro = introduce,
            uptime = updateTime.toIntOrNull() ?: 0, sourceId = sid, status = status, source = sourceType, words = wordCount)

    /** The form the 優書網 source's books build. */
    constructor(id: String, name: String, author: String, cover: String, status: Int, desc: String,
                updated_at: String, latest_chapter: String, local_type: Long, word_count: String) :
        this(resid = id, name = name, author = author, cover = cover, status = status, intro = desc,
            uptime = updated_at.toIntOrNull() ?: 0, nchapter = latest_chapter, source = local_type, words = word_count)

    /** The form the 書庫 source's search builds; [keyword] is the query it was found by. */
    constructor(id: String, name: String, desc: String, author: String, region: String, cover: String, resid: String,
                keyword: String, source: Long, version: Int) :
        this(resid = resid, name = name, intro = desc, author = author, category = region, cover = cover, ext = keyword,
            source = source, uptime = version)

    /** The form the 小說屋 source's category lists build; the book id is [lastChapter], as its chapters read it. */
    constructor(sourceId: String, title: String, author: String, tags: String, coverUrl: String, lastChapter: String,
                introduction: String, state: Int, sourceType: Long) :
        this(resid = sourceId, name = title, author = author, tags = tags, cover = coverUrl, url = lastChapter,
            intro = introduction, status = state, source = sourceType)

    /** The form the 小說屋 source's rankings build; [url] holds the introduction and [chapters] the book id. */
    constructor(id: String, title: String, author: String, extras: String, coverUrl: String, url: String,
                chapters: String, source: Long) :
        this(resid = id, name = title, author = author, tags = extras, cover = coverUrl, intro = url, url = chapters, source = source)
}
