/*
 * Builds a chat-style feedback panel and a confirm-alert helper. FeedbackPanel fetches a JSON
 * array of messages from the server feedback URL and keeps it in messages. It renders each entry
 * as a header line above a body inside a scrolling list. Sending posts the typed text and appends
 * the server's reply objects. A persisted counter of the last seen "Ct" value lets
 * checkNewMessages prompt only when a newer message by someone else arrives. AlertBuilder shows a
 * dialog whose never-show choice is stored per message text, and two small helpers wrap it and
 * Toast.
 */
package unnamed

import android.app.Activitty
import android.net.Uri
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject
import kotlin.text.Charsets

object DialogUtil {

    /**
     * Views are inflated lazily and bound once. bindViews must run before anything touches
     * messageLayout, scrollView or textInput, and renderMessages and showEmptyState call it for
     * themselves.
     */
    class FeedbackPanel(private val context: Context) {
        /**
         * Pixel sizes for 4, 10 and 16 dp, converted once with the panel's context and used as
         * message padding.
         */
        private val horizontalPadding = NetworkUtil.dpToPx(context, 4)
        private val verticalPadding = NetworkUtil.dpToPx(context, 10)
        private val bottomPadding = NetworkUtil.dpToPx(context, 16)

        private val storageKey = Uri.encode("")
        /**
         * Filled on the first read of url and reused after that; it is recomputed only while it is
         * still empty.
         */
        private var urlCache = ""

        private lateinit var messageLayout: LinearLayout
        private lateinit var scrollView: ScrollView
        private lateinit var textInput: EditText
        private lateinit var sendButton: Button

        /**
         * Set only through enableAutoScroll and never cleared, so once the panel has been created
         * or opened, every later render marks the newest message as seen.
         */
        private var autoScroll = false
        /**
         * Last array fetched by fetchMessages; it stays null until a fetch returns at least 5
         * bytes.
         */
        private var messages: JSONArray? = null
        private var hasLoaded = false
        private var hasNewMessages = false

        // "Ct" of the last message already shown to the user
        private var lastSeenCt by PreferenceDelegate("fbcnt", 0)

        /**
         * Inflated on first access only, so createView and openFeedback hand out the same view
         * instance.
         */
        private val rootViewLazy = lazy {
            LayoutInflater.from(context).inflate(R.layout.feedback, null)
        }

        fun enableAutoScroll(): FeedbackPanel {
            autoScroll = true
            return this
        }

        fun createView(): View {
            enableAutoScroll()
            renderMessages()
            return rootView
        }

        fun bindViews() {
            // The guard makes binding run once; repeat calls would otherwise attach a second click
            // listener and a second layout listener.
            if (hasLoaded) return
            hasLoaded = true

            messageLayout = rootView.findViewById(R.id.fb_msg)
            scrollView = rootView.findViewById(R.id.fb_scv)
            sendButton = rootView.findViewById(R.id.fb_send)
            textInput = rootView.findViewById(R.id.fb_text)

            sendButton.setOnClickListener {
                val inputText = textInput.text.toString()
                // Input of zero or one character is ignored silently.
                if (inputText.length < 2) return@setOnClickListener

                // The user's own bubble is added at once, with the local author and time labels,
                // before the server answers.
                val userMessage = buildMessageView("我", "剛剛", inputText)
                messageLayout.addView(userMessage)

                // Posted so the scroll runs after the new bubble is laid out; the input is cleared
                // in the same step.
                Handler().post { scrollToBottomAndClear() }

                // Sending uses the fetch URL plus jsv=2 and sends the base bridge parameters with
                // msg added, as a JSON body.
                val sendUrl = "$url&jsv=2"
                val params = JsBridge.baseParams()
                params["msg"] = inputText

                val req = HttpRequest(sendUrl)
                req.setBody(JSONObject(params).toString())
                req.send {
                    val body = it ?: return@send
                    // A reply under 5 bytes counts as no reply; otherwise each object in the
                    // returned array is appended below the user's bubble.
                    if (body.size < 5) return@send

                    val reply = JSONArray(body.toString(Charsets.UTF_8))
                    val length = reply.length()
                    for (i in 0 until length) {
                        val obj = reply.getJSONObject(i)
                        addMessageView(obj)
                    }
                }

                // Raising the counter to at least 1 arms the new-message check in fetchMessages,
                // which stays off while lastSeenCt is 0. This runs whenever the click is handled,
                // whatever the reply.
                if (lastSeenCt < 1) lastSeenCt = 1
            }

            // Every layout change of the scroll view, such as the keyboard resizing it, posts
            // another scroll to the bottom.
            scrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                Handler().post { scrollDownLater() }
            }
        }

