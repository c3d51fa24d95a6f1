// Stand-in for Firebase Authentication, which no registry here serves and whose sign-in service is
// not rebuilt: it holds the one signed-in user, whom signIn sets.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        // Firebase throws here without an initialized FirebaseApp, but this never throws.
        return instance;
    }

    /**
     * Signs the given user in, in place of the sign-in service.
     */
    public void signIn(FirebaseUser user) {
        currentUser = user;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
