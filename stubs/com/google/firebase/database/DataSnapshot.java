/* Stand-in for Firebase's DataSnapshot: one node of the tree that FirebaseDatabase reads. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * An object node gives a JSONObject here, unlike Firebase, which gives a Map.
     */
    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /** The node's value, or null where the tree has no such node. */
    public Object getValue() {
        return value;
    }
}
