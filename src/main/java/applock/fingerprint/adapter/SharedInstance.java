/*
 * Each new construction overwrites the static instance with the new object.
 */
package applock.fingerprint.adapter;

public class SharedInstance {
    public static SharedInstance instance;

    public SharedInstance() {
        instance = this;
    }
}
