package th.co.valrobex.smkall.customactivity;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import th.co.valrobex.smkall.service.manager.Contextor;

public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Contextor.getInstance().init(this);
        FirebaseApp.initializeApp(this);
    }
}
