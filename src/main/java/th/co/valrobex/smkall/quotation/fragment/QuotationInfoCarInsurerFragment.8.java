package th.co.valrobex.smkall.quotation.fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private Switch swDriver;

    private TextInputLayout contentMileNo;
    private TextInputEditText edtCarMileage;

    private TextInputEditText edtCarBrand,edtCarModel,edtCarColor,edtCarSubModel,edtChasis,edtCarCc,edtRegisYear,edtDiscExpPerf,edtRegisProvince;
    private TextInputEditText edtPrefixFirst,edtNameFirst,edtLastNameFirst,edtCitizenTwo,edtLicenseNoFirst;
    private MaskedEditText edtCitizen;
    private TextInputEditText edtPrefixSecond,edtNameSecond,edtLastNameSecond,edtCitizenTwoSecond,edtLicenseNoSecond;
    private MaskedEditText edtCitizenSecond;
    private EditText edtCarNoFirst,edtCarNoSecond;
    private CheckBox chkAddDriver;
    private Switch swLicenseRed,swCctv;
    private TextView txtCctv;

    private String prefixId,prefixIdSecond,carBrandId,birthDateSendFirst,birthDateSendSecond,carModelId,carSubModelId,carYearId,carCcId,carSeatCode,carWeightCode,carGroupId,carBodyCode;
    private String carNoClaimBonusId,carNoClaimBonusFlag,carRegisYearId,provinceId,carColorID,carTypeId,sumInsureCode;

    private String cardFlag = "Y",cardFlagSecond = "Y";

    private int carYear;

    private RequestQuotationDataModel.Car carSave;
    private RequestQuotationDataModel.Driver driverSave;

    private Button btnSave;
    private String langSelected,from;
    private String cctv = "Y";

    /**
     * Stores the car and driver models in the Singleton, optionally opens the next screen, then
     * always closes the host activity.
     */
    private void saveCarAndDriverToSingleton() {
        String carYearText;
        if (langSelected.equals("th")) {
            carYearText = String.valueOf(carYear) ;
        } else {
            carYearText = String.valueOf(carYear) ;
        }

        // The licence is stored only when both parts are non-blank, joined with a dash. For
        // example, "1AB" and "1234" give "1AB-1234". If either part is blank, it is an empty
        // string.
        String carLicene = StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString()) ? "" : edtCarNoFirst.getText().toString() + "-" + edtCarNoSecond.getText().toString();
        String carProvince = StringUtils.isBlank(edtRegisProvince.getText().toString()) ? "" : edtRegisProvince.getText().toString().trim();
        String isRedLicense = swLicenseRed.isChecked() ? "Y" : "N";

        // Saving also refreshes the CCTV label to match the switch.
        if (swCctv.isChecked()) {
            cctv = "Y";
            txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
        } else {
            cctv = "N";
            txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));
        }

        // Renewal origins only overwrite the mileage, red-plate flag, licence and province on the
        // car model already held by the Singleton. No new Car is built or saved here, so that
        // model must already exist.
        if (from.equals("renewMoPO") || from.equals("renewMo") ) {
            // Renewals only update the editable fields of the stored car
            if (contentMileNo.getVisibility() == View.VISIBLE && !StringUtils.isBlank(edtCarMileage.getText().toString())) {
                Singleton.getInstance().getQuotationCarModel().setCarMile(edtCarMileage.getText().toString().trim());
            }
            Singleton.getInstance().getQuotationCarModel().setIsRedLicense(isRedLicense);
            Singleton.getInstance().getQuotationCarModel().setCarLicense(carLicene);
            Singleton.getInstance().getQuotationCarModel().setCarProvinceCode(provinceId);
            Singleton.getInstance().getQuotationCarModel().setCarProvince(carProvince);

        } else {
            // Mileage is sent only when its field is visible and non-blank. Otherwise it is null.
            String carMile = contentMileNo.getVisibility() == View.VISIBLE && !StringUtils.isBlank(edtCarMileage.getText().toString()) ? edtCarMileage.getText().toString().trim() : null;
            // MOC builds the car from the ids picked in this fragment. Other campaigns copy the
            // car details from the premium request model and strip dashes from the chassis number.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                carSave = new RequestQuotationDataModel.Car(edtCarBrand.getText().toString(), edtCarModel.getText().toString(), edtCarSubModel.getText().toString(), carBodyCode, carYearId, provinceId, carProvince, carLicene, carCcId, carSeatCode, carWeightCode, edtChasis.getText().toString(), "", carMile, "", carBrandId, carModelId, carSubModelId, carYearText, carGroupId, cctv, null, isRedLicense, carColorID);
            } else {
                // The inspection flag is null when the package has no actions or the flag is
                // blank.
                String carinspectionFlag = Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getCarinspectionFlag()) ? Singleton.getInstance().getPackageSelect().getActions().getCarinspectionFlag() : null;

                carSave = new RequestQuotationDataModel.Car(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getModelLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarBody(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarYear(), provinceId, carProvince, carLicene,
                        Singleton.getInstance().getRequestCalPremiumModel().getCarCc(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarSeat(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarWeight(),
                        edtChasis.getText().toString().replace("-", ""), "", carMile,
                        "",
                        Singleton.getInstance().getRequestCalPremiumModel().getBrandCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getModelCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarGroup(), cctv, carinspectionFlag, isRedLicense, carColorID);
            }

            Singleton.getInstance().saveQuotationCarModel(carSave);
        }
        Gson gson = new Gson();
        Log.e("cartrackingJson",gson.toJson(Singleton.getInstance().getQuotationCarModel()));
        if (swDriver.isChecked()) {
            // Flags "C" or "Y" read the unmasked citizen field. "P" or "N" read the plain text
            // field. Any other flag gives a null card number.
            String driverCard = cardFlag.equals("C") || cardFlag.equals("Y") ? edtCitizen.getRawText() : cardFlag.equals("P") || cardFlag.equals("N") ? edtCitizenTwo.getText().toString() : null;
            String prefix2 = null, prefixId2 = null, name2 = null, lastName2 = null, driverCard2 = null, licenseNo2 = null, driverBirth2 = null;
            String isAddDriver;

            if (chkAddDriver.isChecked()) {
                isAddDriver = "Y";
                prefixId2 = prefixIdSecond;
                prefix2 = edtPrefixSecond.getText().toString();
                name2 = edtNameSecond.getText().toString();
                lastName2 = edtLastNameSecond.getText().toString();
                driverBirth2 = birthDateSendSecond;
                licenseNo2 = edtLicenseNoSecond.getText().toString();
                driverCard2 = cardFlagSecond.equals("C") || cardFlagSecond.equals("Y") ? edtCitizenSecond.getRawText() : cardFlagSecond.equals("P") || cardFlagSecond.equals("N") ? edtCitizenTwoSecond.getText().toString() : null;
            } else {
                isAddDriver = "N";
                // This clears the field itself, so cardFlagSecond stays null after this save until
                // something assigns it again.
                cardFlagSecond = null;
            }

            driverSave = new RequestQuotationDataModel.Driver("Y", prefixId, edtPrefixFirst.getText().toString(), edtNameFirst.getText().toString(), edtLastNameFirst.getText().toString(), driverCard, cardFlag, birthDateSendFirst, edtLicenseNoFirst.getText().toString(), isAddDriver, prefixId2,
                    prefix2,
                    name2,
                    lastName2,
                    driverCard2,
                    cardFlagSecond,
                    driverBirth2,
                    licenseNo2);

        } else {
            // Without a named driver, every driver field is null. Both driver birth dates are also
            // cleared in the premium request, so stale ages are not carried over.
            driverSave = new RequestQuotationDataModel.Driver("N", null, null, null, null, null, null, null, null, "N", null, null, null, null, null, null, null, null);

            Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver1(null);
            Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver2(null);

            Singleton.getInstance().getRequestCalPremiumModel().setD1Birthday(null);
            Singleton.getInstance().getRequestCalPremiumModel().setD2Birthday(null);
        }

        Singleton.getInstance().saveQuotationDriverModel(driverSave);
        Log.e("driverSave",gson.toJson(driverSave));

        // Navigation happens only when the button shows the "next" label. The check compares the
        // displayed text.
        if (btnSave.getText().toString().equals(getResources().getString(R.string.next))) {
            boolean add = Singleton.getInstance().getQuotationPolicyModel() != null
                    && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam());
            boolean hasMile = false;
            // Only "renewMo" depends on package data. "renewMoPO" and every other origin take the
            // else branch and always count as having mileage. With no selected package, hasMile
            // stays false.
            if (from.equals("renewMo")) {
                if (Singleton.getInstance().getPackageSelect() != null) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())
                                && Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                            hasMile = true;
                        }
                    } else if (SessionRenew.getCarMileDefault() != 0.0) {
                        hasMile = true;
                    }
                }
            } else {
                hasMile = true;
            }

            // A policy with a non-blank PaCnam goes to the PA renewal screen. This branch takes
            // precedence over the mileage check.
            if (add) {
                Intent intent = new Intent(getContext(), RenewQuotationInfoPaActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            } else if (hasMile) {
                // MOC campaigns never open the policy document page from here. The activity still
                // finishes below.
                if (!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                    Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        }
        // Finish runs on every path, including right after starting the next screen and when no
        // screen is started.
        getActivity().finish();
    }


    @Override
    public void sendOnSelectCarSubModelListener(String subModelId,String subModelLavel,String yearId,String ccId,String carSeat,String carWeigh,String carBody,
                                                String carGroup,String sumInsureCode,String selectTag,String carTypeId) {
        // Only the "carsubmodel" tag is handled. The sub-model's year, cc, seat, weight, body,
        // group and sum-insured codes are kept for the MOC car request.
        if (selectTag.equals("carsubmodel")) {
            carSubModelId = subModelId;
            carYearId = yearId;
            carCcId = ccId;
            // The cc field shows the cc id followed by the cc unit string.
            edtCarCc.setText(carCcId + " " + getResources().getString(R.string.txt_cc));
            carSeatCode = carSeat;
            carWeightCode = carWeigh;
            carBodyCode = carBody;
            carGroupId = carGroup;
            this.sumInsureCode = sumInsureCode;
            edtCarSubModel.setText(subModelLavel);

            this.carTypeId = carTypeId;
            loadCarType(carTypeId);
        }
    }

    @Override
    public void sendOnSelectProvinceListener(String valueSelect, String id,String zipcode,String zoneCode,String selectTag,String carNoClaimBonusFlag) {
        if (selectTag.equals("carregisyear")) {
            carRegisYearId = id;
            edtRegisYear.setText(valueSelect);
            edtRegisYear.clearFocus();
            // The selected label must be a plain integer year. Anything else throws
            // NumberFormatException.
            carYear = Integer.parseInt(valueSelect);

        } else if (selectTag.equals("carnoclaimbonus")) {
            carNoClaimBonusId = id;
            this.carNoClaimBonusFlag = carNoClaimBonusFlag;

            edtDiscExpPerf.setText(valueSelect);
            edtDiscExpPerf.clearFocus();

        } else if (selectTag.equals("province")) {
            provinceId = id;
            edtRegisProvince.setText(valueSelect);
            edtRegisProvince.clearFocus();
        }

        // This chain is separate from the one above. The tags are all distinct, so at most one
        // branch across both chains runs per call.
        if (selectTag.equals("carbrand")) {
            carBrandId = id;
            edtCarBrand.setText(valueSelect);
            edtCarBrand.clearFocus();
            // In MOC, choosing a brand enables the model field and locks the sub-model field until
            // a model is chosen.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                edtCarModel.setEnabled(true);
                edtCarSubModel.setEnabled(false);
            }

            // Model, sub-model and cc depend on the brand, so their texts are cleared before the
            // models for the new brand are loaded.
            edtCarModel.setText("");
            edtCarSubModel.setText("");
            edtCarCc.setText("");

            loadCarModel(carBrandId);

        } else if (selectTag.equals("carmodel")) {
            carModelId = id;
            edtCarModel.setText(valueSelect);
            edtCarModel.clearFocus();
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                edtCarSubModel.setEnabled(true);
            }
            // A new model invalidates the sub-model and cc texts. Sub-models are then loaded for
            // the current brand and model.
            edtCarSubModel.setText("");
            edtCarCc.setText("");
            loadCarSubModel(carBrandId, carModelId);
        } else if (selectTag.equals("colorClaim")) {
            carColorID = id;
            edtCarColor.setText(valueSelect);
            edtCarColor.clearFocus();
        }
    }

}
