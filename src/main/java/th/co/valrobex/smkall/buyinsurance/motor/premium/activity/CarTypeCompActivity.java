/*
 * Lets the user pick a sedan or pickup car type to start a motor premium calculation. Tapping a
 * type card builds a premium request with a fixed car type code, stores it in the Singleton and
 * opens ProductMOActivity. The calculate button instead checks that a type id was set, stores a
 * CarTypeCompModel and opens ProductPremiumAllActivity. The "from" extra received at start is
 * forwarded to either screen. Dynamic pricing lists are cleared on create, the stored car type
 * model is cleared on destroy, and each resume logs a Firebase screen view.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarTypeCompModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;

public class CarTypeCompActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Public static handle to the running instance, so other code can reach it. onDestroy nulls it
     * only while it still points to this instance.
     */
    public static Activity carTypeCompActivity;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button btnCalPremium;
    private LinearLayout typeSedan, typePickup;
    private int heightPickup, weightPickup;
    private TextInputEditText edtCarType;
    /**
     * "0" means no type chosen, and checkValidate tests for exactly that value. goToProduct
     * replaces it with the code minus its dot, so "1.40A" becomes "140A" and "1.10" becomes "110".
     */
    private String carTypeId = "0";
    private Interface service;
    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String from;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_comp);

        carTypeCompActivity = CarTypeCompActivity.this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {

        if (getIntent() != null) {
            // This stays null if the launching intent had no "from" extra, and it is forwarded as
            // is.
            from = getIntent().getStringExtra("from");
        }

        initFindViewById();
        initToolbar();
        initLanguage();
        // This must run after initLanguage, because it reads the langSelected value set there.
        checkLocaleSelected();
        // The listener is registered now and only fires once the first layout pass has measured
        // the pickup card.
        setLayoutHeightShow();
        clearDinamicPricing();
    }

    private void clearDinamicPricing() {
        // Empties the Singleton's dynamic pricing lists every time this screen is created, so a
        // calculation begun here does not start with entries already in them.
        Singleton.getInstance().clearDinamicFirstList();
        Singleton.getInstance().clearDinamicSecondList();
        Singleton.getInstance().clearDynamicPricingDataList();
    }

    // Gives the sedan card the measured size of the pickup card once layout is done
    private void setLayoutHeightShow() {
        ViewTreeObserver vtoLLProgramCheck = typePickup.getViewTreeObserver();
        vtoLLProgramCheck.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once. Without this, every later
                // layout pass would reapply the sedan size.
                typePickup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                heightPickup = typePickup.getMeasuredHeight();
                weightPickup = typePickup.getMeasuredWidth();

                // This replaces the sedan card's params entirely with fixed pixel sizes:
                // weightPickup holds the pickup's measured width. The new params have zero weight
                // and no margins.
                typeSedan.setLayoutParams(new LinearLayout.LayoutParams(weightPickup, heightPickup));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another instance created meanwhile may already own the static field, so it is cleared
        // only if it still refers to this instance.
        if (carTypeCompActivity == this) {
            carTypeCompActivity = null;
        }
        // The CarTypeCompModel saved by the calculate button lives in the Singleton only until
        // this screen is destroyed.
        Singleton.getInstance().clearCarTypeCompModel();
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        btnCalPremium = (Button) findViewById(R.id.btn_cal_premium);
        btnCalPremium.setOnClickListener(this);
        typeSedan = (LinearLayout) findViewById(R.id.type_sedan);
        typeSedan.setOnClickListener(this);
        typePickup = (LinearLayout) findViewById(R.id.type_pickup);
        typePickup.setOnClickListener(this);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_car_insurance_comp));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Log.d("lang", langSelected);
    }

    private void checkLocaleSelected() {
        // Maps the stored "th" or "en" to "TH" or "EN". Any other value, including the "" default,
        // leaves localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /* Override Listener */

    @Override
    public void onClick(View v) {
        if (v == btnCalPremium) {

            // carTypeId changes only in goToProduct, which also leaves this screen. So this button
            // passes validation only after the user has tapped a card and come back.
            if (checkValidate()) {
                CarTypeCompModel carTypeCompModel = new CarTypeCompModel(carTypeId);
                Singleton.getInstance().saveCarTypeCompModel(carTypeCompModel);

                Intent productMOActivity = new Intent(CarTypeCompActivity.this, ProductPremiumAllActivity.class);
                productMOActivity.putExtra("from", from);
                startActivity(productMOActivity);
            }

        } else if (v == typeSedan) {
            goToProduct("typeSedan");
        } else if (v == typePickup) {
            goToProduct("typePickup");
        }
    }

    /**
     * Maps the card tag to a car type code: "typePickup" gives "1.40A", and any other tag gives
     * "1.10". It records the dotless id, saves a new premium request and opens ProductMOActivity.
     */
    private void goToProduct(String type) {

        String carType;
        if (type.equals("typePickup")) {
            carType = "1.40A";
        } else {
            carType = "1.10";
        }
        carTypeId = carType.replace(".", "");

        // The arguments are positional. Only "MO", "C", the car type code, one false flag and
        // "MOBILE" are set, and every other argument is null.
        RequestCalPremiumModel requestCalPremiumModel = new RequestCalPremiumModel("MO", "C",
                carType, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, null,
                null, null, false,
                null, "MOBILE", null, null,
                null, null, null,
                null, null, null, null, null);
        // The request reaches the next screen through the Singleton, not the Intent; only "from"
        // is put in the extras.
        Singleton.getInstance().saveRequestCalPremiumModel(requestCalPremiumModel);
        Gson gson = new Gson();
        // Logs the stored request as JSON at error level, so it appears even when lower log levels
        // are filtered.
        Log.e("requestCal", gson.toJson(Singleton.getInstance().getRequestCalPremiumModel()));

        Intent ProductMOActivity = new Intent(this, ProductMOActivity.class);
        ProductMOActivity.putExtra("from", from);
        startActivity(ProductMOActivity);

    }

    /* Custom Method */

    private boolean checkValidate() {
        // matches("0") is a whole-string regex match, so it is true only when the id is exactly
        // "0".
        if (carTypeId.matches("0")) {
            this.openTransactionFailDialog(getResources().getString(R.string.required_car_type));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including on return from the next screens, so one visit can
        // log several screen views.
        this.setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page compulsory");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CarTypeCompActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
