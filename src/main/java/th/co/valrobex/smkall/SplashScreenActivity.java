/*
 * Entry screen that waits two seconds, then sends the user to the main menu or the intro flow and
 * closes itself. Before that it copies any launch extras into a notification model to pass on,
 * logs key hashes for a named package, and starts a Remote Config fetch whose values are saved to
 * default shared preferences. A Handler runnable drives the wait: onResume posts it and onPause
 * removes it, and the time field carries the remaining delay across pauses. Because of this,
 * onCreate must build the runnable before the first onResume.
 */
package th.co.valrobex.smkall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import th.co.valrobex.smkall.common.model.NotificationModel;
import th.co.valrobex.smkall.intro.activity.IntroActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;

public class SplashScreenActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Null unless the launch intent carried extras; when set, it is passed unchanged to whichever
     * screen comes next.
     */
    private NotificationModel.Data notiModel;

    /**
     * While paused, holds the delay to use at the next onResume; while resumed, holds the resume
     * timestamp in milliseconds. It starts at the full two-second wait.
     */
    long time = 2000;
    long delay_time;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getNotificationIntent();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        try {

            // Logs the Base64 SHA digest of each signing certificate of that package; if the
            // package is not installed, the exception is swallowed and nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.stream.smk.cxp.dev", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

        Log.e("onCreate", "START mFirebaseRemoteConfig");
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.e("mFirebaseRemoteConfig", "Config params updated: " + updated);
                            String projectId = mFirebaseRemoteConfig.getString("android_version_pro");
                            String hostUrl = mFirebaseRemoteConfig.getString("url_environment_pro_v2");

                            Log.e("REMOTE_CONFIG", projectId);
                            Log.e("REMOTE_CONFIG", hostUrl);

                            // Values are stored under the same key strings used to read them, so
                            // they can later be read from preferences; a failed fetch leaves any
                            // earlier stored values as they were.
                            editor.putString("android_version_pro", projectId);
                            editor.putString("url_environment_pro_v2", hostUrl);
                            editor.apply();
                        }
                    }
                });

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                String isFirstOpen = sharedPreferences.getString(getString(R.string.first_open), "");
                // Only the exact value "N" counts as already opened; a missing preference reads as
                // the empty string and sends the user to the intro.
                if (isFirstOpen.equals("N")) {
                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    if (notiModel != null) {
                        intent.putExtra("notiModel", notiModel);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashScreenActivity.this, IntroActivity.class);
                    if (notiModel != null) {
                        intent.putExtra("notiModel", notiModel);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        };
    }

    private void getNotificationIntent() {
        // Any extras at all create the model, even when none of the nine keys is present, in which
        // case every field is null; unrecognised keys are ignored.
        if (getIntent().getExtras() != null) {
            String url = null;
            String message = null;
            String dl = null;
            String actions = null;
            String applicationType = null;
            String id = null;
            String badge = null;
            String notificationNo = null;
            String currentStep = null;

            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("url")) {
                    url = getIntent().getExtras().getString(key);
                } else if (key.equals("message")) {
                    message = getIntent().getExtras().getString(key);
                } else if (key.equals("dl")) {
                    dl = getIntent().getExtras().getString(key);
                } else if (key.equals("actions")) {
                    actions = getIntent().getExtras().getString(key);
                } else if (key.equals("applicationType")) {
                    applicationType = getIntent().getExtras().getString(key);
                } else if (key.equals("id")) {
                    id = getIntent().getExtras().getString(key);
                } else if (key.equals("badge")) {
                    badge = getIntent().getExtras().getString(key);
                } else if (key.equals("notificationNo")) {
                    notificationNo = getIntent().getExtras().getString(key);
                } else if (key.equals("currentStep")) {
                    currentStep = getIntent().getExtras().getString(key);
                }
            }

            notiModel = new NotificationModel.Data(url, message, dl, actions, applicationType, id, badge, notificationNo, currentStep);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: the first resume posts the runnable after 2000 ms; if the screen is paused 500
        // ms later, onPause sets time to 1500, and the next resume waits only the remaining 1500
        // ms.
        delay_time = time;
        handler.postDelayed(runnable, delay_time);
        time = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the runnable keeps navigation from firing while the screen is hidden.
        handler.removeCallbacks(runnable);
        time = delay_time - (System.currentTimeMillis() - time);
    }
}
