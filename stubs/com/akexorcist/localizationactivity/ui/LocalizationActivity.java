package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Stand-in for the akexorcist Localization library, which no registry serves: keeps the chosen
 * language in SharedPreferences of its own, applies it to each screen's configuration and
 * recreates a screen whose language is no longer the chosen one.
 */
public abstract class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";

    /** The language this screen was created with. */
    private Locale createdLocale;

    @Override
    protected void attachBaseContext(Context newBase) {
        createdLocale = getLanguage(newBase);
        Locale.setDefault(createdLocale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(createdLocale);
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Strings read through the application context follow the chosen language too.
        Resources appResources = getApplicationContext().getResources();
        Configuration config = new Configuration(appResources.getConfiguration());
        config.setLocale(createdLocale);
        appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen changed the language while this one was in the background.
        if (!createdLocale.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    public void setDefaultLanguage(String language) {
        prefs(this).edit().putString(KEY_DEFAULT_LANGUAGE, new Locale(language).toLanguageTag()).commit();
    }

    public void setLanguage(String language) {
        setLanguage(new Locale(language));
    }

    public void setLanguage(Locale locale) {
        prefs(this).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).commit();
        if (!locale.equals(createdLocale)) {
            // Keeps onResume from asking for a second recreation.
            createdLocale = locale;
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return getLanguage(this);
    }

    private static Locale getLanguage(Context context) {
        SharedPreferences prefs = prefs(context);
        String tag = prefs.getString(KEY_LANGUAGE, prefs.getString(KEY_DEFAULT_LANGUAGE, null));
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
