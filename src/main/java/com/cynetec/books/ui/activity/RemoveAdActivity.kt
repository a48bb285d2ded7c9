/*
 * Shows how long ads stay removed and lets the user earn more by watching a reward video. The end
 * time is read as a formatted string from RewardManager into rewardEndTime. refreshCountdown turns
 * the gap between that time and now into text, repeating on the main handler until the time runs
 * out. A granted reward reloads the end time, refreshes the countdown and updates the tip from the
 * reward state, and onDestroy removes any pending tick.
 */
package com.cynetec.books.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.novel.library.R
import com.cynetec.books.application.App
import unnamed.BaseActivity
import unnamed.DurationFormatter
import unnamed.RemoveAdBinding
import unnamed.RewardManager

/**
 * 去广告设置页：展示当前剩余去广告时长，并提供「观看影片」入口。
 */
class RemoveAdActivity : BaseActivity<RemoveAdBinding>() {

    /**
     * End of the ad-free period in epoch milliseconds; it stays 0 until a stored time parses,
     * which makes the countdown show the no-record text.
     */
    private var rewardEndTime: Long = 0
    private val countdown = Runnable { refreshCountdown() }

    override fun initLayout() {
        binding = RemoveAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        binding.rlRewardVideo.setOnClickListener {
            RewardManager.showRewardVideo(this, object : RewardManager.RewardCallback {
                override fun onReward(minutes: Int) {
                    loadRewardTime()
                    refreshCountdown()
                    binding.tipText.text = getString(R.string.remove_ad_tip,
                        RewardManager.rewardState().removeAdTime,
                        RewardManager.rewardState().totalRemove,
                        RewardManager.rewardState().maxRemove
                    )
                }
            })
        }
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        super.initExtras(savedInstanceState)
        loadRewardTime()
    }

    override fun initViews() {
        super.initViews()
        refreshCountdown()
        binding.tipText.text = getString(R.string.remove_ad_tip,
            RewardManager.rewardState().removeAdTime,
            RewardManager.rewardState().totalRemove,
            RewardManager.rewardState().maxRemove
        )
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        super.onToolbarReady(toolbar)
        setStatusBarColor(R.color.colorPrimary, true)
        supportBar()?.setTitle(getString(R.string.remove_ad))
    }

    override fun onDestroy() {
        super.onDestroy()
        App.getMainHandler().removeCallbacks(countdown)
    }

    fun loadRewardTime() {
        try {
            // A missing, empty or unparsable value leaves rewardEndTime as it was, since every
            // failure is swallowed.
            val s = RewardManager.get().getString("rewardLastTime")
            if (!TextUtils.isEmpty(s)) {
                rewardEndTime = RewardManager.dateFormat.parse(s).time
            }
        } catch (_: Throwable) {}
    }

    fun refreshCountdown() {
        // Example: an end time 90,000 ms ahead gives a delta of 90,000, which is formatted and
        // shown. An end time in the past, or 0, gives a negative delta and the no-record text.
        val delta = rewardEndTime - System.currentTimeMillis()
        if (delta > 0) {
            binding.currentTimeText.text = getString(
                R.string.cur_remove_ad_time,
                DurationFormatter.format(delta)
            )
            // The method reschedules itself every second while time remains, and it stops once
            // delta reaches 0 or below, or the screen is destroyed.
            App.getMainHandler().postDelayed(countdown, 1000)
        } else {
            binding.currentTimeText.text = getString(R.string.cur_remove_ad_time, "無記錄")
        }
    }
}
