// Stand-in for the Firebase document database, which no reachable registry serves:
// a small working replacement in memory, one store per process.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    // documents by path, "collection/id"; public so that a test can read what the app stored
    public final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    void listen(String path, EventListener<DocumentSnapshot> listener) {
        // Listeners run synchronously here and are never removed, while Firestore delivers
        // snapshots asynchronously and detaches an activity-scoped listener when the activity
        // stops.
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        listener.onEvent(new DocumentSnapshot(documents.get(path)), null);
    }

    void put(String path, Map<String, Object> data) {
        documents.put(path, data);
        for (EventListener<DocumentSnapshot> listener : listeners.getOrDefault(path, new ArrayList<>())) {
            listener.onEvent(new DocumentSnapshot(data), null);
        }
    }
}
