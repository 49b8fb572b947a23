package th.co.valrobex.smkall.login.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook sign-in service, which this build does not have. It never signs
 * anyone in: signIn always reports a cancelled sign-in to the callback.
 */
public class FacebookSignIn {

    public interface Callback {
        void onSuccess(String facebookId, String accessToken, String firstName, String lastName, String email);

        void onCancel();
    }

    public static void signIn(Activity activity, Callback callback) {
        callback.onCancel();
    }
}
