// Stand-in for the OPPO ad SDK's bidding interface (the SDK is not served by any registry).
package com.heytap.msp.mobad.api.ad;

public interface IBidding {

    void setSettlementPrice(int price);

    void notifyWin(int price);

    void notifyLoss(int price, int loseReason);
}
