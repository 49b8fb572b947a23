/*
 * Final result screen of several claim flows: it shows a completion icon and a status text chosen
 * by the "from" extra, and on Finish closes the screens of the flow that led here through their
 * static activity references, in some flows opening the claim-being-processed list afterwards.
 * While alive it publishes itself in a static field, cleared on destroy only if that field still
 * points to this instance. Back is ignored, so leaving goes through Finish, and Finish does
 * nothing when "from" is blank or not one of the handled values.
 */
package th.co.valrobex.smkall.claim.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonAdditionalDocumentActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.PolicyListClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.SelectTypeClaimNonActivity;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;

public class ResultClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Lets other screens finish this one; set in onCreate and cleared in onDestroy.
     */
    public static Activity resultClaimActivity;

    private Interface service;
    private FrameLayout layoutProgress;

    private TextView txtStatus;
    private TextView txtStatusDetail;
    private ImageView imgStatus;
    private Button btnFinish;

    /**
     * Null when the extra is absent; it picks both the status text and the Finish route.
     */
    private String from;

    private SharedPreferences sharedPreferences;
    private String langSelected, Authorization, accessToken, localeSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_claim);
        resultClaimActivity = this;

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Status bar uses a separate colour from the rating screen's.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    private void setData() {
        // The icon is the completion image for every value of "from".
        imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));

        // "ClaimNonAddPic" has no branch here, so for it (and for blank or unknown values) the
        // layout's own text stays in place.
        if (!StringUtils.isBlank(from)) {
            if (from.equals("claimAppoint")) {
                txtStatus.setText(getResources().getString(R.string.appointment_claim_done));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            } else if (from.equals("changeAppointDate")) {
                txtStatus.setText(getResources().getString(R.string.change_appointment_claim_done));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            } else if (from.equals("claimBySelf")) {
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            } else if (from.equals("claimGarage")) {
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            } else if (from.equals("claimNmt")) {
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            } else if (from.equals("ClaimNonAddDoc")) {
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                btnFinish.setText(getResources().getString(R.string.back_to_claim_list));
            }
        }
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);

        imgStatus = findViewById(R.id.img_status);
        txtStatus = findViewById(R.id.txt_status);
        txtStatusDetail = findViewById(R.id.txt_status_detail);
        btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so destroying an older instance
        // cannot wipe a newer one's reference.
        if (resultClaimActivity == this) {
            resultClaimActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == btnFinish) {
            if (!StringUtils.isBlank(from)) {
                // Closes the policy list, policy detail, claim and multi-claim screens, then opens
                // the claim-being-processed list.
                if (from.equals("claimAppoint")) {
                    if (PolicyListClaimMOActivity.policyListClaimMOActivity != null) {
                        PolicyListClaimMOActivity.policyListClaimMOActivity.finish();
                    }
                    if (PolicyClaimDetailMOActivity.policyClaimDetailMOActivity != null) {
                        PolicyClaimDetailMOActivity.policyClaimDetailMOActivity.finish();
                    }
                    if (ClaimMoActivity.claimMoActivity != null) {
                        ClaimMoActivity.claimMoActivity.finish();
                    }
                    if (ChooseMultiClaimActivity.chooseMultiClaimActivity != null) {
                        ChooseMultiClaimActivity.chooseMultiClaimActivity.finish();
                    }
                    startActivity(new Intent(this, ClaimBeingProcessListActivity.class));
                    finish();
                } else if (from.equals("claimBySelf")) {
                    if (PolicyClaimDetailMOActivity.policyClaimDetailMOActivity != null) {
                        PolicyClaimDetailMOActivity.policyClaimDetailMOActivity.finish();
                    }
                    if (ClaimMoActivity.claimMoActivity != null) {
                        ClaimMoActivity.claimMoActivity.finish();
                    }
                    if (PolicyClaimDetailMOBySelfActivity.policyClaimDetailMOBySelfActivity != null) {
                        PolicyClaimDetailMOBySelfActivity.policyClaimDetailMOBySelfActivity.finish();
                    }
                    if (ChooseMultiClaimActivity.chooseMultiClaimActivity != null) {
                        ChooseMultiClaimActivity.chooseMultiClaimActivity.finish();
                    }
                    if (PolicyListClaimGarageDetailActivity.policyListClaimGarageDetailActivity != null) {
                        PolicyListClaimGarageDetailActivity.policyListClaimGarageDetailActivity.finish();
                    }
                    if (ClaimBeingProcessListActivity.claimBeingProcessListActivity != null) {
                        ClaimBeingProcessListActivity.claimBeingProcessListActivity.finish();
                    }
                    startActivity(new Intent(this, ClaimBeingProcessListActivity.class));
                    finish();
                } else if (from.equals("changeAppointDate")) {
                    if (ChangeAppointMentDateClaimActivity.changeAppointMentDateClaimActivity != null) {
                        ChangeAppointMentDateClaimActivity.changeAppointMentDateClaimActivity.finish();
                    }

                    if (PolicyListClaimGarageDetailActivity.policyListClaimGarageDetailActivity != null) {
                        PolicyListClaimGarageDetailActivity.policyListClaimGarageDetailActivity.finish();
                    }

                    if (ChooseMultiClaimActivity.chooseMultiClaimActivity != null) {
                        ChooseMultiClaimActivity.chooseMultiClaimActivity.finish();
                    }

                    finish();
                } else if (from.equals("claimGarage")) {
                    if (SearchGarageClaimActivity.searchGarageClaimActivity != null) {
                        SearchGarageClaimActivity.searchGarageClaimActivity.finish();
                    }
                    if (ChooseAppointMentDateClaimActivity.chooseAppointMentDateClaimActivity != null) {
                        ChooseAppointMentDateClaimActivity.chooseAppointMentDateClaimActivity.finish();
                    }
                    finish();
                } else if (from.equals("claimNmt")) {
                    if (PolicyListClaimNonActivity.policyListClaimNonActivity != null) {
                        PolicyListClaimNonActivity.policyListClaimNonActivity.finish();
                    }
                    if (SelectTypeClaimNonActivity.selectTypeClaimNonActivity != null) {
                        SelectTypeClaimNonActivity.selectTypeClaimNonActivity.finish();
                    }

                    startActivity(new Intent(this, ClaimBeingProcessListActivity.class));
                    finish();
                } else if (from.equals("ClaimNonAddDoc") || from.equals("ClaimNonAddPic")) {
                    if (ClaimNonAdditionalDocumentActivity.claimNonAdditionalDocumentActivity != null) {
                        ClaimNonAdditionalDocumentActivity.claimNonAdditionalDocumentActivity.finish();
                    }

                    finish();
                }
            }

        }
    }

}
