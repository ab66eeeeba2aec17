// Stand-in for the Firebase sign-in service's user (see FirebaseAuth).
package com.google.firebase.auth;

/**
 * Only a uid here; Firebase's FirebaseUser also offers email and profile data.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
