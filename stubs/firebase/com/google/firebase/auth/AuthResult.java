// Stand-in for the Firebase sign-in service's result (see FirebaseAuth).
package com.google.firebase.auth;

/**
 * Empty here, unlike Firebase's AuthResult, which exposes getUser.
 */
public interface AuthResult {
}
