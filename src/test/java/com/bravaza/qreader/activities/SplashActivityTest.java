/*
 * Checks both branches of SplashActivity.onCreate against the shared FirebaseAuth. Signed out, the
 * splash starts nothing and its first content view shows the app name. Signed in, it starts
 * UserPanelActivity and finishes.
 */
package com.bravaza.qreader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bravaza.qreader.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void goesOnToAccountScreenOnlyWhenSignedIn() {
        // FirebaseAuth.getInstance returns one static instance that keeps its user between uses,
        // so the test signs out first so that no user is left from elsewhere.
        FirebaseAuth.getInstance().signOut();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        // This expects the layout's root to be a TextView holding the app name. A different root
        // view would fail the cast.
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText());

        // The splash only checks that a user is present, so empty email and name are enough here.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "", "", Collections.<String>emptyList()));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UserPanelActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is true once finish has been called, which shows the splash removed itself
        // after starting the panel.
        assertTrue(splash.isFinishing());
    }
}
