// Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree.
package com.google.firebase.database;

import java.util.HashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final DatabaseReference root = new DatabaseReference(new HashMap<String, Object>(), "");

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
