// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database; Google's
// servers cannot be had): the database of this process, a JSON-like tree kept in memory (maps of
// String keys; leaves String, Boolean, Long, Double, lists).
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The root of the tree. Guarded by this object. */
    final Map<String, Object> root = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The tree lives in memory for the life of the process, whether or not disk persistence is asked for. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
