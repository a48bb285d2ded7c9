/*
 * Scans the bookshelf for books whose fetched chapter list is longer than the stored one, saves
 * the new chapters and posts one notification when the scan ends. A unique WorkManager job runs
 * JobWorker every 3 hours while the network is connected, and on API 23 and up only while the
 * device is idle. JobWorker builds a fresh service, calls startCheck and polls scanning every
 * second until the scan ends or the shared paused flag is set. startCheck loads the book list and
 * calls checkNextBook, which handles one book per call and makes the next call from the Rx
 * observer's onNext or onError, so books are processed strictly one after another. saveBookUpdate
 * updates updatedCount and currentBookName, which notifyUpdates reads to build the notice.
 */
package com.cynetec.books.service

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.BaseObserver
import unnamed.BookshelfRepository
import unnamed.BookSourceManager
import unnamed.BookCrawler
import androidx.work.Constraints
import io.reactivex.disposables.Disposable
import androidx.work.ExistingPeriodicWorkPolicy
import unnamed.IChapterRepository
import androidx.work.NetworkType
import unnamed.NotificationHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import androidx.work.PeriodicWorkRequest
import unnamed.RxSchedulers
import androidx.work.WorkManager

/**
 * 定期小說檢查服務，使用 WorkManager 實現
 * 每 3 小時檢查所有小說的更新
 * 檢查結束後通知用戶有更新的小說
 * 暫停時停止檢查
 */
class DailyCheckService(private val appContext: Context) {

    /**
     * Written from the Rx callbacks and read by the worker's polling loop, so it is volatile to
     * keep the change visible across threads.
     */
    @Volatile private var scanning = false
    /**
     * Starts at -1 because checkNextBook increments before reading, so the first book read is
     * index 0.
     */
    private var currentIndex = -1
    /**
     * Counts the books that got new chapters in this scan, and currentBookName holds the last such
     * book's name; notifyUpdates reads both.
     */
    private var updatedCount = 0
    private val books = ArrayList<Book>()
    private val bookService: BookshelfRepository = BookshelfRepository.getInstance()
    private val chapterService: IChapterRepository = IChapterRepository.getInstance()
    private var currentBookName = ""

    /**
     * Worker for periodic novel checks
     */
    class JobWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

