// Stand-in for the OPPO ad SDK's reward video listener (the SDK is not served by any registry).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener extends IAdListener {

    void onReward();
}
