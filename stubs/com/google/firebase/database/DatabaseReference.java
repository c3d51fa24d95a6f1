// Stand-in for a Firebase Realtime Database reference, which no registry here serves: a path into
// the in-memory tree of FirebaseDatabase, which keeps each value under its whole path.
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference {

    private final Map<String, Object> values;
    private final String path;

    DatabaseReference(Map<String, Object> values, String path) {
        this.values = values;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(values, path + "/" + name);
    }

    /**
     * Firebase replaces the whole subtree on a write, but this leaves any deeper keys in place.
     */
    public void setValue(Object value) {
        values.put(path, value);
    }

    public Object getValue() {
        return values.get(path);
    }

    /**
     * Removes this node and everything under it.
     */
    public void removeValue() {
        values.keySet().removeIf(key -> key.equals(path) || key.startsWith(path + "/"));
    }
}
