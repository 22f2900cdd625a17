// Stand-in for the ad SDK's custom interstitial loader (the SDK is not served by any registry).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoader {

    public abstract void showAd(Activity activity);
}
