// Stand-in for Firebase Authentication: base of the failures reported by the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    /**
     * Only a message here; the Firebase exception also carries an error code from getErrorCode().
     */
    public FirebaseAuthException(String message) {
        super(message);
    }
}
