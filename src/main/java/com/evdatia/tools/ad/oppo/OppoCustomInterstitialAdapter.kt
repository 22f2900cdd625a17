/*
 * Connects a mediation custom interstitial slot to a HeyTap InterstitialAd. load runs on a worker
 * thread, resolves an Activity, builds the ad for the slot id from the service config and starts
 * loading it with an InterstitialAdListener that holds this adapter. isReadyCondition reports
 * ready only when an ad exists and isAdLoaded is true, and load clears that flag for each new
 * request. showAd hops to the UI thread, receiveBidResult passes the auction outcome to the ad
 * through OppoBiddingHelper, and onDestroy releases the ad.
 */
package com.evdatia.tools.ad.oppo

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.ad.InterstitialAd
import com.evdatia.tools.utils.LogUtils

class OppoCustomInterstitialAdapter : MediationCustomInterstitialLoader() {
    /**
     * Survives across loads: when a later load gets a non-Activity context, the Activity saved by
     * an earlier load is reused, and the load fails with code -1 only if none was ever saved.
     */
    private var activity: Activity? = null
    var interstitialAd: InterstitialAd? = null
    var isAdLoaded = false

    override fun load(context: Context, adSlot: AdSlot, mediationCustomServiceConfig: MediationCustomServiceConfig) {
        OppoThreadUtils.runOnThreadPool {
            if (context is Activity) {
                activity = context
            }
            if (activity == null) {
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom show error activity is null")
                callLoadFail(-1, "activity is null")
                return@runOnThreadPool
            }

            val adUnitId = mediationCustomServiceConfig.adnNetworkSlotId
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom load: adUnitId = $adUnitId")

            // The non-null assertion relies on the early return above having ruled out a null
            // activity.
            interstitialAd = InterstitialAd(activity!!, adUnitId)
            // Cleared before the listener is attached so that the previous ad's loaded state
            // cannot make this new ad look ready.
            isAdLoaded = false
            interstitialAd?.setAdListener(InterstitialAdListener(this))
            interstitialAd?.loadAd()
        }
    }

    /**
     * True only when the base class's biddingType is 1.
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    override fun showAd(activity: Activity) {
        OppoThreadUtils.runOnUIThreadByThreadPool {
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom showAd: show interstitial ad")
            interstitialAd?.showAd()
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, map: Map<String?, Any?>?) {
        super.receiveBidResult(win, winnerPrice, loseReason, map)
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom bidding: win=$win ,price=$winnerPrice ,loseReason=$loseReason")
        // When there is no ad, or the ad does not implement IBidding, the result is only logged.
        val biddingAd = interstitialAd as? IBidding ?: return
        // The settlement price is set for both outcomes, before the win or loss notice.
        OppoBiddingHelper.setSettlementPrice("EvdaTia.Tools.Init.AdLoad.Insert", biddingAd, winnerPrice)
        if (win) {
            OppoBiddingHelper.notifyWin("EvdaTia.Tools.Init.AdLoad.Insert", biddingAd, winnerPrice)
        } else {
            OppoBiddingHelper.notifyLoss("EvdaTia.Tools.Init.AdLoad.Insert", biddingAd, winnerPrice, loseReason)
        }
    }

    /**
     * A missing or unloaded ad is reported as expired rather than not ready.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return if (interstitialAd != null && isAdLoaded) {
            MediationConstant.AdIsReadyStatus.AD_IS_READY
        } else {
            MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED
        }
    }

    override fun onDestroy() {
        try {
            // If destroyAd throws, the field is not cleared, because the exception skips the
            // assignment; the error is logged and swallowed.
            interstitialAd?.destroyAd()
            interstitialAd = null
        } catch (e: Exception) {
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom ad destroy: " + e.message)
        }
    }
}
