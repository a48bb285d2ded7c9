/*
 * Converts between the online novel models and the greendao Book, Chapter and BookKind entities,
 * and builds display tags for books. A Book's source field holds an SKind string made from a
 * source id and sub-id, and toNovelElement and parseSourceId read it back through SKind(String).
 * BookMapper exposes the same conversions as static calls for Java.
 */
package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.SKind
import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * Indexed by a Novel's numeric status in toBook. Index 0 is an empty label.
 */
val STATUS_LABELS = listOf("", "連載", "完結")

fun NovelGroup.toBooks(): List<Book> {
    val first = items.firstOrNull()
    // The first item decides how the whole list is treated. Novels are converted, Books are
    // returned as they are, and anything else gives an empty list.
    return when {
        first == null -> emptyList()
        first is Novel -> items.map { (it as Novel).toBook() }
        first is Book -> items as List<Book>
        else -> emptyList()
    }
}

fun BookKey.summaryTags(): List<String> {
    // Tags are added in this order: status, word count, relative update time, then each
    // comma-separated piece of tags. A value of one character or less is skipped.
    val tags = mutableListOf<String>()
    val st = status
    if (!st.isNullOrEmpty() && st.length > 1) tags.add(st)
    val words = wordCount
    if (!words.isNullOrEmpty() && words.length > 1) {
        if (words.endsWith("字")) {
            tags.add(words)
        } else {
            // A numeric count above 10000 is shown in units of 10000 using integer division. For
            // example, 250000 gives 25 and then the tag 25萬字. Text that is not a number gives 0,
            // which adds no tag.
            val wordCnt = words.toIntOrNull() ?: 0
            val display = if (wordCnt > 10000) wordCnt / 10000 else wordCnt
            if (display > 0) tags.add("${display}萬字")
        }
    }
    val updated = updateTime
    // Only strings of 10 or more characters are read. Plain digits are taken as a number; anything
    // else goes to NetworkUtil.parseTimestamp. A result of 1 or less adds no tag.
    if (!updated.isNullOrEmpty() && updated.length > 9) {
        val ts = updated.toIntOrNull() ?: NetworkUtil.parseTimestamp(updated)
        if (ts > 1) tags.add(NetworkUtil.formatRelativeTime(ts))
    }
    val tagsStr = this.tags
    if (!tagsStr.isNullOrEmpty() && tagsStr.length > 1) {
        tags.addAll(tagsStr.split(","))
    }
    return tags
}

fun Book.bookTags(): List<String> {
    val tags = mutableListOf<String>()
    // Uses the same tag rules as summaryTags but reads Book fields. A book list gets no tags at
    // all.
    if (isBookList) return tags
    val st = status
    if (!st.isNullOrEmpty() && st.length > 1) tags.add(st)
    val words = wordCount
    if (!words.isNullOrEmpty() && words.length > 1) {
        if (words.endsWith("字")) {
            tags.add(words)
        } else {
            val wordCnt = words.toIntOrNull() ?: 0
            val display = if (wordCnt > 10000) wordCnt / 10000 else wordCnt
            if (display > 0) tags.add("${display}萬字")
        }
    }
    val updated = updateDate
    if (!updated.isNullOrEmpty() && updated.length > 9) {
        val ts = updated.toIntOrNull() ?: NetworkUtil.parseTimestamp(updated)
        if (ts > 1) tags.add(NetworkUtil.formatRelativeTime(ts))
    }
    val tagStr = tag
    if (!tagStr.isNullOrEmpty() && tagStr.length > 1) {
        tags.addAll(tagStr.split(","))
    }
    return tags
}

fun BookSource.hasSearchRule(): Boolean {
    // True for a family source or when the find rule has a name. A missing find rule gives false.
    return when {
        this.isFamily -> true
        this.findRule?.name != null -> true
        else -> false
    }
}

fun Novel.toBook(): Book = Book().apply {
    id = resid
    name = this@toBook.name
    author = this@toBook.author
    chapterUrl = url
    imgUrl = cover
    type = category
    desc = intro
    infoUrl = url
    newestChapterTitle = if (nchapter.isNullOrEmpty()) null else nchapter
    // Packs the source id and sub-id into one string, which toNovelElement splits back with
    // SKind(source).
    source = SKind(this@toBook.source, this@toBook.sourceId).toString()
    sourceName = this@toBook.sourceName
    wordCount = words
    tag = tags
    // Stored as text, and bookTags reads it back through toIntOrNull.
    updateDate = uptime.toString()
    // Status 1 or 2 picks its label, and a larger status gets an empty string. A status of 0 or
    // below leaves status unchanged.
    if (this@toBook.status > 0) this.status = STATUS_LABELS.getOrNull(this@toBook.status) ?: ""
    // A book list of an online source (its list item is the novel's data) opens its books' page.
    setIsBookList(data is com.explorer.BooklistItem || data is BookListItem)
}

fun BookKind.toMenuItem(): ThemeBooks =
    ThemeBooks(name, name, tag ?: "", state = maxPage, uri = url)

fun NovelChapter.toChapter(): Chapter = Chapter().apply {
    title = name
    id = cid
    bookId = ""
    number = sort
    url = this@toChapter.url
    content = ""
    start = 0L
    end = 0L
}

fun ThemeBooks.toBookGroup(): BookKind =
    BookKind().apply {
        tag = type
        this.name = title
        url = uri
        maxPage = state
    }

fun ThemeBooks.toSimpleGroup(): BookKind =
    BookKind().apply {
        name = title
        url = uri
    }

fun Book.toNovelElement(): Novel {
    val skind = SKind(source)
    return Novel(source = skind.id).apply {
        name = this@toNovelElement.name
        author = this@toNovelElement.author
        url = this@toNovelElement.infoUrl ?: ""
        resid = this@toNovelElement.id
        sourceId = skind.subid
    }
}

fun Book.applySource(elm: Novel) {
    // Leaves source unchanged when the novel's source id is below 1 or its sub-id is null, empty
    // or "0".
    if (1L > elm.source) return
    if (elm.sourceId.isNullOrEmpty()) return
    if (elm.sourceId == "0") return
    source = SKind(elm.source, elm.sourceId).toString()
}

fun LocalSource.toAdapter(): ExplorerSource = LocalBookSource(this)

fun OnlineSource.toAdapter(): ExplorerSource = RemoteBookSource(this)

fun String?.parseSourceId(): Long {
    // A null string maps to source id 0.
    return if (this == null) 0L else SKind(this).id
}

/** The converters under the names their callers use (BookMapper.toBook(novel), BookConverter.toBook(novel)). */
object BookMapper {
    @JvmStatic fun toSid(uri: String?): Long = uri.parseSourceId()
    @JvmStatic fun toNovel(book: Book): Novel = book.toNovelElement()
    @JvmStatic fun toBook(novel: Novel): Book = novel.toBook()
    @JvmStatic fun toChapter(chapter: NovelChapter): Chapter = chapter.toChapter()
    @JvmStatic fun updateBook(book: Book, novel: Novel) = book.applySource(novel)
    @JvmStatic fun toFilter(kind: BookKind): ThemeBooks = kind.toMenuItem()
    @JvmStatic fun toKind(filter: ThemeBooks): BookKind = filter.toBookGroup()
    @JvmStatic fun toEntity(client: OnlineSource): SourceEntity = client.toAdapter()
}

typealias BookConverter = BookMapper
