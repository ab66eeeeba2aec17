// Stand-in for the Firebase document database's field operations (see FirebaseFirestore).
package com.google.firebase.firestore;

public class FieldValue {
    final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    /**
     * Only a long increment here; Firestore also has delete, serverTimestamp and more.
     */
    public static FieldValue increment(long amount) {
        return new FieldValue(amount);
    }
}
