/*
 * Shows the motor claim menu: two entries open PolicyListClaimMOActivity with a different
 * "channel" extra, and a contact entry places a phone call through askForCallPermission. onCreate
 * sets the layout and status bar colour, then initInstance binds views, reads the language and
 * access token from the default SharedPreferences, maps the language to a locale, sets up the
 * toolbar and asks for CALL_PHONE up front. The running instance is kept in a static field from
 * onCreate until onDestroy. Clicks reach onClick, which routes by view identity to whereToGo or to
 * the call path.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimMoActivity extends MainApplicationActivity implements View.OnClickListener{

    /**
     * Lets other code reach the live instance; it is set in onCreate and reset to null in
     * onDestroy, so readers must expect null.
     */
    public static Activity claimMoActivity;

    private Toolbar toolbar;
    private LinearLayout menuClaim, menuBySelf, btnContactSmk;

    private SharedPreferences sharedPreferences;
    private String langSelected, localeSend, accessToken, Authorization;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_claim_mo);

        claimMoActivity = this;

        /* Set status bar transparent with clear flag fullscreen */
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The translucent-status flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added
        // because Android only applies setStatusBarColor when the window draws the system bar
        // backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();

    } // end onCreate


    /**
     * Views are bound first because initToolbar uses toolbar, and initLanguage must run before
     * checkLocaleSelected, which reads langSelected.
     */
    private void initInstance(){

        initFindViewById();

        initLanguage();

        checkLocaleSelected();

        initToolbar();

        // With no callName, this startup call serves to request CALL_PHONE when it is missing
        // rather than to dial.
        askForCallPermission(null);

    } // end init instance

    private void initFindViewById(){

        toolbar = findViewById(R.id.toolbar);
        menuClaim = findViewById(R.id.menu_claim);
        menuClaim.setOnClickListener(this);
        menuBySelf = findViewById(R.id.menu_by_self);
        menuBySelf.setOnClickListener(this);
        btnContactSmk = findViewById(R.id.btn_contact_smk);
        btnContactSmk.setOnClickListener(this);

    } // end initFindViewById

    private void initLanguage(){

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        /* Check accessToken and Authorization for call API Services */
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        // Prefixes the stored token to form the Authorization header value.
        Authorization = "bearer " + accessToken;

    } // end initLanguage


    /* Map the selected language to the locale sent to API services */
    private void checkLocaleSelected(){

        // Only "th" and "en" are mapped; any other stored value, including the empty default,
        // leaves localeSend null.
        if(langSelected.equals("th")){
            /* TH for Send Locale for call API Services */
            localeSend = "TH";
        } else if(langSelected.equals("en")){
            /* EN for Send Locale for call API Services */
            localeSend = "EN";
        }

    } // end checkLocaleSelected


    private void initToolbar() {

        setSupportActionBar(toolbar);
        // The title is blanked and the navigation click goes to onBackPressed, so the up arrow
        // acts like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    } // end initToolbar


    @Override
    public void onClick(View view) {

        // Views are matched by reference against the fields bound in initFindViewById; clicks from
        // any other view do nothing.
        if(view == menuClaim){
            whereToGo("menuClaim");
        } else if(view == menuBySelf){
            whereToGo("menuBySelf");
        } else if(view == btnContactSmk){
            askForCallPermission("btnCall");
        }

    } // end onClick


    /**
     * If CALL_PHONE is not granted, this only requests it with the request code from Constants and
     * does not dial; once granted and callName is not blank, it builds an ACTION_CALL intent whose
     * number depends on callName.
     */
    private void askForCallPermission(String callName){
        /* Check permission */
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            /* No permission yet, request it */
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Constants.getRequestPhoneCall());

        } else {
            /* Have permission already */
            if(!StringUtils.isBlank(callName)){
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Config phone number button by "callName"
                if(callName.equals("btnCall")){
                    /* MO center number followed by menu choice 1 */
                    intent.setData(Uri.parse("tel:" + "1111" + "," + "1"));
                }
                // ACTION_CALL places the call without showing the dialer first, which is why it
                // sits behind the permission check above.
                startActivity(intent);
            }
        } // end if

    } // end askForCallPermission


    /**
     * Both menus open the same policy list screen; only the "channel" extra, "inPlace" or
     * "myself", tells it which route was chosen, and an unknown menu string opens nothing.
     */
    private void whereToGo(String menu){

        if(menu.equals("menuClaim")){
            Intent intent = new Intent(this, PolicyListClaimMOActivity.class);
            intent.putExtra("channel", "inPlace");
            startActivity(intent);
        } else if(menu.equals("menuBySelf")){
            Intent intent = new Intent(this, PolicyListClaimMOActivity.class);
            intent.putExtra("channel", "myself");
            startActivity(intent);
        }

    } // end whereToGo


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static reference keeps it from pointing at a destroyed activity.
        claimMoActivity = null;
    }
}
