/*
 * Lets the user pick Thai or English and saves the choice to the default preferences. onCreate
 * finds the views, then replays a click on the row for the stored language so that its radio
 * button starts checked. Tapping a row checks its radio and unchecks the other by hand. Save
 * clears the province lists held in Singleton, writes th or en, calls the inherited setLanguage
 * and closes the screen.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class SetLanguageActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RelativeLayout layoutTh, layoutEn;
    private TextView txtTh, txtEn, txtSave;
    RadioButton rdbTh, rdbEn;
    /**
     * Holds the stored language read in onCreate; it is not updated when the user picks another
     * row.
     */
    String langSelected;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);

        initFindViewById();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        // performClick works only because initFindViewById has already registered this activity as
        // the row listener; with no stored language neither radio is checked.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")){
            layoutTh.performClick();
        }else if (langSelected.equals("en")){
            layoutEn.performClick();
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //set new status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initToolbar();
        initInstance();
    }

    private void initToolbar() {

        setSupportActionBar(toolbar);

        //display back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initInstance() {
    }

    private void initFindViewById() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutTh = (RelativeLayout) findViewById(R.id.layout_th);
        layoutTh.setOnClickListener(this);
        layoutEn = (RelativeLayout) findViewById(R.id.layout_en);
        layoutEn.setOnClickListener(this);
        rdbTh = (RadioButton) findViewById(R.id.rdb_th);
        rdbEn = (RadioButton) findViewById(R.id.rdb_en);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        txtTh = (TextView) findViewById(R.id.txt_lang_th);
        txtEn = (TextView) findViewById(R.id.txt_lang_en);
    }

    @Override
    public void onClick(View view) {
        // The radios are set as a pair here, which keeps exactly one checked once a row has been
        // tapped.
        if (view == layoutTh){
            rdbTh.setChecked(true);
            rdbEn.setChecked(false);
        }else if (view == layoutEn){
            rdbTh.setChecked(false);
            rdbEn.setChecked(true);
        }
        else if(view == txtSave){

            Singleton.getInstance();
            // The province lists are cleared on every save, before the checks below, even when no
            // language ends up being saved.
            Singleton.clearProvinceAll();
            Singleton.getInstance();
            Singleton.clearRegisProvinceList();

            if (rdbTh.isChecked()){
                editor.putString(getString(R.string.status_lang), "th");
                // commit writes synchronously, so the stored language is in place before
                // setLanguage runs and the screen finishes.
                editor.commit();
                setLanguage("th");
                finish();
            }else if (rdbEn.isChecked()){
                editor.putString(getString(R.string.status_lang), "en");
                editor.commit();
                setLanguage("en");
                finish();
            }
            // Logs the stored value after the save; on a successful save, finish has only been
            // requested, so this line still runs.
            Log.e("lang", sharedPreferences.getString(getString(R.string.status_lang), ""));

        }
    }
}
