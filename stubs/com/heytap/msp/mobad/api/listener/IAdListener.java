// Stand-in for the OPPO ad SDK's ad listener (the SDK is not served by any registry).
package com.heytap.msp.mobad.api.listener;

public interface IAdListener {

    void onAdReady();

    void onAdFailed(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
