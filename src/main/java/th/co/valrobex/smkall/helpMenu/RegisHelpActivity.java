/*
 * Shows a help page with three collapsible sections (email, Facebook and login), each a header
 * row, an arrow image and a content block. Tapping a section's arrow flips its content between
 * shown and gone and swaps the arrow between a down and an up icon. The toolbar shows an up icon
 * that closes the screen. onCreate styles the window, then binds the views before setting up the
 * toolbar, because initToolbar hands the bound toolbar to setSupportActionBar.
 */
package th.co.valrobex.smkall.helpMenu;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class RegisHelpActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private ImageView imgDropEmail, imgDropFacebook, imgDropLogin;
    private LinearLayout contentEmail, contentFacebook, contentLogin;
    /**
     * The header layouts are looked up but get no click listener, so only the arrow images open
     * and close a section.
     */
    private RelativeLayout menuEmail, menuFacebook, menuLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regis_help);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Colour taken from the application context; with the flags above it becomes the status
        // bar background.
        window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }
    private void initInstance() {
        initFindViewById();
        initToolbar();
    }
    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        menuEmail = (RelativeLayout) findViewById(R.id.menu_email);
        imgDropEmail = (ImageView) findViewById(R.id.img_drop_email);
        imgDropEmail.setOnClickListener(this);
        contentEmail = (LinearLayout) findViewById(R.id.content_email);

        menuFacebook = (RelativeLayout) findViewById(R.id.menu_facebook);
        imgDropFacebook = (ImageView) findViewById(R.id.img_drop_facebook);
        imgDropFacebook.setOnClickListener(this);
        contentFacebook = (LinearLayout) findViewById(R.id.content_facebook);

        menuLogin = (RelativeLayout) findViewById(R.id.menu_login);
        imgDropLogin = (ImageView) findViewById(R.id.img_drop_login);
        imgDropLogin.setOnClickListener(this);
        contentLogin = (LinearLayout) findViewById(R.id.content_login);
    }
    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's action bar only because setSupportActionBar
        // ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An empty title leaves only the navigation icon visible on the toolbar.
        getSupportActionBar().setTitle("");
        // The custom icon and this listener handle the up tap: it just finishes this screen, with
        // no result set.
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the three arrow images; each calls its own
        // toggle.
        if(v == imgDropEmail){
            showEmail();
        }else if(v == imgDropFacebook){
            showFacebook();
        }else if(v == imgDropLogin){
            showLogin();
        }
    }

    /**
     * Any state other than VISIBLE (GONE or INVISIBLE) counts as closed and opens the section; the
     * starting state comes from the layout. The down icon marks a closed section and the up icon
     * an open one.
     */
    private void showEmail() {
        if(contentEmail.getVisibility() == View.VISIBLE){
            contentEmail.setVisibility(View.GONE);
            imgDropEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_dropdown_gray));
        }else{
            contentEmail.setVisibility(View.VISIBLE);
            imgDropEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_top_gray));
        }
    }
    /**
     * Same toggle as showEmail, for the Facebook section.
     */
    private void showFacebook() {
        if(contentFacebook.getVisibility() == View.VISIBLE){
            contentFacebook.setVisibility(View.GONE);
            imgDropFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_dropdown_gray));
        }else{
            contentFacebook.setVisibility(View.VISIBLE);
            imgDropFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_top_gray));
        }
    }
    /**
     * Same toggle as showEmail, for the login section.
     */
    private void showLogin() {
        if(contentLogin.getVisibility() == View.VISIBLE){
            contentLogin.setVisibility(View.GONE);
            imgDropLogin.setImageDrawable(getResources().getDrawable(R.drawable.ic_dropdown_gray));
        }else{
            contentLogin.setVisibility(View.VISIBLE);
            imgDropLogin.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_top_gray));
        }
    }
}