        fun renderMessages() {
            bindViews()
            // A null or empty array leaves the views already shown untouched.
            val json = messages ?: return
            val size = json.length()
            if (size < 1) return

            // The list is rebuilt from scratch, so messages added earlier by the send path are
            // replaced by the fetched array.
            messageLayout.removeAllViews()
            for (i in 0 until size) {
                val msgObj = json.getJSONObject(i)
                addMessageView(msgObj)
            }
            // Only in auto-scroll mode is the newest Ct stored as seen. If the last Ct is 7, later
            // fetches report new messages only from Ct 8 upward.
            if (autoScroll) {
                val lastMsg = json.getJSONObject(size - 1)
                lastSeenCt = lastMsg.optInt("Ct")
            }
            Handler().post { scrollDownStatic() }
        }

        fun addMessageView(msg: JSONObject) {
            val name = msg.optString("name")
            val time = msg.optString("time")
            val content = msg.optString("msg")

            val messageView = buildMessageView(name, time, content)
            messageLayout.addView(messageView)
        }

        fun buildMessageView(name: String, time: String, message: String): View {
            // The body from ViewFactory gets 10 dp left, 4 dp top and right, and 16 dp bottom
            // padding.
            val wrapper = ViewFactory.createViewOrPlain(message, context).apply {
                setPadding(verticalPadding, horizontalPadding, horizontalPadding, bottomPadding)
            }

            val container = LinearLayoutBuilder.Layout(context)
                .padding(horizontalPadding)
                .fillWidth()
                .orientation(LinearLayout.VERTICAL)

            val header = TextView(context).apply {
                text = "$name 發表於 $time"
                textSize = 16f
            }

            // Stacks the header above the body in a vertical, full-width container with 4 dp
            // padding.
            return container.add(header).add(wrapper).view
        }

        fun showEmptyState() {
            bindViews()
            messageLayout.removeAllViews()
        }

        fun loadMessages(): FeedbackPanel {
            fetchMessages()
            return this
        }

        fun fetchMessages(call: Callbacks.Callback? = null) {
            // Fetching uses the bare url, without the jsv parameter that the send path adds.
            val req = HttpRequest(url)
            req.send {
                val body = it
                // A missing or short body clears the visible list but leaves messages holding the
                // previous array.
                if (body == null) {
                    showEmptyState()
                    return@send
                }
                if (body.size < 5) {
                    showEmptyState()
                    return@send
                }

                val parsed = JSONArray(body.toString(Charsets.UTF_8))
                messages = parsed

                // The last element of the array is treated as the newest message.
                val lastObj = parsed.getJSONObject(parsed.length() - 1)

                val newCt = lastObj.optInt("Ct")
                val username = lastObj.optString("name")

                // a newer message that was not written by the user
                hasNewMessages = lastSeenCt > 0 && newCt > lastSeenCt && username != "我"

                // A newest Ct of 0, or one that is missing, is treated as an empty conversation.
                if (newCt > 0) {
                    renderMessages()
                } else {
                    showEmptyState()
                }

                if (!hasNewMessages) return@send
                // The callback fires only when the flag above is true.
                call?.onEvent(this)
            }
        }

