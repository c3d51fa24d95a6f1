// Stand-in for the Play billing service, which is not rebuilt: it takes no payment, so every buy
// intent is refused as billing unavailable (response code 3) and comes without a BUY_INTENT.
package com.android.vending.billing;

import android.os.Bundle;

public class PlayBillingStandIn extends IInAppBillingService.Stub {

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        return answer;
    }
}
