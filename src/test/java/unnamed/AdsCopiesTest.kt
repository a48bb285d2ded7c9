package unnamed

import android.net.Uri
import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Google Mobile Ads pieces: binder stubs and proxies, parcels. */
@RunWith(RobolectricTestRunner::class)
class AdsCopiesTest {

    @Test
    fun nativeAdImageRoundTripThroughTheBinder() {
        val image = ObjectWrapper.wrap("drawable")
        val stub = object : NativeAdImageStub() {
            override fun getImage(): IObjectWrapper = image
            override fun getImageUri(): Uri = Uri.parse("https://ads.test/a.png")
            override fun getScale() = 1.5
        }
        assertSame(stub, NativeAdImageStub.asInterface(stub))
        val proxy = NativeAdImageProxy(stub)
        assertEquals(1.5, proxy.scale, 0.0)
        assertEquals(Uri.parse("https://ads.test/a.png"), proxy.imageUri)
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
        proxy.onRewarded(RewardItemProxy(stub))
        proxy.onRewardedVideoAdFailedToLoad(3)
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
        val proxy = RemoteProxy(stub, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd")
        val loaded = proxy.transactAndReadException(5, proxy.obtainParcel())
        assertEquals(1, loaded.readInt())
        val name = proxy.transactAndReadException(12, proxy.obtainParcel())
        assertEquals("stand-in", name.readString())
        val setListener = proxy.obtainParcel()
        val remoteListener = RewardedVideoAdListenerProxy(android.os.Binder())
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
        MediationRewardedVideoAdListenerProxy(stub).l1(ObjectWrapper.wrap(this), 4)
        assertEquals(4, failed)
    }

    @Test
    fun adConfigParcelRoundTrip() {
        val config = ParcelableAdConfig(1, 320, 50, 2, 3, 4, 5, 6, "banner", 7, "label", 8, 9, "token")
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = ParcelableAdConfig.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(1, 320, 50, 2, 3, 4, 5, 6, 7, 8, 9), listOf(copy.id, copy.width, copy.height, copy.offsetX,
            copy.offsetY, copy.flags, copy.mode, copy.level, copy.count, copy.limit, copy.maxCount))
        assertEquals(listOf("banner", "label", "token"), listOf(copy.name, copy.label, copy.token))
    }

    @Test
    fun responseParcelReadsItsFieldsAndSkipsUnknownOnes() {
        val parcel = Parcel.obtain()
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, 11)
        SafeParcelWriter.writeString(parcel, 5, "unit", false)
        SafeParcelWriter.writeString(parcel, 17, "unknown", false)
        SafeParcelWriter.writeStringList(parcel, 14, listOf("a", "b"), false)
        SafeParcelWriter.writeFloat(parcel, 20, 2.5f)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        parcel.setDataPosition(0)
        val response = ResponseParcelCreator().createFromParcel(parcel) as ResponseParcel
        assertEquals(11, response.field1)
        assertEquals("unit", response.field5)
        assertEquals(listOf("a", "b"), response.field14)
        assertEquals(2.5f, response.field20)
    }
}
