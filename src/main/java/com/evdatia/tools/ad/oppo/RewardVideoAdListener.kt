/*
 * Relays the OPPO reward video's listener events to its adapter, as the interstitial listener
 * does, plus the reward. On ready the adapter is marked loaded before success is reported,
 * carrying the ad's ecpm as price only under client bidding (0 with no ad); onReward reports the
 * reward.
 */
package com.evdatia.tools.ad.oppo

import com.evdatia.tools.utils.LogUtils
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener

class RewardVideoAdListener(private val adapter: OppoCustomRewardVideoAdapter) : IRewardVideoAdListener {
    override fun onAdReady() {
        adapter.isAdLoaded = true
        if (adapter.isClientBidding) {
            adapter.callLoadSuccess((adapter.rewardVideoAd?.ecpm ?: 0).toDouble())
        } else {
            adapter.callLoadSuccess()
        }
    }

    override fun onAdFailed(code: Int, message: String) {
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom load fail: code=$code ,msg=$message")
        adapter.callLoadFail(code, message)
    }

    override fun onAdShow() = adapter.callAdShow()

    override fun onAdClick() = adapter.callAdClick()

    override fun onReward() = adapter.callAdRewarded()

    override fun onAdClose() = adapter.callAdClosed()
}
