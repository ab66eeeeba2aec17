// Stand-in for the Firebase document database's document (see FirebaseFirestore).
package com.google.firebase.firestore;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public void set(Map<String, Object> data) {
        db.put(path, new HashMap<>(data));
    }

    public void update(String field, Object value) {
        Map<String, Object> data = db.documents.get(path);
        // A missing document is silently skipped here; Firestore's update fails with NOT_FOUND.
        if (data != null) {
            data = new HashMap<>(data);
            if (value instanceof FieldValue) {
                value = ((Number) data.getOrDefault(field, 0L)).longValue() + ((FieldValue) value).increment;
            }
            data.put(field, value);
            db.put(path, data);
        }
    }

    public void addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        db.listen(path, listener);
    }
}
