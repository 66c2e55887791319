/*
 * Holds one CancellationSignal. cancel flags itself, cancels the signal, then drops it, so
 * repeated calls do nothing.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.os.CancellationSignal;

public class CancellationHolder {
    private CancellationSignal signal;
    private boolean cancelled;

    public void cancel() {
        if (signal != null) {
            cancelled = true;
            signal.cancel();
            signal = null;
        }
    }
}
