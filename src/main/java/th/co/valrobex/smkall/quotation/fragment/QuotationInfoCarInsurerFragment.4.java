package th.co.valrobex.smkall.quotation.fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener, BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener{

    /**
     * Both start empty. carSubModelId gates model and sub-model editing under "MOC", and
     * carColorID decides whether the colour field shows in the PO path.
     */
    private String  carSubModelId = "",
            carColorID = "";
    private EditText edtCarNoFirst,edtCarNoSecond;
    private Button btnSave, btnCancel;
    private Switch swLicenseRed, swCctv;
    private Switch swDriver;
    private MaskedEditText edtCitizen, edtCitizenSecond;
    private TextInputEditText edtRegisProvince,edtRegisYear, edtCarBrand, edtCarModel,
            edtCarSubModel, edtCarCc , edtCarMileage, edtCarColor,
            edtPrefixFirst, edtNameFirst, edtLastNameFirst, edtBirthFirst,
            edtCitizenTwo, edtCitizenTwoSecond, edtLicenseNoFirst, edtPrefixSecond,
            edtNameSecond, edtLastNameSecond, edtBirthSecond, edtLicenseNoSecond,
            edtChasis,edtDiscExpPerf;
    private LinearLayout linearSwDriver, linearSwTypeRepair;
    private CheckBox chkAddDriver;
    private TextView txtLicenseRed;
    /**
     * Selects the mode in setEditTextEditable: "PO", "renewMo", "renewMoPO" or anything else.
     */
    private String from = "";
    private TextView swIdCard,swIdCardSecond,swPassport,swPassportSecond;

    /**
     * Besides installing the upper-case watchers, this sets which fields are editable or visible
     * according to "from", the package in Singleton and the renew session. It must run after the
     * views and "from" are assigned, because every branch reads them.
     */
    private void setEditTextEditable(){
        edtChasis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                // setText re-enters this watcher; the check below stops the loop because the
                // second pass sees text that is already upper case and changes nothing. For
                // example "ab12" becomes "AB12" once, then the re-entered call leaves it alone.
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtChasis.setText(upper);
                    // setText puts the cursor at the start, so it is moved back to the end to let
                    // typing continue in place.
                    edtChasis.setSelection(edtChasis.getText().length());
                }
            }
        });
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                // Same upper-casing as the chassis field; the equality check keeps the re-entered
                // call from setting the text again.
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtCitizenTwo.setText(upper);
                    edtCitizenTwo.setSelection(edtCitizenTwo.getText().length());
                }
            }
        });
        edtCitizenTwoSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                // Same upper-casing again, for the second driver's field.
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtCitizenTwoSecond.setText(upper);
                    edtCitizenTwoSecond.setSelection(edtCitizenTwoSecond.getText().length());
                }
            }
        });
        Log.e("MAX_SMK",Singleton.getInstance().getStatusVolAndCompQuotation()+"");

        Log.e("MAX_SMK",Singleton.getInstance().getPackageSelect().getCampaignCode());


        // matches("PO") matches the whole string, so it acts the same as equals("PO"). Any other
        // value, including the empty default, takes the last branch.
        if(from.matches("PO") || from.equals("renewMo") || from.equals("renewMoPO")){
            // Both renew modes lock the vehicle fields and hide the colour field. The repair-type
            // and driver sections are hidden first, and the checks below can only make them
            // visible again.
            if(from.equals("renewMo") || from.equals("renewMoPO")){
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                edtRegisYear.setEnabled(false);
                edtDiscExpPerf.setEnabled(false);
                edtChasis.setEnabled(false);
                edtCarColor.setVisibility(View.GONE);
                swCctv.setEnabled(false);

                linearSwTypeRepair.setVisibility(View.GONE);
                linearSwDriver.setVisibility(View.GONE);
                // In "renewMo" the driver section shows when driver 1 has a prefix in Singleton.
                // In "renewMoPO" the same test reads the renew detail in SingletonRenew instead.
                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) && from.equals("renewMo")){
                    linearSwDriver.setVisibility(View.VISIBLE);
                }else if(from.equals("renewMoPO")){
                    if(!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode())){
                        linearSwDriver.setVisibility(View.VISIBLE);
                    }
                }
                // In "renewMo" a driver flag of "Y" also shows the driver section, even if no
                // driver prefix is set.
                if(from.equals("renewMo")){
                    if(Singleton.getInstance().getPackageSelect().getActions() != null){
                        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                            if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")){
                                linearSwDriver.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The repair-type section shows only when the campaign code is not blank, is not
                // "MOC", and the dealer and garage flags are both "Y". A missing actions object
                // keeps it hidden.
                if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag())
                                    && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y")
                                        && Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")){
                                    linearSwTypeRepair.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }

                // Plate fields start locked. They are unlocked only when the renew purchase-order
                // activity instance exists and the session reports a red licence; in that case the
                // switch is unchecked and the label switches to the not-red text.
                swLicenseRed.setEnabled(false);
                edtCarNoFirst.setEnabled(false);
                edtCarNoSecond.setEnabled(false);
                edtRegisProvince.setEnabled(false);
                swLicenseRed.setEnabled(false);
                if(RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null){
                    if(SessionRenew.getIsRedLicense()){
                        swLicenseRed.setChecked(false);
                        edtCarNoFirst.setEnabled(true);
                        edtCarNoSecond.setEnabled(true);
                        edtRegisProvince.setEnabled(true);
                        txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));
                    }
                }
                // Every driver field starts disabled. Only "renewMo" with a driver flag of "Y"
                // turns them all back on below; "renewMoPO" leaves them locked.
                swDriver.setEnabled(false);
                edtPrefixFirst.setEnabled(false);
                edtNameFirst.setEnabled(false);
                edtLastNameFirst.setEnabled(false);
                edtBirthFirst.setEnabled(false);
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtCitizen.setEnabled(false);
                edtCitizenTwo.setEnabled(false);
                edtLicenseNoFirst.setEnabled(false);
                chkAddDriver.setEnabled(false);
                edtPrefixSecond.setEnabled(false);
                edtNameSecond.setEnabled(false);
                edtLastNameSecond.setEnabled(false);
                edtBirthSecond.setEnabled(false);
                swIdCardSecond.setEnabled(false);
                swPassportSecond.setEnabled(false);
                edtCitizenSecond.setEnabled(false);
                edtCitizenTwoSecond.setEnabled(false);
                edtLicenseNoSecond.setEnabled(false);

                if(from.equals("renewMo") || from.equals("renewMoPO")){
                    if(from.equals("renewMo")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")){
                                    swDriver.setEnabled(true);
                                    edtPrefixFirst.setEnabled(true);
                                    edtNameFirst.setEnabled(true);
                                    edtLastNameFirst.setEnabled(true);
                                    edtBirthFirst.setEnabled(true);
                                    swIdCard.setEnabled(true);
                                    swPassport.setEnabled(true);
                                    edtCitizen.setEnabled(true);
                                    edtCitizenTwo.setEnabled(true);
                                    edtLicenseNoFirst.setEnabled(true);
                                    chkAddDriver.setEnabled(true);
                                    edtPrefixSecond.setEnabled(true);
                                    edtNameSecond.setEnabled(true);
                                    edtLastNameSecond.setEnabled(true);
                                    edtBirthSecond.setEnabled(true);
                                    swIdCardSecond.setEnabled(true);
                                    swPassportSecond.setEnabled(true);
                                    edtCitizenSecond.setEnabled(true);
                                    edtCitizenTwoSecond.setEnabled(true);
                                    edtLicenseNoSecond.setEnabled(true);
                                }
                            }
                        }
                    }

                    // isCloseMenu decides whether the screen is view-only. It stays false when
                    // there is no quotation car model or no package actions.
                    boolean isCloseMenu = false;

                    if(Singleton.getInstance().getQuotationCarModel() != null){
                        // After a package change, a mileage flag of "N" makes the screen view-only
                        // unless the licence is red. With no change, a default mileage of 0 with
                        // no red licence does the same.
                        if(QuotationActivity.isChangePackage){
                            if(Singleton.getInstance().getPackageSelect().getActions() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                                    if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("N")) {
                                        if(SessionRenew.getIsRedLicense()){
                                            isCloseMenu = false;
                                        }else {
                                            isCloseMenu = true;
                                        }
                                    } else {
                                        isCloseMenu = false;
                                    }
                                } else {
                                    isCloseMenu = false;
                                }
                            }else {
                                isCloseMenu = false;
                            }
                        }else {
                            if(SessionRenew.getCarMileDefault() == 0 && !SessionRenew.getIsRedLicense()){
                                isCloseMenu = true;
                            }
                        }
                    }else {
                        isCloseMenu = false;
                    }

                    // In view-only mode save is hidden and cancel is restyled as a blue close
                    // button, so the only action left is leaving the screen.
                    if(isCloseMenu){
                        Log.e("isCloseMenu","true");
                        btnSave.setVisibility(View.GONE);
                        btnCancel.setText(getResources().getString(R.string.btn_close));
                        btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                        btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }else {
                        Log.e("isCloseMenu","false");
                    }

                }
            }else {
                // Only "PO" reaches this branch, so save is always hidden here and cancel becomes
                // a close button.
                if(from.matches("PO")){
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                edtRegisYear.setEnabled(false);
                edtDiscExpPerf.setEnabled(false);
                edtChasis.setEnabled(false);
                // When the status flag for voluntary and compulsory quotation is set, colour is
                // shown read-only. Otherwise, outside "MOC", it shows only when a colour id is
                // held; under "MOC" it is always shown read-only.
                if(Singleton.getInstance().getStatusVolAndCompQuotation()){
                    edtCarColor.setEnabled(false);
                    edtCarColor.setVisibility(View.VISIBLE);
                }else {
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")){
                        if(carColorID == null || carColorID.equals("")){
                            edtCarColor.setVisibility(View.GONE);
                        }else {
                            edtCarColor.setEnabled(false);
                            edtCarColor.setVisibility(View.VISIBLE);
                        }
                    }else {
                        edtCarColor.setEnabled(false);
                        edtCarColor.setVisibility(View.VISIBLE);
                    }
                }
                swCctv.setEnabled(false);
                swDriver.setEnabled(false);
                edtPrefixFirst.setEnabled(false);
                edtNameFirst.setEnabled(false);
                edtLastNameFirst.setEnabled(false);
                edtBirthFirst.setEnabled(false);
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtCitizen.setEnabled(false);
                edtCarMileage.setEnabled(false);

                // Same order as the renew path: hide both sections, then reveal them by the
                // package flags and the driver 1 prefix.
                linearSwTypeRepair.setVisibility(View.GONE);
                linearSwDriver.setVisibility(View.GONE);

                if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag())
                                    && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y")
                                        && Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")){
                                    linearSwTypeRepair.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                    linearSwDriver.setVisibility(View.VISIBLE);
                }

                // PO also locks the plate, the red-licence switch and every remaining driver
                // field, leaving the form fully read-only.
                if(from.matches("PO")){
                    swLicenseRed.setEnabled(false);
                    edtCarNoFirst.setEnabled(false);
                    edtCarNoSecond.setEnabled(false);
                    edtRegisProvince.setEnabled(false);
                    swDriver.setEnabled(false);
                    edtCitizenTwo.setEnabled(false);
                    edtLicenseNoFirst.setEnabled(false);
                    chkAddDriver.setEnabled(false);
                    edtPrefixSecond.setEnabled(false);
                    edtNameSecond.setEnabled(false);
                    edtLastNameSecond.setEnabled(false);
                    edtBirthSecond.setEnabled(false);
                    swIdCardSecond.setEnabled(false);
                    swPassportSecond.setEnabled(false);
                    edtCitizenSecond.setEnabled(false);
                    edtCitizenTwoSecond.setEnabled(false);
                    edtLicenseNoSecond.setEnabled(false);
                }

            }
        }else {
            // This is the branch for any other "from" value. Outside "MOC" the vehicle identity
            // fields are locked, and colour is editable only when the voluntary and compulsory
            // status is set; otherwise it is hidden.
            if(!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")){
                edtRegisYear.setEnabled(false);
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                if(Singleton.getInstance().getStatusVolAndCompQuotation()) {
                    edtCarColor.setEnabled(true);
                    edtCarColor.setVisibility(View.VISIBLE);
                }else {
                    edtCarColor.setVisibility(View.GONE);
                }
            }else {
                // Under "MOC", year, brand and colour are editable, but engine size stays locked
                // in every case.
                edtRegisYear.setEnabled(true);
                edtCarBrand.setEnabled(true);
                edtCarCc.setEnabled(false);
                edtCarColor.setEnabled(true);
                edtCarColor.setVisibility(View.VISIBLE);
                // Model and sub-model unlock only once a sub-model id is held. A blank or
                // whitespace-only id keeps both locked.
                if(!StringUtils.isBlank(carSubModelId)){
                    edtCarModel.setEnabled(true);
                    edtCarSubModel.setEnabled(true);
                }else {
                    edtCarModel.setEnabled(false);
                    edtCarSubModel.setEnabled(false);
                }
            }
        }
    }
}
