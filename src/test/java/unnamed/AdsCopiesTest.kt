/*
 * Checks the ad client classes in isolation: each test builds a stub, proxy, handler or task,
 * calls it, and records what reaches the far side in lists or captured variables. Binder tests
 * pass calls from proxy to stub within one process. Parcel tests write with SafeParcelWriter and
 * read back through the creator. Handler tests pass plain string maps as parameters. Tests that
 * touch shared singletons such as AdsServices or AdManagerHolder reset their own changes or check
 * only their own entries.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Google Mobile Ads pieces: binder stubs and proxies, parcels. */
@RunWith(RobolectricTestRunner::class)
class AdsCopiesTest {

    @Test
    fun nativeAdImageRoundTripThroughTheBinder() {
        // A wrapped string lets the test check that the image object comes through unchanged.
        val image = ObjectWrapper.wrap("drawable")
        val stub = object : NativeAdImageStub() {
            override fun getImage(): IObjectWrapper = image
            override fun getImageUri(): Uri = Uri.parse("https://ads.test/a.png")
            override fun getScale() = 1.5
        }
        // asInterface on a local stub hands back the stub itself, so no proxy is made in the same
        // process.
        assertSame(stub, NativeAdImageStub.asInterface(stub))
        // The proxy gets the stub as its remote end, and its getters must return what the stub
        // supplied.
        val proxy = NativeAdImageProxy(stub)
        // A delta of 0.0 means the scale must come back exactly.
        assertEquals(1.5, proxy.scale, 0.0)
        assertEquals(Uri.parse("https://ads.test/a.png"), proxy.imageUri)
        // unwrap recovers the original string from the wrapper the proxy returns.
        assertEquals("drawable", ObjectWrapper.unwrap(proxy.image))
    }

