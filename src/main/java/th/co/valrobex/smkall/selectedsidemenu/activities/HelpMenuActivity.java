/*
 * Shows a help menu of four rows, each opening its own help screen. onCreate styles the status bar
 * and then runs initInstance, which finds the views and registers this activity as their click
 * listener before setting up the toolbar. onClick compares the clicked view with each stored row
 * to pick the screen to start; this menu stays open underneath, so back returns to it.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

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
import th.co.valrobex.smkall.helpMenu.BuyHelpActivity;
import th.co.valrobex.smkall.helpMenu.ConditionHelpActivity;
import th.co.valrobex.smkall.helpMenu.MyInfoHelpActivity;
import th.co.valrobex.smkall.helpMenu.RegisHelpActivity;

public class HelpMenuActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout menuRegis,
            menuInfo,
            menuBuy,
            menuCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_menu);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing translucent status and adding the flag to draw system bar backgrounds are what
        // let the status bar colour set here take effect.
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initInstance() {
        // Order matters: initToolbar passes the toolbar field to setSupportActionBar, so that
        // field must be found first.
        initFindViewById();
        initToolbar();
    }

    private void initFindViewById() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        menuRegis = (LinearLayout) findViewById(R.id.menu_how_to_regis);
        // All four rows share this activity's onClick, which tells them apart by reference.
        menuRegis.setOnClickListener(this);
        menuInfo = (LinearLayout) findViewById(R.id.menu_my_info);
        menuInfo.setOnClickListener(this);
        menuBuy = (LinearLayout) findViewById(R.id.menu_buy_insurance);
        menuBuy.setOnClickListener(this);
        menuCondition = (LinearLayout) findViewById(R.id.menu_condition);
        menuCondition.setOnClickListener(this);

    }

    private void initToolbar() {

        setSupportActionBar(toolbar);

        //display back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An empty title leaves only the navigation icon on the bar.
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow just finishes this screen, returning to whatever launched it.
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // A click from any other view matches no branch and does nothing.
        if (view == menuRegis){
            Intent help = new Intent(HelpMenuActivity.this,RegisHelpActivity.class);
            startActivity(help);
        }else if (view == menuInfo){
            Intent info = new Intent(HelpMenuActivity.this,MyInfoHelpActivity.class);
            startActivity(info);
        }else if (view == menuBuy){
            Intent buy = new Intent(HelpMenuActivity.this,BuyHelpActivity.class);
            startActivity(buy);
        }else if (view == menuCondition){
            Intent condition = new Intent(HelpMenuActivity.this,ConditionHelpActivity.class);
            startActivity(condition);
        }
    }
}