        fun openFeedback() {
            // Auto-scroll is enabled before rendering, so opening the panel records the newest
            // message as seen.
            enableAutoScroll()
            renderMessages()
            Activitty.start(context, "意見反饋", rootView)
        }

        fun show() = checkNewMessages()

        fun checkNewMessages() {
            // The dialog appears only when fetchMessages reports a new message; its positive
            // button opens the panel.
            fetchMessages {
                ConfirmDialogBuilder(context, true)
                    .setTitle("提醒")
                    .setMessage("收到新信息，是否馬上查看?")
                    .setPositiveButton("查看") {
                        openFeedback()
                    }
                    .setNegativeButton("取消")
                    .show()
            }
        }

        private fun scrollDownStatic() {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        private fun scrollDownLater() {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        private fun scrollToBottomAndClear() {
            scrollView.fullScroll(View.FOCUS_DOWN)
            textInput.clearFocus()
            textInput.text.clear()
        }

        private val url: String
            get() {
                if (urlCache.isEmpty()) {
                    // Built from the configured server URL, the "/fb" path and storageKey.
                    urlCache = AppSettings.serverUrl() + "/fb" + storageKey
                }
                return urlCache
            }

        private val rootView: View
            get() = rootViewLazy.value
    }

    /**
     * Settings start with default labels. disableNeverShow blanks the never-show text, which makes
     * show leave out the neutral button.
     */
    class AlertBuilder(private val context: Context) {
        private var title = "提醒"
        private var message = "提醒"
        private var neverShowText = "不再顯示"
        private var cancelText = "取消"
        private var okText = "OK"
        private var onOkCallback: (() -> Unit)? = null
        private var onCancelCallback: (() -> Unit)? = null

        fun setTitle(t: String): AlertBuilder {
            this.title = t
            return this
        }

        fun setMessage(t: String): AlertBuilder {
            this.message = t
            return this
        }

        fun setMessageRes(resId: Int): AlertBuilder {
            setMessage(context.getString(resId))
            return this
        }

        fun setNeverShowText(t: String): AlertBuilder {
            this.neverShowText = t
            return this
        }

        fun disableNeverShow(): AlertBuilder {
            this.neverShowText = ""
            return this
        }

        fun setOnOkCallback(fn: () -> Unit): AlertBuilder {
            this.onOkCallback = fn
            return this
        }

        /**
         * A null fn keeps any callback set earlier and changes only the button label.
         */
        fun setOkButton(ok: String, fn: (() -> Unit)?): AlertBuilder {
            okText = ok
            if (fn != null) {
                onOkCallback = fn
            }
            return this
        }

        fun show() {
            // stored per message; once set the dialog is skipped
            var asked: String by PreferenceDelegate("ask_${NetworkUtil.hash(message).substring(0, 5)}", "")
            // While the flag is empty the dialog is shown. Once the neutral button has stored "1",
            // later calls skip the dialog and run the OK callback at once.
            if (asked.isEmpty()) {
                ConfirmDialogBuilder(context, false).apply {
                    setTitle(title)
                    setMessage(message)
                    if (neverShowText.isNotEmpty()) {
                        setNeutralButton(neverShowText) {
                            // Choosing never-show both stores the flag and counts as OK.
                            asked = "1"
                            onOkCallback?.invoke()
                        }
                    }
                    if (cancelText.isNotEmpty()) {
                        setNegativeButtonAction(cancelText) { onCancelCallback?.invoke() }
                    }
                    setPositiveButton(okText) { onOkCallback?.invoke() }
                }.show()
            } else {
                onOkCallback?.invoke()
            }
        }
    }

    fun showConfirmDialog(ctx: Context, msg: String, fn: Runnable?) {
        // Because the neutral button is omitted, this dialog never stores the never-show flag
        // itself.
        AlertBuilder(ctx).setTitle("請選擇").setMessage(msg).disableNeverShow().setOkButton("OK") { fn?.run() }.show()
    }

    fun showToast(msg: String) {
        // The application context lets the toast appear without an Activity.
        Toast.makeText(AppContextHolder.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
