/*
 * Shows one button per non-motor claim type and opens PolicyListClaimNonActivity with the product
 * code, plan type and sub-class that button maps to. onClick turns the tapped button into three
 * strings, and whereToGo starts the policy list only for the product codes it lists. A static
 * reference to the running instance is set in onCreate and cleared in onDestroy, so other screens
 * can reach it while it exists.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class SelectTypeClaimNonActivity extends MainApplicationActivity implements View.OnClickListener {
    /**
     * Set to the running instance in onCreate and set back to null in onDestroy.
     */
    public static Activity selectTypeClaimNonActivity;
    private Toolbar toolbar;
    private LinearLayout
            btnHi,
            btnPa,
            btnTa,
            btnTaInter,
            btnTaDomestic,
            btnOther,
            btnCovid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type_claim_non);
        selectTypeClaimNonActivity = this;
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Same status-bar setup as the other claim screens; initInstance runs at the end of this
        // line.
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        initToolbar();
    }

    //find view by id
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        btnHi = findViewById(R.id.btn_hi);
        btnHi.setOnClickListener(this);
        btnPa = findViewById(R.id.btn_pa);
        btnPa.setOnClickListener(this);
        btnTa = findViewById(R.id.btn_ta);
        btnTa.setOnClickListener(this);
        btnTaInter = findViewById(R.id.btn_ta_inter);
        btnTaInter.setOnClickListener(this);
        btnTaDomestic = findViewById(R.id.btn_ta_domestic);
        btnTaDomestic.setOnClickListener(this);
        btnOther = findViewById(R.id.btn_other);
        btnOther.setOnClickListener(this);
        btnCovid = findViewById(R.id.btn_covid);
        btnCovid.setOnClickListener(this);
    }

    //toolbar init
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //on click Event
    @Override
    public void onClick(View view) {
        // HI, PA and MI send an empty plan type and sub-class; the travel buttons send "TA" with
        // plan type "I", "D" or "" for the general one; the COVID button sends product code "HI"
        // with sub-class "696".
        if (view == btnHi) {
            whereToGo("HI", "", "");
        } else if (view == btnPa) {
            whereToGo("PA", "", "");
        } else if (view == btnTaInter) {
            whereToGo("TA", "I", "");
        } else if (view == btnTaDomestic) {
            whereToGo("TA", "D", "");
        } else if (view == btnOther) {
            whereToGo("MI", "", "");
        } else if (view == btnCovid) {
            whereToGo("HI", "", "696");
        } else if(view == btnTa){
            whereToGo("TA", "" ,"");
        }
    }

    private void whereToGo(String productCode, String type, String subClass) {
        // Every listed code starts the same screen with the same three extras; any code not listed
        // falls to default and starts nothing.
        switch (productCode) {
            case "HI":
            case "MI":
            case "PA":
            case "COVID":
            case "TA":
                Intent intent = new Intent(SelectTypeClaimNonActivity.this, PolicyListClaimNonActivity.class);
                intent.putExtra("productCode", productCode);
                // planType and subClass are always put, even as "", so the policy list receives
                // non-null extras for both.
                intent.putExtra("planType", type);
                intent.putExtra("subClass", subClass);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it no longer points at the destroyed activity.
        selectTypeClaimNonActivity = null;
    }
}
