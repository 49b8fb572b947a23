/*
 * Runs one fingerprint check at a time: startAuth makes a fresh CancellationSignal and registers
 * this object as the callback, and stopListening cancels that signal. The three system callbacks
 * become two listener calls, with the system's error text or a fixed message.
 */
package th.co.valrobex.smkall.pin.helper;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Runs one FingerprintManager authentication and reports the outcome to the listener. Errors
 * caused by stopListening() are not reported.
 */
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    public interface FingerprintHelperListener {
        void authenticationFailed(String error);

        void authenticationSucceeded(String result);
    }

    private final FingerprintHelperListener listener;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(FingerprintHelperListener listener) {
        this.listener = listener;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        // Each call replaces the stored signal, so stopListening cancels only the latest
        // authentication.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancelling also raises an error callback; it is dropped here so that stopping is not
        // reported as a failure.
        if (!cancellationSignal.isCanceled()) {
            listener.authenticationFailed(String.valueOf(errString));
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A print was read but not recognised; the sensor keeps listening, so this can fire
        // several times before a success or an error.
        listener.authenticationFailed("Authentication failed");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The result and its CryptoObject are not passed on; the listener gets only a fixed
        // message.
        listener.authenticationSucceeded("Authentication succeeded");
    }
}
