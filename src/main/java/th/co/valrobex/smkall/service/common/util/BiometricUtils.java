/*
 * Static checks a caller can combine before offering fingerprint login: whether the OS level has
 * BiometricPrompt, whether fingerprint hardware is present, and whether USE_FINGERPRINT is
 * granted. They hold no state and may be called in any order.
 */
package th.co.valrobex.smkall.service.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtils {

    /**
     * BiometricPrompt exists from Android 9 (API 28).
     */
    public static boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isHardwareSupported(Context context) {
        // FingerprintManagerCompat reports false on devices below Android 6 (API 23), whatever the
        // hardware.
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public static boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }
}
