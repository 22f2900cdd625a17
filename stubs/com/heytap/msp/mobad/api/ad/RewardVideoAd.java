// Stand-in for the OPPO ad SDK's reward video ad (the SDK is not served by any registry): showing
// plays the video through, so the reward follows.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public final class RewardVideoAd extends BaseAd {

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId, listener);
    }

    public void loadAd(RewardVideoAdParams params) {
        load();
    }

    public void showAd() {
        if (isReady()) {
            show();
            ((IRewardVideoAdListener) listener).onReward();
        }
    }
}
