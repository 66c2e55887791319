/*
 * Callback that receives a single integer progress value.
 */
package applock.fingerprint.com.listener;

public interface ProgressListener {
    void onProgress(int progress);
}
