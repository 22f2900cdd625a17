// Stand-in for the ad SDK's ad slot (the SDK is not served by any registry); the adapters read
// nothing from it.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
}
