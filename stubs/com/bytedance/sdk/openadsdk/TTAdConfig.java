// Stand-in for the ad SDK's init config (the SDK is not served by any registry): carries the app's
// privacy controller.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    private final TTCustomController customController;

    private TTAdConfig(TTCustomController customController) {
        this.customController = customController;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static final class Builder {

        private TTCustomController customController;

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(customController);
        }
    }
}
