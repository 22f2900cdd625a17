/*
 * Forwards the OPPO splash ad's listener events to the splash adapter: ready goes to reportReady,
 * a failure is logged under the splash tag and then passed to callLoadFail, and show, click and
 * close map one to one.
 */
package com.evdatia.tools.ad.oppo

import com.evdatia.tools.utils.LogUtils
import com.heytap.msp.mobad.api.listener.IAdListener

class HotSplashListener(private val adapter: OppoCustomSplashAdapter) : IAdListener {
    override fun onAdReady() = adapter.reportReady()

    override fun onAdFailed(code: Int, message: String) {
        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "oppo custom load fail: code=$code ,msg=$message")
        adapter.callLoadFail(code, message)
    }

    override fun onAdShow() = adapter.callAdShow()

    override fun onAdClick() = adapter.callAdClick()

    override fun onAdClose() = adapter.callAdClosed()
}
