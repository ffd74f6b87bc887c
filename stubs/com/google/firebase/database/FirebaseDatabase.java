/*
 * Stand-in for the Firebase Realtime Database (a server that can't be had here). The tree is read
 * from a JSON file: stubs/firebase-config.json, or the file that the system property
 * "firebase.config" names. A listener hears its node later on the main thread, never inside the
 * call, and again after a setValue that changes it; a file that can't be read reaches onCancelled.
 * setValue writes the tree back to the file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final List<DatabaseReference> listened = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    private static File file() {
        return new File(System.getProperty("firebase.config", "stubs/firebase-config.json"));
    }

    private static JSONObject read() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
    }

    void listen(DatabaseReference reference, ValueEventListener listener) {
        listened.add(reference);
        listeners.add(listener);
        deliver(reference.path, listener);
    }

    /**
     * The file is reread at each delivery, so an edit made outside setValue reaches no listener
     * until a later setValue near its path fires. Firebase instead pushes every server change.
     */
    private void deliver(List<String> path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node;
            try {
                node = read();
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            for (String key : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }

    void write(List<String> path, Object value) {
        try {
            JSONObject tree = read();
            JSONObject node = tree;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.opt(key) instanceof JSONObject)) {
                    node.put(key, new JSONObject());
                }
                node = node.getJSONObject(key);
            }
            String last = path.get(path.size() - 1);
            if (value.equals(node.opt(last))) {
                return;
            }
            node.put(last, value);
            Files.write(file().toPath(), tree.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e("FirebaseDatabase", "setValue " + path + " failed: " + e);
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            List<String> heard = listened.get(i).path;
            int common = Math.min(heard.size(), path.size());
            if (heard.subList(0, common).equals(path.subList(0, common))) {
                deliver(heard, listeners.get(i));
            }
        }
    }
}
