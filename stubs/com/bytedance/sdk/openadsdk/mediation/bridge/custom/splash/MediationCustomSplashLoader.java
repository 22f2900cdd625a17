// Stand-in for the ad SDK's custom splash loader (the SDK is not served by any registry).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomLoader {

    public abstract void showAd(ViewGroup container);
}
