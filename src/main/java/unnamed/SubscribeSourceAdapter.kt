/*
 * Binds each book source row in a list with a checkbox showing its name and state, plus edit,
 * enable/disable and delete actions. initViews stores the row's views in fields, and bindView and
 * updateItemView then read and write those fields. Edit opens SourceEditActivity from the fragment
 * with request code 1010. Toggle flips the source's enable flag, redraws the row and writes the
 * source through the DAO. Delete runs BookSourceRepo.delete inside an Observable scheduled by
 * RxSchedulers.ioToMain, then reports the position to the delete listener.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import com.novel.library.R
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.ui.activity.SourceEditActivity

internal class SubscribeSourceAdapter(val fragment: Fragment, private val mCheckMap: HashMap<BookSource, Boolean>, private val onDelListener: BookSourceAdapter.OnDeleteListener) : BaseAdapter<BookSource>() {
    private var checkBox: CheckBox? = null
    private var editView: TextView? = null
    private var toggleView: TextView? = null
    private var deleteView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.item_subscribe_source
    }

    override fun initViews() {
        checkBox = findView(R.id.cb_source)
        editView = findView(R.id.tv_edit)
        toggleView = findView(R.id.tv_en_or_disable)
        deleteView = findView(R.id.tv_delete)
    }

    // Shows the source name (with its group, if any) and marks disabled sources.
    private fun updateItemView(source: BookSource) {
        // The group is added in brackets only when it is not empty, so name X with group Y shows
        // "X [Y]". Disabled rows use the secondary colour and put a fixed prefix before the name,
        // and the toggle button is labelled with the opposite action.
        if (source.enable) {
            checkBox?.setTextColor(context.resources.getColor(R.color.textPrimary))
            if (!TextUtils.isEmpty(source.sourceGroup)) {
                checkBox?.text = String.format("%s [%s]", source.sourceName, source.sourceGroup)
            } else {
                checkBox?.text = source.sourceName
            }
            toggleView?.setText(R.string.ban)
        } else {
            checkBox?.setTextColor(context.resources.getColor(R.color.textSecondary))
            if (!TextUtils.isEmpty(source.sourceGroup)) {
                checkBox?.text = String.format("(禁用中)%s [%s]", source.sourceName, source.sourceGroup)
            } else {
                checkBox?.text = String.format("(禁用中)%s", source.sourceName)
            }
            toggleView?.setText(R.string.enable_use)
        }
    }

    override fun bindView(holder: RecyclerView.ViewHolder, data: BookSource, pos: Int) {
        updateItemView(data)
        // A source missing from mCheckMap, or mapped to false, shows unchecked.
        checkBox?.isChecked = mCheckMap[data] == true
        editView?.setOnClickListener {
            val intent = Intent(fragment.context, SourceEditActivity::class.java)
            intent.putExtra("bookSource", data)
            fragment.startActivityForResult(intent, 1010)
        }
        // Both listeners keep the source and position that this bind call received.
        toggleView?.setOnClickListener(ToggleEnableListener(data, this))
        deleteView?.setOnClickListener(DeleteClickListener(data, this, pos))
    }

    class DeleteSourceEmitter(private val source: BookSource?) : ObservableOnSubscribe<Boolean?> {
        override fun subscribe(e: ObservableEmitter<Boolean?>) {
            // If delete throws, Observable.create passes the error to the observer's onError,
            // which shows a toast, and onDelete is not called.
            BookSourceRepo.delete(source!!)
            e.onNext(true)
        }
    }

    internal object ThreadTransformer : ObservableTransformer<Any?, Any?> {
        override fun apply(it: Observable<Any?>): ObservableSource<Any?> {
            return RxSchedulers.ioToMain(it)
        }
    }

    class DeleteObserver(val adapter: SubscribeSourceAdapter, val pos: Int, val source: BookSource?) : BaseObserver<Any?>() {
        fun onDeleted(aBoolean: Boolean) {
            // The position comes from when the row was bound, not from when the click happened.
            adapter.onDelListener.onDelete(pos, source!!)
        }

        override fun onError(e: Throwable) {
            ToastUtils.showShort("\u522a\u9664\u5931\u6557")
        }

        override fun onNext(o: Any) {
            // Each emitted item is cast to Boolean, but onDeleted ignores its value.
            onDeleted(o as Boolean)
        }
    }

    class DeleteClickListener(private val source: BookSource, private val adapter: SubscribeSourceAdapter, private val pos: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            Observable.create(DeleteSourceEmitter(source)).compose(ThreadTransformer).subscribe(DeleteObserver(adapter, pos, source))
        }
    }

    class ToggleEnableListener(val source: BookSource?, val adapter: SubscribeSourceAdapter) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The row is redrawn before the save. insertOrReplace overwrites the stored record
            // with the same key, so the new flag is kept.
            source!!.enable = !source.enable
            adapter.updateItemView(source)
            DbHelper.getDaoSession().bookSourceDao.insertOrReplace(source)
        }
    }
}