        /**
         * Any exception is swallowed and the result is always success.
         */
        override fun doWork(): Result {
            try {
                // startCheck returns once the first fetch is subscribed, so the worker waits until
                // the scan ends (or pauses) before it reports.
                val service = DailyCheckService(context)
                triggerCheck(service)
                // Setting paused ends the wait even though scanning may still be true.
                while (service.scanning && !paused) Thread.sleep(1000)
            } catch (e: Exception) {
                // 繼續執行，不影響後續執行
            }
            return Result.success()
        }
    }

    /**
     * 開始檢查所有小說的更新
     * 逐一完成
     */
    fun startCheck() {
        // Prevents a second scan from starting while one is running on this instance.
        if (scanning) {
            return
        }

        scanning = true
        updatedCount = 0
        currentBookName = ""

        // 初始化書單
        if (books.isEmpty()) {
            // The list is filled only when it is empty, so it is loaded once per instance.
            books.addAll(bookService.getGroupBooksNOBL(null))
        }

        checkNextBook()
    }

    /**
     * 遞歸檢查下一本小說
     */
    @Synchronized
    private fun checkNextBook() {
        // 暫停時停止檢查
        if (paused) {
            return
        }

        currentIndex++
        if (currentIndex >= books.size) {
            // Clearing scanning here releases the worker's polling loop, and the notice is posted
            // once, after the last book.
            scanning = false
            notifyUpdates()
            return
        }

        val book = books[currentIndex]

        // 跳過本地小說和不需檢查的書
        if (book.isLocal || book.isCloseUpdate || book.isBookList || book.isNsOldBook || book.isFinish) {
            // Skipped books move on at once by a direct recursive call, with no network request.
            checkNextBook()
            return
        }

        val showFromSource = BookSourceManager.getCrawler(book.source)
        // Chapters are loaded, then saved in createUpdateFlow, and both observer callbacks
        // continue with the next book, so a failure on one book does not stop the scan.
        BookCrawler.loadChapters(book, showFromSource)
            .flatMap { chapterList -> createUpdateFlow(this, book, chapterList) }
            .compose { obj -> subscribeOn(obj) }
            .subscribe(object : BaseObserver<Any>() {
                override fun onError(throwable: Throwable) {
                    // 繼續檢查下一本
                    checkNextBook()
                }

                override fun onNext(result: Any) {
                    // 繼續檢查下一本
                    checkNextBook()
                }

                override fun onSubscribe(disposable: Disposable) {}
            })
    }

    /**
     * 通知用戶有更新
     */
    private fun notifyUpdates() {
        // When no book was updated, no notification is posted.
        if (updatedCount < 1) {
            return
        }

        var message = ""
        if (updatedCount > 1) {
            message = "等共${updatedCount}本書"
        }

        // For example, with 3 updates and last name X the title is 《X》等共3本書有新章節, and with 1 update
        // it is 《X》有新章節.
        val title = "《${currentBookName}》${message}有新章節"

        NotificationHelper.Companion.showUpdateNotice(appContext, title)
    }

    companion object {
        /**
         * 是否暫停檢查
         */
        private var paused = false

        fun setPaused(isPaused: Boolean) {
            paused = isPaused
        }

        /**
         * 初始化定期檢查服務
         */
        fun startPeriodicCheck(appContext: Context) {
            try {
                enqueuePeriodicCheck(appContext)
            } catch (ignored: Exception) {
                // 忽略排程異常
            }
        }

        private fun enqueuePeriodicCheck(appContext: Context) {
            // 構建網絡約束 - 要求已連接網絡
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setRequiresDeviceIdle(true)
                }
            }

            // 建立每 3 小時執行的 JobWorker 並唯一排程
            val dailyWorkRequest = PeriodicWorkRequest.Builder(
                JobWorker::class.java, 3, TimeUnit.HOURS
            )
                .addTag("DAILYNOVELCHK")
                .setConstraints(constraints.build())
                .build()

            // KEEP leaves an already scheduled job in place, so repeated calls do not reset its
            // timer.
            WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
                "DAILYNOVELCHK",
                ExistingPeriodicWorkPolicy.KEEP,
                dailyWorkRequest
            )
        }

        private fun triggerCheck(service: DailyCheckService) {
            service.startCheck()
        }

        private fun createUpdateFlow(service: DailyCheckService, book: Book, chapterList: List<Chapter>): ObservableSource<Book?>? {
            return Observable.create { emitter ->
                saveBookUpdate(chapterList, service, book, emitter)
            }
        }

        private fun saveBookUpdate(chapterList: List<Chapter>, service: DailyCheckService, book: Book, emitter: ObservableEmitter<Book?>) {
            var chapterSize = chapterList.size
            // For example, 120 fetched and 100 stored gives noReadNum 20 and a newest title taken
            // from chapterList[119]; when the fetched list is not longer, nothing is saved.
            val bookSize = service.chapterService.getChapterCount(book.id)

            if (chapterSize > bookSize) {
                service.updatedCount++
                service.currentBookName = book.name

                book.noReadNum = max(chapterSize - bookSize, 0)
                chapterSize--
                book.newestChapterTitle = chapterList[chapterSize].title

                val oldChapters = service.chapterService.getChapters(book.id)
                service.chapterService.saveChapters(oldChapters as ArrayList<Chapter>, chapterList, book.id)
                service.bookService.updateBook(book)
            }

            // The book is emitted even when it was not updated, so onNext still moves the scan on.
            emitter.onNext(book)
            emitter.onComplete()
        }

        private fun <T> subscribeOn(obj: Observable<T>): ObservableSource<T> {
            return RxSchedulers.ioToMain(obj)
        }
    }
}
