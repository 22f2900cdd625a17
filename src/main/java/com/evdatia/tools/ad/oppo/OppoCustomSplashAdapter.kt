/*
 * Connects a mediation custom splash slot to a HeyTap HotSplashAd. load checks for an Activity on
 * a worker thread, then creates the ad on the UI thread with a HotSplashListener that holds this
 * adapter, using a 3000 ms fetch timeout. reportReady is the single success report to the
 * mediation layer; it passes the ad's ecpm as the price under client bidding, and its flag also
 * gates isReadyCondition. showAd displays the ad on the Activity saved at load time,
 * receiveBidResult forwards the auction outcome through OppoBiddingHelper, and onDestroy releases
 * the ad.
 */
package com.evdatia.tools.ad.oppo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.HotSplashAd
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.params.SplashAdParams
import com.evdatia.tools.utils.LogUtils

class OppoCustomSplashAdapter : MediationCustomSplashLoader() {
    private var activity: Activity? = null
    private var splashAd: HotSplashAd? = null
    /**
     * Set once by reportReady, so that success reaches the mediation layer at most once; it also
     * serves as the loaded half of isReadyCondition.
     */
    private var loadReported = false

    override fun load(context: Context, adSlot: AdSlot, mediationCustomServiceConfig: MediationCustomServiceConfig) {
        OppoThreadUtils.runOnThreadPool {
            // Unlike the interstitial adapter, a non-Activity context fails at once with code -1,
            // even if an earlier load saved an Activity.
            if (context is Activity) {
                activity = context
            } else {
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom show error activity is null")
                callLoadFail(-1, "activity is null")
                return@runOnThreadPool
            }

            val adUnitId = mediationCustomServiceConfig.adnNetworkSlotId
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom load: adUnitId = $adUnitId")

            val params = SplashAdParams.Builder()
                    .setFetchTimeout(3000L)
                    .build()
            // The ad is created on the UI thread with the listener and params; no separate load
            // call is made in this class.
            OppoThreadUtils.runOnUIThread {
                splashAd = HotSplashAd(context, adUnitId, HotSplashListener(this), params)
            }
        }
    }

    fun reportReady() {
        // Repeated calls after the first return here, so duplicate success events from the
        // listener are ignored.
        if (loadReported) {
            return
        }
        loadReported = true
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom load success")
        if (isClientBidding) {
            // The ecpm is used as the bid price. For example, an ecpm of 1500 gives
            // callLoadSuccess(1500.0), and a missing ad gives 0.0.
            val price = splashAd?.ecpm ?: 0
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom bidding load success price=$price")
            callLoadSuccess(price.toDouble())
        } else {
            callLoadSuccess()
        }
    }

    /**
     * A missing ad, or one for which reportReady has not run, is reported as expired rather than
     * not ready.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return if (splashAd != null && loadReported) {
            MediationConstant.AdIsReadyStatus.AD_IS_READY
        } else {
            MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED
        }
    }

    override fun showAd(viewGroup: ViewGroup) {
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom showAd: show hot splash ad")
        // The passed ViewGroup is not used; the ad is shown on the stored Activity, and the call
        // returns silently if none is stored.
        if (splashAd != null) {
            val act = activity ?: return
            splashAd?.showAd(act)
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, map: Map<String?, Any?>?) {
        super.receiveBidResult(win, winnerPrice, loseReason, map)
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom bidding: win=$win ,price=$winnerPrice ,loseReason=$loseReason")
        // When there is no ad, or the ad does not implement IBidding, the bid result is only
        // logged.
        val biddingAd = splashAd as? IBidding ?: return
        // The settlement price is set for both outcomes, before the win or loss notice.
        OppoBiddingHelper.setSettlementPrice("EvdaTia.Tools.Init.AdLoad.Splash", biddingAd, winnerPrice)
        if (win) {
            OppoBiddingHelper.notifyWin("EvdaTia.Tools.Init.AdLoad.Splash", biddingAd, winnerPrice)
        } else {
            OppoBiddingHelper.notifyLoss("EvdaTia.Tools.Init.AdLoad.Splash", biddingAd, winnerPrice, loseReason)
        }
    }

    /**
     * True only when the base class's biddingType is 1; here it is private and read only by
     * reportReady.
     */
    private val isClientBidding: Boolean
        get() = biddingType == 1

    override fun onDestroy() {
        try {
            // If destroyAd throws, splashAd is not cleared, because the exception skips the
            // assignment; the error is logged and swallowed.
            splashAd?.destroyAd()
            splashAd = null
        } catch (e: Exception) {
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom ad destroy: " + e.message)
        }
    }
}
