// Stand-in for the OPPO ad SDK's interstitial ad (the SDK is not served by any registry).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IAdListener;

public final class InterstitialAd extends BaseAd {

    public InterstitialAd(Activity activity, String posId) {
        super(posId, null);
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd() {
        show();
    }
}
