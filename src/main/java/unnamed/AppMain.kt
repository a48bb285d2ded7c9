/*
 * Acts as the app-wide entry point for startup, bookshelf sync and book navigation. initApp runs
 * once per process: it fills AppSettings, starts ads, and then calls initServices, which starts
 * App Center and sends type-1 log events to Analytics. Book taps go through onBookClicked. It
 * sends book lists to the explorer and old-source books to one of two confirm dialogs whose
 * actions call changeSource; every other book goes to ActionDispatcher. syncBooks fetches the
 * user's bookshelf, and SyncResultCallback imports it with importBookList or importBookshelf. Both
 * save to BookshelfRepository and post 3 on tracker channel "3". The plain fields pendingCount and
 * successCount hold the counters for decrementCounter and maybeCheckUpdate.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.distribute.Distribute
import com.novel.library.R
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.V1Bookshelf
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ExplorerActivity
import com.cynetec.books.ui.activity.FileSystemActivity
import com.cynetec.books.ui.activity.FrameActivity
import com.cynetec.books.ui.activity.SearchBookActivity
import com.cynetec.books.ui.dialog.SourceFinderDialog
import java.util.Random

object AppMain {
    /** The object itself, for the Java callers. */
    @JvmField
    val instance = this

    /**
     * Countdown used by decrementCounter; a value of zero or below is reset to the receiver value
     * on the next call.
     */
    private var pendingCount = 0

    const val MAX_COUNT = 8

    /**
     * Number of times maybeCheckUpdate has entered its body; it decides whether later calls run.
     */
    private var successCount = 0

    /**
     * Set by initApp so that later calls return at once.
     */
    private var initialized = false

    var firstInit by PreferenceDelegate("firstInit", false)

    var firstInitSource by PreferenceDelegate("firstInitSource", false)

    /**
     * Only event 1 with at least one parameter is forwarded, and the first parameter's text
     * becomes the Analytics event name; other parameters and event types are dropped.
     */
    private fun logAnalyticsEvent(event: Int, params: Array<out Any>) {
        if (1 == event) {
            if (params.isNotEmpty()) {
                val action = params[0].toString()
                Analytics.trackEvent(action)
            }
        }
    }

    fun initServices(ctx: Application?, code: String) {
        // A code of zero or one character skips all service setup, including the log handler.
        if (code.length <= 1) {
            return
        }
        Bootstrap.prepare()
        Bootstrap.configure()
        AppCenterStarter.start(ctx, code, Analytics::class.java, Crashes::class.java, Distribute::class.java)
        // Installed after App Center starts, so this handler only forwards events once the
        // services have been started.
        Callbacks.logHandler = Callbacks.LogHandler(::logAnalyticsEvent)
    }

    fun checkForUpdate() {
        val count = AppSettings.getUsageCount()
        // Update checks wait until the usage count reaches 7; for example, 6 returns here and 7
        // calls Distribute.
        if (7 > count) {
            return
        }
        Distribute.checkForUpdate()
    }

    /**
     * Builds the feedback panel view with auto-scroll and loaded messages, then shows it inside a
     * FrameActivity titled with the help string.
     */
    fun showHelp(ctx: Context) {
        val content = DialogUtil.FeedbackPanel(ctx).enableAutoScroll().loadMessages().createView()
        FrameActivity.Builder(ctx).setTitleRes(R.string.xmi_action_help).setView(content).launch()
    }

    fun requestStoragePermission(ctx: Context) {
        PermissionRequest.with(ctx).permission(*AppConstants.getStoragePermissions())
            .request(StoragePermissionListener(ctx))
    }

    private class StoragePermissionListener(private val context: Context) : PermissionCallback {
        /**
         * Opens the file browser on any grant callback; neither the granted list nor the all flag
         * is checked.
         */
        override fun onPermissionGranted(perms: List<String>, all: Boolean) {
            context.let {
                val intent = Intent(it, FileSystemActivity::class.java)
                it.startActivity(intent)
            }
        }

        override fun onPermissionDenied(perms: List<String>, never: Boolean) {
            ToastUtils.showError("儲存許可權被拒絕，無法新增本地書籍！")
        }
    }

    /**
     * Turns each untyped list item into V1Bookshelf by serializing it with Gson and parsing the
     * JSON back. It then resets the status to 0, converts the entry to a Book in the default group
     * and saves it. Data that is not a List imports nothing and shows no message.
     */
    fun importBookshelf(data: Any) {
        val repo = BookshelfRepository.getInstance()
        val id = BookGroups.getDefaultGroupId()
        val list = data as? List<*>
        var count = 0
        if (list != null) {
            for (item in list) {
                // A failure on one item is swallowed, so the rest of the list still imports.
                try {
                    val s = GsonHolder.getGson().toJson(item)
                    val bookshelf = GsonHolder.getGson().fromJson<V1Bookshelf>(s, object : TypeToken<V1Bookshelf>() {}.type)
                    if (bookshelf != null) {
                        bookshelf.status = 0
                        count++
                        val book = BookshelfConverter.toBook(bookshelf)
                        book.groupId = id
                        repo.save(book)
                    }
                } catch (ignored: Exception) {
                    // Ignore
                }
            }
        }
        // Only a non-zero count marks the bookshelf as imported, shows the count and posts 3 on
        // tracker channel "3"; for example, 2 parsable items out of 5 show a count of 2.
        if (count > 0) {
            AppSettings.setBookshelfImported(true)
            ToastUtils.showMessage("成功匯入${count}本書")
            Tracker.channel<Int>("3").post(3)
        }
    }

    /**
     * Uses the same Gson round-trip as importBookshelf but parses straight to Book, so each book
     * keeps its own group and status, and the imported flag is not set.
     */
    fun importBookList(data: Any) {
        val repo = BookshelfRepository.getInstance()
        val list = data as? List<*>
        var count = 0
        if (list != null) {
            for (item in list) {
                // Only saved books count; items that fail or parse to null are not reported.
                try {
                    val s = GsonHolder.getGson().toJson(item)
                    val book = GsonHolder.getGson().fromJson<Book>(s, object : TypeToken<Book>() {}.type)
                    if (book != null) {
                        repo.save(book)
                        count++
                    }
                } catch (ignored: Exception) {
                    // Ignore
                }
            }
        }
        if (count > 0) {
            ToastUtils.showMessage("成功匯入${count}本書")
            Tracker.channel<Int>("3").post(3)
        }
    }

    fun initApp(ctx: Application, vcode: Int) {
        // The flag is set before any setup step, so a later call returns even if this one threw
        // partway.
        if (initialized) {
            return
        }
        initialized = true
        val name = ctx.getString(R.string.app_name)
        val settings = AppSettings
        settings.setAppType(2)
        settings.setAppName(name)
        settings.init(ctx, AppConstants.APP_CODE)
        settings.setVersionCode(vcode)
        settings.setChannel("A")
        settings.setBaseUrl("https://app.bookservice.example/")
        settings.setWebUrl("https://app.bookservice.example/")
        settings.setApiUrl("https://apv.bookservice.example/v3")
        settings.setShareText(ctx.getString(R.string.xmi_share_act3, name))
        settings.setAppName(name)
        settings.setDisplayName(name)
        settings.setAdUnitId("YOUR_AD_UNIT_ID")
        settings.setAdType(1)
        // The launch count grows by one each time the guard above is passed.
        val count = settings.getLaunchCount() + 1L
        settings.setLaunchCount(count)
        AdsInitializer.init(ctx)
        val ast = "YOUR_ANALYTICS_API_KEY"
        val adc = AdsBuilders.Builder()
        val cfg = adc.setLogEnabled(true)
        cfg.build(ctx, ast)
        initServices(ctx, "YOUR_APP_SECRET")
        val user = UserManager.getCurrentUser()
        // The current user's password is copied into settings only when someone is logged in.
        if (user != null) {
            settings.setPassword(user.password)
        }
    }

    /**
     * The update flag is not used here; only the positive button carries an action, which runs
     * changeSource.
     */
    fun showSourceSwitchDialog(mContext: Context, book: Book, update: Boolean) {
        val builder = ConfirmDialogBuilder(mContext, false)
            .setTitle("換源")
            .setMessage("此書由舊版App匯入，需要重新搜尋和切換至新來源\n\n是否現在搜尋新來源？")
            .setNegativeButton("取消")
            .setPositiveButton("換源", NsOldSourceChangeAction(mContext, book))

        builder.show()
    }

    /**
     * Positive action of the switch-source dialog; StoSourceChangeAction below does the same for
     * the expired-source dialog.
     */
    private class NsOldSourceChangeAction(private val context: Context, private val book: Book) :
        Function0<Unit> {
        override fun invoke() {
            AppMain.changeSource(context, book)
        }
    }

    private class StoSourceChangeAction(private val context: Context, private val book: Book) :
        Function0<Unit> {
        override fun invoke() {
            AppMain.changeSource(context, book)
        }
    }

    private class ContinueReadAction(
        private val context: Context,
        private val book: Book,
        private val update: Boolean
    ) :
        Function0<Unit> {
        override fun invoke() {
            // Carries on with the current book through the dispatcher, always passing true as
            // SourceChangeCallback's last argument where onBookClicked passes isFav.
            ActionDispatcher.initWithContext(context).invokeWithCallback(
                SourceChangeCallback(
                    context,
                    book,
                    update,
                    true
                )
            )
        }

    }

    /**
     * Offers three choices: search for a new source, keep reading the current book, or cancel.
     */
    fun showSourceExpiredDialog(mContext: Context, book: Book, update: Boolean) {
        val builder = ConfirmDialogBuilder(mContext, false)
            .setTitle("換源")
            .setMessage("因來源失效，本書無法更新，\n如果你已下載此書，則可以繼續閱讀\n\n否則，請重新搜尋和切換至新來源\n\n是否現在搜尋新來源？")
            .setNegativeButton("取消")
            .setPositiveButton("換源", StoSourceChangeAction(mContext, book))
            .setNeutralButton("繼續閱讀", ContinueReadAction(mContext, book, update))

        builder.show()
    }

    /**
     * Book lists open in the explorer; other books are attached to the intent by IntentBookHelper
     * for BookDetailedActivity.
     */
    fun openBook(mContext: Context, book: Book) {
        if (book.isBookList) {
            ExplorerActivity.start(mContext, book)
        } else {
            val intent = Intent(mContext, BookDetailedActivity::class.java)
            IntentBookHelper.getInstance().putObject(intent, book)
            mContext.startActivity(intent)
        }
    }

    fun changeSource(mContext: Context, book: Book) {
        // Every occurrence of the given substring is removed from the author before the source
        // search uses the book.
        book.author = book.author.replace("未知", "")

        val repo = BookshelfRepository.getInstance()
        val dialog = SourceFinderDialog(mContext, book, true)
        dialog.setOnSourceChangeListener { newBook, _ ->
            val result = book.changeSource(newBook)
            repo.replace(book, result)
            Tracker.channel<Book>("4").post(book)
            dialog.closeDialog()
        }
        dialog.showDialog()
    }

    fun onBookClicked(mContext: Context, book: Book, update: Boolean, isFav: Boolean) {
        // Order matters: a book list goes to the explorer even if it also has an old-source flag,
        // and isNsOldBook is tested before isStoBook.
        if (book.isBookList) {
            ExplorerActivity.start(mContext, book)
        } else if (book.isNsOldBook) {
            showSourceSwitchDialog(mContext, book, update)
        } else if (book.isStoBook) {
            showSourceExpiredDialog(mContext, book, update)
        } else {
            val dispatcher = ActionDispatcher.initWithContext(mContext)
            dispatcher.invokeWithCallback(SourceChangeCallback(mContext, book, update, isFav))
        }
    }

    fun openSearch(mContext: Context, name: String?) {
        val intent = Intent(mContext, SearchBookActivity::class.java)
        // A null name and an empty name both open search without a preset key.
        if (!name.isNullOrEmpty()) {
            intent.putExtra("searchKey", name)
        }
        mContext.startActivity(intent)
    }

    /**
     * Triggers the network utility once every N calls, where N is the receiver. For example, with
     * the counter at zero, 5.decrementCounter() sets 5 and then 4, the next three calls reach 1,
     * and the fifth drops to 0, resets to 5 and triggers.
     */
    fun Int.decrementCounter() {
        if (1 > pendingCount) {
            pendingCount = this
        }
        pendingCount--
        if (1 > pendingCount) {
            pendingCount = this
            NetworkUtil.trigger()
        }
    }

    fun maybeCheckUpdate(mainActivity: Context?) {
        // The first three calls always run, since successCount is 0, 1 or 2. After that, with
        // successCount n, only Random().nextInt(n) == 1 passes, which gives a 1 in 3 chance when n
        // is 3.
        if (successCount <= 2 || 1 == Random().nextInt(successCount)) {
            try {
                // The call is counted before the update check, so it still counts if the check or
                // the panel throws; a null context throws here and the exception is swallowed.
                ++successCount
                checkForUpdate()
                DialogUtil.FeedbackPanel(mainActivity!!).show()
            } catch (ex: java.lang.Exception) {
                // Ignore
            }
        }
    }

    class SyncResultCallback : ResultCallback<ApiResult>() {
        override fun onSuccess(result: ApiResult) {
            // Codes above 100 show the result as an error. Code 2 imports a Book list, and every
            // other code up to 100 imports old-format bookshelf entries.
            if (result.code > 100) {
                ToastUtils.showError(result.result.toString())
                return
            }
            ToastUtils.showMessage("正在同步書櫃...")
            if (2 == result.code) {
                importBookList(result.result)
            } else {
                importBookshelf(result.result)
            }
        }
    }

    fun syncBooks() {
        // Check login
        val user = UserManager.getCurrentUser() ?: return
        UserManager.syncBookshelf(user).subscribe(SyncResultCallback())
    }
}
