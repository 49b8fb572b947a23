/*
 * Displays a single non-motor claim's details and progress, reading every value from the claim
 * detail held by SingletonClaim rather than from the launching intent. onCreate styles the status
 * bar, then initInstance runs fixed setup steps: the intent's "fromPage" extra, view lookup,
 * stored language and token, toolbar, progress seek bar, hospital/location row choice, and finally
 * field text. The order matters: views must be bound before any setter touches them, fromPage must
 * be read before the toolbar picks its title, and the locale must be loaded before setData formats
 * the claim date.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimBeingProcessDetailNmtAdapter;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.view.tickseekbar.TickSeekBar;

public class ClaimBeingProcessDetailNmtActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TickSeekBar seekBar;
    /**
     * Rows that are shown or hidden per claim: hospital versus location depends on the product
     * code, and the remark row appears only for a cancelled claim.
     */
    private RelativeLayout contentHospital, contentLocation, contentRemark;
    private TextView txtClaimType, txtCampaign, txtClaimNo, txtPolicyNo, txtInsurer,
            txtHospital, txtLocation, txtClaimDate, txtStatus;
    private RecyclerView recyclerView;
    private ClaimBeingProcessDetailNmtAdapter adapter;
    private LinearLayout contentClaimList;
    private TextView txtRemark;

    /**
     * Filled by initLanguage from default shared preferences, with an empty string for any missing
     * key; localeSend is what setData passes to the date formatter.
     */
    private SharedPreferences sharedPreferences;
    private String accessToken, langSelected,
            localeSend, Authorization;

    /**
     * Caller-supplied label from the "fromPage" extra; initToolbar compares it against "BEING
     * PROCESS" and "HISTORY" to choose the title, and it stays null if the extra is absent.
     */
    private String fromPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_being_process_detail_nmt);

        // The status bar colour only takes effect when the window draws system bar backgrounds and
        // the status bar is not translucent, so those flags are adjusted before the colour is set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance(){
        initGetIntent();
        initFindViewById();
        initLanguage();
        initToolbar();
        initSeekbar();
        initShowLayout();
        setData();
    }

    /**
     * getStringExtra returns null when the extra is missing, so fromPage may be null; initToolbar
     * checks for blank before comparing it.
     */
    private void initGetIntent(){
        if (getIntent() != null){
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    /**
     * Product code "FR" shows the location row and hides the hospital row; every other code,
     * including an unrecognised one, does the reverse.
     */
    private void initShowLayout(){
        switch (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimProduct()){
            case "FR":
                contentLocation.setVisibility(View.VISIBLE);
                contentHospital.setVisibility(View.GONE);
                break;
            default:
                contentLocation.setVisibility(View.GONE);
                contentHospital.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setData(){
        // Every field starts as "-", so any value that is blank in the claim detail keeps the dash
        // instead of showing empty text.
        txtClaimType.setText("-");
        txtCampaign.setText("-");
        txtClaimNo.setText("-");
        txtPolicyNo.setText("-");
        txtInsurer.setText("-");
        txtHospital.setText("-");
        txtLocation.setText("-");
        txtClaimDate.setText("-");
        txtStatus.setText("-");
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimProductDesc())){
            txtClaimType.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimProductDesc().trim());
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCampaignName())){
            txtCampaign.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCampaignName().trim());
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimNoFormat())){
            txtClaimNo.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimNoFormat().trim());
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNoFormat())){
            txtPolicyNo.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNoFormat().trim());
        }
        // Builds the insured name and inserts a space only when both parts are present: first "X",
        // last "Y" gives "X Y"; a blank first name with last "Y" gives "Y"; if both are blank,
        // fullName is empty and the field keeps "-".
        String firstname = "";
        String lastname = "";
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getFirstName())){
            firstname = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getFirstName().trim();
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLastName())){
            if (!StringUtils.isBlank(firstname)){
                lastname = " " + SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLastName().trim();
            }else {
                lastname = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLastName().trim();
            }
        }
        String fullName = firstname + lastname;
        if (!StringUtils.isBlank(fullName)){
            txtInsurer.setText(fullName);
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getHospitalName())){
            txtHospital.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getHospitalName().trim());
        }
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAssethouseNo())){
            txtLocation.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAssethouseNo().trim());
        }
        // The first ten characters of the notice date are taken as its date part and reformatted
        // for the selected locale; the value must therefore be at least ten characters long, or
        // substring throws.
        if(!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeDate())){
            String date = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeDate().substring(0,10);
            txtClaimDate.setText(PatternInput.changeFormatDateShow(date, localeSend));
        }
        // For step "P02" the text starts as the cxp status, then is replaced by the claim status
        // only for claim status codes "002", "004" or "006". For any other step, the claim status
        // is shown when it is not blank.
        if ("P02".equals(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode())){
            txtStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatus());
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode())){
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("002")){
                    txtStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatus());
                }else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("004")){
                    txtStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatus());
                }else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("006")){
                    txtStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatus());
                }
            }
        }else {
            if(!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatus())){
                txtStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatus());
            }
        }
        // The colour defaults to green and becomes red for claim status codes "002", "004" or
        // "006". The cxp codes "C001" and "C005" are checked only when the claim status code is
        // blank, so a non-blank claim status code such as "001" leaves the text green even if the
        // cxp code is "C001".
        txtStatus.setTextColor(getResources().getColor(R.color.color_green));
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode())){
            if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("002")){
                txtStatus.setTextColor(getResources().getColor(R.color.color_red));
            }else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("004")){
                txtStatus.setTextColor(getResources().getColor(R.color.color_red));
            }else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode().equals("006")){
                txtStatus.setTextColor(getResources().getColor(R.color.color_red));
            }
        }else if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode())){
            if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C001")){
                txtStatus.setTextColor(getResources().getColor(R.color.color_red));
            }else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C005")){
                txtStatus.setTextColor(getResources().getColor(R.color.color_red));
            }
        }
        // The remark row appears only when the cancel status is exactly "C", matching the cancel
        // test in initSeekbar; otherwise it keeps its layout visibility.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCancelStatus())){
            if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCancelStatus().equals("C")){
                contentRemark.setVisibility(View.VISIBLE);
                txtRemark.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCancelRemark().trim());
            }
        }
        // The transfer list section is built and revealed only when the list exists and has at
        // least one entry; a null or empty list leaves contentClaimList at its layout visibility.
        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getTransferList() != null){
            if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getTransferList().size() > 0){
                initRecyclerView();
            }
        }
    }

    /**
     * Shows the claim's transfer list in a vertical list. Nested scrolling is turned off so the
     * enclosing scroll container handles scrolling, and a fixed size tells RecyclerView that
     * adapter changes do not resize the view.
     */
    private void initRecyclerView(){
        contentClaimList.setVisibility(View.VISIBLE);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView .setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        List<ResponseGetClaimBeingProcessModel.Transfer> list = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getTransferList();
        adapter = new ClaimBeingProcessDetailNmtAdapter(getBaseContext(), list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps the claim step to seek bar progress: "P02" gives 25, "P04" gives 50, "P05" with claim
     * status "007" gives 50, any other "P05" gives 100, and an unknown or blank step gives 0. The
     * "P05"/"007" test must come before the plain "P05" test, or 100 would always win.
     */
    private void initSeekbar(){
        String[] step;
        boolean isCancel = false;
        int setStep;
        step = getResources().getStringArray(R.array.seekbar_claim_nmt_step);
        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null){
            // A cancelled claim (status "C") skips the progress, thumb icon and thumb colour
            // entirely, so the bar shows only its ticks and labels.
            if(!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCancelStatus())){
                isCancel = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCancelStatus().equals("C");
            }
            if (isCancel == false){
                if(!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode())){
                    if(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode().equals("P02")){
                        setStep = 25;
                    }else if(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode().equals("P04")){
                        setStep = 50;
                    }else if(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode().equals("P05")
                            && "007".equals(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimStatusCode())){
                        setStep = 50;
                    }else if(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getStepCode().equals("P05")){
                        setStep = 100;
                    }else {
                        setStep = 0;
                    }
                }else {
                    setStep = 0;
                }
                seekBar.setProgress(setStep);
                seekBar.setThumbDrawable(getResources().getDrawable(R.drawable.ic_done_blue));
                seekBar.thumbColor(getResources().getColor(R.color.color_select_seekbar));
            }
        }
        // Tick count and labels come from the step string array in every case, including cancelled
        // or missing detail, so each label lines up with a tick.
        seekBar.setTickCount(step.length);
        seekBar.customTickTexts(step);
    }

    private void initFindViewById(){
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        seekBar = findViewById(R.id.seekbar_step);
        contentHospital = findViewById(R.id.content_hospital);
        contentLocation = findViewById(R.id.content_location);
        txtClaimType = findViewById(R.id.txt_claim_type);
        txtCampaign = findViewById(R.id.txt_campaign);
        txtClaimNo = findViewById(R.id.txt_claim_no);
        txtPolicyNo = findViewById(R.id.txt_policy_no);
        txtInsurer = findViewById(R.id.txt_insurer);
        txtHospital = findViewById(R.id.txt_hospital);
        txtLocation = findViewById(R.id.txt_location);
        txtClaimDate = findViewById(R.id.txt_claim_date);
        txtStatus = findViewById(R.id.txt_status);
        recyclerView = findViewById(R.id.recycler_view);
        contentClaimList = findViewById(R.id.content_claim_list);
        contentRemark = findViewById(R.id.content_remark);
        txtRemark = findViewById(R.id.txt_remark);
    }

    /**
     * Reads the saved language and access token; the language is upper-cased for the date
     * formatter, and an unset token still produces "bearer " with nothing after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        localeSend = langSelected.toUpperCase();
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Installs the toolbar as the action bar with a custom up icon that routes to onBackPressed.
     * The action bar's own title is cleared because the title is shown in the separate
     * toolbarTitle view.
     */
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
        // Only "BEING PROCESS" and "HISTORY" set a title; any other or blank fromPage leaves the
        // layout's default text.
        if (!StringUtils.isBlank(fromPage)){
            if (fromPage.equals("BEING PROCESS")){
                toolbarTitle.setText(getResources().getString(R.string.menu_list_claim_claim));
            }else if (fromPage.equals("HISTORY")){
                toolbarTitle.setText(getResources().getString(R.string.claim_detail_nmt));
            }
        }
    }

    /**
     * Defers to the default back handling; the toolbar up button also lands here, so both paths
     * close the screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
