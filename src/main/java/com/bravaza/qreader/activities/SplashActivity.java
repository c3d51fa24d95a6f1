/*
 * Shows the splash layout, and when Firebase reports a current user it starts UserPanelActivity
 * and finishes itself. With no user it simply stays on the splash layout.
 */
package com.bravaza.qreader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravaza.qreader.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The launcher: shows the app's name and goes on to the account screen when a user is signed in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(this, UserPanelActivity.class));
            // Finishing takes the splash off the back stack, so Back from the account screen does
            // not return here.
            finish();
        }
    }
}
