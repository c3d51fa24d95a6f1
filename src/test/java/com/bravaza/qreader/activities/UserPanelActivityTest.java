package com.bravaza.qreader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayBillingStandIn;
import com.bravaza.qreader.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserPanelActivityTest {

    /**
     * Service mappings registered on this application's shadow apply to every bindService made
     * afterwards by the activities built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Each call replaces the shared user, so a test can switch users between opens. The providers
     * decide which name the panel shows.
     */
    private void signIn(String uid, String... providers) {
        auth.signIn(new FirebaseUser(uid, uid + "@example.com", "Name " + uid, Arrays.asList(providers)));
    }

    /**
     * Action and package must both match what IabHelper binds, or the mapping is not used for its
     * connection.
     */
    private void bindBilling(IInAppBillingService.Stub service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), service);
    }

    private static UserPanelActivity open() {
        UserPanelActivity panel = Robolectric.buildActivity(UserPanelActivity.class).setup().get();
        // Runs callbacks posted to the main looper, such as onServiceConnected for the billing
        // connections, so the returned panel has finished its setup.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * This consumes the next started intent from the shadow's queue, so it can check one restart
     * per panel.
     */
    private static void assertRestartedAtSplash(Activity panel) {
        assertEquals(SplashActivity.class.getName(),
                shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void showsEmailForPasswordAccountAndNameForGoogleAccount() {
        signIn("u1", "password");
        assertEquals("u1@example.com", view(open(), R.id.userActivity_name_textView).getText().toString());

        signIn("u2", "password", "google.com");
        assertEquals("Name u2", view(open(), R.id.userActivity_name_textView).getText().toString());
    }

    @Test
    public void logOutSignsOutAndRestartsAtSplash() {
        signIn("u1", "password");
        UserPanelActivity panel = open();
        view(panel, R.id.userActivity_logout_button).performClick();

        assertNull(auth.getCurrentUser());
        assertRestartedAtSplash(panel);
    }

    @Test
    public void deleteTakesOnlyTheShownNumberAndRemovesOnlyThisUsersData() {
        signIn("del1", "password");
        DatabaseReference userData = FirebaseDatabase.getInstance().getReference().child("User-data");
        // del1 is the signed-in user and del2 is another user. Only del1's data may go, which
        // shows the removal is limited to the current uid.
        userData.child("del1").child("codes").setValue("mine");
        userData.child("del2").setValue("other");
        UserPanelActivity panel = open();
        view(panel, R.id.userActivity_delete_button).performClick();

        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView entry = (TextView) dialog.findViewById(R.id.delete_number_editText);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_number_button);
        // The first click has an empty entry and the second the wrong number "12". Both must leave
        // the dialog open, the data in place and the user signed in.
        delete.performClick();
        entry.setText("12");
        delete.performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(userData.child("del1").child("codes").getValue());
        assertNotNull(auth.getCurrentUser());

        // The number is copied from what the dialog displays, so the test holds whatever number
        // the panel chose to show.
        entry.setText(((TextView) dialog.findViewById(R.id.delete_number_textView)).getText());
        delete.performClick();
        // The check reads the codes child because the in-memory getValue looks at one exact path.
        // Reading del1 itself would be null even before the deletion.
        assertNull(userData.child("del1").child("codes").getValue());
        assertEquals("other", userData.child("del2").getValue());
        assertNull(auth.getCurrentUser());
        assertRestartedAtSplash(panel);
    }

    @Test
    public void removeAdsStartsNothingUnboundOrWithTheStandInService() {
        signIn("u1", "password");
        UserPanelActivity unbound = open();
        view(unbound, R.id.userActivity_remove_ads_button).performClick();
        assertNull(shadowOf(unbound).getLastIntentSenderRequest());

        bindBilling(new PlayBillingStandIn());
        UserPanelActivity unpaid = open();
        view(unpaid, R.id.userActivity_remove_ads_button).performClick();
        assertNull(shadowOf(unpaid).getLastIntentSenderRequest());
    }

    @Test
    public void paidPurchaseIsRecordedAndShowsThanks() {
        // A one-element array lets the anonymous binder record the SKU it is asked for, because
        // locals captured by an inner class must be effectively final.
        final String[] askedSku = new String[1];
        bindBilling(new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                askedSku[0] = sku;
                Bundle answer = new Bundle();
                // Only a BUY_INTENT is returned, and the panel is expected to launch it for a
                // result.
                answer.putParcelable("BUY_INTENT",
                        PendingIntent.getActivity(app, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }
        });
        signIn("u1", "password");
        UserPanelActivity panel = open();
        view(panel, R.id.userActivity_remove_ads_button).performClick();

        assertEquals("sku_no_ads", askedSku[0]);
        // The purchase must be launched with request code 10004, the same code the result below is
        // delivered under.
        assertEquals(10004, shadowOf(panel).getLastIntentSenderRequest().requestCode);
        // Sends RESULT_OK back to the launched purchase, after which the panel is expected to
        // record it and restart at the splash.
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertRestartedAtSplash(panel);

        // A newly opened panel must find the recorded purchase, disable the button and show the
        // thanks text.
        TextView removeAds = view(open(), R.id.userActivity_remove_ads_button);
        assertFalse(removeAds.isEnabled());
        assertEquals(app.getString(R.string.thanks), removeAds.getText().toString());
    }

    @Test
    public void billingHelperIsBoundWhileTheScreenIsInFront() {
        signIn("u1", "password");
        ShadowApplication shadowApp = shadowOf(app);
        ActivityController<UserPanelActivity> panel = Robolectric.buildActivity(UserPanelActivity.class).setup();
        // The screen's own billing connection stays; the helper's comes and goes.
        assertEquals(2, shadowApp.getBoundServiceConnections().size());

        panel.pause();
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());

        // Coming back to the front goes through restart and start before resume, and must bind a
        // new helper connection.
        panel.stop().restart().start().resume();
        assertEquals(2, shadowApp.getBoundServiceConnections().size());

        panel.pause().stop().destroy();
        assertEquals(2, shadowApp.getUnboundServiceConnections().size());
    }
}
