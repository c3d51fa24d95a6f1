/*
 * Binds the Play Store's in-app billing service by intent and turns the outcome of the binding
 * into an IabResult for a listener. startSetup keeps the connection only when binding succeeded,
 * and dispose unbinds exactly that connection, so calling dispose before setup, after a failed
 * setup or twice does nothing. On failure the listener is called synchronously inside startSetup.
 * On success it is called later, when Android delivers onServiceConnected on the main thread.
 */
package com.bravaza.qreader.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects to the Play billing service and reports the outcome of the setup.
 */
public class IabHelper {

    /**
     * These are the only two codes setup reports: 0 when the service connects and 3 when it cannot
     * be bound.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * The application context, so the binding does not hold on to the activity that created the
     * helper.
     */
    private final Context context;
    /**
     * Set only after bindService has succeeded and cleared by dispose. Null means there is nothing
     * to unbind.
     */
    private ServiceConnection serviceConnection;

    /**
     * base64PublicKey verifies purchase signatures; setup does not use it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /**
     * Binds the billing service; the listener hears the outcome once it connects, or at once when
     * it cannot be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // Android rejects bindService with an implicit intent by throwing
        // IllegalArgumentException, so the package is set explicitly to make the intent explicit.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if it is not running. bindService returns false when
        // no matching service exists, and the listener then receives code 3 at once.
        if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = connection;
        } else {
            listener.onIabSetupFinished(new IabResult(
                    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service cannot be bound."));
        }
    }

    public void dispose() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }
}
