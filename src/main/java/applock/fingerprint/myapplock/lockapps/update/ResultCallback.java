/*
 * Callback that delivers one result as a file path, time and name, all as strings.
 */
package applock.fingerprint.myapplock.lockapps.update;

public interface ResultCallback {
    void onResult(String filePath, String fileTime, String fileName);
}
