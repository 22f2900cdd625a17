/*
 * Relays the OPPO interstitial's listener events to its adapter. On ready it first marks the
 * adapter loaded, then reports success, carrying the ad's ecpm as price only under client bidding
 * (0 when no ad is held). A failure is logged under the insert tag before being reported.
 */
package com.evdatia.tools.ad.oppo

import com.evdatia.tools.utils.LogUtils
import com.heytap.msp.mobad.api.listener.IAdListener

class InterstitialAdListener(private val adapter: OppoCustomInterstitialAdapter) : IAdListener {
    override fun onAdReady() {
        adapter.isAdLoaded = true
        if (adapter.isClientBidding) {
            adapter.callLoadSuccess((adapter.interstitialAd?.ecpm ?: 0).toDouble())
        } else {
            adapter.callLoadSuccess()
        }
    }

    override fun onAdFailed(code: Int, message: String) {
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "oppo custom load fail: code=$code ,msg=$message")
        adapter.callLoadFail(code, message)
    }

    override fun onAdShow() = adapter.callAdShow()

    override fun onAdClick() = adapter.callAdClick()

    override fun onAdClose() = adapter.callAdClosed()
}
