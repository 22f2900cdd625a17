// Stand-in for the ad SDK's entry point (the SDK is not served by any registry): init keeps the
// config, from which the SDK asks the app's privacy controller.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
