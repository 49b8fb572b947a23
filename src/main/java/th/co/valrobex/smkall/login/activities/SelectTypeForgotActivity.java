/*
 * Lets the user choose between recovering a password and recovering an email. Either button opens
 * ShowTypeForgotActivity with a "typeForgot" extra set to the matching localized string, and this
 * screen stays open underneath so returning from the next screen lands here. The toolbar's up
 * arrow closes it.
 */
package th.co.valrobex.smkall.login.activities;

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

public class SelectTypeForgotActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnPass,btnEmail;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type_forgot);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // initFindViewById must run first, because initToolbar uses the toolbar field, which is
        // null until it is looked up.
        initFindViewById();
        initToolbar();

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An empty title keeps the toolbar from showing the activity label next to the up arrow.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow just finishes this screen instead of navigating to any declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFindViewById(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPass = (Button) findViewById(R.id.btn_forgot_pass);
        btnPass.setOnClickListener(this);
        btnEmail = (Button) findViewById(R.id.btn_forgot_email);
        btnEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so one of the branches below
        // always sets the extra.
        Intent intent = new Intent(this,ShowTypeForgotActivity.class);
        if(v == btnEmail){
            // The extra carries the resolved display text, not a key, so the receiving screen gets
            // the string in the current locale.
            intent.putExtra("typeForgot",getResources().getString(R.string.forget_email));
        } else if (v== btnPass){
            intent.putExtra("typeForgot",getResources().getString(R.string.forget_pass));
        }
        // Unlike the login screens, this activity does not finish, so going back returns to the
        // choice.
        startActivity(intent);
    }
}
