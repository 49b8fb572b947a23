package th.co.valrobex.smkall.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Collects the insured car's details for a quotation and receives the picks made in the bottom
 * sheets through the listener interfaces. It must be hosted by QuotationInfoActivity, because
 * every request casts getActivity() to it to show and hide progress.
 */
public class QuotationInfoCarInsurerFragment extends Fragment
        implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private SharedPreferences sharedPreferences;
    private Interface service;
    private String localeSend, langSelected, Authorization;
    private ArrayList<ResponsePrefixModel> prefixDao, carNoClaimBonusDao;
    private String carNoClaimBonusId, carNoClaimBonusFlag, provinceId;

    private TextInputLayout contentDiscExp;
    private TextInputEditText edtDiscExpPerf;
    private TextInputEditText edtRegisYear, edtRegisProvince;

    private String from;

    /**
     * Loads the no-claim-bonus choices and picks the entry to show. For campaign code "MOC"
     * nothing is requested and the progress indicator is never shown.
     */
    private void loadNoClaimBonus() {

        Singleton.getInstance();
        if(!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {

            ((QuotationInfoActivity) getActivity()).showProgress();
            // Touches stay blocked until a callback clears this flag. Every branch of both
            // callbacks clears it, so any new branch must clear it too, or the screen stays
            // frozen.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);
            service.requestNoClaimBonus(localeSend,
                    Singleton.getInstance().getPackageSelect().getCampaignCode(),
                    Singleton.getInstance().getPackageSelect().getDealer(),
                    "MOBILE").enqueue(new Callback<ResponseNoClaimBonusModel>() {
                @Override
                public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {

                    if (response.isSuccessful()) {
                        carNoClaimBonusDao = new ArrayList<>();
                        // An empty server list hides the section and leaves carNoClaimBonusDao
                        // empty.
                        if (response.body().getNoClaimBonuses().size() > 0) {
                            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                            // If the registration year field holds the current calendar year, the
                            // section is hidden and the list is left empty, so no discount is
                            // chosen.
                            if (edtRegisYear.getText().toString().equals(String.valueOf(currentYear))) {
                                contentDiscExp.setVisibility(View.GONE);
                            } else {
                                contentDiscExp.setVisibility(View.VISIBLE);
                                // Id "00" is put at index 0, so the fallbacks below that use
                                // get(0) always pick this "not specified" entry, never a server
                                // item.
                                ResponsePrefixModel c = new ResponsePrefixModel("00", getResources().getString(R.string.txt_no_specify), "", "", null);
                                carNoClaimBonusDao.add(c);
                                carNoClaimBonusDao.addAll(response.body().getNoClaimBonuses());
                                // from must be set before the response arrives, or this throws.
                                // Items are matched by id only, against the stored policy. If
                                // nothing matches, the field keeps its old text. If several items
                                // match, the last one wins.
                                if (from.equals("PO")) {
                                    for (int i = 0; i < carNoClaimBonusDao.size(); i++) {
                                        if (carNoClaimBonusDao.get(i).getId().equals(Singleton.getInstance().getQuotationPolicyModel().getPlcDiscexp())) {
                                            edtDiscExpPerf.setText(carNoClaimBonusDao.get(i).getLabel());
                                            carNoClaimBonusId = carNoClaimBonusDao.get(i).getId();
                                            carNoClaimBonusFlag = carNoClaimBonusDao.get(i).getFlag();
                                        }
                                    }
                                } else {
                                    //no earlier selection: use the first item
                                    if (StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) || StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusFlag())) {
                                        edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());
                                        carNoClaimBonusId = carNoClaimBonusDao.get(0).getId();
                                        carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                                    } else {
                                        //restore the item the user selected before
                                        for (int i = 0; i < carNoClaimBonusDao.size(); i++) {
                                            // A stored choice is restored only when both id and
                                            // flag match one item. Only that case also refreshes
                                            // the label kept in Singleton.
                                            if (carNoClaimBonusDao.get(i).getId().equals(Singleton.getInstance().getCarNoClaimBonusId())) {
                                                if (carNoClaimBonusDao.get(i).getFlag().equals(Singleton.getInstance().getCarNoClaimBonusFlag())) {
                                                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                                                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                                                    edtDiscExpPerf.setText(carNoClaimBonusDao.get(i).getLabel());
                                                    Singleton.getInstance().setCarNoClaimBonusLabel(carNoClaimBonusDao.get(i).getLabel());
                                                }
                                            }
                                        }
                                        // The field being blank after the loop means nothing was
                                        // restored, so the placeholder is used. This relies on the
                                        // field being blank before the loop runs.
                                        if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                                            edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());
                                            carNoClaimBonusId = carNoClaimBonusDao.get(0).getId();
                                            carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                                        }
                                    }
                                }
                            }
                        } else {
                            contentDiscExp.setVisibility(View.GONE);
                        }

                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // An unsuccessful HTTP response passes category 1. A transport failure
                        // below passes 2.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable throwable) {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(throwable.getMessage(), null, 2, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /**
     * Replaces prefixDao with a fresh list on every success. On failure, prefixDao keeps its
     * earlier value, which may be null.
     */
    private void loadPrefixData() {

        ((QuotationInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestPrefix(localeSend, null).enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {

                if (response.isSuccessful()) {
                    prefixDao = new ArrayList<>();
                    prefixDao.addAll(response.body().getPrefixs());
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable throwable) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(throwable.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        String token = sharedPreferences.getString(getString(R.string.access_token), "");
        if (!StringUtils.isBlank(token)) {
            // The stored access token takes priority. The guest token is used only when no access
            // token is saved.
            Authorization = "bearer " + token;
        } else {
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * Only "th" and "en" set localeSend. Any other value keeps the previous one, which may be
     * null. initLanguage must run first, or langSelected is null and this throws.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * TransactionFailDialog reads the message from the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String message) {

        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {

        BottomSheetProvinceDialogFragment bottomSheetSelectedDialog = new BottomSheetProvinceDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        // The list goes into the Bundle as Serializable, so its items must be serializable too.
        // The target fragment routes the pick back to this fragment's listener methods, and
        // "field" tells which input it belongs to.
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> dao, String field) {

        BottomSheetProvinceDialogFragment bottomSheetSelectedDialog = new BottomSheetProvinceDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dao, String field) {

        BottomSheetSexDialogFragment bottomSheetSelectedDialog = new BottomSheetSexDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    @Override
    public void sendOnSelectRegisProvinceListener(String value, String id) {

        // The id is kept separately from the shown name. Only provinceId carries the chosen
        // province forward.
        provinceId = id;
        edtRegisProvince.setText(value);
        edtRegisProvince.clearFocus();
    }
}
