/*
 * Three outcomes an authentication attempt can report: success, cancelled, or failed.
 */
package applock.fingerprint.applock.fingerprint;

public enum AuthResult {
    SUCCESS, CANCELLED, FAIL
}
