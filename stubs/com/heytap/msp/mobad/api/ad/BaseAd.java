// Stand-in for what the OPPO ad SDK's ads share (the SDK is not served by any registry; no ad is
// fetched): a load reports ready later on the main looper, or a failure for a blank ad unit id, as
// the network refuses an unknown slot. The bidding calls are kept where a test reads them.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IAdListener;

public abstract class BaseAd implements IBidding {

    private final String posId;
    IAdListener listener;
    private boolean ready;
    private boolean destroyed;
    private int ecpm;
    public Integer settlementPrice;
    public Boolean won;
    public int loseReason;

    BaseAd(String posId, IAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(10001, "unknown ad unit id");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    void show() {
        if (ready) {
            ready = false;
            listener.onAdShow();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
    }

    @Override
    public void setSettlementPrice(int price) {
        settlementPrice = price;
    }

    @Override
    public void notifyWin(int price) {
        won = true;
    }

    @Override
    public void notifyLoss(int price, int loseReason) {
        won = false;
        this.loseReason = loseReason;
    }
}
