/*
 * Connects a mediation custom reward video slot to a HeyTap RewardVideoAd. load runs on a worker
 * thread and builds the ad with a RewardVideoAdListener that holds this adapter, requesting it
 * with a 3000 ms fetch timeout. isReadyCondition combines the adapter's isAdLoaded flag with the
 * ad's own isReady and waits for the answer on a pool thread. showAd runs on the UI thread,
 * receiveBidResult forwards the auction outcome through OppoBiddingHelper, and onDestroy clears
 * both the ad and the flag.
 */
package com.evdatia.tools.ad.oppo

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.heytap.msp.mobad.api.params.RewardVideoAdParams
import com.evdatia.tools.utils.LogUtils

import java.util.concurrent.TimeUnit

class OppoCustomRewardVideoAdapter : MediationCustomRewardVideoLoader() {
    var rewardVideoAd: RewardVideoAd? = null
    var isAdLoaded = false

    override fun load(context: Context, adSlot: AdSlot, mediationCustomServiceConfig: MediationCustomServiceConfig) {
        OppoThreadUtils.runOnThreadPool {
            val adUnitId = mediationCustomServiceConfig.adnNetworkSlotId
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom load: adUnitId = $adUnitId")

            // The context is passed as is, so unlike the interstitial and splash adapters, no
            // Activity is required here.
            rewardVideoAd = RewardVideoAd(context, adUnitId, RewardVideoAdListener(this))

            val adParams = RewardVideoAdParams.Builder()
                    .setFetchTimeout(3000L)
                    .build()
            rewardVideoAd?.loadAd(adParams)
        }
    }

    override fun showAd(activity: Activity) {
        OppoThreadUtils.runOnUIThreadByThreadPool {
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom showAd: show reward video ad")
            // If the ad is missing or not ready, showing is skipped with only a log line, and no
            // failure is reported to the mediation layer.
            if (rewardVideoAd != null && rewardVideoAd!!.isReady) {
                rewardVideoAd?.showAd()
            } else {
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom showAd: ad not ready")
            }
        }
    }

    /**
     * True only when the base class's biddingType is 1.
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The SDK state is read on the worker thread; waiting is capped at 800 ms
        val future = OppoThreadUtils.runOnThreadPool {
            if (rewardVideoAd != null && isAdLoaded && rewardVideoAd!!.isReady) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        try {
            // A null future result, a timeout after 800 ms, an interruption or a failure inside
            // the task all end as AD_IS_NOT_READY. For example, if the check takes 900 ms, get
            // throws and the caller sees not ready.
            return future.get(800, TimeUnit.MILLISECONDS) ?: MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        } catch (e: Exception) {
            e.printStackTrace()
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, map: Map<String?, Any?>?) {
        super.receiveBidResult(win, winnerPrice, loseReason, map)
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom bidding: win=$win ,price=$winnerPrice ,loseReason=$loseReason")
        // When there is no ad, or the ad does not implement IBidding, the bid result is only
        // logged.
        val biddingAd = rewardVideoAd as? IBidding ?: return
        // The settlement price is set for both outcomes, before the win or loss notice.
        OppoBiddingHelper.setSettlementPrice("EvdaTia.Tools.Init.AdLoad.Video", biddingAd, winnerPrice)
        if (win) {
            OppoBiddingHelper.notifyWin("EvdaTia.Tools.Init.AdLoad.Video", biddingAd, winnerPrice)
        } else {
            OppoBiddingHelper.notifyLoss("EvdaTia.Tools.Init.AdLoad.Video", biddingAd, winnerPrice, loseReason)
        }
    }

    override fun onDestroy() {
        try {
            rewardVideoAd?.destroyAd()
            rewardVideoAd = null
            // Clearing the flag keeps isReadyCondition false until a new ad loads.
            isAdLoaded = false
        } catch (e: Exception) {
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Video", "oppo custom ad destroy: " + e.message)
        }
    }
}