    @Test
    fun rewardedListenerEventsReachTheStub() {
        val events = mutableListOf<String>()
        val stub = object : RewardedVideoAdListenerStub() {
            override fun i0() { events += "loaded" }
            override fun u() {}
            override fun n() {}
            override fun t() {}
            override fun onRewarded(rewardItem: IRewardItem?) { events += "rewarded" }
            override fun p() {}
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) { events += "failed $errorCode" }
        }
        val proxy = RewardedVideoAdListenerProxy(stub)
        proxy.i0()
        // RewardItemProxy is built on the same stub only to have a non-null item to pass.
        proxy.onRewarded(RewardItemProxy(stub))
        proxy.onRewardedVideoAdFailedToLoad(3)
        // The three calls must arrive in call order, with error code 3 unchanged.
        assertEquals(listOf("loaded", "rewarded", "failed 3"), events)
    }

    @Test
    fun rewardedAdStubAnswersIsLoadedAndForwardsItsListener() {
        var listener: IRewardedVideoAdListener? = null
        val stub = object : RewardedVideoAdStub() {
            override fun loadAd(request: RewardedVideoAdRequest?) {}
            override fun show() {}
            override fun setRewardedVideoAdListener(l: IRewardedVideoAdListener?) { listener = l }
            override fun setUserId(userId: String?) {}
            override fun isLoaded() = true
            override fun pause() {}
            override fun resume() {}
            override fun destroy() {}
            override fun pauseWithContext(context: IObjectWrapper?) {}
            override fun resumeWithContext(context: IObjectWrapper?) {}
            override fun destroyWithContext(context: IObjectWrapper?) {}
            override fun getAdapterName() = "stand-in"
            override fun setImmersiveMode(enabled: Boolean) {}
        }
        // Raw transactions go by number through a generic proxy that is given the stub and the
        // interface name it serves.
        val proxy = RemoteProxy(stub, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd")
        // The reply to code 5 must carry 1 as an int, matching isLoaded returning true. The reply
        // to 12 carries the adapter name as a string.
        val loaded = proxy.transactAndReadException(5, proxy.obtainParcel())
        assertEquals(1, loaded.readInt())
        val name = proxy.transactAndReadException(12, proxy.obtainParcel())
        assertEquals("stand-in", name.readString())
        val setListener = proxy.obtainParcel()
        val remoteListener = RewardedVideoAdListenerProxy(android.os.Binder())
        // The listener proxy's binder is written into the request. The stub must hand
        // setRewardedVideoAdListener an interface with that same binder.
        ParcelHelper.writeInterface(setListener, remoteListener)
        proxy.transact(3, setListener)
        assertSame(remoteListener.asBinder(), listener!!.asBinder())
    }

    @Test
    fun mediationListenerReadsItsArguments() {
        var failed = -1
        val stub = object : MediationRewardedVideoAdListenerStub() {
            override fun g3(adapter: IObjectWrapper?) {}
            override fun l1(adapter: IObjectWrapper?, errorCode: Int) { failed = errorCode }
            override fun W3(adapter: IObjectWrapper?) {}
            override fun i2(adapter: IObjectWrapper?) {}
            override fun H2(adapter: IObjectWrapper?) {}
            override fun J0(adapter: IObjectWrapper?) {}
            override fun Q2(adapter: IObjectWrapper?, rewardItem: RewardItemData?) {}
            override fun I1(adapter: IObjectWrapper?) {}
            override fun t0(adapter: IObjectWrapper?, errorCode: Int) {}
            override fun J4(adapter: IObjectWrapper?) {}
        }
        // Any wrapped object will do as the adapter argument. Only error code 4 is checked on the
        // far side.
        MediationRewardedVideoAdListenerProxy(stub).l1(ObjectWrapper.wrap(this), 4)
        assertEquals(4, failed)
    }

    @Test
    fun responseParcelReadsItsFieldsAndSkipsUnknownOnes() {
        val parcel = Parcel.obtain()
        // beginObjectHeader returns the header's start, which finishObjectHeader needs to write
        // the object's length.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, 11)
        SafeParcelWriter.writeString(parcel, 5, "unit", false)
        // Field 17 sits among the known fields, so reading must step over it for fields 14 and 20
        // to come out right.
        SafeParcelWriter.writeString(parcel, 17, "unknown", false)
        SafeParcelWriter.writeStringList(parcel, 14, listOf("a", "b"), false)
        SafeParcelWriter.writeFloat(parcel, 20, 2.5f)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        // The parcel is rewound before reading, since writing leaves the position at the end.
        parcel.setDataPosition(0)
        val response = ResponseParcelCreator().createFromParcel(parcel) as ResponseParcel
        assertEquals(11, response.field1)
        assertEquals("unit", response.field5)
        assertEquals(listOf("a", "b"), response.field14)
        assertEquals(2.5f, response.field20)
    }

    /** Records what the ad pieces send to their web view. */
    private class RecordingWebView : AdWebView {
        /**
         * sent keeps each outgoing call as one string led by its kind. touches keeps each x, y, d
         * triple.
         */
        val sent = mutableListOf<String>()
        val touches = mutableListOf<List<Int>>()
        override fun callJs(function: String, payload: JSONObject?) { sent += "js $function $payload" }
        override fun sendEvent(event: String, message: JSONObject) { sent += "event $event $message" }
        override fun sendMessage(message: String, data: JSONObject) { sent += "message $message $data" }
        /**
         * Each call returns a new source whose tracker appends to touches.
         */
        override fun getTouchSource() = object : TouchSource {
            override fun getTouchTracker() = TouchSource.TouchTracker { x, y, d -> touches += listOf(x, y, d) }
        }
    }

    @Test
    fun eventIdIsAddedToClickAndImpressionUrlsOnlyWhenKnown() {
        val context = RuntimeEnvironment.getApplication()
        val click = "https://googleads.g.doubleclick.net/aclk?ai=1"
        // With no event id set, the click URL comes back unchanged.
        assertEquals(click, AdIdReplacer.replaceAdId(click, context))
        try {
            AdsServices.eventIds().eventId = "e1"
            // Once an id is set, it is appended as an extra query parameter and also kept as the
            // last click id.
            assertEquals("$click&fbs_aeid=e1", AdIdReplacer.replaceAdId(click, context))
            assertEquals("e1", AdsServices.eventIds().lastClickEventId)
            // This other URL stays unchanged even with an id set.
            assertEquals("https://ads.test/other", AdIdReplacer.replaceAdId("https://ads.test/other", context))
            // With the placeholder flag on and {id} as the placeholder, the token in the adview
            // URL becomes e1, giving e=e1. The id is kept as the last impression id.
            AdsServices.flags().values[SettingKeys.EVENT_ID_PLACEHOLDER_ENABLED] = true
            AdsServices.flags().values[SettingKeys.EVENT_ID_PLACEHOLDER] = "{id}"
            assertEquals("https://ads.test/pagead/adview?e=e1",
                AdIdReplacer.replaceAdId("https://ads.test/pagead/adview?e={id}", context))
            assertEquals("e1", AdsServices.eventIds().lastImpressionEventId)
        } finally {
            AdsServices.eventIds().eventId = null
            AdsServices.flags().values.clear()
        }
    }

    @Test
    fun gmsgHandlersReadTheirParameters() {
        val blur = mutableListOf<Any>()
        val controller = object : BlurController {
            override fun setTransparentBackground(transparent: Boolean) { blur += transparent }
            override fun setBlur(on: Boolean, radius: Float) { blur += on; blur += radius }
        }
        // Values of 1 turn on the transparent background and the blur, and the radius string
        // becomes 2.5f.
        BlurGmsgHandler(controller).handle(null, mapOf("transparentBackground" to "1", "blur" to "1", "blurRadius" to "2.5"))
        // Missing flags read as false and an unparsable radius as 0f, so this call adds false,
        // false, 0f.
        BlurGmsgHandler(controller).handle(null, mapOf("blurRadius" to "wide"))
        assertEquals(listOf<Any>(true, true, 2.5f, false, false, 0f), blur)

        val webView = RecordingWebView()
        TouchParamsHandler().handle(webView, mapOf("tx" to "10", "ty" to "20", "td" to "30"))
        // With tx unparsable and ty and td missing, nothing is tracked, so only the first triple
        // is recorded.
        TouchParamsHandler().handle(webView, mapOf("tx" to "x"))
        assertEquals(listOf(listOf(10, 20, 30)), webView.touches)

        val scion = mutableListOf<String>()
        val listener = ScionEventListener(object : ScionCallback {
            override fun onEventZero() { scion += "zero" }
            override fun onEventOne() { scion += "one" }
        }, "ad1")
        var registered: String? = null
        // registerListener passes each path and handler to the given function. The identity check
        // keeps only the path registered for this listener.
        listener.registerListener { path, handler -> if (handler === listener) registered = path }
        // Only messages whose ads_id is ad1 reach the callback. Event type 1 then 0 gives one,
        // zero, and the ad2 message is dropped.
        listener.handle(webView, mapOf("ads_id" to "ad1", "eventType" to "1"))
        listener.handle(webView, mapOf("ads_id" to "ad2", "eventType" to "0"))
        listener.handle(webView, mapOf("ads_id" to "ad1", "eventType" to "0"))
        assertEquals(listOf("one", "zero"), scion)
        assertEquals("/logScionEvent", registered)
    }

    @Test
    fun webViewStepsSendTheirMessages() {
        val webView = RecordingWebView()
        val session = NativeJsSession()
        // The html-loaded step sends messageType together with the id from its map, and stores
        // that id on the session.
        JsHtmlLoadedHandler(JsMessageContext(session, webView), mapOf("id" to "7")).onHtmlLoaded(webView, true)
        // Each step uses a different web view call: sendEvent, sendMessage, then callJs, which is
        // the order expected in sent.
        NativeImpressionEvent(NativeAdController(), JSONObject().put("a", 1)).dispatch(webView)
        AdRequestCallback(AdOwner(JSONObject().put("q", 2), "h")).onResult(webView)
        assertEquals(listOf(
            "event sendMessageToNativeJs {\"messageType\":\"htmlLoaded\",\"id\":\"7\"}",
            "message google.afma.nativeAds.handleImpressionPing {\"a\":1}",
            "js AFMA_getAdapterLessMediationAd {\"q\":2}"), webView.sent)
        assertEquals("7", session.id)
    }

    @Test
    fun failedAdRequestReleasesItsHandle() {
        AdManagerHolder.getInstance().handles.add("h2")
        // Delegation keeps every other call from RecordingWebView, and only callJs throws.
        val failing = object : AdWebView by RecordingWebView() {
            override fun callJs(function: String, payload: JSONObject?) = throw IllegalStateException("gone")
        }
        // When callJs fails, the callback must remove h2 from the shared handle set.
        AdRequestCallback(AdOwner(null, "h2")).onResult(failing)
        assertFalse(AdManagerHolder.getInstance().handles.contains("h2"))
    }

    @Test
    fun timestampLoaderReadsTheFirstRequestTime() {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the loader finds the stored time.
        context.getSharedPreferences("admob", 0).edit().putLong("first_ad_req_time_ms", 1234L).commit()
        var loaded: Bundle? = null
        // loaded is read straight after execute, so the callback must have run by then.
        AdTimestampLoader(context) { loaded = it }.execute()
        assertEquals(1234L, loaded!!.getLong("first_ad_req_time_ms"))
    }

    @Test
    fun badgeShowsItsTextAndAnimatesItsFrames() {
        val context = RuntimeEnvironment.getApplication()
        // Two solid-colour frames are each wrapped as a BadgeImage.
        val frames = listOf(ColorDrawable(Color.RED), ColorDrawable(Color.BLUE)).map { BadgeImage(ObjectWrapper.wrap(it)) }
        // The last argument, 100, is the per-frame duration checked below on frame 1.
        val badge = AnimatedAdBadge(context, AdBadgeInfo("Ad", Color.BLACK, Color.WHITE, 12, frames, 100),
            RelativeLayout.LayoutParams(-2, -2))
        assertEquals("Ad", badge.findViewById<TextView>(1195835393).text.toString())
        assertEquals(2, badge.animation.numberOfFrames)
        assertEquals(100, badge.animation.getDuration(1))
    }

    companion object {
        /**
         * Called by name through reflection. The second id is 22 only when the argument is b, so
         * the expected 11, 22 shows that the holder's argument was passed through.
         */
        @JvmStatic
        fun processIds(argument: Any?): List<Long> = listOf(11L, if (argument == "b") 22L else 0L)
    }

    @Test
    fun processIdsAreReadThroughTheNamedMethod() {
        val target = MemberInfo()
        // The holder gets a class name and a method name. loadIds writes the method's two results
        // into target's first and second ids.
        val task = ProcessIdHolder(ReflectContext("b"), AdsCopiesTest::class.java.name, "processIds", target, 0, 0)
        task.loadIds()
        assertEquals(listOf(11L, 22L), listOf(target.firstId, target.secondId))
        assertEquals(1, LifecycleListener.Builder().setCapabilities(1).toBundle().getInt("capabilities"))
    }

    @Test
    fun forwardersHandOnTheirCalls() {
        val event = RewardedAdEvent()
        var delivered: RewardedAdEventWrapper? = null
        // The forwarder wraps the event, and the wrapper keeps the same instance.
        RewardedAdForwarder { delivered = it }.onEvent(event)
        assertSame(event, delivered!!.event)
        var ran = false
        // The service runs each task in place, so ran is set before run returns.
        SettingsRunnable(SettingsService { it.run() }, SettingsTask { ran = true }).run()
        assertTrue(ran)
        val request = AdLoadRequest()
        var loadedRequest: AdLoadRequest? = null
        AdLoadTask(AdLoaderHost { loadedRequest = it }, request).run()
        assertSame(request, loadedRequest)
        // A broker that returns null leaves AdOverlayStub's adOverlay null.
        val broker = AdClientBroker { null }
        assertNull(AdOverlayStub(broker, Robolectric.buildActivity(Activity::class.java).get()).adOverlay)
    }

    @Test
    fun adEventsReachTheAdaptersListenerAndDestroyDropsTheAd() {
        val events = mutableListOf<String>()
        val listener = object : AbstractAdViewAdapter.Listener {
            override fun a(adapter: AbstractAdViewAdapter, errorCode: Int) { events += "failed $errorCode" }
            override fun b(adapter: AbstractAdViewAdapter) { events += "left" }
            override fun c(adapter: AbstractAdViewAdapter) { events += "opened" }
            override fun d(adapter: AbstractAdViewAdapter) { events += "closed" }
            override fun e(adapter: AbstractAdViewAdapter, ad: AdEventData) { events += "loaded" }
            override fun f(adapter: AbstractAdViewAdapter) { events += "clicked" }
            override fun h(adapter: AbstractAdViewAdapter) { events += "destroyed" }
        }
        // ad is set beforehand so that the destroy event can be seen clearing it.
        val adapter = object : AbstractAdViewAdapter(listener) {}.apply { ad = "ad" }
        val forwarder = AdListenerForwarder(adapter)
        // Four forwarder calls must give four records in the same order.
        forwarder.onAdLoaded(AdEventData())
        forwarder.onAdFailedToLoad(3)
        forwarder.onAdLeftApplication()
        forwarder.onAdDestroyed()
        assertEquals(listOf("loaded", "failed 3", "left", "destroyed"), events)
        assertNull(adapter.ad)
    }

    @Test
    fun launchedTasksStoreTheirValuesAndCallbackTasksHandThemOn() {
        val context = RuntimeEnvironment.getApplication()
        // get waits for each task, so both values are stored before the callback task reads them.
        TaskLauncher.startBooleanTaskA(context, true).get()
        TaskLauncher.startStringLongTask(context, "ad", 42L).get()
        var loaded: Bundle? = null
        TaskLauncher.startCallbackTaskC(context) { loaded = it }.get()
        // The bundle keys are the task names, with _1 added for the second value of the two-value
        // task.
        assertTrue(loaded!!.getBoolean("BooleanTaskA"))
        assertEquals("ad", loaded!!.getString("StringLongTask"))
        assertEquals(42L, loaded!!.getLong("StringLongTask_1"))
    }
}
