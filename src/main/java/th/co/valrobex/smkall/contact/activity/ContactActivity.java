/*
 * Shows a contact menu of six entries and sends each tap to another screen. Four of them (nearby
 * service, branch, garage and hospital search) need fine location permission. When that permission
 * is missing, the tapped entry is remembered in menuClick and permission is requested, and
 * onRequestPermissionsResult replays the click once it is granted. The nearby entry first fetches
 * all contacts for the locale taken from stored preferences and hands the list to
 * MapsContactActivity through Singleton. onDestroy then clears that list. The complaint and
 * emergency entries open their screens without any permission check.
 */
package th.co.valrobex.smkall.contact.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.contact.model.ResponseContactAllModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ContactActivity extends MainApplicationActivity implements View.OnClickListener {

    private LinearLayout menuServiceNear;
    private LinearLayout menuSearchSmk;
    private LinearLayout menuSearchGarage;
    private LinearLayout menuSearchHospital;
    private LinearLayout menuComplain;
    private LinearLayout menuEmergency;
    private Interface service;
    /**
     * Locale code for the contact request: "TH" or "EN" as set by checkLocaleSelected, otherwise
     * left null.
     */
    private String localeSend;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String accessToken;
    private String Authorization;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    /**
     * Holds the menu entry ("near", "branch", "garage" or "hospital") whose tap was put off for a
     * permission request. onRequestPermissionsResult replays that entry and resets this to null.
     */
    private String menuClick;

    /**
     * Request code that links the request made in checkLocationPermission to the matching case in
     * onRequestPermissionsResult.
     */
    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // the setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));
        initInstance();
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both reads fall back to an empty string when the key is absent.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");

        Authorization = "bearer"+" "+accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN". Any other value, including the empty default, leaves
     * localeSend unchanged (null on first use), and that value is what loadContactAll sends.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")){
            localeSend = "TH";
        } else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Order matters: views must be bound before initToolbar uses toolbar, and langSelected must be
     * read before checkLocaleSelected compares it. The permission request at the end runs while
     * menuClick is still null, so a grant at that point replays nothing.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        checkLocationPermission();
    }

    /**
     * Asks only when fine location is not yet granted. The answer arrives later, in
     * onRequestPermissionsResult, under MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(ContactActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ContactActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        menuServiceNear = (LinearLayout) findViewById(R.id.menu_service_near);
        menuServiceNear.setOnClickListener(this);
        menuSearchSmk = (LinearLayout) findViewById(R.id.menu_search_smk);
        menuSearchSmk.setOnClickListener(this);
        menuSearchGarage = (LinearLayout) findViewById(R.id.menu_search_garage);
        menuSearchGarage.setOnClickListener(this);
        menuSearchHospital = (LinearLayout) findViewById(R.id.menu_search_hospital);
        menuSearchHospital.setOnClickListener(this);
        menuComplain = (LinearLayout) findViewById(R.id.menu_complain);
        menuComplain.setOnClickListener(this);
        menuEmergency = (LinearLayout) findViewById(R.id.menu_emergency_call);
        menuEmergency.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so that call has to
        // come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivity.this.finish();
            }
        });
    }

    /**
     * Shows TransactionFailDialog with the message passed under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String retErrorUse) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", retErrorUse);
        transactionFailDialog.setArguments(bundle);

        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity because this one listener is registered on all six menu
        // entries.
        if (v == menuServiceNear) {
            // Without permission the tap is only recorded and permission requested. The contact
            // load then runs on a later grant, through the replay in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                menuClick = "near";
                checkLocationPermission();
            } else {
                loadContactAll();
            }
        } else if (v == menuSearchSmk) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                menuClick = "branch";

                checkLocationPermission();
            } else {
                startActivity(new Intent(ContactActivity.this, SearchBranchContactActivity.class));
            }
        } else if (v == menuSearchGarage) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                menuClick = "garage";

                checkLocationPermission();
            } else {
                startActivity(new Intent(ContactActivity.this, SearchGarageContactActivity.class));
            }
        } else if (v == menuSearchHospital) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                menuClick = "hospital";

                checkLocationPermission();
            } else {
                startActivity(new Intent(ContactActivity.this, SearchHospitalContactActivity.class));
            }
        } else if (v == menuComplain) {

            // The complaint and emergency entries below start their activities directly and need
            // no location permission.
            Intent intent = new Intent(ContactActivity.this, ComingSoonActivity.class);
            startActivity(intent);
        } else if (v == menuEmergency) {
            Intent intent = new Intent(ContactActivity.this, EmergencyCallActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Loads every contact for localeSend and, if there are any, opens the map in "nearest" mode.
     * While the request is in flight, the progress overlay is shown and FLAG_NOT_TOUCHABLE blocks
     * all touches. Every callback branch hides the overlay and clears the flag, so a branch that
     * skipped this would leave the screen frozen.
     */
    private void loadContactAll() {

        /* Show progress bar */
        layoutProgress.setVisibility(View.VISIBLE);

        /* Disable touch screen */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new Interface proxy is created on each call and stored in service.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseContactAllModel> call = service.requestContactAll(localeSend);
        Log.e("contactAll",call.request().toString());

        call.enqueue(new Callback<ResponseContactAllModel>() {
            @Override
            public void onResponse(Call<ResponseContactAllModel> call, Response<ResponseContactAllModel> response) {
                if (response.isSuccessful()) {

                   // An empty list only logs the response message and unblocks the screen, with no
                   // dialog and no navigation.
                   if (response.body().getContact().size() > 0){

                       Singleton.getInstance();
                       // The list reaches MapsContactActivity through Singleton rather than the
                       // Intent, and onDestroy clears it again.
                       Singleton.saveContactListForQueryAll(response.body().getContact());

                       Intent intent = new Intent(ContactActivity.this, MapsContactActivity.class);
                       intent.putExtra("from", "nearest");
                       startActivity(intent);

                       // The overlay is hidden after startActivity, so it is already gone when the
                       // user comes back to this screen.
                       layoutProgress.setVisibility(View.GONE);
                       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                   } else {
                       Log.e("onResponse", response.message());
                       layoutProgress.setVisibility(View.GONE);
                       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                   }
                } else {
                    // A non-successful HTTP response builds its error text with 1 as the third
                    // argument. Transport failures in onFailure pass 2 instead.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseContactAllModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Example: tapping the garage entry without permission sets menuClick to
                    // "garage". When the user grants, performClick re-enters onClick, the check
                    // now passes, and SearchGarageContactActivity starts.
                    if (!StringUtils.isBlank(menuClick)) {
                        if (menuClick.equals("near")) {
                            menuServiceNear.performClick();
                        } else if (menuClick.equals("branch")) {
                            menuSearchSmk.performClick();
                        } else if (menuClick.equals("garage")) {
                            menuSearchGarage.performClick();
                        } else if (menuClick.equals("hospital")) {
                            menuSearchHospital.performClick();
                        }

                        // Cleared after the replay so a later grant does not repeat the
                        // navigation. On denial the value stays set until the next deferred tap
                        // overwrites it.
                        menuClick = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Singleton.getInstance();
        // Drops the contact list stored by loadContactAll, so Singleton no longer holds it once
        // this screen is gone.
        Singleton.clearContactListForQueryAll();
    }

}
