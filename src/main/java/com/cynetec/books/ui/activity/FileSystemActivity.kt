package com.cynetec.books.ui.activity

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.novel.library.R
import unnamed.BaseActivity
import unnamed.BookGroups
import unnamed.BookshelfRepository
import unnamed.ChapterRepository
import unnamed.FrameBinding
import unnamed.ToastUtils
import unnamed.Tracker
import java.io.File
import java.util.UUID

/**
 * Adds a local book: the user picks a TXT file, which is copied into the app and split into
 * chapters at its headings (第…章); the book goes on the shelf in the default group.
 */
class FileSystemActivity : BaseActivity<FrameBinding>() {

    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult
        // The whole file is read into memory and decoded as UTF-8. A picker that gives no stream
        // adds nothing.
        val text = contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: return@registerForActivityResult
        // removeSuffix is case-sensitive, so a name ending in ".TXT" keeps its suffix.
        val book = addLocalBook(this, displayName(uri).removeSuffix(".txt"), text)
        ToastUtils.showSuccess("《" + book.name + "》已加入書架")
        finish()
    }

    override fun initLayout() {
        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()
        val pick = Button(this)
        pick.setText(R.string.pick_txt_file)
        pick.setOnClickListener { picker.launch(arrayOf("text/plain")) }
        binding.frameContainer.addView(pick)
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        super.onToolbarReady(toolbar)
        supportActionBar?.setTitle(R.string.add_local_book)
    }

    override fun shouldRedirect(): Boolean = false

    private fun displayName(uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "本地書籍"

    companion object {
        /**
         * MULTILINE makes ^ and $ match a single line. Leading spaces, tabs and U+3000 are
         * allowed, and numerals may be ASCII, full-width or Chinese.
         */
        private val HEADING = Regex("^[ \\t\u3000]*(第[0-9０-９零〇一二兩三四五六七八九十百千萬]+[章節回卷].*|序章.*|楔子.*)$", RegexOption.MULTILINE)

        /** Stores the text as a local book (its chapters are spans of the copied file). */
        fun addLocalBook(context: Context, name: String, text: String): Book {
            val book = Book()
            book.id = UUID.randomUUID().toString()
            book.name = name
            book.author = ""
            book.groupId = BookGroups.getDefaultGroupId()
            val file = File(context.filesDir, "books/" + book.id + ".txt")
            file.parentFile?.mkdirs()
            file.writeText(text)
            book.chapterUrl = file.absolutePath
            // Chapter start and end values are character indexes in text, not byte offsets in the
            // written file.
            val headings = HEADING.findAll(text).toList()
            val chapters = ArrayList<Chapter>()
            // A leading "序" chapter is added only when the text before the first heading holds
            // more than whitespace. With no headings at all, the whole text is one chapter named
            // after the book.
            if (headings.isEmpty() || text.substring(0, headings[0].range.first).isNotBlank()) {
                chapters.add(Chapter(null, book.id, 0, if (headings.isEmpty()) name else "序", null, null, 0, (headings.firstOrNull()?.range?.first ?: text.length).toLong()))
            }
            headings.forEachIndexed { i, m ->
                val end = if (i + 1 < headings.size) headings[i + 1].range.first else text.length
                // The start is just past the heading match, so the heading line is not part of the
                // content. The end is the next heading's start. For example, headings at 0 and 100
                // with a 5-character first heading give a chapter spanning 5 to 100.
                chapters.add(Chapter(null, book.id, chapters.size, m.value.trim(), null, null, m.range.last + 1L, end.toLong()))
            }
            book.chapterTotalNum = chapters.size
            // The chapters are saved before the book is put on the shelf.
            ChapterRepository.getInstance().saveChapters(null, chapters, book.id)
            BookshelfRepository.getInstance().saveBook(book)
            Tracker.channel<Int>("3").post(3)
            return book
        }
    }
}
