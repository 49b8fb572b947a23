package th.co.valrobex.smkall.quotation.fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener, BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private TextInputEditText edtRegisProvince, edtCarSubModel, edtRegisYear, edtCarMileage, edtChasis;
    private TextInputEditText edtCarBrand, edtCarModel;
    private TextInputEditText edtBirthFirst, edtBirthSecond;
    private TextInputEditText edtPrefixFirst, edtPrefixSecond;
    private TextInputEditText edtNameFirst, edtNameSecond;
    private TextInputEditText edtLastNameFirst, edtLastNameSecond;
    private TextInputEditText edtLicenseNoFirst, edtLicenseNoSecond;
    private TextInputEditText edtCitizenTwo, edtCitizenTwoSecond;
    private MaskedEditText edtCitizen, edtCitizenSecond;
    private EditText edtCarNoFirst, edtCarNoSecond;
    private TextInputLayout contentMileNo;
    private TextInputEditText edtCarColor;
    private String from, carTypeName, carTypeId, localeSend;
    private Interface service;
    private ArrayList<ResponsePrefixModel> carTypeDao;
    private LinearLayout linearSwDriver;
    private CheckBox chkAddDriver;
    private Switch swDriver, swLicenseRed;
    /**
     * Flag values used in checkValidate: Y and C pair with the masked citizen field, P and N with
     * the passport field. Each driver has its own flag.
     */
    private String cardFlag = "Y";
    private String cardFlagSecond = "Y";

    /**
     * Stops at the first rule that fails and shows only that rule's message, so the order of the
     * checks decides which message the user sees.
     */
    private boolean checkValidate() {
        //renew MO หรือ จาก PO ต่ออายุ ต้องเทียบเลขไมล์ ของเก่า
        if ((from.equals("renewMo") || from.equals("renewMoPO")) && contentMileNo.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtCarMileage.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
                return false;
            } else {
                // The new mileage must be strictly greater than the stored one. With a stored
                // 50000, entering 50000 fails and 50001 passes. The message shows the stored value
                // cast to int, so 50000.9 is shown as 50000.
                if (Double.parseDouble(edtCarMileage.getText().toString()) <= SessionRenew.getCarMileDefault()) {
                    openTransactionFailDialog(getResources().getString(R.string.please_enter_mile_mor_than) + (int) SessionRenew.getCarMileDefault() + getResources().getString(R.string.old_mile));
                    return false;
                }
            }
        }

        if (StringUtils.isBlank(edtCarBrand.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_brand));
            return false;
        } else if (StringUtils.isBlank(edtCarModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_model));
            return false;
        } else if (StringUtils.isBlank(edtCarSubModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_sub_model));
            return false;
        } else if (TextUtils.isEmpty(edtRegisYear.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_registered_year));
            return false;
        } else if (TextUtils.isEmpty(edtChasis.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_chassis));
            return false;
        } else if (contentMileNo.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarMileage.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
            return false;
        }

        if (StringUtils.isBlank(edtCarBrand.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_brand));
            return false;
        }

        if (StringUtils.isBlank(edtCarModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_model));
            return false;
        }

        if (StringUtils.isBlank(edtCarSubModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_sub_model));
            return false;
        }

        if (TextUtils.isEmpty(edtRegisYear.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_registered_year));
            return false;
        }

        if (TextUtils.isEmpty(edtChasis.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_chassis));
            return false;
        }
        if (contentMileNo.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarMileage.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
            return false;
        }

        // With swLicenseRed off, both plate parts and the province are required. With it on, the
        // plate may be left empty, but its two parts must be filled or left empty together, and
        // the province is not checked.
        if (!swLicenseRed.isChecked()) {
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            } else if (TextUtils.isEmpty(edtRegisProvince.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_registered_province));
                return false;
            }
        } else {
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) && !StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            } else if (!StringUtils.isBlank(edtCarNoFirst.getText().toString()) && StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }
        }
        Log.e("aaaaaa", "aaaaaa");

        // Driver checks run for every source except the two renewal ones. "renewMo" runs them only
        // while linearSwDriver is visible, and "renewMoPO" never runs them.
        if ((!from.equals("renewMo") && !from.equals("renewMoPO"))
                || ((from.equals("renewMo") && linearSwDriver.getVisibility() == View.VISIBLE))) {

            //ผู้ขับขี่หลัก
            if (swDriver.isChecked()) {
                //ผู้ขับขี่หลัก
                if (TextUtils.isEmpty(edtPrefixFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                    return false;
                } else if (TextUtils.isEmpty(edtNameFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_firstname));
                    return false;
                } else if (TextUtils.isEmpty(edtLastNameFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_surname));
                    return false;
                } else if (StringUtils.isBlank(edtBirthFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_birth_driver_first));
                    return false;
                } else if ((cardFlag.equals("C") || cardFlag.equals("Y")) && (!StringUtils.isBlank(edtCitizen.getRawText()) && !PatternInput.isValidIdCard(edtCitizen.getRawText()))) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                } else if (StringUtils.isBlank(edtCitizen.getRawText()) && StringUtils.isBlank(edtCitizenTwo.getText().toString())) {
                    if (StringUtils.isBlank(edtCitizen.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    } else {
                        if (!PatternInput.isValidIdCard(edtCitizen.getRawText())) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                } else if (StringUtils.isBlank(edtLicenseNoFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_license_no));
                    return false;
                } else if (edtLicenseNoFirst.getText().toString().length() < 8) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_license_no_false));
                    return false;
                }
            }

            //ผู้ขับขี่รอง
            if (swDriver.isChecked() && chkAddDriver.isChecked()) {
                if (TextUtils.isEmpty(edtPrefixSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                    return false;
                } else if (TextUtils.isEmpty(edtNameSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_firstname));
                    return false;
                } else if (TextUtils.isEmpty(edtLastNameSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_surname));
                    return false;
                } else if (StringUtils.isBlank(edtBirthSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_birth_driver_second));
                    return false;
                } else if ((cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) && (!StringUtils.isBlank(edtCitizenSecond.getRawText()) && !PatternInput.isValidIdCard(edtCitizenSecond.getRawText()))) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                } else if (StringUtils.isBlank(edtCitizenSecond.getRawText()) && StringUtils.isBlank(edtCitizenTwoSecond.getText().toString())) {
                    if (StringUtils.isBlank(edtCitizenSecond.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    } else {
                        if (!PatternInput.isValidIdCard(edtCitizenSecond.getRawText())) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                } else if (StringUtils.isBlank(edtLicenseNoSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_license_no));
                    return false;
                } else if (edtLicenseNoSecond.getText().toString().length() < 8) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_license_no_false));
                    return false;
                }
            }

            // Runs only after both drivers have passed their own checks. Citizen numbers are
            // compared only when both flags are Y or C, and passports only when both are P or N.
            // With one of each, only the license numbers are compared.
            if (swDriver.isChecked() && chkAddDriver.isChecked()) {
                //เช็ค เลข บัตรประชาชนของผู้ขับขี่ซ้ำ
                if (((cardFlag.equals("Y") || cardFlag.equals("C")) && (cardFlagSecond.equals("Y") || cardFlagSecond.equals("C")))
                        && (edtCitizen.getRawText().equals(edtCitizenSecond.getRawText()))) {
                    Log.e("cardFlag", "duplicate citizen id");
                    openTransactionFailDialog(getResources().getString(R.string.same_card_id_driver));
                    return false;
                }
                //เช็ค paspport ของผู้ขับขี่ซ้ำ
                else if (((cardFlag.equals("P") || cardFlag.equals("N")) && (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")))
                        && (edtCitizenTwo.getText().toString().equals(edtCitizenTwoSecond.getText().toString()))) {
                    openTransactionFailDialog(getResources().getString(R.string.same_passport_no));
                    return false;
                }
                //เช็ค เลขใบขับขี่ซ้ำ
                else if (edtLicenseNoFirst.getText().toString().equals(edtLicenseNoSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.same_license_no));
                    return false;
                }
            }

        }


        //เช็คสีรถ
        if (edtCarColor.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarColor.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.warning_input_car_color));
            return false;
        }

        return true;
    }

    //validate กรอบวันเกิดของผู้ขับขี่ต้องมากกว่า 18 ปีขึ้นไป
    private boolean calDateDiff(String sStartDate) {
        // Compares calendar years only. In any month of 2024, a birth string starting with "2006"
        // passes because 2024 - 18 = 2006, even if the birthday is later that year. The string
        // must start with the year followed by "-".
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        String[] _datePart = sStartDate.split("-");
        int yearOfBirth = Integer.parseInt(_datePart[0]); // year Value
        return (currentYear - 18) >= yearOfBirth;
    }

    /**
     * Fetches car types for localeSend, takes the label whose id equals _carTypeId, and then sets
     * carTypeId from the session models rather than from the argument.
     */
    private void loadCarType(String _carTypeId) {
        ((QuotationInfoActivity) getActivity()).showProgress();
        // Every exit of the callback below clears the same flag value 16 and hides the progress.
        // Any new exit path must do both, or the window stays in this state.
        getActivity().getWindow().setFlags(16, 16);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarTypeModel> responseCall = service.requestCarType(localeSend);
        responseCall.enqueue(new Callback<ResponseCarTypeModel>() {
            @Override
            public void onResponse(Call<ResponseCarTypeModel> call, Response<ResponseCarTypeModel> response) {
                if (response.isSuccessful()) {
                    carTypeDao = new ArrayList<>();
                    carTypeDao.addAll(response.body().getCartypes());

                    // No break, so the last matching id sets the label. If nothing matches,
                    // carTypeName keeps its previous value.
                    for (int i = 0; i < carTypeDao.size(); i++) {
                        if (carTypeDao.get(i).getId().equals(_carTypeId)) {
                            carTypeName = carTypeDao.get(i).getLabel();
                        }
                    }

                    // matches is a whole-string regex test. "MOC" has no special characters, so
                    // this is the same as equals("MOC").
                    if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                        carTypeId = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();

                        // Only "PO" replaces the car code taken from the premium request. For
                        // other sources, or when no quotation policy model is present, that code
                        // stays.
                        if (from.matches("PO")) {
                            //MOC
                            if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                                if (Singleton.getInstance().getQuotationPolicyModel().getCampaignCode().equals("MOC")) {
                                    // Campaign MOC maps comCarCode "1.10" to "110" and every other
                                    // code to "210". Other campaigns take plcCarCode unchanged.
                                    if (Singleton.getInstance().getQuotationPolicyModel().getComCarCode().equals("1.10")) {
                                        carTypeId = "110";
                                    } else {
                                        carTypeId = "210";
                                    }
                                } else {
                                    carTypeId = Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode();
                                }
                            }
                        }
                    } else {
                        // Without a quotation policy model, carTypeId is not assigned on this path
                        // and keeps whatever value it had before.
                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            if (Singleton.getInstance().getQuotationPolicyModel().getCampaignCode().matches("MOC")) {
                                // The dot in "1.10" is a regex wildcard here, so this accepts any
                                // four-character code of the form 1?10. The PO branch above uses
                                // equals instead.
                                if (Singleton.getInstance().getQuotationPolicyModel().getComCarCode().matches("1.10")) {
                                    carTypeId = "110";
                                } else {
                                    carTypeId = "210";
                                }
                            } else {
                                carTypeId = Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode();
                            }
                        }
                    }

                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(16);
                } else {
                    // An unsuccessful HTTP response passes 1, and a failed call passes 2 in
                    // onFailure. Both also hide the progress and clear the flag.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(16);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarTypeModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(16);
            }
        });
    }
}
