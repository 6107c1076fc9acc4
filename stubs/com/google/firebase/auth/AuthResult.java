/* Stand-in for firebase-auth's AuthResult: the outcome of creating an account or signing in. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
