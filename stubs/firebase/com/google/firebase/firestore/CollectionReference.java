// Stand-in for the Firebase document database's collection (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String name;

    CollectionReference(FirebaseFirestore db, String name) {
        this.db = db;
        this.name = name;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, name + "/" + id);
    }

    // stores the object's bean properties under their names, as a new document
    public void add(Object object) {
        Map<String, Object> data = new HashMap<>();
        try {
            for (Method getter : object.getClass().getMethods()) {
                String method = getter.getName();
                if (method.startsWith("get") && getter.getParameterCount() == 0 && !method.equals("getClass")) {
                    data.put(Character.toLowerCase(method.charAt(3)) + method.substring(4), getter.invoke(object));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // Nothing is returned here, where Firestore's add returns a Task of the new document, and
        // the id is a random UUID.
        db.put(name + "/" + UUID.randomUUID(), data);
    }
}
