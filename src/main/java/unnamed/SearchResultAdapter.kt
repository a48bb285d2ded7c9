/*
 * Shows merged book search results in a list. submitBooks stores each key's source books in
 * bookMap and passes the keys to applyFilter. applyFilter filters them by the search filter
 * setting, drops keys already listed by name and author, and places the rest into items. Updates
 * go through notifyThrottled, which submits a copy of items at most once per 500 ms and otherwise
 * schedules a delayed flush on the main looper. Binding first merges each key with its source
 * books, then fills the row fully or, given a diff payload Bundle, only the changed parts.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.novel.library.R
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.BookDetailedActivity

class SearchResultAdapter(context: Context, private val keyword: String) :
    BaseBindingAdapter<BookKey, SearchBookItemBinding>(context) {

    /**
     * Source books per key, filled by submitBooks. getList may return null or an empty list, which
     * bindData, clicks and partial binds each handle.
     */
    private val bookMap = BookResultMap<BookKey, Book>()
    /**
     * Ordered result list kept by applyFilter. Only copies of it are submitted, so later edits
     * don't reach a list already handed to the adapter.
     */
    private var items: MutableList<BookKey> = mutableListOf()
    private val keys: List<String> = mutableListOf()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock time of the last submit, in ms. notifyThrottled measures its 500 ms window from
     * this value.
     */
    private var lastNotifyTime = 0L
    private var paused = false
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending delayed flush before it
     * is rescheduled.
     */
    private val notifyRunnable = Runnable { flushNotify() }

    override fun onCreateBinding(parent: ViewGroup): SearchBookItemBinding {
        return SearchBookItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindView(holder: ItemViewHolder, binding: SearchBookItemBinding) {
        // Reads layoutPosition at click time rather than at bind time, because the row may have
        // moved since. Positions with no item, or keys with no source books, are ignored.
        binding.root.setOnClickListener {
            val item = itemAt(holder.layoutPosition) ?: return@setOnClickListener
            val bookList = bookMap.getList(item)
            if (bookList.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Overwrites the first source book's fields with the merged key's values before the
            // whole list goes to the detail screen.
            bookList[0] = item.copyInto(bookList[0])

            val intent = Intent(context, BookDetailedActivity::class.java)
            IntentBookHelper.getInstance().putObject(intent, bookList)
            context.startActivity(intent)
        }
    }

    /**
     * Fills each empty field of bookBean from the first source book where that field is non-empty.
     * A value bookBean already has is kept, because its loop breaks on the first pass. sourceCount
     * is always set to the list size. Example: a key with no author and sources with authors null,
     * "A", "B" gets "A". An empty list only sets sourceCount to 0.
     */
    private fun mergeBooks(bookBean: BookKey, list: MutableList<Book>) {
        bookBean.sourceCount = list.size
        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.author)) {
                if (!StringUtils.isNullOrEmpty(item.author)) {
                    bookBean.author = item.author
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.type)) {
                if (!StringUtils.isNullOrEmpty(item.type)) {
                    bookBean.type = item.type
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.desc)) {
                if (!StringUtils.isNullOrEmpty(item.desc)) {
                    bookBean.desc = item.desc
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.status)) {
                if (!StringUtils.isNullOrEmpty(item.status)) {
                    bookBean.status = item.status
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.wordCount)) {
                if (!StringUtils.isNullOrEmpty(item.wordCount)) {
                    bookBean.wordCount = item.wordCount
                    break
                }
            } else {
                break
            }
        }

        // Source field names differ from here on: lastChapter comes from newestChapterTitle,
        // updateTime from updateDate, and tags from tag.
        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.lastChapter)) {
                if (!StringUtils.isNullOrEmpty(item.newestChapterTitle)) {
                    bookBean.lastChapter = item.newestChapterTitle
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.updateTime)) {
                if (!StringUtils.isNullOrEmpty(item.updateDate)) {
                    bookBean.updateTime = item.updateDate
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.imgUrl)) {
                if (!StringUtils.isNullOrEmpty(item.imgUrl)) {
                    bookBean.imgUrl = item.imgUrl
                    break
                }
            } else {
                break
            }
        }

        for (item in list) {
            if (StringUtils.isNullOrEmpty(bookBean.tags)) {
                if (!StringUtils.isNullOrEmpty(item.tag)) {
                    bookBean.tags = item.tag
                    break
                }
            } else {
                break
            }
        }
    }

    /**
     * Filters the new keys and merges them into items. A submit is requested only when the filter
     * keeps at least one key and the adapter isn't paused.
     */
    private fun applyFilter(newData: List<BookKey>, keyWord: String) {
        // Snapshot of items before this batch. The insert positions below are found in this
        // snapshot, not in the growing items.
        val oldData = ArrayList(items)
        val newDataS = ArrayList<BookKey>()
        // Mode 0 keeps every key. Mode 2 needs the name or author to equal the keyword, by
        // HtmlUtils.equalsText. Mode 1, and any other value, needs the keyword contained in one of
        // them.
        when (SettingsProvider.getReadStyle().searchFilter) {
            0 -> newDataS.addAll(newData)
            2 -> for (item in newData) {
                if (HtmlUtils.equalsText(item.name, keyWord) ||
                    HtmlUtils.equalsText(item.author, keyWord)
                ) {
                    newDataS.add(item)
                }
            }

            1 -> for (item in newData) {
                if (HtmlUtils.containsText(item.name, keyWord) ||
                    HtmlUtils.containsText(item.author, keyWord)
                ) {
                    newDataS.add(item)
                }
            }

            else -> for (item in newData) {
                if (HtmlUtils.containsText(item.name, keyWord) ||
                    HtmlUtils.containsText(item.author, keyWord)
                ) {
                    newDataS.add(item)
                }
            }
        }

        val oldDataSize = oldData.size
        if (newDataS.size > 0) {
            //去重
            val realNewData = mutableListOf<BookKey>()
            if (items.size != 0) {
                // Duplicates are checked only against the snapshot, so two equal keys within the
                // same batch are both added.
                for (newBean in newDataS) {
                    var isEntList = false
                    for (oldBean in oldData) {
                        if (TextUtils.equals(newBean.name, oldBean.name) &&
                            TextUtils.equals(newBean.author, oldBean.author)
                        ) {
                            isEntList = true
                            break
                        }
                    }
                    if (!isEntList) {
                        realNewData.add(newBean)
                    }
                }
                for (newBean in realNewData) {
                    // An exact name match is inserted before the first old entry whose name
                    // differs from the keyword; an exact author match skips entries matching by
                    // name or author. Past the old entries, both go after them.
                    if (TextUtils.equals(keyWord, newBean.name)) {
                        // The range includes oldDataSize, one past the end, where getOrNull gives
                        // null and the keyword never equals it, so every key is inserted. Indices
                        // come from the snapshot but are applied to items, which already holds
                        // this batch's earlier insertions. Example: snapshot names "k", "k", "x"
                        // and keyword "k" give index 2.
                        for (i in 0..oldDataSize) {
                            if (!TextUtils.equals(keyWord, oldData.getOrNull(i)?.name)) {
                                items.add(i, newBean)
                                break
                            }
                        }
                    } else if (TextUtils.equals(keyWord, newBean.author)) {
                        // Example: a snapshot whose first entry has name "k", second has author
                        // "k" and third matches neither, with keyword "k", puts this key at index
                        // 2.
                        for (i in 0..oldDataSize) {
                            val bean = oldData.getOrNull(i)
                            if (!TextUtils.equals(keyWord, bean?.name) &&
                                !TextUtils.equals(keyWord, bean?.author)
                            ) {
                                items.add(i, newBean)
                                break
                            }
                        }
                    } else {
                        // Keys matching the keyword by neither name nor author go to the end of
                        // items.
                        items.add(newBean)
                    }
                }
            } else {
                // The first batch into an empty list keeps the filter's order, with no duplicate
                // check.
                items.addAll(newDataS)
            }
            if (!paused) {
                notifyThrottled()
            }
        }
    }

    /**
     * Synchronized, so concurrent callers read and update lastNotifyTime one at a time. Submits a
     * copy of items once 500 ms have passed since the last submit; otherwise it schedules a flush
     * for when the window ends. Example: last submit at 1000 and now 1200 posts the flush with
     * delay 500 - 1200 + 1000 = 300 ms.
     */
    @Synchronized
    private fun notifyThrottled() {
        if (System.currentTimeMillis() >= lastNotifyTime + 500) {
            // Cancels any pending delayed flush, because this submit already carries its changes.
            handler.removeCallbacks(notifyRunnable)
            lastNotifyTime = System.currentTimeMillis()
            submitItems(ArrayList(items))
        } else {
            // At most one delayed flush stays pending. Repeated calls within the window reschedule
            // it to the same end time.
            handler.removeCallbacks(notifyRunnable)
            handler.postDelayed(
                notifyRunnable,
                500 - System.currentTimeMillis() + lastNotifyTime,
            )
        }
    }

    /**
     * With no books in bookMap, falls back to one Book built from the key, so the row still has
     * data. sourceName comes from the first book's entry in BookSourceRepo when found, otherwise
     * from the book's own sourceName.
     */
    private fun bindData(binding: SearchBookItemBinding, data: BookKey) {
        val rawList = bookMap.getList(data)
        val rawBooks = if (rawList.isNullOrEmpty()) {
            mutableListOf(data.copyInto())
        } else {
            rawList
        }
        val mainBook = rawBooks.getOrNull(0) ?: return
        data.sourceName = BookSourceRepo.getBookSource(mainBook.source)?.sourceName ?: mainBook.sourceName
        // Runs on every full bind, filling any still-empty fields of the key from its current
        // source books.
        mergeBooks(data, rawBooks)

        binding.coverImage.load(data.imgUrl, data.name, data.author)
        binding.nameView.setHighlight(data.name, keyword)
        binding.authorView.setHighlight(data.author ?: "", keyword)
        bindTags(binding, data)
        bindLastChapter(binding, data.lastChapter)
        // A null desc shows an ellipsis; an empty desc stays empty.
        binding.tvSummary.text = data.desc ?: "..."
        // Formats source_title_num with the source name and the count that mergeBooks just set.
        binding.coverSourceText.text = context.getString(
            R.string.source_title_num, data.sourceName, data.sourceCount
        )
    }

    /**
     * Rebinds only the views named by payload keys, but always rebinds tags. The "type", "status"
     * and "wordCount" keys put by getChangePayload have no case here.
     */
    private fun bindPartial(binding: SearchBookItemBinding, data: BookKey, payload: Bundle) {
        bindTags(binding, data)
        for (key in payload.keySet()) {
            when (key) {
                "imgUrl" -> {
                    binding.coverImage.load(data.imgUrl, data.name, data.author)
                }

                "last" -> {
                    bindLastChapter(binding, data.lastChapter)
                }

                "desc" -> {
                    // Unlike bindData, a null desc here shows empty text rather than an ellipsis.
                    binding.tvSummary.text = data.desc
                }

                "sourceCount" -> {
                    // getChangePayload puts this key into every payload, so the source line is
                    // refreshed on every partial bind.
                    binding.coverSourceText.text = context.getString(
                        R.string.source_title_num, data.sourceName, data.sourceCount
                    )
                }
            }
        }
    }

    /**
     * Hides the tag row when summaryTags is empty. Otherwise it sets a new TagAdapter on every
     * bind, passing 11 as its third argument.
     */
    private fun bindTags(binding: SearchBookItemBinding, data: BookKey) {
        val tags = data.summaryTags()

        if (tags.isEmpty()) {
            binding.flowLayout.visibility = View.GONE
        } else {
            binding.flowLayout.apply {
                visibility = View.VISIBLE
                adapter = TagAdapter(this@SearchResultAdapter.context, tags, 11)
            }
        }
    }

    /**
     * Hides the chapter line for null or empty text; otherwise it shows the text through the
     * newest_chapter string.
     */
    private fun bindLastChapter(binding: SearchBookItemBinding, lastChapter: String?) {
        if (lastChapter.isNullOrEmpty()) {
            binding.tvLtChapter.visibility = View.GONE
        } else {
            binding.tvLtChapter.visibility = View.VISIBLE
            binding.tvLtChapter.text = context.getString(R.string.newest_chapter, lastChapter)
        }
    }

    private fun flushNotify() {
        notifyThrottled()
    }

    /**
     * While paused, applyFilter still updates items but requests no submit. A flush already posted
     * still runs and submits the current items. Unpausing submits nothing until the next batch
     * arrives.
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Books go into bookMap before filtering, so keys placed in items already have their books
     * when bound. Every key of the given map is filtered, including keys already shown, which the
     * duplicate check then drops.
     */
    fun submitBooks(items: BookResultMap<BookKey, Book>, searchKey: String) {
        bookMap.putAll(items)
        applyFilter(ArrayList(items.keys), searchKey)
    }

    /**
     * Items count as the same when name and author match. Contents are never reported equal, so
     * every matched item gets a change payload and a rebind on each submit.
     */
    override fun createDiffCallback(): DiffUtil.ItemCallback<BookKey> =
        object : DiffUtil.ItemCallback<BookKey>() {
            override fun areItemsTheSame(oldItem: BookKey, newItem: BookKey) =
                oldItem.name == newItem.name && oldItem.author == newItem.author

            override fun areContentsTheSame(oldItem: BookKey, newItem: BookKey) = false

            override fun getChangePayload(oldItem: BookKey, newItem: BookKey): Any? {
                // sourceCount goes into every payload, so the Bundle is never empty. The other
                // keys appear only when their value changed.
                val b = Bundle()
                b.putInt("sourceCount", newItem.sourceCount)
                if (oldItem.imgUrl != newItem.imgUrl) b.putString("imgUrl", newItem.imgUrl)
                if (oldItem.type != newItem.type) b.putString("type", newItem.type)
                if (oldItem.status != newItem.status) b.putString("status", newItem.status)
                if (oldItem.wordCount != newItem.wordCount) b.putString(
                    "wordCount",
                    newItem.wordCount
                )
                if (oldItem.lastChapter != newItem.lastChapter) b.putString(
                    "last",
                    newItem.lastChapter
                )
                if (oldItem.desc != newItem.desc) b.putString("desc", newItem.desc)
                return b
            }
        }

    override fun onBindWithPayloads(
        holder: ItemViewHolder,
        binding: SearchBookItemBinding,
        item: BookKey,
        payloads: List<Any?>
    ) {
        // Reads only the first payload. Without a Bundle there, the row is fully bound.
        val payload = payloads.getOrNull(0) as? Bundle
        if (payload == null) {
            bindData(binding, item)
        } else {
            val rawList = bookMap.getList(item)
            // Merges again before the partial bind. When bookMap has no books for the key, the
            // empty list sets sourceCount to 0.
            mergeBooks(item, rawList ?: mutableListOf())
            bindPartial(binding, item, payload)
        }
    }

    /**
     * Writes the key's fields into book, a new Book by default, and returns that same Book.
     */
    private fun BookKey.copyInto(book: Book = Book()): Book {
        book.set(this)
        return book
    }

    /**
     * Copies name, author, type, desc, status, update time, chapter title and word count. imgUrl
     * and tags are not copied.
     */
    private fun Book.set(bookBean: BookKey) {
        name = bookBean.name
        author = bookBean.author
        type = bookBean.type
        desc = bookBean.desc
        status = bookBean.status
        updateDate = bookBean.updateTime
        newestChapterTitle = bookBean.lastChapter
        wordCount = bookBean.wordCount
    }
}

/** Shows text with each occurrence of keyword in the accent colour. */
private fun TextView.setHighlight(text: String?, keyword: String) {
    val value = text ?: ""
    val spannable = SpannableString(value)
    // An empty keyword highlights nothing and skips the loop, where indexOf("") would match at
    // every position.
    var start = if (keyword.isEmpty()) -1 else value.indexOf(keyword)
    while (start >= 0) {
        // Colours each match red, then resumes searching after the match, so overlaps are skipped.
        // Example: "aaa" with "aa" colours only 0..2.
        spannable.setSpan(ForegroundColorSpan(Color.RED), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = value.indexOf(keyword, start + keyword.length)
    }
    setText(spannable)
}
