/*
 * Lets the user pick how to renew PA cover: one button opens ProductPAActivity and the other
 * ProductYourSelfPAActivity. The activity publishes itself through a static field while it exists,
 * so other code can reach it until onDestroy clears the reference.
 */
package th.co.valrobex.smkall.pa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class SelectTypeRenewPAActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnPackage, btnYourself;
    private Toolbar toolbar;

    /**
     * Set in onCreate and reset to null in onDestroy; it holds this activity only between those
     * calls, so readers must check for null.
     */
    public static Activity selectTypeRenewPAActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type_renew_pa);
        selectTypeRenewPAActivity = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    } // main method

    private void initInstance() {
        initFindViewById();
        initToolbar();
    }

    // setup toolbar
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // set on click button up(left) on toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up goes through onBackPressed, so it behaves like the system back button.
                onBackPressed();
            }
        });
    }

    private void initFindViewById() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //btn click
        btnPackage = (Button) findViewById(R.id.btn_package);
        btnPackage.setOnClickListener(this);

        btnYourself = (Button) findViewById(R.id.btn_yourself);
        btnYourself.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity against the two bound buttons; a click from any other
        // view does nothing.
        if (view == btnPackage) {
            startActivity(new Intent(SelectTypeRenewPAActivity.this, ProductPAActivity.class));

        }

        if (view == btnYourself) {
            startActivity(new Intent(SelectTypeRenewPAActivity.this, ProductYourSelfPAActivity.class));
        }
    } // onClick

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not keep a destroyed activity
        // reachable.
        selectTypeRenewPAActivity = null;
        super.onDestroy();
    }
}
