// Stand-in for the Firebase document database's error (see FirebaseFirestore).
package com.google.firebase.firestore;

/**
 * No getCode here, unlike Firestore's exception.
 */
public class FirebaseFirestoreException extends Exception {
}
