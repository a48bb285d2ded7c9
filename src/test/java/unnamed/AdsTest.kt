/*
 * Drives the remove-ad screen, the reward state and the ad placement rules through Robolectric,
 * queuing each ad outcome with AdService.deliverNext before the click or call that uses it.
 * RewardManager's stored rewardLastTime end time is shared by every step. The tests write it
 * directly to set up ad-free time. Both the screen's countdown text and AdManager's slot and
 * switch checks read it back.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import com.cynetec.books.ui.activity.RemoveAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private fun openScreen() = Robolectric.buildActivity(RemoveAdActivity::class.java).setup().get()

    @Test
    fun rewardGrantsAdFreeTimeAndCountdownShowsIt() {
        val screen = openScreen()
        assertEquals("剩餘去廣告時間：無記錄", screen.binding.currentTimeText.text.toString())
        // Queued before the click, 1 here is expected to grant a reward, while 0 in
        // noRewardGrantsNothing grants none.
        AdService.deliverNext(1)
        screen.binding.rlRewardVideo.performClick()
        assertTrue(RewardManager.isAdFree())
        val shown = screen.binding.currentTimeText.text.toString()
        // The countdown may already have ticked, so any value from 29:50 to 30:00 passes, and the
        // first argument makes a failure print the text seen.
        assertTrue(shown, shown.matches(Regex("剩餘去廣告時間：00:(29:5\\d|30:00)")))
        assertTrue(screen.binding.tipText.text.contains("可去除廣告30分鐘"))
        // A second reward adds to the time left, and the total never passes the maximum
        AdService.deliverNext(1)
        screen.binding.rlRewardVideo.performClick()
        // About 30 minutes remained from the first reward, so adding 30 gives 59 or 60 depending
        // on how many seconds have passed.
        assertTrue(RewardManager.rewardState().totalRemove in 59..60)
        // Puts the end time a full MAX_REMOVE minutes ahead, so any further reward would push the
        // total past the cap.
        RewardManager.get().putString("rewardLastTime",
            RewardManager.dateFormat.format(System.currentTimeMillis() + RewardManager.MAX_REMOVE * 60_000L))
        AdService.deliverNext(1)
        screen.binding.rlRewardVideo.performClick()
        assertTrue(RewardManager.rewardState().totalRemove <= RewardManager.MAX_REMOVE)

        // A screen left stops counting down
        val left = Robolectric.buildActivity(RemoveAdActivity::class.java).setup()
        val shownWhenLeft = left.get().binding.currentTimeText.text.toString()
        left.destroy()
        // Both real time and looper time advance, so an update driven by either would change the
        // text; its staying the same shows the destroyed screen no longer updates it.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(shownWhenLeft, left.get().binding.currentTimeText.text.toString())
    }

    @Test
    fun noRewardGrantsNothing() {
        val screen = openScreen()
        // No ad served
        screen.binding.rlRewardVideo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("暫時沒有可觀看的影片，請稍後再試", ShadowToast.getTextOfLatestToast())
        // A video closed before its end pays nothing
        AdService.deliverNext(0)
        screen.binding.rlRewardVideo.performClick()
        assertFalse(RewardManager.isAdFree())
        assertEquals("剩餘去廣告時間：無記錄", screen.binding.currentTimeText.text.toString())
        // A past end time, or one further ahead than a reward can give, is no ad-free time
        RewardManager.get().putString("rewardLastTime", RewardManager.dateFormat.format(System.currentTimeMillis() - 1000))
        assertFalse(RewardManager.isAdFree())
        RewardManager.get().putString("rewardLastTime", "2099-01-01 00:00:00")
        assertFalse(RewardManager.isAdFree())
    }

    @Test
    fun adPlacementFollowsAdBeanAndAdFreeTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(AdManager.isAdEnabled("off", AdBean(0, 0)))
        val bean = AdBean(1, 10)
        assertTrue(AdManager.isAdEnabled("slot", bean))
        var shown: View? = null
        val callback = object : AdManager.AdCallback {
            override fun onAdLoaded(ad: View) {
                shown = ad
            }
        }
        AdManager.showAd(activity, 1, callback, "slot")
        // With nothing queued in AdService, showAd hands the callback no view.
        assertEquals(null, shown)
        AdService.deliverNext(0)
        AdManager.showAd(activity, 1, callback, "slot")
        assertTrue(shown != null)
        // The slot waits its interval before the next ad
        assertFalse(AdManager.isAdEnabled("slot", bean))
        // The same slot with a second AdBean value of 0 is open again at once, so the wait depends
        // on that value and not on the slot name alone.
        assertTrue(AdManager.isAdEnabled("slot", AdBean(1, 0)))
        var switchOn: Boolean? = null
        AdManager.getAdSwitch().fetch(object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                switchOn = result
            }
        })
        // The assertion follows fetch directly, so the result must reach onSuccess before fetch
        // returns.
        assertEquals(true, switchOn)
        // During ad-free time no slot shows and the switch is off
        RewardManager.get().putString("rewardLastTime", RewardManager.dateFormat.format(System.currentTimeMillis() + 60_000))
        // A slot name not used before is still refused here, so the refusal comes from the ad-free
        // time and not from a slot's wait.
        assertFalse(AdManager.isAdEnabled("other", bean))
        AdManager.getAdSwitch().fetch(object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                switchOn = result
            }
        })
        assertEquals(false, switchOn)
    }
}
