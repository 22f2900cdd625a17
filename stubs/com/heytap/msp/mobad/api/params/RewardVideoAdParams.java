// Stand-in for the OPPO ad SDK's reward video params (the SDK is not served by any registry; the
// stand-in fetches nothing, so it keeps no timeout).
package com.heytap.msp.mobad.api.params;

public final class RewardVideoAdParams {

    public static final class Builder {

        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
