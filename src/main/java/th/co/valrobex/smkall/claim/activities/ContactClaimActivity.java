/*
 * Lists contact buttons for claim channels, and tapping any of them places a phone call at once.
 * onCreate sets the layout and status bar colour, then binds the eight buttons to this listener
 * and sets up the toolbar. onClick maps each button to a fixed number and hands it to goToCall,
 * which fires an ACTION_CALL intent for it.
 */
package th.co.valrobex.smkall.claim.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class ContactClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Eight buttons, each registered in initFindViewById with this activity as click listener.
     */
    private RelativeLayout btnCallCenter, btnMo, btnHi, btnTaDomestic,
            btnTaInter, btnPa, btnFr, btnOther;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_claim);

        /* Set status bar transparent with clear flag fullscreen */
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The translucent-status flag is cleared and system bar drawing enabled so
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();

    } // end onCreate


    private void initInstance(){

        initFindViewById();

        initToolbar();

    } // end init instance



    private void initFindViewById(){

        toolbar = findViewById(R.id.toolbar);
        btnCallCenter = findViewById(R.id.btn_call_center);
        btnCallCenter.setOnClickListener(this);
        btnMo = findViewById(R.id.btn_mo);
        btnMo.setOnClickListener(this);
        btnHi = findViewById(R.id.btn_hi);
        btnHi.setOnClickListener(this);
        btnTaDomestic = findViewById(R.id.btn_ta_domestic);
        btnTaDomestic.setOnClickListener(this);
        btnTaInter = findViewById(R.id.btn_ta_inter);
        btnTaInter.setOnClickListener(this);
        btnPa = findViewById(R.id.btn_pa);
        btnPa.setOnClickListener(this);
        btnFr = findViewById(R.id.btn_fr);
        btnFr.setOnClickListener(this);
        btnOther = findViewById(R.id.btn_other);
        btnOther.setOnClickListener(this);

    } // end initFindViewById


    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow is routed to onBackPressed, so it acts like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    } // end initToolbar


    @Override
    public void onClick(View view) {

        // Buttons are matched by reference; btnTaDomestic, btnTaInter and btnPa share one number,
        // so a change to one should be checked against the other two.
        if(view == btnCallCenter){
            goToCall("1111");
        } else if(view == btnMo){
            goToCall("020000000");
        } else if(view == btnHi){
            goToCall("0800000001");
        } else if(view == btnTaDomestic){
            goToCall("0800000002");
        } else if(view == btnTaInter){
            goToCall("0800000002");
        } else if(view == btnPa){
            goToCall("0800000002");
        } else if(view == btnFr){
            goToCall("0800000003");
        } else if(view == btnOther){
            goToCall("0800000004");
        }

    } // end onClick


    /**
     * ACTION_CALL places the call directly without showing the dialer first, and Android requires
     * the CALL_PHONE permission for this action.
     */
    private void goToCall(String phoneNumber){

        Intent intent = new Intent(Intent.ACTION_CALL);

        // The number goes into a tel: URI exactly as given, with no formatting or validation.
        intent.setData(Uri.parse("tel:" + phoneNumber));

        startActivity(intent);

    } // end goToCall



}
