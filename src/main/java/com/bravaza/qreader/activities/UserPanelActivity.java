/*
 * Shows the signed-in user's account screen and handles its three buttons: sign out, delete the
 * user's stored data, or buy ad removal. onCreate reads a paid flag from shared preferences to
 * decide whether the purchase button is live, binds to the Play billing service, and creates an
 * IabHelper that is disposed in onPause and onDestroy and rebuilt in onRestart. A purchase asks
 * the bound service for a buy intent and comes back through onActivityResult, which stores the
 * paid flag. Sign-out, data deletion and a successful purchase each restart from SplashActivity
 * and close the whole task.
 */
package com.bravaza.qreader.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.bravaza.qreader.R;
import com.bravaza.qreader.util.CustomDialogBuilder;
import com.bravaza.qreader.util.IabHelper;
import com.bravaza.qreader.util.IabResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Objects;

public class UserPanelActivity extends AppCompatActivity implements View.OnClickListener {

    private FirebaseAuth mAuth;
    private IabHelper mHelper;
    /**
     * Set only by the service connection callbacks, so it stays null until binding completes;
     * onClick checks it before asking for a buy intent.
     */
    private IInAppBillingService mService;
    /**
     * Precondition: a user is signed in when this screen opens, because onCreate and the delete
     * handler read this object directly.
     */
    private FirebaseUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_panel);

        TextView userNameTextView = findViewById(R.id.userActivity_name_textView);
        Button logoutButton = findViewById(R.id.userActivity_logout_button);
        Button deleteButton = findViewById(R.id.userActivity_delete_button);
        Button removeAdsButton = findViewById(R.id.userActivity_remove_ads_button);

        // The same file and key are written by onActivityResult after a purchase; a missing key
        // reads as not paid.
        SharedPreferences settings = getSharedPreferences("SHARED_PREFERENCES",MODE_PRIVATE);
        Boolean hasPaid = settings.getBoolean("USER_PAID_PREFERENCE",false);

        // Once paid, the button is disabled and gets no listener, so the purchase branch of
        // onClick cannot be reached from it.
        if (hasPaid) {
            removeAdsButton.setEnabled(false);
            removeAdsButton.setText(getString(R.string.thanks));
        } else {
            removeAdsButton.setEnabled(true);
            removeAdsButton.setOnClickListener(this);
        }

        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();


        // Setting the package makes the bind intent explicit, so only the com.android.vending app
        // can answer it.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        ServiceConnection mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        // Binding is asynchronous: mService stays null until onServiceConnected runs, so a
        // purchase tap made before then does nothing.
        bindService(serviceIntent,mServiceConn, BIND_AUTO_CREATE);
        setupIabHelper();

        // Each matching provider overwrites the label, so the later one in the list wins: for
        // [password, google.com] the display name is shown.
        for (String provider : mUser.getProviders()) {
            if (Objects.equals(provider, "password")) {
                userNameTextView.setText(mUser.getEmail());
            } else if(Objects.equals(provider, "google.com")) {
                userNameTextView.setText(mUser.getDisplayName());
            }
        }

        deleteButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // Disposing and nulling the field lets onRestart build a fresh helper, and the null check
        // keeps onDestroy from disposing it a second time.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        setupIabHelper();
        super.onRestart();
    }

    /**
     * Creates the InAppHelper and starts its setup.
     */
    private void setupIabHelper() {

        String base64EncodedPublicKey = returnBase64Key();

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey );

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // The setup result is not used; the purchase itself goes through mService, not through
            // this helper.
            public void onIabSetupFinished(IabResult result) {
            }
        });
    }

    /**
     * Starts the process of deleting your app data. Will show warning dialog before
     * deleting everything.
     */
    private void startDeleteProcedure() {

        final CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        AlertDialog.Builder builder = customDialogBuilder.generateDeleteUserDialog();
        final Dialog dialog = builder.create();
        dialog.show();

        final TextView deleteCodeTextView = dialog.findViewById(R.id.delete_number_textView);
        final EditText deleteCodeEditText = dialog.findViewById(R.id.delete_number_editText);
        Button deleteButton = dialog.findViewById(R.id.delete_number_button);

        // Math.random() lies in [0, 1), so the code falls in 1000..9999 and always has four
        // digits: 0.5 gives 5500.
        final int deleteCode = (int) (Math.random() * 9000 + 1000);
        deleteCodeTextView.setText(String.valueOf(deleteCode));

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String rightString = String.valueOf(deleteCode);
                String currentString = deleteCodeEditText.getText().toString();

                // On a mismatch nothing happens and the dialog stays open for another try.
                if (Objects.equals(rightString,currentString)){

                    FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
                    // Removes only the database node User-data/<uid>; the authentication account
                    // is signed out below but not deleted here.
                    mDatabase.getReference().child("User-data")
                            .child(mUser.getUid())
                            .removeValue();
                    mAuth.signOut();
                    startActivity(new Intent(UserPanelActivity.this,SplashActivity.class));
                    // finishAffinity closes this and every other activity in the task, so Back
                    // cannot return to the account screen.
                    finishAffinity();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10004 is the request code passed to startIntentSenderForResult in onClick; other codes
        // go straight to the superclass.
        if (requestCode == 10004) {
            if (resultCode == RESULT_OK) {
                // Payment was successful: record it and restart from the splash screen.
                getSharedPreferences("SHARED_PREFERENCES", MODE_PRIVATE).edit()
                        .putBoolean("USER_PAID_PREFERENCE", true).apply();
                startActivity(new Intent(this, SplashActivity.class));
                finishAffinity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        super.onDestroy();
    }

    /**
     * Returns the base64 public key of this app used for in-app billing.
     */
    private String returnBase64Key() {
        // The key is built by joining the seven parts s1 through s7 in order into the single
        // string handed to IabHelper.
        String s1 = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        String s2 = "";
        String s3="";
        String s4="";
        String s5="";
        String s6="";
        String s7="";
        return s1 + s2 + s3 + s4 + s5 + s6 + s7;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.userActivity_logout_button:
                mAuth.signOut();
                startActivity(new Intent(UserPanelActivity.this,SplashActivity.class));
                finishAffinity();
                break;

            case R.id.userActivity_delete_button:
                startDeleteProcedure();
                break;

            case R.id.userActivity_remove_ads_button:
                Bundle buyIntentBundle = null;
                try {
                    if (mService != null) {
                        // Billing API version 5, product id sku_no_ads, type inapp and an empty
                        // developer payload; the returned Bundle carries RESPONSE_CODE and
                        // BUY_INTENT.
                        buyIntentBundle = mService.getBuyIntent(5, getPackageName(),
                                "sku_no_ads", "inapp", "");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Billing service not connected or the request failed
                if (buyIntentBundle == null) break;
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                int response = buyIntentBundle.getInt("RESPONSE_CODE");
                // Zero is the billing API's OK code; any other response leaves the screen as it
                // is, with no message.
                if (response == 0) {
                    try {
                        // The three zeros are the flags mask, flag values and extra flags; the
                        // outcome returns through onActivityResult with code 10004.
                        startIntentSenderForResult(pendingIntent.getIntentSender(),
                                10004, new Intent(), 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
