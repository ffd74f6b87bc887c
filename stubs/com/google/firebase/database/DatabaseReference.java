/* Stand-in for Firebase's DatabaseReference: a path in FirebaseDatabase's tree (see there). */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        // Slashes stay in one key here; Firebase splits them into path segments.
        childPath.add(name);
        return new DatabaseReference(database, childPath);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }
}
