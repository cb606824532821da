// Stand-in for Firebase Realtime Database: a read of one node of the in-memory tree, optionally
// with its children ordered by one child's value.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        if (key == null) {
            throw new NullPointerException("key must not be null");
        }
        // A second orderByChild replaces the first here; Firebase throws instead.
        return new Query(database, path, key);
    }

    /** Everything is local already: nothing to do. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the current value soon after this call and again after each related write. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, orderBy, listener, false);
        return listener;
    }

    /** Delivers the current value once, soon after this call. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, orderBy, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
