// Stand-in for Firebase Authentication's user, which no registry here serves: values come from its
// creator.
package com.google.firebase.auth;

import java.util.List;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final List<String> providers;

    /**
     * Firebase's FirebaseUser is abstract, but here callers construct users directly.
     */
    public FirebaseUser(String uid, String email, String displayName, List<String> providers) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.providers = providers;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getProviders() {
        return providers;
    }
}
