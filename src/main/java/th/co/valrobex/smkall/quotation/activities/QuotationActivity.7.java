package th.co.valrobex.smkall.quotation.activities;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Quotation screen. It shows a completion or warning icon for each section and handles clicks,
 * date picking and choice selection.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static, so the value is shared by every instance of this screen and lasts beyond any single
     * one. When true, the renewal car check also applies the package's mileage rule.
     */
    public static boolean isChangePackage;
    /**
     * Static and shared like isChangePackage. While true, renewal address validation also needs a
     * recipient email or phone.
     */
    public static boolean isFirstValidateMenuRenew;
    private Interface service;

    private FrameLayout layoutProgress;
    private TextView txtQuotationNo;

    private ImageView imgInsurerDone, imgAddressDone, imgInfoDone, imgPolicyDone, imgPaDone;

    private Switch swCompulsory;
    private RelativeLayout btnPa;

    private String from = "";
    private String quotationNo = "";

    /**
     * Set by checkValidateMenu on each run, and true only when the matching section failed a check
     * in that run.
     */
    private boolean isWarningAddr = false;
    private boolean isWarningCar = false;
    private boolean isWarningInsurer = false;
    private boolean isWarningPolicyDoc = false;
    private boolean isWarningPa = false;


    // Marks each quotation section as done or as needing attention.
    private void checkValidateMenu() {
        // Every flag is cleared here because the checks below only ever set a flag to true.
        // Without this reset, a warning from an earlier run would survive after the user fills in
        // the missing field.
        isWarningInsurer = false;
        isWarningAddr = false;
        isWarningCar = false;
        isWarningPa = false;
        isWarningPolicyDoc = false;

        // The renewal path ("renewMo") sets each icon to the green tick first and then switches it
        // to a warning when a check fails. The other path never shows a warning. It only makes the
        // icon visible once the section is complete, or hides it.
        if (from.equals("renewMo")) {
            imgInsurerDone.setVisibility(View.VISIBLE);
            imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // Customer type "2" is treated as juristic. That branch skips the surname check, while
            // every other type also needs a surname.
            boolean isJuristic = Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType()) && Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2");
            if (isJuristic) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    imgInsurerDone.setVisibility(View.VISIBLE);
                    isWarningInsurer = true;
                }
            } else {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    imgInsurerDone.setVisibility(View.VISIBLE);
                    isWarningInsurer = true;
                }
            }
        } else {
            // Outside renewal only prefix, name and surname are required. The drawable is not
            // changed here, so the icon shows whatever image it already holds.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())) {
                imgInsurerDone.setVisibility(View.VISIBLE);
            }
        }
        if (from.equals("renewMo")) {
            Log.e("customerResume", (new Gson()).toJson(Singleton.getInstance().getQuotationCustomerModel()));
            imgAddressDone.setVisibility(View.VISIBLE);
            imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // With the compulsory switch off, a blank or "N" recipient address warns only when
            // recipient email and phone are both blank. With the switch on, a blank or "N" address
            // warns on its own.
            if (!swCompulsory.isChecked()) {
                if ((StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    } else if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    }

                }
            } else {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                }

            }

            // Only the first address entry is checked. The four branches all give the same result,
            // so together they warn when any one of number, province, amphur or tambol code is
            // blank.
            if (Singleton.getInstance().getQuotationAddrList() != null) {
                if (StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrNumber())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrProvinceCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrAmphurCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrTambolCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                }
            }


            // On the first validation after entering renewal, a blank email and a blank phone
            // together warn whatever the compulsory switch is set to.
            if (isFirstValidateMenuRenew) {
                if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail()) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    }
                }
            }
        } else {
            // Done status is saved only when all four address fields are filled. This path never
            // sets it back to false.
            if (Singleton.getInstance().getQuotationAddrList() != null) {
                if (!StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrNumber()) && !StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrProvinceCode()) && !StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrAmphurCode()) && !StringUtils.isBlank(((RequestQuotationDataModel.Address) Singleton.getInstance().getQuotationAddrList().get(0)).getAddrTambolCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    Singleton.getInstance().saveStatusAddrDoneQuotation(true);
                }
            }
        }

        if (from.equals("renewMo")) {
            // Campaign codes F60, F61 and F62 require a mileage above
            // SessionRenew.getCarMileDefault(). If that default were 1000, "1000" would warn and
            // "1000.5" would pass. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            String ssoFlag = Singleton.getInstance().getPackageSelect().getCampaignCode().trim();

            if (ssoFlag.equals("F60") || ssoFlag.equals("F61") || ssoFlag.equals("F62")) {
                if (Singleton.getInstance().getQuotationCarModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    } else if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) <= SessionRenew.getCarMileDefault()) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            if (Singleton.getInstance().getQuotationCarModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getIsRedLicense()) && Singleton.getInstance().getQuotationCarModel().getIsRedLicense().equals("Y")) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningCar = true;
                }
            }

            // After a package change, a package whose actions set mileFlag to "Y" applies the same
            // mileage rule as the campaign codes above.
            if (QuotationActivity.isChangePackage) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag()) && Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    } else if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) <= SessionRenew.getCarMileDefault()) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            // For campaign "MUF", driver 1 having a birthdate in the premium request while its
            // driver status is "N" raises a warning.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("MUF")) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1()) && Singleton.getInstance().getQuotationDriverModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) && Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("N")) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            // When the package's driverFlag is "Y" and driver 1 status is "Y", all seven driver 1
            // fields must be non-blank.
            if (Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) && Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y") && Singleton.getInstance().getQuotationDriverModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) && Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("Y")) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Name())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcard())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1License())) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningCar = true;
                }
            }

            // The car icon is not preset to green on this path, so the green tick is set only
            // here, after every car and driver check has passed.
            if (!isWarningCar) {
                imgInfoDone.setVisibility(View.VISIBLE);
                imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            }

        } else {
            // Outside renewal, chassis and year are required. With the compulsory switch on, a car
            // colour code is also needed before the icon shows.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarYear())) {
                if (!swCompulsory.isChecked()) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                } else {
                    if (!swCompulsory.isChecked()) {
                        imgInfoDone.setVisibility(View.GONE);
                    } else {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarColorCode())) {
                            imgInfoDone.setVisibility(View.GONE);
                        } else {
                            imgInfoDone.setVisibility(View.VISIBLE);
                            imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                        }
                    }
                }
            } else {
                imgInfoDone.setVisibility(View.GONE);
            }
        }

        if (from.equals("renewMo")) {
            imgPaDone.setVisibility(View.VISIBLE);
            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // The PA section is checked only while its button is visible. Otherwise the green tick
            // set above stays.
            if (btnPa.getVisibility() == View.VISIBLE) {
                if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod())) {
                        isWarningPa = true;
                    } else if (!Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaC83())) {
                            isWarningPa = true;
                        }
                    }
                }

                if (isWarningPa) {
                    imgPaDone.setVisibility(View.VISIBLE);
                    imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        }

        // The policy document section counts as done when the document list has at least one
        // entry. In renewal an empty list is a warning, elsewhere the icon is hidden.
        if (checkCarMile()) {
            imgPolicyDone.setVisibility(View.VISIBLE);
            imgPolicyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        } else {
            if (from.equals("renewMo")) {
                imgPolicyDone.setVisibility(View.VISIBLE);
                imgPolicyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                isWarningPolicyDoc = true;
            } else {
                imgPolicyDone.setVisibility(View.GONE);
            }
        }


        // The description is refreshed only when the selected package has a non-blank campaign
        // code.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            initDescription();
        }

    }

    /**
     * Returns true when the quotation document policy list is non-empty. It reads no mileage data.
     */
    private boolean checkCarMile() {
        if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows the progress overlay and blocks touches while the quotation number is requested. Each
     * callback path clears FLAG_NOT_TOUCHABLE, because otherwise the screen would stay
     * unresponsive.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.requestQuotationNo();

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly inside them.
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if (response.isSuccessful()) {
                    quotationNo = response.body().getQuotationNo();
                    txtQuotationNo.setText(quotationNo);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // setData runs only after a quotation number has been received and shown.
                    setData();
                } else {
                    // An HTTP error and a transport failure pass different type arguments, 1 and
                    // 2, to the same error message builder.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
