// Stand-in for the ad SDK's mediation constants (the SDK is not served by any registry).
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {

    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY,
        AD_IS_EXPIRED
    }
}
