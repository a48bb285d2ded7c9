/*
 * Opens either a site explorer or a book page in Compose, depending on the kind of VmOption handed
 * over through the launching Intent. start builds that option from the given target and stores it
 * in the Intent through IntentBookHelper. onCreate reads it back, either from the launching Intent
 * or from the Intent that onSaveInstanceState packed into the state bundle, and keeps it in
 * vmOption. For kind 1, findCrawler turns the option's value into a BookStore before the view
 * model is made; for kind 2, a crawler is rebuilt from the book's source.
 */
package com.cynetec.books.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource
import unnamed.AppScaffold
import unnamed.AppSettings
import unnamed.BookExplorer
import unnamed.BookSourceRepo
import unnamed.CrawlerFactory
import unnamed.FetchContext
import unnamed.IntentBookHelper
import unnamed.NetworkClient
import unnamed.OnlineBookSource
import unnamed.PlainFetchContext
import unnamed.ReaderViewModel
import unnamed.SiteExplorer
import unnamed.SiteSource
import unnamed.BookStore
import unnamed.Theme
import unnamed.ToastUtils
import unnamed.VmOption
import unnamed.VmOptionFactory

/**
 * 探索 / 线上阅读 的入口。
 */
class ExplorerActivity : AppCompatActivity() {

    private lateinit var vmOption: VmOption
    /**
     * Bundle key under which onSaveInstanceState stores the Intent that onCreate reads back after
     * recreation.
     */
    private val intentKey = "intent"

    companion object ExplorerLauncher {

        fun start(ctx: Context, target: Any, extra: Any? = null) {
            val intent = Intent(ctx, ExplorerActivity::class.java)
            // Kind 1 opens the site explorer and kind 2 the book page, matching the when in
            // onCreate. Any other target type throws before the activity is started.
            val option: VmOption = when (target) {
                is VmOption -> target
                is BookSource -> {
                    VmOption(1, target, extra)
                }
                is Theme -> {
                    // A Theme carries only its source, so the crawler is taken from an
                    // OnlineBookSource built from it and becomes the option's value, with the
                    // theme kept alongside.
                    val onlineSource = OnlineBookSource(target.source)
                    val crawler = onlineSource.entity
                    VmOption(1, crawler, theme = target)
                }
                is Book -> VmOption(2, target)
                else -> throw RuntimeException("not support action")
            }
            // The option goes into the Intent through the helper rather than as a plain extra;
            // onCreate gets it back with getObject and treats anything that is not a VmOption as
            // an error.
            IntentBookHelper.getInstance().putObject(intent, option)
            ctx.startActivity(intent)
        }

    }

    /**
     * Maps the option's value to a BookStore by its runtime type, and the order of the branches
     * decides which one wins when a value matches more than one type. Returns null when there is
     * no value and for an unhandled type; in the second case it also shows a toast and finishes
     * the activity.
     */
    private fun findCrawler(): BookStore? {
        val value = vmOption.value ?: return null
        return when (value) {
            is NetworkClient -> CrawlerFactory.fromNetwork(value)
            is OnlineBookSource -> value.entity
            is SiteSource -> CrawlerFactory.fromSite(value)
            is BookStore -> value
            is BookSource -> {
                if (value.findRule != null) {
                    // A sourceType of exactly "Third3Source" gets a FetchContext; every other
                    // type, including null, gets a PlainFetchContext.
                    val site = when (value.sourceType) {
                        "Third3Source" -> FetchContext(value)
                        else -> PlainFetchContext(value)
                    }
                    CrawlerFactory.fromSite(site)
                } else {
                    // 没有 findRule 时按书源解析站点
                    val site = BookSourceRepo.resolveSite(value)
                    // resolveSite may hand back an OnlineBookSource, whose entity is used
                    // directly, or another site that the factory turns into a crawler.
                    if (site is OnlineBookSource) site.entity else CrawlerFactory.fromSite(site)
                }
            }
            else -> {
                ToastUtils.show("findCrawler null")
                finish()
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restricted mode ends the screen before any option is read or any UI is set.
        if (AppSettings.isRestricted()) { finish(); return }

        // On a fresh start the launching Intent holds the option; after recreation the Intent
        // saved in onSaveInstanceState is used instead, and a missing or wrong-typed entry yields
        // null.
        val intent: Intent? = when (savedInstanceState) {
            null -> getIntent()
            else -> savedInstanceState.getParcelable<Parcelable>(intentKey) as? Intent
        }
        val option = IntentBookHelper.getInstance().getObject(intent) as? VmOption
        if (option == null) {
            ToastUtils.show("本次操作發生了錯誤，請再試一次。")
            finish()
            return
        }
        vmOption = option
        this.setContent {
            AppScaffold {
                val owner = LocalLifecycleOwner.current
                when (vmOption.kind) {
                    // 探索：站点探索页
                    1 -> {
                        // The crawler is stored on the option before the view model is built, so
                        // the view model receives it already set.
                        vmOption.crawler = findCrawler()
                        val viewModel = ReaderViewModel(owner, vmOption)
                        SiteExplorer(viewModel)
                    }
                    // 线上阅读：由书籍来源还原抓取器，再打开书籍页
                    2 -> {
                        // A value that is not a Book, or a book without a source, leaves the
                        // scaffold empty.
                        val book = vmOption.value as? Book ?: return@AppScaffold
                        val source = book.source ?: return@AppScaffold
                        val sourceId = CrawlerFactory.sourceId(source)
                        // Source ids below 1 fall back to 4: an id of 0 or -3 gives 4, while 7
                        // stays 7.
                        val id = if (1L > sourceId) 4L else sourceId
                        val onlineSource = OnlineBookSource(id)
                        val crawler = onlineSource.entity
                        val crawlerOption = VmOptionFactory.forCrawler(crawler)
                        val viewModel = ReaderViewModel(this@ExplorerActivity, crawlerOption)
                        viewModel.loadBookPage(1, book)
                        BookExplorer(viewModel)
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Packs vmOption into a fresh Intent the same way start does, so onCreate can read it with the
     * same helper call after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val intent = Intent()
        IntentBookHelper.getInstance().putObject(intent, vmOption)
        outState.putParcelable(intentKey, intent)
        super.onSaveInstanceState(outState)
    }

}
