// Stand-in for Firebase Realtime Database: a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** A slash-separated path below this one; empty segments are skipped. */
    public DatabaseReference child(String path) {
        // Keys holding . # $ [ or ] pass here; Firebase throws for them.
        return new DatabaseReference(database, FirebaseDatabase.append(this.path, path));
    }

    /** A child under a new key that sorts after every key made before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** Replaces this node: a bean by its properties, a Map as is, a plain value; null removes it. */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }
}
