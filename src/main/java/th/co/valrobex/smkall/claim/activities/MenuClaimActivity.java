/*
 * Shows the claim menu: a grid of claim options and a bottom navigation bar, with each click
 * routed through onClick and, for several entries, through whereToGo to the next screen. On every
 * resume it fetches claim and garage counts from the badge endpoint using the saved access token,
 * and shows them as badges on their menus. While that request runs, a progress overlay covers the
 * screen and touches are blocked. Each response path hides the overlay again and reports errors
 * through a dialog. Setup must find the views before the toolbar, language and title sizing steps
 * use them.
 */
package th.co.valrobex.smkall.claim.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.claim.model.ResponseBadgeClaimModel;
import th.co.valrobex.smkall.claim.nonmotor.activities.PolicyListClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.SelectTypeClaimNonActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class MenuClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout menuMo,menuNonMo,menuFire, menuHospital,menuContact,menuListClaim,menuGarage;
    private LinearLayout menuHome,menuBuy,menuClaim,menuProfile;
    private ImageView imgTitle;
    private TextView txtBeingProcessBadge,txtGarageBadge;

    /**
     * Measured width of the title image, filled in only after the first layout pass, not in
     * onCreate.
     */
    private int widthMenu;
    private int heightMenu;

    private FrameLayout layoutProgress;

    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String accessToken;
    /**
     * Header value built once in onCreate, so a token saved later is not used until the activity
     * is recreated.
     */
    private String Authorization;
    private String localeSend;

    /**
     * Replaced with a new Retrofit service on every badge load.
     */
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_claim);

        // The status bar colour set below only takes effect because translucent status is cleared
        // and system bar backgrounds are enabled first.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        initInstance();

    }

    /**
     * Views must be looked up first, because the toolbar and title sizing steps use those fields;
     * the language must be read before the locale check uses langSelected.
     */
    private void initInstance(){
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setImageTitleSize();
    }


    private void loadClaimStatusActivity(){

        // Both badges are hidden before each load, so a count from an earlier resume disappears if
        // the new response has no count or a zero count.
        txtBeingProcessBadge.setVisibility(View.GONE);
        txtGarageBadge.setVisibility(View.GONE);

        layoutProgress.setVisibility(View.VISIBLE);
        // Touches stay blocked until one of the four callback paths below clears this flag; a new
        // path that forgets to clear it leaves the screen unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseBadgeClaimModel> call = service.requestBadgeClaim(Authorization);

        Log.e("request",call.request().toString());

        call.enqueue(new Callback<ResponseBadgeClaimModel>() {
            @Override
            public void onResponse(Call<ResponseBadgeClaimModel> call, Response<ResponseBadgeClaimModel> response) {
                // Three kinds of failure reach the dialog, each with its own mode number: a
                // non-"200" result code (0), a non-2xx HTTP status (1) and a transport failure
                // (2).
                if (response.isSuccessful()){

                    // An HTTP success can still carry a business error, which is signalled only by
                    // the result code string in the body.
                    if (response.body().getResultCode().equals("200")) {

                        String resp = new Gson().toJson(response.body());
                        Log.e("response",resp);

                        // The nested activity object holds both counts used for the badges.
                        setBadgeMenu(response.body().getActivity());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(),0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }else{

                    // Only the HTTP status code is passed here, with no description.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBadgeClaimModel> call, Throwable t) {
                // The throwable's message stands in for a result code in this case.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * A badge is shown only when its count is non-null and non-zero. For example, claimProcessing
     * 3 shows "3", while 0 or null leaves the badge hidden from the reset at load start.
     */
    private void setBadgeMenu(ResponseBadgeClaimModel.Activity act){

        if (act.getClaimProcessing() != null) {

            if (act.getClaimProcessing() != 0) {
                txtBeingProcessBadge.setText(String.valueOf(act.getClaimProcessing()));
                txtBeingProcessBadge.setVisibility(View.VISIBLE);
            }
        }

        if (act.getGarageProcessing() != null) {

            if (act.getGarageProcessing() != 0) {
                txtGarageBadge.setText(String.valueOf(act.getGarageProcessing()));
                txtGarageBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {

        // Loading here rather than in onCreate refreshes the badges each time the user returns
        // from a claim screen.
        loadClaimStatusActivity();
        super.onResume();
    }
    private void setImageTitleSize(){

        imgTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed first, because setting new layout params triggers
                // another layout pass that would otherwise call it again.
                imgTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                widthMenu = imgTitle.getMeasuredWidth();
                heightMenu = menuNonMo.getMeasuredHeight();

                // Height keeps the image at a 414:276 width-to-height ratio using integer maths,
                // so a measured width of 1080 gives 1080 * 276 / 414 = 720.
                int param = widthMenu * 276 /414;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthMenu,param);

                imgTitle.setLayoutParams(params);

            }
        });

    }

    private void initFindViewById(){

        toolbar = findViewById(R.id.toolbar);

        layoutProgress = findViewById(R.id.layout_progressbar);

        menuMo = findViewById(R.id.menu_mo);
        menuMo.setOnClickListener(this);
        menuNonMo = findViewById(R.id.menu_non_mo);
        menuNonMo.setOnClickListener(this);
        menuFire = findViewById(R.id.menu_fire);
        menuFire.setOnClickListener(this);
        menuHospital = findViewById(R.id.menu_hospital);
        menuHospital.setOnClickListener(this);
        menuContact = findViewById(R.id.menu_contact);
        menuContact.setOnClickListener(this);
        menuListClaim = findViewById(R.id.menu_list_claim);
        menuListClaim.setOnClickListener(this);
        menuGarage = findViewById(R.id.menu_garage);
        menuGarage.setOnClickListener(this);
        imgTitle = findViewById(R.id.img_title);
        menuHome = findViewById(R.id.menu_home);
        menuHome.setOnClickListener(this);
        menuBuy = findViewById(R.id.menu_buy);
        menuBuy.setOnClickListener(this);
        menuClaim = findViewById(R.id.menu_claim);
        menuClaim.setOnClickListener(this);
        menuProfile = findViewById(R.id.menu_profile);
        menuProfile.setOnClickListener(this);

        txtBeingProcessBadge = findViewById(R.id.being_process_badge);
        txtGarageBadge = findViewById(R.id.garage_badge);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields set in initFindViewById. The
        // non-motor, fire and hospital entries all open the same coming-soon screen.
        if (view == menuMo){
            whereToGo("menuMo");
        }else if (view == menuNonMo){

            Intent intent = new Intent(this,ComingSoonActivity.class);
            startActivity(intent);
        }else if (view == menuFire){
            Intent intent = new Intent(this,ComingSoonActivity.class);
            startActivity(intent);

        }else if (view == menuHospital){
            Intent intent = new Intent(this,ComingSoonActivity.class);
            startActivity(intent);
        }else if (view == menuContact){
            // The contact screen places calls, so the phone permission is checked before it opens.
            askForCallPermission();
        }else if (view == menuListClaim){
            whereToGo("menuListClaim");
        }else if (view == menuGarage){
            whereToGo("menuGarage");
        }else if (view == menuHome){

            Intent intent = new Intent(this,MainActivity.class);
            // Clearing the task leaves the main screen as the only activity, so back from there
            // does not return to this menu.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else if (view == menuBuy){
            whereToGo("menuBuy");
        }else if (view == menuProfile){
            // The profile entry passes the localized my_info string, which whereToGo compares
            // against the same resource.
            whereToGo(getResources().getString(R.string.my_info));
        }
    }

    private void askForCallPermission(){

        // When the permission is missing, this method only sends the request with the request code
        // from Constants; the contact screen is opened directly only when the permission is
        // already held.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            // ขอ existing permissions
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.CALL_PHONE" },
                    Constants.getRequestPhoneCall());
        } else {
            goToContactClaim();
        }
    }

    private void goToContactClaim(){
        Intent intent = new Intent(this,ContactClaimActivity.class);
        startActivity(intent);
    }

    /**
     * Destinations are chosen by exact string match on the name passed in; a name that matches no
     * branch does nothing.
     */
    private void whereToGo(String menuName){
        if (menuName.equals("menuMo")) {
            // เปิดหน้า ClaimMoActivity
            Intent intent = new Intent(this,ClaimMoActivity.class);
            startActivity(intent);

        }else if (menuName.equals("menuListClaim")){
            Intent intent = new Intent(this,ClaimBeingProcessListActivity.class);
            startActivity(intent);

        }else if (menuName.equals("menuGarage")){

            Intent intent = new Intent(this,PolicyListClaimGarageActivity.class);
            startActivity(intent);

        }else if (menuName.equals(getResources().getString(R.string.my_info))){

            // Closing this screen returns to whatever started it rather than opening a new profile
            // screen.
            finish();

        }else if (menuName.equals("menuBuy")){

            // The profile screen is reached through a static reference, so it is finished only
            // while that reference is non-null; this menu then finishes too, leaving the category
            // screen on top.
            if (ProfileActivity.profileActivity != null)
                ProfileActivity.profileActivity.finish();

            Intent intent = new Intent(this, InsuranceCategoryActivity.class);
            startActivity(intent);
            finish();

        }else if (menuName.equals("menuNonMo")){

            Intent intent = new Intent(this, SelectTypeClaimNonActivity.class);
            startActivity(intent);

        }else if (menuName.equals("menuFr")){

            Intent intent = new Intent(this, PolicyListClaimNonActivity.class);
            intent.putExtra("productCode","FR");
            startActivity(intent);
        }

    }


    // ไปหน้า PinActivity
    private void goPinActivity(String menuClick){
        Intent intent = new Intent(this, PinActivity.class);
        intent.putExtra("menuClick", menuClick);
        startActivity(intent);
        finish();
    }

    private void goNextActivity(String menuNext){

        Intent intent;

        if (menuNext.matches(getResources().getString(R.string.my_info))) {
            // เปิดหน้า ProfileActivity
            intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void goLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void initLanguage() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Both values fall back to an empty string when nothing has been saved under these keys.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");

        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {

        // Any other language value leaves localeSend as null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The title is blanked so that only the custom navigation icon shows on the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow behaves like the system back button instead of navigating to a
                // parent activity.
                onBackPressed();
            }
        });
    }

    private void openTransactionFailDialog(String result) {
        FragmentManager fm = getSupportFragmentManager();
        TransactionFailDialog transFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        // The dialog reads the message from its arguments under the "resultDesc" key.
        args.putString("resultDesc", result);
        transFailDialog.setArguments(args);
        transFailDialog.show(fm, "TransactionFailDialog");
    }
}
