// Stand-in for the Firebase document database's listener (see FirebaseFirestore).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
