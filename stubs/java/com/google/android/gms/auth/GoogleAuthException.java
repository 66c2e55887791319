// Stand-in for the Google Play services auth GoogleAuthException (play-services-auth is not on the class path).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
