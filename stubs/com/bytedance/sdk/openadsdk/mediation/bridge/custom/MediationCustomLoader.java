// Stand-in for what the ad SDK's custom loaders share (the SDK is not served by any registry): the
// mediation SDK drives the adapter through these members and keeps each report the adapter makes in
// reports, where the mediation side reads it.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediationCustomLoader {

    /** Set by the mediation SDK: 1 when the network's price takes part in client bidding. */
    public int biddingType;

    public final List<String> reports = new CopyOnWriteArrayList<>();

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public abstract void onDestroy();

    public final void callLoadSuccess() {
        reports.add("loadSuccess");
    }

    public final void callLoadSuccess(double price) {
        reports.add("loadSuccess " + price);
    }

    public final void callLoadFail(int code, String message) {
        reports.add("loadFail " + code + " " + message);
    }

    public final void callAdShow() {
        reports.add("show");
    }

    public final void callAdClick() {
        reports.add("click");
    }

    public final void callAdClosed() {
        reports.add("closed");
    }
}
