/*
 * Interface without methods; implementing it adds no behaviour.
 */
package applock.fingerprint.com.listener;

public interface Marker {
}
