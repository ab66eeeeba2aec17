// Stand-in for the Firebase document database's snapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Long getLong(String field) {
        // On a missing document this throws here, while Firestore's getLong returns null.
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }
}
