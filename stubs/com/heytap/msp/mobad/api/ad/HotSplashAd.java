// Stand-in for the OPPO ad SDK's hot splash ad (the SDK is not served by any registry): it starts
// loading when built.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public final class HotSplashAd extends BaseAd {

    public HotSplashAd(Context context, String posId, IAdListener listener, SplashAdParams params) {
        super(posId, listener);
        load();
    }

    public void showAd(Activity activity) {
        show();
    }
}
