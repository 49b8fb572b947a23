/*
 * Shows a search screen with the same status-bar styling as the payment list, a toolbar whose up
 * arrow finishes the activity, and a search button whose click shows a short "search" toast.
 */
package th.co.valrobex.smkall.payment.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class SearchNoInsuranceActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button btnSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_no_insurance);
        // Clearing the translucent and no-limits flags keeps the content below the status bar,
        // which is then tinted.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Views must be bound first, because initToolbar passes the bound toolbar to
        // setSupportActionBar.
        initFindViewById();
        initToolbar();
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar_no_insurance);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity with the bound button.
        if (v == btnSearch) {
            Toast.makeText(this, "search", Toast.LENGTH_SHORT).show();
        }
    }
}
