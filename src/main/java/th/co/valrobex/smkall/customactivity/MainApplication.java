package th.co.valrobex.smkall.customactivity;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import th.co.valrobex.smkall.service.common.model.Singleton;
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
        // the first getInstance() resets the shared state: done once here, before any screen saves into it
        Singleton.getInstance();
        FirebaseApp.initializeApp(this);
    }
}
