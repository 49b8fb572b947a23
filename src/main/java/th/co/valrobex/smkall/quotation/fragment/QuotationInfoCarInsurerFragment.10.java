package th.co.valrobex.smkall.quotation.fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarBrandModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.claim.model.ResponseCarColorClaimModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Screen for entering the car and its insurers on a quotation: the car brand, model, sub-model and
 * colour pickers, two name prefixes and two birth dates. It receives picker results through the
 * listener interfaces it implements, so it must stay the target fragment of the dialogs it opens.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener
        , DatePickerSpinnerDialog.OnBackDateSpinnerListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener
        , BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener, BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private TextInputEditText edtPrefixFirst;
    private TextInputEditText edtBirthFirst;
    private TextInputEditText edtPrefixSecond;
    private TextInputEditText edtBirthSecond;
    private String langSelected;
    private String localeSend;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String prefixIdSecond;
    private String prefixId;
    private String birthFocus;
    private int day;
    private int month;
    private int year;
    private String daySend;
    private String monthSend;
    private String StringDateformat;
    private String birthDateSendFirst;
    private String birthDateSendSecond;
    private Integer adYear;
    private Integer beYear;
    private String Authorization;
    private Interface service;
    private TextInputEditText edtCarBrand;
    private TextInputEditText edtCarModel;
    private TextInputEditText edtCarSubModel;
    private TextInputEditText edtCarColor;
    private ArrayList<ResponsePrefixModel> carBrandDao;
    private String carBrandId;
    private ArrayList<ResponsePrefixModel> carModelDao;
    private String carModelId;
    private ArrayList<CarSubModelModel> carSubModelDao;
    private String carSubModelId;
    private ArrayList<ResponsePrefixModel> carColor;
    private String carColorID;

    /**
     * Starts the brand, model, sub-model lookup chain. A preselected brand id leads on to the
     * model request, and a preselected model id leads on from there to the sub-model request. The
     * progress view and touch blocking must be undone on every callback path, or the screen stays
     * frozen.
     */
    private void loadCarBrand() {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        // Block touches on the window while the request is running
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        Call call = null;
        // The "comp" endpoints are used only for the "MOC" campaign. For them car code "1.10" is
        // sent as "110", "1.40A" as "210", and any other non-blank code is sent unchanged.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                Log.e("1111111", (new Gson()).toJson(Singleton.getInstance().getRequestCalPremiumModel()));
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getCarCode())) {
                    if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                        call = this.service.requestCarBrandComp(this.localeSend, "110");
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                        call = this.service.requestCarBrandComp(this.localeSend, "210");
                    } else {
                        call = this.service.requestCarBrandComp(this.localeSend, Singleton.getInstance().getRequestCalPremiumModel().getCarCode());
                    }
                }
            } else {
                call = this.service.requestCarBrand(this.localeSend);
            }
        } else {
            call = this.service.requestCarBrand(this.localeSend);
        }

        call.enqueue(new Callback<ResponseCarBrandModel>() {
            public void onResponse(Call<ResponseCarBrandModel> call, Response<ResponseCarBrandModel> response) {
                if (response.isSuccessful()) {
                    // The list is rebuilt on every response, so a repeated load never keeps stale
                    // brands.
                    QuotationInfoCarInsurerFragment.this.carBrandDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carBrandDao.addAll(((ResponseCarBrandModel) response.body()).getBrands());

                    int i;
                    // Without a stored brand id the chain stops here and no model list is
                    // requested.
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carBrandId)) {
                        // The loop does not stop at the first hit, so if ids repeat, the last
                        // matching label is shown. Only the server id is trimmed, so the stored id
                        // must already be trimmed to match.
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carBrandDao.size(); ++i) {
                            if (((ResponsePrefixModel) QuotationInfoCarInsurerFragment.this.carBrandDao.get(i)).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carBrandId)) {
                                QuotationInfoCarInsurerFragment.this.edtCarBrand.setText(((ResponsePrefixModel) QuotationInfoCarInsurerFragment.this.carBrandDao.get(i)).getLabel().trim());
                            }
                        }

                        // Model loading starts even if no brand matched the stored id.
                        QuotationInfoCarInsurerFragment.this.loadCarModel(QuotationInfoCarInsurerFragment.this.carBrandId);
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    // The third argument is 1 for a non-2xx response and 2 (in onFailure) for a
                    // request that produced no response.
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarBrandModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * Must run after a brand is chosen; carId is passed through unchanged to the sub-model
     * request. The campaign and car-code lookups here have no blank checks, unlike loadCarBrand.
     */
    private void loadCarModel(final String carId) {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        Call call;
        // Same car-code mapping as loadCarBrand: "1.10" becomes "110", "1.40A" becomes "210",
        // others pass through.
        if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            String carCode;
            if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                carCode = "110";
            } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                carCode = "210";
            } else {
                carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
            }

            call = this.service.requestCarModelComp(this.localeSend, carId, carCode);
        } else {
            call = this.service.requestCarModel(this.localeSend, carId);
        }

        call.enqueue(new Callback<ResponseCarModelModel>() {
            public void onResponse(Call<ResponseCarModelModel> call, Response<ResponseCarModelModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carModelDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carModelDao.addAll(((ResponseCarModelModel) response.body()).getModels());

                    int i;
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carModelId)) {
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carModelDao.size(); ++i) {
                            if (((ResponsePrefixModel) QuotationInfoCarInsurerFragment.this.carModelDao.get(i)).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carModelId)) {
                                // Unlike the brand label, the model label is shown untrimmed.
                                QuotationInfoCarInsurerFragment.this.edtCarModel.setText(((ResponsePrefixModel) QuotationInfoCarInsurerFragment.this.carModelDao.get(i)).getLabel());
                            }
                        }

                        // The sub-model request uses the brand id this load was called with, not
                        // carBrandId.
                        QuotationInfoCarInsurerFragment.this.loadCarSubModel(carId, QuotationInfoCarInsurerFragment.this.carModelId);
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarModelModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    private void loadCarSubModel(String carBrandId, String carModelId) {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        Call call = null;
        // For "MOC" only "1.10" and "1.40A" get a request here; any other car code leaves call as
        // null.
        if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                call = this.service.requestCarSubModelComp(this.localeSend, carBrandId, carModelId, "110");
            } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                call = this.service.requestCarSubModelComp(this.localeSend, carBrandId, carModelId, "210");
            }
        } else {
            call = this.service.requestCarSubModel(this.localeSend, carBrandId, carModelId);
        }

        call.enqueue(new Callback<ResponseCarSubModelModel>() {
            public void onResponse(Call<ResponseCarSubModelModel> call, Response<ResponseCarSubModelModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carSubModelDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carSubModelDao.addAll(((ResponseCarSubModelModel) response.body()).getSubModels());

                    int i;
                    // A blank stored sub-model id keeps the list but leaves the field text
                    // untouched.
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carSubModelId)) {
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carSubModelDao.size(); ++i) {
                            if (((CarSubModelModel) QuotationInfoCarInsurerFragment.this.carSubModelDao.get(i)).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carSubModelId)) {
                                QuotationInfoCarInsurerFragment.this.edtCarSubModel.setText(((CarSubModelModel) QuotationInfoCarInsurerFragment.this.carSubModelDao.get(i)).getLabel());
                            }
                        }
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarSubModelModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * The dialog gets this fragment as target, and the "birth" value as its initial date; the
     * picked date comes back through sendOnBackDateSpinnerListener.
     */
    private void openDateSpinnerDailog(String date) {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", date);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Receives the picked date and writes it to whichever birth field birthFocus names. Month and
     * day are zero-padded to two digits, so 5 March 2000 is stored as "2000-03-05".
     */
    public void sendOnBackDateSpinnerListener(int setDay, int setMonth, int setYear) {
        this.day = setDay;
        this.month = setMonth;
        this.year = setYear;
        this.adYear = this.year;
        // Buddhist Era year
        this.beYear = this.adYear + 543;
        String monthCheck;
        // Length below 2 means a single digit, so 3 becomes "03" and 12 stays "12".
        if (String.valueOf(setMonth).length() < 2) {
            monthCheck = "0";
            this.monthSend = monthCheck + setMonth;
        } else {
            this.monthSend = String.valueOf(setMonth);
        }

        if (String.valueOf(this.day).length() < 2) {
            this.daySend = "0" + this.day;
        } else {
            this.daySend = String.valueOf(this.day);
        }

        // The day here is unpadded, so Thai gives "5/03/2543" and English "5/03/2000". Any other
        // language leaves the previous value in place.
        if (this.langSelected.equals("th")) {
            this.StringDateformat = setDay + "/" + this.monthSend + "/" + this.beYear;
        } else if (this.langSelected.equals("en")) {
            this.StringDateformat = setDay + "/" + this.monthSend + "/" + this.adYear;
        }

        // matches() needs the whole string to fit, so only the exact values "first" and "second"
        // pick a field. Any other value drops the date without showing it.
        if (this.birthFocus.matches("first")) {
            // The stored value uses the Gregorian year even in Thai; only the displayed text is
            // converted with localeSend.
            this.birthDateSendFirst = setYear + "-" + this.monthSend + "-" + this.daySend;
            this.edtBirthFirst.setText(PatternInput.changeFormatDateShow(this.birthDateSendFirst, this.localeSend));
            // Clearing focus keeps the field from reopening the picker through focus handling.
            this.edtBirthFirst.clearFocus();
        } else if (this.birthFocus.matches("second")) {
            this.birthDateSendSecond = setYear + "-" + this.monthSend + "-" + this.daySend;
            this.edtBirthSecond.setText(PatternInput.changeFormatDateShow(this.birthDateSendSecond, this.localeSend));
            this.edtBirthSecond.clearFocus();
        }

    }

    public void sendOnSelectNameTitleListener(String name, String id, String field) {
        // matches() compares the whole string, so "prefixSecond" is not caught by the "prefix"
        // branch.
        if (field.matches("prefix")) {
            this.prefixId = id;
            this.edtPrefixFirst.setText(name);
        } else if (field.matches("prefixSecond")) {
            this.prefixIdSecond = id;
            this.edtPrefixSecond.setText(name);
        }

    }

    /**
     * Every CarSubModelModel in dao must be Serializable, or the Bundle cannot be written. The
     * dialog reports back through the listener interfaces via the target fragment.
     */
    private void openBottomSheetCarSub(ArrayList<CarSubModelModel> dao, String field) {
        BottomSheetProvinceDialogFragment dialog = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "fragment");
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * A screen_view is logged on every resume, so returning from a dialog or another screen counts
     * again. mFirebaseAnalytics must be set before this runs.
     */
    public void onResume() {
        super.onResume();
        this.setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Car insure Motor");
        bundle.putString("screen_class", "QuotationInfoActivity");
        this.mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Colour loading is independent of the brand chain and sends the Authorization header, unlike
     * the car lookups.
     */
    private void loadCarColor() {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestCarColorClaim(this.Authorization, Constants.getContentType(), this.localeSend).enqueue(new Callback<ResponseCarColorClaimModel>() {
            public void onResponse(Call<ResponseCarColorClaimModel> call, Response<ResponseCarColorClaimModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carColor = new ArrayList();

                    for (int i = 0; i < ((ResponseCarColorClaimModel) response.body()).getColor().size(); ++i) {
                        // Blank ids and labels become null, and other ids are trimmed before
                        // comparison. Entries are added even when both are null.
                        String id = null;
                        if (!StringUtils.isBlank(((ResponseCarColorClaimModel.Color) ((ResponseCarColorClaimModel) response.body()).getColor().get(i)).getId())) {
                            id = ((ResponseCarColorClaimModel.Color) ((ResponseCarColorClaimModel) response.body()).getColor().get(i)).getId().trim();
                        }

                        String label = null;
                        if (!StringUtils.isBlank(((ResponseCarColorClaimModel.Color) ((ResponseCarColorClaimModel) response.body()).getColor().get(i)).getLabel())) {
                            label = ((ResponseCarColorClaimModel.Color) ((ResponseCarColorClaimModel) response.body()).getColor().get(i)).getLabel().trim();
                        }

                        ResponsePrefixModel carColorDao = new ResponsePrefixModel(id, label, (String) null, (String) null, (String) null);
                        QuotationInfoCarInsurerFragment.this.carColor.add(carColorDao);
                        // A null id never matches, so a colour without an id can never be
                        // preselected. As with the other lists, the last match wins.
                        if (id != null && id.equals(QuotationInfoCarInsurerFragment.this.carColorID)) {
                            QuotationInfoCarInsurerFragment.this.edtCarColor.setText(label);
                        }
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarColorClaimModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }
}
