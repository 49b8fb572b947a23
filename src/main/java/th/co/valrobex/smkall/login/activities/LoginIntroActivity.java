/*
 * Shows the intro screen before login. It reads an optional "whereToGo" extra and passes it
 * unchanged to LoginActivity when the user chooses to log in, while the back button simply closes
 * the screen. Both buttons finish this activity, so it does not remain in the back stack behind
 * the login screen.
 */
package th.co.valrobex.smkall.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class LoginIntroActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnBack,btnGoLogin;
    private String whereToGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_intro);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // If the extra is absent, whereToGo stays null and that null is forwarded to LoginActivity
        // as is.
        if( getIntent() != null ) {
            whereToGo = getIntent().getStringExtra("whereToGo");
        }
        initFindViewById();
    }

    private void initFindViewById() {

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnGoLogin = (Button) findViewById(R.id.btn_login);
        btnGoLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == btnBack){
            finish();
        }else if(view==btnGoLogin){
            Intent intent = new Intent(this,LoginActivity.class);
            // Forwarding the value means LoginActivity receives the same destination this screen
            // was given.
            intent.putExtra("whereToGo",whereToGo);
            startActivity(intent);
            finish();
        }
    }

}
