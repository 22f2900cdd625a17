// Stand-in for the ad SDK's custom network config (the SDK is not served by any registry).
package com.bytedance.sdk.openadsdk.mediation.custom;

public final class MediationCustomServiceConfig {

    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getAdnNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
