package th.co.valrobex.smkall.quotation.activities;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation screen: shows the selected package and a row of steps (insurer, address, car info, and
 * optionally policy documents and PA), and receives the results of its date and choice dialogs.
 */
public class QuotationActivity extends MainApplicationActivity
        implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private RelativeLayout btnAddrInsurer;
    private Button btnBuyConfirm;
    private Button btnCallStaff;
    private RelativeLayout btnInfoCar;
    private RelativeLayout btnInsurer;
    private RelativeLayout btnPa;
    private RelativeLayout btnPolicyDoc;
    private Button btnSave;
    private Button btnSaveStaff;
    private CheckBox chkAgree;
    private LinearLayout contentBtnStaff;
    private LinearLayout contentCoverageComp;
    private LinearLayout contentCoveragePeriod;
    private LinearLayout contentDeduct;
    private RelativeLayout contentDisc2Amt;
    private LinearLayout contentTop;
    private View dividerPa;
    private View dividerPolicyDoc;
    private TextInputEditText edtEndCoverageComp;
    private TextInputEditText edtEndDateProtection;
    private TextInputEditText edtEndDateProtectionSecond;
    private TextInputEditText edtPretectionPeriod;
    private TextInputEditText edtStartCoverageComp;
    private TextInputEditText edtStartDateProtection;
    private TextInputEditText edtStartDateProtectionSecond;
    private TextInputEditText edtSumInsure;
    private ImageView imgAddressDone;
    private ImageView imgInfoDone;
    private ImageView imgInsurerDone;
    private ImageView imgPaDone;
    private ImageView imgPolicyDone;
    private LinearLayout layoutCompulsoryDetail;
    private TextInputLayout layoutPretectionPeriod;
    private FrameLayout layoutProgress;
    private TextInputLayout layoutSumInsure;
    private LinearLayout linearBuyWithComp;
    private LinearLayout linearCarBrand;
    private LinearLayout linearCarModel;
    private LinearLayout linearCarSubModel;
    private LinearLayout linearContent;
    private LinearLayout linearEndDateProtection;
    private LinearLayout linearEngineSize;
    private LinearLayout linearPackage;
    private LinearLayout linearSpecifyDriver;
    private LinearLayout linearTypeCar;
    private LinearLayout linearTypeRepair;
    /**
     * Recomputed from zero on every initDescription call. It is the number of steps currently
     * counted as done.
     */
    private int statusSuccess;
    private Switch swCompulsory;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView txtAgree;
    private TextView txtCarBrand;
    private TextView txtCarModel;
    private TextView txtCarSubModel;
    private TextView txtChangePackage;
    private TextView txtCompulsory;
    private TextView txtCoveragePeriod;
    private TextView txtDeduct;
    private TextView txtDisc2AmtDetail;
    private TextView txtDisc2AmtTitle;
    private TextView txtEngine;
    private TextView txtInsureType;
    private TextView txtNumValidate;
    private TextView txtPackage;
    private TextView txtQuotationNo;
    private TextView txtRegisYear;
    private TextView txtSpecDriver;
    private TextView txtSumPrice;
    private TextView txtSwTypeRepair;
    private TextView txtTitleComp;
    private TextView txtTypeCar;
    private TextView txtTypeRepair;
    private TextView txtWarningComp;
    private RelativeLayout viewDesc;
    private View viewDescShow;
    /**
     * Starts empty rather than null so from.equals(...) in initDescription is safe until it is
     * assigned. Only "renewMo" changes behaviour there.
     */
    private String from = "";
    private boolean isWarningAddr = false;
    private boolean isWarningCar = false;
    private boolean isWarningInsurer = false;
    private boolean isWarningPolicyDoc = false;
    private boolean isWarningPa = false;

    /**
     * Recomputes step progress, the buy button label and the step widths from the current view
     * visibilities and warning flags. Call it again after any step's done icon or warning flag
     * changes.
     */
    private void initDescription() {

        // Insurer, address and car info always count. Policy doc and PA add one each when visible,
        // so numDesc is 3 to 5 and never zero.
        Integer numDesc = 3;
        if (btnPolicyDoc.getVisibility() == View.VISIBLE) {
            numDesc++;
        }
        if (btnPa.getVisibility() == View.VISIBLE) {
            numDesc++;
        }

        // Reset before counting, so repeated calls do not accumulate.
        statusSuccess = 0;

        if (imgInsurerDone.getVisibility() == View.VISIBLE && !isWarningInsurer) {
            statusSuccess++;
            Log.e("warning", "insurer");
        }
        if (imgAddressDone.getVisibility() == View.VISIBLE && !isWarningAddr) {
            statusSuccess++;
            Log.e("warning", "address");
        }
        if (imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
            statusSuccess++;
            Log.e("warning", "car");
        }
        if (btnPa.getVisibility() == View.VISIBLE && !isWarningPa) {
            statusSuccess++;
        }
        if (btnPolicyDoc.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningPolicyDoc) {
            statusSuccess++;
            Log.e("warning", "doc");
        }


        int phoneWidthByPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) viewDescShow.getLayoutParams();
        // Multiply before dividing to keep integer precision. For example, 1080 px wide with 3 of
        // 5 done gives (1048 * 3) / 5 = 628 px. When all steps are done the bar is the full width
        // minus 32 px.
        lp.width = ((phoneWidthByPixels - 32) * statusSuccess) / numDesc;
        viewDescShow.setLayoutParams(lp);

        // Shown as "done/total", for example "3/5".
        txtNumValidate.setText(String.valueOf(statusSuccess) + "/" + numDesc);

        // Set text on btnBuyConfirm
        btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));

        // Renewal flow: the confirm label appears only when every counted step is done. Otherwise
        // the continue label set just above remains.
        if (from.equals("renewMo")) {
            if (numDesc == statusSuccess) {
                btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }
        } else {
            // Outside renewal, this expects a selected package with a non-null campaign code,
            // because equals is called on it directly.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F60")
                    || Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F61")
                    || Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F62")) {
                // For these campaigns, insurer, address and car must be done with no car warning.
                // Policy documents must also be done, unless their step is hidden (second branch).
                if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && btnPolicyDoc.getVisibility() == View.GONE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            } else {
                btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
                btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                // matches is a whole-string regex, so only exactly "00" qualifies here. A blank or
                // "00" no-claim-bonus id means the policy document step is not required.
                if (StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) || Singleton.getInstance().getCarNoClaimBonusId().matches("00")) {
                    if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                            && imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                        btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                        btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }
                }
                // "00" is non-blank, so it also reaches this block. That is harmless, because the
                // previous block has already allowed confirm without the document.
                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId())) {
                    if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                            && imgInfoDone.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                        btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                        btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }
                }
            }
            // Runs after the else branch, because "MOC" is not one of F60 to F62. MOC hides the
            // policy document step (see initFindViewById), so confirm needs only insurer, address
            // and car.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            }
        }

        // Set width of the step buttons
        int newWidthByPx;
        // With five steps, each gets a fixed 130 dp rather than a share of the screen.
        if (numDesc > 4) {
            newWidthByPx = Math.round(130 * getResources().getDisplayMetrics().density);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Takes 1 dp for each gap between steps. For example, at density 3 with 4 steps on a
            // 1080 px display: pad = 9, so each step is (1080 - 9) / 4 = 267 px.
            int totalPadPx = Math.round((numDesc - 1) * getResources().getDisplayMetrics().density);
            width = width - totalPadPx;
            newWidthByPx = width / numDesc;
        }

        // These casts require each step button's parent to be a LinearLayout, or they throw
        // ClassCastException. Hidden steps also get the width so that it is ready if they are
        // shown later.
        LinearLayout.LayoutParams layoutParamsInsurer = (LinearLayout.LayoutParams) btnInsurer.getLayoutParams();
        layoutParamsInsurer.width = newWidthByPx;
        btnInsurer.setLayoutParams(layoutParamsInsurer);

        LinearLayout.LayoutParams layoutParamsAddrInsurer = (LinearLayout.LayoutParams) btnAddrInsurer.getLayoutParams();
        layoutParamsAddrInsurer.width = newWidthByPx;
        btnAddrInsurer.setLayoutParams(layoutParamsAddrInsurer);

        LinearLayout.LayoutParams layoutParamsInfo = (LinearLayout.LayoutParams) btnInfoCar.getLayoutParams();
        layoutParamsInfo.width = newWidthByPx;
        btnInfoCar.setLayoutParams(layoutParamsInfo);

        LinearLayout.LayoutParams layoutParamsPa = (LinearLayout.LayoutParams) btnPa.getLayoutParams();
        layoutParamsPa.width = newWidthByPx;
        btnPa.setLayoutParams(layoutParamsPa);

        LinearLayout.LayoutParams layoutParamsDoc = (LinearLayout.LayoutParams) btnPolicyDoc.getLayoutParams();
        layoutParamsDoc.width = newWidthByPx;
        btnPolicyDoc.setLayoutParams(layoutParamsDoc);

        // Show contentTop
        contentTop.setVisibility(View.VISIBLE);
    }

    /**
     * The action bar title is blanked so only the custom toolbarTitle text shows. The navigation
     * icon acts like the system back button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_purchase_insurance));

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds views and click listeners. It must run before initToolbar and initDescription, which
     * use these fields and the policy doc visibility set here.
     */
    private void initFindViewById() {
        linearContent = (LinearLayout) findViewById(R.id.linear_content);
        linearContent.requestFocus();

        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        viewDesc = findViewById(R.id.view_desc);
        viewDescShow = findViewById(R.id.view_desc_second);

        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
        txtAgree = findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);
        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddrInsurer = findViewById(R.id.btn_address_insurer);
        btnAddrInsurer.setOnClickListener(this);
        btnInfoCar = findViewById(R.id.btn_info_car);
        btnInfoCar.setOnClickListener(this);
        btnPolicyDoc = findViewById(R.id.btn_policy_doc);
        btnPolicyDoc.setOnClickListener(this);
        // The policy document step is hidden only for campaign "MOC". If there is no selected
        // package or no campaign code, the step is shown.
        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getCampaignCode() != null) {
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                btnPolicyDoc.setVisibility(View.GONE);
            } else {
                btnPolicyDoc.setVisibility(View.VISIBLE);
            }
        } else {
            btnPolicyDoc.setVisibility(View.VISIBLE);
        }
        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtInsureType = findViewById(R.id.txt_insurance_type);
        txtPackage = findViewById(R.id.txt_insurance_package);
        txtRegisYear = findViewById(R.id.txt_registered_year);
        txtCarBrand = findViewById(R.id.txt_car_brand);
        txtCarModel = findViewById(R.id.txt_car_model);
        txtCarSubModel = findViewById(R.id.txt_car_sub);
        txtEngine = findViewById(R.id.txt_engine);
        txtTypeRepair = findViewById(R.id.txt_type_repair);
        txtSpecDriver = findViewById(R.id.txt_specify_driver);
        txtSumPrice = findViewById(R.id.sum_price);
        txtCompulsory = findViewById(R.id.txt_sw_compulsory);
        txtSwTypeRepair = findViewById(R.id.txt_sw_type_repair);
        txtNumValidate = findViewById(R.id.txt_num_validate);
        txtTypeCar = findViewById(R.id.txt_type_car);
        edtSumInsure = findViewById(R.id.edt_sum_insure);
        edtPretectionPeriod = findViewById(R.id.edt_pretection_period);
        edtStartDateProtection = findViewById(R.id.edt_start_date_protection);
        edtStartDateProtection.setOnClickListener(this);
        // Non-focusable, so the first tap goes straight to onClick without opening the keyboard.
        // Dates are entered only through the picker dialog.
        edtStartDateProtection.setFocusable(false);
        edtEndDateProtection = findViewById(R.id.edt_end_date_protection);
        edtEndDateProtection.setOnClickListener(this);
        edtEndDateProtection.setFocusable(false);
        edtStartDateProtectionSecond = findViewById(R.id.edt_start_date_protection_second);
        edtStartDateProtectionSecond.setOnClickListener(this);
        edtStartDateProtectionSecond.setFocusable(false);
        edtEndDateProtectionSecond = findViewById(R.id.edt_end_date_protection_second);
        edtEndDateProtectionSecond.setOnClickListener(this);
        edtEndDateProtectionSecond.setFocusable(false);
        swCompulsory = findViewById(R.id.sw_compulsory);
        swCompulsory.setOnClickListener(this);
        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddressDone = findViewById(R.id.img_address_insurer_done);
        imgInfoDone = findViewById(R.id.img_info_car_done);
        imgPolicyDone = findViewById(R.id.img_policy_doc_done);
        linearSpecifyDriver = findViewById(R.id.linear_specify_driver);
        layoutPretectionPeriod = findViewById(R.id.layout_pretection_period);
        layoutCompulsoryDetail = (LinearLayout) findViewById(R.id.layout_compulsory_detail);
        linearCarBrand = (LinearLayout) findViewById(R.id.linear_car_brand);
        linearCarModel = (LinearLayout) findViewById(R.id.linear_car_model);
        linearCarSubModel = (LinearLayout) findViewById(R.id.linear_car_sub_model);
        linearEngineSize = (LinearLayout) findViewById(R.id.linear_engine_size);
        linearTypeRepair = (LinearLayout) findViewById(R.id.linear_type_repair);
        linearTypeCar = (LinearLayout) findViewById(R.id.linear_type_car);
        layoutSumInsure = (TextInputLayout) findViewById(R.id.layout_sum_insure);
        linearBuyWithComp = (LinearLayout) findViewById(R.id.linear_buy_with_comp);
        linearPackage = (LinearLayout) findViewById(R.id.linear_package);
        linearEndDateProtection = (LinearLayout) findViewById(R.id.linear_end_date_protection);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnBuyConfirm = findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);
        txtTitleComp = findViewById(R.id.txt_title_comp);
        contentCoverageComp = findViewById(R.id.content_coverage_comp);
        edtStartCoverageComp = findViewById(R.id.edt_start_coverage_comp);
        // Compulsory coverage dates are display-only.
        edtStartCoverageComp.setEnabled(false);
        edtEndCoverageComp = findViewById(R.id.edt_end_coverage_comp);
        edtEndCoverageComp.setEnabled(false);
        contentCoveragePeriod = findViewById(R.id.content_coverage_period);
        txtCoveragePeriod = findViewById(R.id.txt_coverage_period);
        txtChangePackage = findViewById(R.id.txt_change_package);
        txtChangePackage.setOnClickListener(this);
        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        btnPa = findViewById(R.id.btn_pa);
        btnPa.setOnClickListener(this);
        dividerPa = findViewById(R.id.divider_pa);
        imgPaDone = findViewById(R.id.img_pa_done);
        contentTop = findViewById(R.id.content_top);
        txtWarningComp = findViewById(R.id.txt_warning_comp);
        contentDeduct = findViewById(R.id.content_deduct);
        txtDeduct = findViewById(R.id.txt_deduct);
        contentDisc2Amt = findViewById(R.id.content_disc2_amt);
        txtDisc2AmtTitle = findViewById(R.id.txt_disc2_amt_title);
        txtDisc2AmtDetail = findViewById(R.id.txt_disc2_amt_detail);
        contentBtnStaff = findViewById(R.id.content_btn_staff);
        btnSaveStaff = findViewById(R.id.btn_save_staff);
        btnSaveStaff.setOnClickListener(this);
        btnCallStaff = findViewById(R.id.btn_call_staff);
        btnCallStaff.setOnClickListener(this);
    }

    /**
     * The field name goes to the dialog under the key "field", so that the result, returned
     * through OnBackDateWithFieldListener, can be matched to the right date input.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldDialog newFragment = new DatePickerSpinnerFieldDialog();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        newFragment.setArguments(bundle);

        // The tag identifies this dialog in the fragment manager.
        newFragment.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }
}
