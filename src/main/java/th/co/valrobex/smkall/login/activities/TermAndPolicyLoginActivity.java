/*
 * Shows a terms-and-conditions screen that the user must confirm by ticking a checkbox before the
 * accept button is enabled. The "from" intent extra, together with the renew flag and the package
 * or plan held in the TA, FR and HI singletons, decides which title, body text and button labels
 * are shown. On accept, registration callers are sent on to RegisterEmailActivity and quotation
 * callers get result code 20000. Declining or going back returns result code 10000. Setup must
 * read the intent before filling in texts and the toolbar, and a screen-view analytics event is
 * logged on every resume.
 */
package th.co.valrobex.smkall.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.register.activities.RegisterEmailActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Serves as its own click listener, so each clickable view is told apart by reference in onClick.
 */
public class TermAndPolicyLoginActivity extends MainApplicationActivity implements View.OnClickListener {

    private CheckBox chkAgree;
    private Button btnAccept, btnNotAccept;
    private TextView txtDetail, txtAgree, toolbarTitle, txtTitleCondition;
    /**
     * from starts as an empty string, and a missing extra is replaced by one, so the many
     * from.equals calls never run on null. localeSend is only passed on to the registration
     * screen.
     */
    private String from = "", localeSend;
    private Toolbar toolbar;
    /**
     * Read only by the QuotationActivity branch, where it switches to the renewal texts.
     */
    private boolean isRenew = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_policy_login);
        // Clearing the translucent-status and no-limits flags keeps the layout below the status
        // bar. The status bar colour set next only shows when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // also set.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Must follow setContentView, because setup looks up views from the inflated layout.
        initInstance();
    }

    private void initInstance() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs first because initToolbar and the text branches below all read from and isRenew.
        initGetIntent();
        initFindViewById();
        initToolbar();
        // Accept starts disabled, and only the checkbox branch of onClick enables it again.
        btnAccept.setEnabled(false);
        btnAccept.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
        // Only one branch runs, chosen by an exact match on from. Any other value, including the
        // empty default, keeps the layout's own texts. The "regis" branch changes only the detail
        // text.
        if (from.equals("regis")) {
            txtDetail.setText(getResources().getString(R.string.term_and_policy_detail));
        } else if (from.equals("QuotationActivity")) {
            if(isRenew){
                txtTitleCondition.setText(getResources().getString(R.string.term_and_condition_renew_mo_title));
                txtDetail.setText(getResources().getString(R.string.term_and_condition_renew_mo_detail));
                txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            }else {
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_motor));
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_quotation));
                txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            }
        } else if (from.equals("QuotationTAActivity")) {
            // The null and blank checks let a missing model or plan type fall through to the PA
            // detail text. Only plan type "I" switches title, agree label and detail to the inter
            // texts.
            if(SingletonTA.getInstance().getRequestCalPremiumTAModel() != null
                    && !StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType())
                    && SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")){
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_inter));
                txtAgree.setText(getResources().getString(R.string.term_and_policy_title_inter));
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_quotation_ta_inter));
            }else {
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_pa));
            }
        } else if (from.equals("QuotationPACovidActivity")) {
            txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_detail_covid));
            txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            // Html.fromHtml renders the markup in this resource. Every other branch sets its
            // resource as plain text.
            txtDetail.setText(Html.fromHtml(getResources().getString(R.string.term_and_policy_detail_covid)));
            btnAccept.setText(getResources().getString(R.string.txt_agree));
            btnNotAccept.setText(getResources().getString(R.string.txt_disagree));
        } else if (from.equals("QuotationFRActivity")) {
            // Only pattern "08" on the selected FR package sets isMircro. A null package or blank
            // pattern leaves it false and shows the standard FR texts.
            boolean isMircro = false;
            if(SingletonFR.getInstance().getPackageSelect() != null
                    && !StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPattern())
                    && SingletonFR.getInstance().getPackageSelect().getPattern().equals("08")
                    ){
                isMircro = true;
            }

            if(isMircro){
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_fr_micro_title));
                txtDetail.setText(getResources().getString(R.string.term_and_policy_fr_micro_detail));
            } else {
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_fr_title));
                txtDetail.setText(getResources().getString(R.string.term_and_policy_fr_detail));
            }
            // Agree label and button labels are shared by both FR variants.
            txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            btnAccept.setText(getResources().getString(R.string.txt_agree));
            btnNotAccept.setText(getResources().getString(R.string.txt_disagree));
        } else if (from.equals("QuotationPAActivity")) {
            txtTitleCondition.setText(getResources().getString(R.string.this_policy_does_not_cover));
            txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_pa));
            btnAccept.setText(getResources().getString(R.string.txt_agree));
            btnNotAccept.setText(getResources().getString(R.string.txt_disagree));
        } else if (from.equals("QuotationHIActivity")) {
            // Title, agree label and button labels are set first, and the package checks below may
            // overwrite the title. Unlike the TA and FR branches, there is no null check on the
            // selected package.
            txtTitleCondition.setText(getResources().getString(R.string.this_policy_does_not_cover));
            txtAgree.setText(getResources().getString(R.string.term_and_policy_title_covid));
            btnAccept.setText(getResources().getString(R.string.txt_agree));
            btnNotAccept.setText(getResources().getString(R.string.txt_disagree));

            // Checks run in order and the first match wins. A health package with pattern "05"
            // fails this test and the cancer, dengue and covid tests, so it reaches the final else
            // and gets the general health detail, keeping the "does not cover" title.
            if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_health))
                    && (SingletonHI.getInstance().getPackageSelect().getPattern().equals("16")
                        ||SingletonHI.getInstance().getPackageSelect().getPattern().equals("17"))) {
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_hi_health_kumkah));
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_health_kumkah));
            } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_cancer));
            } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_dengue));
            } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_covid))) {
                txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_detail_covid));
                // Within the covid package, "01" and any unlisted pattern both get the hi_covid
                // detail. Only "03" also replaces the covid title set just above.
                if(SingletonHI.getInstance().getPackageSelect().getPattern().equals("00")){
                    txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_pattern_00));
                }else if(SingletonHI.getInstance().getPackageSelect().getPattern().equals("01")){
                    txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_covid));
                }else if(SingletonHI.getInstance().getPackageSelect().getPattern().equals("02")){
                    txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_pattern_02));
                }else if(SingletonHI.getInstance().getPackageSelect().getPattern().equals("03")){
                    txtTitleCondition.setText(getResources().getString(R.string.term_and_policy_title_hi_pattern_03));
                    txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_pattern_03));
                }else {
                    txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_covid));
                }

            } else {
                txtDetail.setText(getResources().getString(R.string.term_and_policy_detail_hi_health));
            }
        }

    }

    private void initGetIntent() {
        // Reads the extras that every later step depends on. isRenew defaults to false when the
        // extra is absent.
        if (getIntent() != null) {
            localeSend = getIntent().getStringExtra("localeSend");
            from = getIntent().getStringExtra("from");
            if (from == null) {
                from = "";
            }
            isRenew = getIntent().getBooleanExtra("isRenew",false);
        }
    }

    private void initFindViewById() {
        chkAgree = findViewById(R.id.chk_agree);
        // The checkbox, both buttons and the agree label all route to this activity's onClick. The
        // toolbar and its title text get no listener here.
        chkAgree.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        btnAccept = findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);
        btnNotAccept = findViewById(R.id.btn_not_accept);
        btnNotAccept.setOnClickListener(this);
        txtDetail = findViewById(R.id.txt_detail);
        txtAgree = findViewById(R.id.txt_agree);
        // Making the label clickable lets a tap on the text toggle the checkbox as well.
        txtAgree.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtTitleCondition = findViewById(R.id.txt_title_condition);

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is blanked so only the toolbarTitle TextView shows a heading.
        getSupportActionBar().setTitle("");
        if (from.equals("regis")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_term_and_policy_regis));
        } else if (from.equals("QuotationActivity") || from.equals("QuotationTAActivity") ||
                from.equals("QuotationPACovidActivity") || from.equals("QuotationPAActivity") ||
                from.equals("QuotationHIActivity") || from.matches("QuotationFRActivity")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_term_and_policy));
        }
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow goes through the overridden onBackPressed, so it returns the same decline
        // result as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnAccept) {
            // A blank from, or any value other than the six quotation names, leads to
            // registration. For example, "regis" starts RegisterEmailActivity with localeSend and
            // then finishes, so this screen is not kept on the back stack.
            if (!StringUtils.isBlank(from)) {
                if (!(from.matches("QuotationActivity")) && !(from.matches("QuotationTAActivity")) &&
                        !(from.matches("QuotationPACovidActivity")) && !(from.matches("QuotationPAActivity")) &&
                        !(from.matches("QuotationHIActivity")) && !(from.matches("QuotationFRActivity"))) {
                    //to Register
                    Intent intent = new Intent(TermAndPolicyLoginActivity.this, RegisterEmailActivity.class);
                    intent.putExtra("localeSend", localeSend);
                    startActivity(intent);
                    finish();
                } else {
                    //to quatation
                    Intent dataBack = new Intent();
                    dataBack.putExtra("policy", "disAgree");
                    setResult(20000, dataBack);
                    finish();
                }
            } else {
                Intent intent = new Intent(TermAndPolicyLoginActivity.this, RegisterEmailActivity.class);
                intent.putExtra("localeSend", localeSend);
                startActivity(intent);
                finish();
            }

        } else if (v == btnNotAccept) {
            // In the non-quotation and blank cases, onBackPressed sets result 10000 itself. So
            // every decline path ends with result 10000 and "policy" set to "disAgree".
            if (!StringUtils.isBlank(from)) {
                if (!(from.matches("QuotationActivity")) && !(from.matches("QuotationTAActivity")) &&
                        !(from.matches("QuotationPACovidActivity")) && !(from.matches("QuotationPAActivity")) &&
                        !(from.matches("QuotationHIActivity")) && !(from.matches("QuotationFRActivity"))) {
                    onBackPressed();
                } else {
                    //to quatation
                    Intent dataBack = new Intent();
                    dataBack.putExtra("policy", "disAgree");
                    setResult(10000, dataBack);
                    finish();
                }
            } else {
                onBackPressed();
            }
        } else if (v == chkAgree) {
            // The enabled state and the background are swapped together, so the button always
            // looks the way it behaves.
            if (chkAgree.isChecked()) {
                btnAccept.setEnabled(true);
                btnAccept.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            } else {
                btnAccept.setEnabled(false);
                btnAccept.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
            }
        } else if (v == txtAgree) {
            // performClick toggles the checkbox and calls this same listener, so the chkAgree
            // branch runs next and updates the accept button.
            chkAgree.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        Intent dataBack = new Intent();
        dataBack.putExtra("policy", "disAgree");
        setResult(10000, dataBack);
        finish();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this screen logs another screen view.
        super.onResume();
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        // Both PA callers share the name "Term and Condition PA". For QuotationFRActivity, an
        // empty from or any other value, no parameter is put, so the event is logged with an empty
        // bundle.
        if (from.equals("regis")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition Register");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        } else if (from.equals("QuotationActivity")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition Motor");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        } else if (from.equals("QuotationTAActivity")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition TA");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        } else if (from.equals("QuotationPACovidActivity")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition PA");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        } else if (from.equals("QuotationPAActivity")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition PA");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        } else if (from.equals("QuotationHIActivity")) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Term and Condition HI");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TermAndPolicyLoginActivity");
        }

        // Logged as the standard SCREEN_VIEW event, carrying whatever screen name and class the
        // branch above placed in the bundle.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
