/*
 * Wraps a Context in a public, mutable field; this class adds no methods of its own beyond the
 * constructor.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;

import applock.fingerprint.provider.ContextProvider;

public class AppContextHolder implements ContextProvider {
    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
