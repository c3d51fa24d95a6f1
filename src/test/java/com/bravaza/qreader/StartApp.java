/*
 * Runs under Robolectric, first putting a user in the shared FirebaseAuth and mapping the billing
 * bind intent to PlayBillingStandIn, then starting from the manifest's launcher intent. Each pass
 * of the loop builds and fully sets up the activity that the previous one started, then asks its
 * shadow which activity it started in turn. The chain stops at the first screen that starts
 * nothing. That screen's class name is printed, followed by the text of every TextView in its
 * content tree.
 */
package com.bravaza.qreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The app's start, not a test (`mvn test -Dtest=StartApp`): signs a stand-in user in, launches the
 * app as the host would, follows it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sign-in has to come before the launch, because SplashActivity checks for a current
        // user in onCreate and moves on only then.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("demo-user", "demo@example.com", "Demo User",
                Collections.singletonList("password")));
        // The intent must match the one IabHelper binds in both action and package, so that its
        // connection receives PlayBillingStandIn as the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayBillingStandIn"), new PlayBillingStandIn());

        // Asking for the launch intent leaves the choice of start screen to the manifest instead
        // of naming it here.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            // setup runs create, start, postCreate, resume and visible, so any activity started in
            // onCreate is already recorded when the shadow is asked.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // getNextStartedActivity also takes the intent off the shadow's queue, so each started
            // activity is followed once.
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The walk is depth-first, so a view's own text prints before its children's. The
        // instanceof test in the loop condition keeps the loop from running for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
