/*
 * Wraps one fingerprint authentication session: start stores the manager, crypto object and
 * listener, arms a fresh CancellationSignal and asks FingerprintManager to authenticate with this
 * object as callback. Success reaches the listener only while the cancelled flag is false, and
 * stop sets that flag before cancelling, so a success arriving after stop is dropped. A failed
 * match calls onFailure directly, so listener must already be set by start.
 */
package applock.fingerprint.applock.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@TargetApi(23)
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

	public interface FingerprintListener {
		void onSuccess();

		void onFailure();
	}

	private CancellationSignal cancelSignal;

	private boolean cancelled;

	FingerprintManager manager;
	FingerprintManager.CryptoObject cryptoObject;
	public FingerprintListener listener;

	public FingerprintHelper(Context context) {

	}

	public void start(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject,
			FingerprintListener listener) {

		this.manager = manager;
		this.cryptoObject = cryptoObject;
		this.listener = listener;
		cancelSignal = new CancellationSignal();
		cancelled = false;

		try {
			manager.authenticate(cryptoObject, cancelSignal, 0 , this, null);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onAuthenticationError(int errorCode, CharSequence errString) {
		// Authentication errors are not reported to the listener
		if (!cancelled) {
		}
	}

	@Override
	public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

	}

	@Override
	public void onAuthenticationFailed() {

		listener.onFailure();

	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

		if (!cancelled) {
			listener.onSuccess();
		}
	}

	/**
	 * Does nothing when cancelSignal is null, as after a previous stop.
	 */
	public void stop() {
		if (cancelSignal != null) {
			cancelled = true;
			cancelSignal.cancel();
			cancelSignal = null;
		}
	}

	public void reset() {
		cancelSignal = new CancellationSignal();
		cancelled = false;
	}
}
