/*
 * Passes mediation bidding outcomes to an OPPO ad's IBidding calls, logging each one under the
 * caller's tag first. Prices arrive as Double and are truncated toward zero by toInt, so 12.9 is
 * sent as 12; the loss reason passes unchanged.
 */
package com.evdatia.tools.ad.oppo

import com.evdatia.tools.utils.LogUtils
import com.heytap.msp.mobad.api.ad.IBidding

object OppoBiddingHelper {
    fun setSettlementPrice(tag: String, biddingAd: IBidding, price: Double) {
        LogUtils.d(tag, "oppo custom bidding: settlement price=$price")
        biddingAd.setSettlementPrice(price.toInt())
    }

    fun notifyWin(tag: String, biddingAd: IBidding, price: Double) {
        LogUtils.d(tag, "oppo custom bidding: notify win price=$price")
        biddingAd.notifyWin(price.toInt())
    }

    fun notifyLoss(tag: String, biddingAd: IBidding, price: Double, loseReason: Int) {
        LogUtils.d(tag, "oppo custom bidding: notify loss price=$price ,loseReason=$loseReason")
        biddingAd.notifyLoss(price.toInt(), loseReason)
    }
}
