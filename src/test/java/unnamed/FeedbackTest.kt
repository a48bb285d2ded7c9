/*
 * Runs the feedback panel against a MockWebServer under Robolectric. The panel loads the
 * conversation with a GET and shows each message as a row. On send, it posts the typed text as
 * JSON and appends both that text and the server's reply.
 */
package unnamed

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * The second child of each row holds the message text.
     */
    private fun text(row: android.view.View) = ((row as LinearLayout).getChildAt(1) as TextView).text.toString()

    @Test
    fun panelLoadsTheConversationAndSendsAMessage() {
        val server = MockWebServer()
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // The panel reads its server base from the app_settings preferences, so the mock server's
        // URL is stored there without its trailing slash.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("serverUrl", server.url("/").toString().trimEnd('/')).commit()
        // Responses are served in order: the first answers the load and the second answers the
        // send.
        server.enqueue(MockResponse().setBody("""[{"name":"客服","time":"昨天","msg":"歡迎留言","Ct":1}]"""))
        server.enqueue(MockResponse().setBody("""[{"name":"客服","time":"剛剛","msg":"已收到","Ct":3}]"""))

        val root = DialogUtil.FeedbackPanel(context).loadMessages().createView()
        val rows = root.findViewById<LinearLayout>(unnamed.R.id.fb_msg)
        idleUntil { rows.childCount == 1 }
        assertEquals("歡迎留言", text(rows.getChildAt(0)))
        assertEquals("GET", server.takeRequest(5, TimeUnit.SECONDS)!!.method)

        root.findViewById<EditText>(unnamed.R.id.fb_text).setText("閱讀頁卡住了")
        root.findViewById<Button>(unnamed.R.id.fb_send).performClick()
        // After the loaded message, the sent text becomes row 1 and the reply row 2.
        idleUntil { rows.childCount == 3 }
        assertEquals("閱讀頁卡住了", text(rows.getChildAt(1)))
        assertEquals("已收到", text(rows.getChildAt(2)))
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", sent.method)
        assertEquals("閱讀頁卡住了", JSONObject(sent.body.readUtf8()).getString("msg"))
        // The input is cleared after a send.
        assertTrue(root.findViewById<EditText>(unnamed.R.id.fb_text).text.isEmpty())
        server.shutdown()
    }

}
