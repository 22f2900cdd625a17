// Stand-in for the ad SDK's custom reward video loader (the SDK is not served by any registry).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {

    public abstract void showAd(Activity activity);

    public final void callAdRewarded() {
        reports.add("rewarded");
    }
}
