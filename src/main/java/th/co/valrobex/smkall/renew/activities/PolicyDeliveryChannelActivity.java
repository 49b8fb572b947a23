/*
 * Shows a screen with three channel checkboxes (email, SMS and postal), each revealing its own
 * input section. Email and SMS exclude each other: checking one unchecks the other, whose listener
 * then hides its section. Postal can be combined with either. The shared contentChannel container
 * is shown whenever a box becomes checked and is hidden only when the last checked box is cleared.
 * Setup runs once from onCreate. Views are found first, because the listeners use those fields,
 * then preferences and locale are read, then listeners are attached.
 */
package th.co.valrobex.smkall.renew.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class PolicyDeliveryChannelActivity extends MainApplicationActivity implements View.OnClickListener {

    private LinearLayout contentEmail;
    private LinearLayout contentSms;
    private LinearLayout contentAddr;
    private LinearLayout contentChannel;
    private EditText edtEmail;
    private MaskedEditText edtSms;
    private MaskedEditText edtPostal;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtVillageNo;
    private TextInputEditText edtVillage;
    private TextInputEditText edtLane;
    private TextInputEditText edtRoad;

    private TextInputEditText edtProvince;
    private TextInputEditText edtDistrict;
    private TextInputEditText edtSubDistrict;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;

    private CheckBox chkEmail, chkSms, chkPostal;

    private String langSelected,localeSend;
    private String accessToken,Authorization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_delivery_channel);
        Window window = getWindow();
        // Clearing the translucent and no-limits flags and setting
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the following setStatusBarColor take effect, with
        // the layout placed below the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));
        initInstance();
    }

    /**
     * The order matters. initCheckBox uses the checkbox and section fields that initFindViewById
     * fills, and checkLocaleSelected needs langSelected from initLanguage.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initCheckBox();
    }

    private void initCheckBox() {
        // Unchecking email hides its section and keeps contentChannel only while SMS or postal is
        // still checked. Checking goes through selectEmail, which also unchecks SMS.
        chkEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    selectEmail();
                }else{
                    contentEmail.setVisibility(View.GONE);
                    if (chkSms.isChecked() || chkPostal.isChecked()){
                        contentChannel.setVisibility(View.VISIBLE);
                    }else{
                        contentChannel.setVisibility(View.GONE);
                    }
                }
            }
        });

        // This mirrors the email listener with the roles of email and SMS swapped.
        chkSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    selectSms();
                }else{
                    contentSms.setVisibility(View.GONE);
                    if (chkEmail.isChecked() || chkPostal.isChecked()){
                        contentChannel.setVisibility(View.VISIBLE);
                    }else{
                        contentChannel.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Postal only shows or hides the address section and never changes the email or SMS boxes.
        chkPostal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    selectPostal();
                }else{
                    contentAddr.setVisibility(View.GONE);
                    if (chkEmail.isChecked() || chkSms.isChecked()){
                        contentChannel.setVisibility(View.VISIBLE);
                    }else{
                        contentChannel.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * setChecked(true) does nothing here, because the box is already checked when the listener
     * calls this. A CompoundButton only notifies its listener on a real change, so there is no
     * second callback.
     */
    private void selectPostal() {
        chkPostal.setChecked(true);
        contentChannel.setVisibility(View.VISIBLE);
        contentAddr.setVisibility(View.VISIBLE);
    }

    /**
     * The same steps as selectEmail with the roles swapped. chkEmail.setChecked(false) comes last
     * so that, when the email listener runs its unchecked branch, chkSms is already checked and
     * contentChannel stays visible.
     */
    private void selectSms() {
        chkSms.setChecked(true);
        contentChannel.setVisibility(View.VISIBLE);
        contentEmail.setVisibility(View.GONE);
        contentSms.setVisibility(View.VISIBLE);
        chkEmail.setChecked(false);
    }

    /**
     * Trace with SMS checked and email then tapped: the email section shows and the SMS section
     * hides. Then chkSms.setChecked(false) fires the SMS listener's unchecked branch, which hides
     * the SMS section again and keeps contentChannel visible because chkEmail is checked.
     */
    private void selectEmail() {
        chkEmail.setChecked(true);
        contentChannel.setVisibility(View.VISIBLE);
        contentEmail.setVisibility(View.VISIBLE);
        contentSms.setVisibility(View.GONE);
        chkSms.setChecked(false);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);

        chkEmail = findViewById(R.id.chk_email);
        chkSms = findViewById(R.id.chk_sms);
        chkPostal = findViewById(R.id.chk_postal);

        contentEmail = findViewById(R.id.email_content);
        edtEmail = findViewById(R.id.edt_email);

        contentSms = findViewById(R.id.sms_content);
        edtSms = findViewById(R.id.edt_sms);

        contentAddr = findViewById(R.id.addr_content);
        edtHouseNo = findViewById(R.id.edt_house_no);
        edtVillageNo = findViewById(R.id.edt_village_no);
        edtVillage = findViewById(R.id.edt_village);
        edtLane = findViewById(R.id.edt_lane);
        edtRoad = findViewById(R.id.edt_road);

        // Province cannot take focus or typed text. Taps on it are routed to this activity's
        // onClick.
        edtProvince = findViewById(R.id.edt_province);
        edtProvince.setFocusable(false);
        edtProvince.setOnClickListener(this);
        // District, sub-district and postal code start disabled, so the user cannot edit them
        // directly.
        edtDistrict = findViewById(R.id.edt_district);
        edtDistrict.setEnabled(false);
        edtDistrict.setFocusable(false);
        edtDistrict.setOnClickListener(this);
        edtSubDistrict = findViewById(R.id.edt_sub_district);
        edtSubDistrict.setEnabled(false);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setOnClickListener(this);

        edtPostal = findViewById(R.id.edt_postal_code);
        edtPostal.setEnabled(false);

        contentChannel = findViewById(R.id.content_channel);
    }

    private void initLanguage() {
        // A missing language preference yields "", and a missing token leaves Authorization as
        // "bearer " with nothing after it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Any other value, including the empty default, leaves
        // localeSend null.
        if (langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View view) {

    }
}
