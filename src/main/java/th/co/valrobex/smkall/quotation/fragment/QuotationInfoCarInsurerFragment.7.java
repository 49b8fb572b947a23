package th.co.valrobex.smkall.quotation.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.DetailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/**
 * Form for the car and driver details of a quotation. It also acts as the callback target for the
 * province, prefix, sub-model and date pickers it opens.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener, BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener, BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private TextView txtCctv;
    private TextInputEditText edtCarBrand, edtCarModel, edtCarSubModel, edtDiscExpPerf, edtRegisYear, edtCarColor , edtRegisProvince, edtPrefixFirst, edtPrefixSecond;
    private MaskedEditText edtCitizen, edtCitizenSecond;
    private TextInputEditText edtCitizenTwo,  edtCitizenTwoSecond, edtBirthFirst, edtBirthSecond;
    private TextInputLayout txtLayoutCitizen, txtLayoutPass, txtLayoutCitizenSecond, txtLayoutPassSecond, layoutRegisProvince;
    private Switch swLicenseRed, swDriver, swTypeRepair;
    private TextView txtSwTypeRepair, txtLicenseRed, txtDriver, swIdCard, swPassport, swIdCardSecond, swPassportSecond;
    private LinearLayout linearDriverContent, linearDriverSecond;
    private CheckBox chkAddDriver;
    private Button btnCancel, btnSave;
    private String carNoClaimBonusId;
    private ArrayList<ResponsePrefixModel> carNoClaimBonusDao, prefixDao;
    private ArrayList<ResponsePrefixModel> carBrandDao, carModelDao, carRegisYearDao, carColor ;
    private ArrayList<CarSubModelModel> carSubModelDao;
    /**
     * Flags hold "Y" or "N". cardFlag and cardFlagSecond are "Y" for ID card and "N" for passport,
     * and cctv mirrors swCctv.
     */
    private String cardFlag = "Y", cardFlagSecond = "Y", cctv = "Y";
    private String carTypeId, birthFocus;

    private String from;
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    private Switch swCctv;

    private ImageView imgCctvInfo;

    /**
     * One listener serves every clickable view, matched by identity. A view that matches no branch
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == edtRegisYear) {
            // The second argument is a tag that tells which list the bottom sheet was opened for.
            openBottomSheet(carRegisYearDao, "carregisyear");

        } else if (view == edtDiscExpPerf) {
            openBottomSheet(carNoClaimBonusDao, "carnoclaimbonus");

        } else if (view == edtRegisProvince) {
            openBottomSheetRegisProvince(regisProvinceDao, "regisProvince");

        } else if (view == edtPrefixFirst) {
            openBottomSheetSex(prefixDao, "prefix");

        } else if (view == edtPrefixSecond) {
            openBottomSheetSex(prefixDao, "prefixSecond");

        } else if (view == edtBirthFirst) {

            // Set before the picker opens so it records which driver's birth date is being chosen.
            birthFocus = "first";
            openDateSpinnerDailog(getResources().getString(R.string.txt_first_driver));

        } else if (view == edtBirthSecond) {

            birthFocus = "second";
            openDateSpinnerDailog(getResources().getString(R.string.txt_second_driver));

        } else if (view == edtCarBrand) {
            openBottomSheet(carBrandDao, "carbrand");

        } else if (view == edtCarModel) {
            openBottomSheet(carModelDao, "carmodel");

        } else if (view == edtCarSubModel) {
            openBottomSheetCarSub(carSubModelDao, "carsubmodel");

        } else if (view == chkAddDriver) {
            if (chkAddDriver.isChecked()) {
                linearDriverSecond.setVisibility(View.VISIBLE);
            } else {
                linearDriverSecond.setVisibility(View.GONE);
            }
        } else if (view == swLicenseRed) {
            if (swLicenseRed.isChecked()) {
                txtLicenseRed.setText(getResources().getString(R.string.car_no_is_red));
                // The starred hint is used only when the plate is not red.
                layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province));
            } else {
                txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));
                layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province_star));
            }
        } else if (view == swDriver) {
            if (swDriver.isChecked()) {
                linearDriverContent.setVisibility(View.VISIBLE);
                txtDriver.setText(getResources().getString(R.string.txt_specify));
            } else {
                linearDriverContent.setVisibility(View.GONE);
                chkAddDriver.setChecked(false);
                txtDriver.setText(getResources().getString(R.string.txt_no_specify));
            }
        } else if (view == swIdCard) {
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
            // Switching to ID card clears both the citizen and passport fields, so a number typed
            // for one document type is not kept for the other.
            cardFlag = "Y";
            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPass.setVisibility(View.GONE);
            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            edtCitizenTwo.setText("");

            hideKeyboard(getActivity());

        } else if (view == swIdCardSecond) {
            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
            // Same as for the first driver, applied to the second driver's fields.
            cardFlagSecond = "Y";
            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPassSecond.setVisibility(View.GONE);
            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenSecond.setText("");
            edtCitizenTwoSecond.setText("");

            hideKeyboard(getActivity());

        } else if (view == swPassport) {
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_black));
            // Passport mode hides the masked citizen field and shows the plain text field. Both
            // fields are cleared.
            cardFlag = "N";
            txtLayoutCitizen.setVisibility(View.GONE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPass.setVisibility(View.VISIBLE);
            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            edtCitizenTwo.setText("");
            hideKeyboard(getActivity());

        } else if (view == swPassportSecond) {
            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
            // Same as for the first driver, applied to the second driver's fields.
            cardFlagSecond = "N";
            txtLayoutCitizenSecond.setVisibility(View.GONE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPassSecond.setVisibility(View.VISIBLE);
            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenSecond.setText("");
            edtCitizenTwoSecond.setText("");
            hideKeyboard(getActivity());

        } else if (view == btnCancel) {
            // The button's text decides its role. With the back-page label it reopens
            // QuotationInfoActivity on the insurer address page and keeps "from". Otherwise it
            // just closes this screen.
            if (btnCancel.getText().toString().equals(getResources().getString(R.string.back_page))) {

                Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                intent.putExtra("from", from);
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so Back
                // does not return to it.
                getActivity().finish();

            } else {

                getActivity().finish();

            }


        } else if (view == btnSave) {
            // Disabled before validating and re-enabled only when validation fails, so after a
            // successful check repeated taps cannot start a second save.
            btnSave.setEnabled(false);
            if (checkValidate()) {
                Singleton.getInstance();
                Singleton.setCarNoClaimBonusId(carNoClaimBonusId);

                Singleton.getInstance();
                // matches() must match the whole string, so only a campaign code of exactly "MOC"
                // saves carTypeId. A code such as "MOC1" does not.
                if (Singleton.getPackageSelect().getCampaignCode().matches("MOC")){
                    Singleton.getInstance();
                    Singleton.saveCarTypeIdComp(carTypeId);
                }

                // Reached only after validation passes and the bonus and campaign values are
                // stored.
                saveCarAndDriverToSingleton();
            } else {
                btnSave.setEnabled(true);
            }

        }  else if (view == swCctv) {
            if (swCctv.isChecked()) {
                cctv = "Y";
                txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
            } else {
                cctv = "N";
                txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));
            }

        } else if (view == swTypeRepair) {

            // Changing the repair type always resets the no-claim bonus to "00" and its field
            // text, so any bonus picked earlier has to be chosen again.
            carNoClaimBonusId = "00";
            // from must be non-null here because equals is called on it. The two renewal sources
            // get their own "not specified" label.
            if (from.equals("renewMo") || from.equals("renewMoPO")) {
                edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
            } else {
                edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
            }

            // The repair choice is written to the Singleton as soon as the switch is tapped, not
            // when Save is pressed.
            if (swTypeRepair.isChecked()) {
                Singleton.getInstance();
                Singleton.saveDealerQuotationCar("Y");
                txtSwTypeRepair.setText(getResources().getString(R.string.repair_department_store));
            } else {
                Singleton.getInstance();
                Singleton.saveDealerQuotationCar("N");
                txtSwTypeRepair.setText(getResources().getString(R.string.repair_car_garage));
            }

        } else if (view == imgCctvInfo) {
            openDetailDialog(getResources().getString(R.string.txt_dialog_cctv_info_title),
                    getResources().getString(R.string.txt_dialog_cctv_info_detail));
        } else if (view == edtCarColor) {
            openBottomSheet(carColor, "colorClaim");

        }
    }

    /**
     * Shows a DetailDialog with a title and text. The "field" argument identifies the caller as
     * the CCTV info icon.
     */
    private void openDetailDialog(String title, String message) {
        DetailDialog dialog = new DetailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultTitle", title);
        bundle.putString("resultDesc", message);
        bundle.putString("field", "quotationCctv");
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "DetailDialog");

    }


}
