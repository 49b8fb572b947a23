/*
 * Collects the customer's main address, an optional second postal address and a choice of email or
 * SMS delivery for a quotation, and writes them into the request models held by SingletonTA when a
 * validated save is made. Prefill values come first from SingletonTA's address list and customer
 * model, then from the profile in Singleton. The province, district and sub-district fields are
 * pickers fed by a chain of Retrofit lookups: a province list, from Singleton's cache or the
 * network, resolves a stored province code, which starts a district request, whose matched
 * district starts a sub-district request that also fills the postal code. Two parallel sets of
 * ids, lists and fields exist, one for address list index 0 and one, suffixed Second, for index 1.
 * Choices made in the bottom sheet come back through the two listener callbacks, routed by a field
 * string.
 */
package th.co.valrobex.smkall.ta.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.QuotationTAInfoActivity;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Fragment that is also its own click listener for the pickers, checkboxes and buttons, and the
 * target of the bottom-sheet callbacks. All data it keeps between calls lives in the fields below;
 * the lasting state sits in SingletonTA and Singleton.
 */
public class QuotationTAAddrFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener {

    /**
     * Created in initInstances and used by setAnalyticScreenView on every onResume, so onResume
     * relies on onCreateView having run first.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedPreferences;
    /**
     * Main-address inputs, then the same inputs for the second address. Province, district and
     * sub-district are pickers, not typed fields: their text is set only from lookup results.
     */
    private TextInputEditText edtHouseNo, edtVillageNo, edtVillage, edtLane, edtRoad, edtProvince, edtDistrict, edtSubDistrict, edtHouseNoSecond, edtVillageNoSecond, edtVillageSecond, edtLaneSecond, edtRoadSecond, edtProvinceSecond, edtDistrictSecond, edtSubDistrictSecond;
    /**
     * Masked inputs; the phone number is read with getRawText so the mask characters never reach
     * the model or the length check.
     */
    private MaskedEditText edtPostal, edtPostalSecond, edtSms;
    private Button btnCancel, btnSave;
    private CheckBox chkEmail, chkSms, chkPostal;
    /**
     * The visibility of these panels is state, not only display: checkValidate and setDataToModel
     * read it to decide which contact fields are checked and which flag and second-address values
     * are written.
     */
    private LinearLayout secondContent, emailContent, smsContent, addrSecond, addrSecondContent;
    private TextInputLayout contentEdtSms;
    private RadioGroup radGroup;
    private RadioButton radCurrent, radAnother;
    private EditText edtEmail;

    private Interface service;
    /**
     * langSelected and accessToken come from preferences; localeSend is derived from them and sent
     * with every lookup. The id fields hold the codes picked or resolved for each address set, and
     * the PrvOic and AmpOic pairs hold the codes of the matched district, which the sub-district
     * request needs instead of the district id.
     */
    private String langSelected, accessToken, Authorization, localeSend, provinceId, provinceIdSecond, districtId, districtIdSecond, subDistrictId, subDistrictIdSecond, districtPrvOic, districtPrvOicSecond, districtAmpOic, districtAmpOicSecond;
    /**
     * provinceDao serves both address sets; each set has its own district list because the two
     * sets can point at different provinces.
     */
    private ArrayList<ResponsePrefixModel> provinceDao, districtDao, districtDaoSecond;
    /**
     * One sub-district list per address set, replaced on every successful sub-district response
     * for that set.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDao, subDistrictDaoSecond;
    /**
     * Copied from SingletonTA in initInstances. When true, the province list is always fetched in
     * English and not cached, and the village, lane and road fields get character filters.
     */
    private boolean isEngOnly = false;

    /**
     * Passes an empty argument bundle; nothing in this class reads the arguments back.
     */
    public static QuotationTAAddrFragment newInstance() {
        QuotationTAAddrFragment fragment = new QuotationTAAddrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any saved bundle is handed to onRestoreInstanceState, which does nothing, so the form is
     * rebuilt from the singletons each time the view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defined Layout XML for this fragment
        View view = inflater.inflate(R.layout.fragment_quotation_ta_addr, container, false);
        // Runs on every view creation, so a recreated view repeats the province lookup chain and
        // re-applies the prefill.
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Intentionally empty hook; kept so onCreate can call it.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * The call order matters: isEngOnly must be known before the watchers and the lookups are set
     * up, initLanguage must run before checkLocaleSelected reads langSelected, and localeSend must
     * be set before setDataChoose starts a request. setData fills text and checkboxes after the
     * lookups have started, because their callbacks only set the picker fields. checkStep runs
     * last so its read-only mode disables every input after the prefill.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        isEngOnly = SingletonTA.getInstance().getIsEngOnly();
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initRadioSelect();
        setEditext();
        setDataChoose();
        setData();
        checkStep();
    }

    /**
     * Only switches the second-address fields on or off; choosing the radio option is what later
     * makes setDataToModel write flag "N" with the second fields or "Y" with the main ones.
     */
    private void initRadioSelect() {
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_another_addr) {
                    addrSecondContent.setVisibility(View.VISIBLE);
                } else addrSecondContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * In English-only mode, adds a watcher to the village, lane and road fields of both addresses
     * that removes a just-typed character if it appears in the digit_not_eng string resource. The
     * SMS field always gets a hint-refreshing watcher.
     */
    private void setEditext() {
        if (isEngOnly) {
            edtVillage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A blank field has no last character to inspect; without this branch the
                    // substring below would start at index -1 and throw.
                    if (StringUtils.isBlank(edtVillage.getText().toString())) {

                    } else {
                        // Above 75 characters nothing is filtered, so text pasted or typed beyond
                        // that length is kept as entered.
                        if (edtVillage.getText().toString().length() > 75) {

                        } else {
                            // Only the last character is examined, so the filter catches typing at
                            // the end of the text; a listed character inserted in the middle of
                            // longer text is not inspected.
                            String lastChar = edtVillage.getText().toString().substring(edtVillage.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                // replace removes every copy of that character in the field, not
                                // only the last one. setText calls this same watcher again with
                                // the shorter text, which then inspects the new last character in
                                // turn.
                                edtVillage.setText(edtVillage.getText().toString().replace(lastChar, ""));
                                // setText moves the cursor to the start, so it is put back at the
                                // end for further typing.
                                edtVillage.setSelection(edtVillage.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edtLane.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same rule as the village field, with the same 75-character limit.
                    if (StringUtils.isBlank(edtLane.getText().toString())) {

                    } else {
                        if (edtLane.getText().toString().length() > 75) {

                        } else {
                            String lastChar = edtLane.getText().toString().substring(edtLane.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                edtLane.setText(edtLane.getText().toString().replace(lastChar, ""));
                                edtLane.setSelection(edtLane.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edtRoad.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (StringUtils.isBlank(edtRoad.getText().toString())) {

                    } else {
                        // The road field uses a 100-character limit instead of 75; the filtering
                        // itself is identical.
                        if (edtRoad.getText().toString().length() > 100) {

                        } else {
                            String lastChar = edtRoad.getText().toString().substring(edtRoad.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                edtRoad.setText(edtRoad.getText().toString().replace(lastChar, ""));
                                edtRoad.setSelection(edtRoad.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The second-address watchers repeat the main-address rules field by field, including
            // the 75 and 100 character limits.
            edtVillageSecond.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (StringUtils.isBlank(edtVillageSecond.getText().toString())) {

                    } else {
                        if (edtVillageSecond.getText().toString().length() > 75) {

                        } else {
                            String lastChar = edtVillageSecond.getText().toString().substring(edtVillageSecond.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                edtVillageSecond.setText(edtVillageSecond.getText().toString().replace(lastChar, ""));
                                edtVillageSecond.setSelection(edtVillageSecond.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edtLaneSecond.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (StringUtils.isBlank(edtLaneSecond.getText().toString())) {

                    } else {
                        if (edtLaneSecond.getText().toString().length() > 75) {

                        } else {
                            String lastChar = edtLaneSecond.getText().toString().substring(edtLaneSecond.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                edtLaneSecond.setText(edtLaneSecond.getText().toString().replace(lastChar, ""));
                                edtLaneSecond.setSelection(edtLaneSecond.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edtRoadSecond.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (StringUtils.isBlank(edtRoadSecond.getText().toString())) {

                    } else {
                        if (edtRoadSecond.getText().toString().length() > 100) {

                        } else {
                            String lastChar = edtRoadSecond.getText().toString().substring(edtRoadSecond.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_eng).contains(lastChar)) {
                                edtRoadSecond.setText(edtRoadSecond.getText().toString().replace(lastChar, ""));
                                edtRoadSecond.setSelection(edtRoadSecond.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        // Returning false leaves the keyboard action to the default handling of the field.
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // Every edit re-evaluates the floating hint, so it disappears as soon as a digit is
        // entered and returns when the number is cleared.
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setHintSms();
            }
        });
    }

    /**
     * Decides which codes to resolve into labels, then starts the lookup chain. Codes stored in
     * SingletonTA's address list win; the profile in Singleton fills in only when no main province
     * code was found.
     */
    private void setDataChoose() {
        // A non-empty list is read at both index 0 and index 1, so it relies on the list holding
        // both address entries whenever it holds any.
        if (SingletonTA.getInstance().getRequestQuotationAddrList().size() > 0) {
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())) {
                provinceId = SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())) {
                districtId = SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())) {
                subDistrictId = SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
            }

            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode())) {
                provinceIdSecond = SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode();
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode())) {
                districtIdSecond = SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode();
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode())) {
                subDistrictIdSecond = SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode();
            }
        }

        // The profile fallback is tied to the province: when a province code exists from the
        // address list, profile district and sub-district codes are not used even if the list left
        // those blank.
        if (StringUtils.isBlank(provinceId)) {
            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode())) {
                        provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
                    }
                    // District and sub-district codes are taken from the profile only when
                    // present, so a profile with a province but no district leaves the district to
                    // be chosen by hand.
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode()))
                        districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode()))
                        subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
                }
            }
        }
        // English-only mode always fetches, and loadProvinceData does not save that result to
        // Singleton, so the shared cache only ever holds lists fetched in the user's own locale.
        // Otherwise a non-empty cache is used and the district step runs straight away without a
        // network call.
        if (isEngOnly) {
            loadProvinceData();
        } else {
            if (checkLoadProvince()) {
                loadProvinceData();
            } else {
                checkLoadDisTricts();
            }
        }
    }

    /**
     * Returns true when a network load is needed. With a non-empty cache it copies the cached
     * provinces into provinceDao as a side effect and returns false, which is why callers must
     * call this before checkLoadDisTricts.
     */
    private boolean checkLoadProvince() {
        if (Singleton.getInstance().getProvinceAll() != null) {
            if (Singleton.getInstance().getProvinceAll().size() > 0) {
                provinceDao = new ArrayList<>();
                provinceDao.addAll(Singleton.getInstance().getProvinceAll());
                return false;
            } else return true;
        }
        return true;
    }

    /**
     * When SingletonTA marks the screen as opened from the policy flow, the screen becomes read
     * only: save hidden, cancel restyled as a close button, and every input and option disabled.
     * Otherwise, in the next-step flow, the buttons are relabelled as back and next.
     */
    private void checkStep() {
        if (SingletonTA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtVillage.setEnabled(false);
            edtLane.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            edtPostal.setEnabled(false);
            edtEmail.setEnabled(false);
            edtSms.setEnabled(false);
            chkEmail.setEnabled(false);
            chkSms.setEnabled(false);
            chkPostal.setEnabled(false);
            radCurrent.setEnabled(false);
            radAnother.setEnabled(false);
            edtHouseNoSecond.setEnabled(false);
            edtVillageNoSecond.setEnabled(false);
            edtVillageSecond.setEnabled(false);
            edtLaneSecond.setEnabled(false);
            edtRoadSecond.setEnabled(false);
            edtProvinceSecond.setEnabled(false);
            edtDistrictSecond.setEnabled(false);
            edtSubDistrictSecond.setEnabled(false);
            edtPostalSecond.setEnabled(false);
        } else {
            // Without the next-step flag the button texts keep whatever the layout defines.
            if (SingletonTA.getInstance().getNextStepQuotationTa()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * Sets the contact options and the typed address fields from stored values, falling back to
     * the profile, and finally makes sure at least one delivery option is chosen.
     */
    private void setData() {
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null) {
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType())) {
                // Plan type "D" hides the postal option and "I" shows it; any other or blank value
                // leaves the layout default.
                if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("D")) {
                    chkPostal.setVisibility(View.GONE);
                } else if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    chkPostal.setVisibility(View.VISIBLE);
                }
            }
        }

        // All field prefill depends on a non-empty address list; with an empty list the fields
        // stay blank and only the default email selection at the end applies.
        if (SingletonTA.getInstance().getRequestQuotationAddrList().size() > 0) {
            // Each address field follows the same precedence: the index 0 value if not blank,
            // otherwise the profile value if present, otherwise left empty.
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                edtHouseNo.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo())) {
                            edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                        }
                    }
                }
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo())) {
                edtVillageNo.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo())) {
                            edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                        }
                    }
                }
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn())) {
                edtVillage.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName())) {
                            // Village, lane and road from the profile are used only when
                            // isDefaultData finds no character from digit_not_eng in them, so a
                            // profile value containing such characters is not copied into the
                            // form.
                            if (isDefaultData(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName()))
                                edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                        }
                    }
                }
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi())) {
                edtLane.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane())) {
                            if (isDefaultData(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane()))
                                edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                        }
                    }
                }
            }
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad())) {
                edtRoad.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad())) {
                            if (isDefaultData(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad()))
                                edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                        }
                    }
                }
            }

            // The stored current-address flag restores the postal option: "N" opens the second
            // address with the index 1 values, "Y" keeps the radio on the current address with the
            // second fields hidden. A blank flag leaves postal unchecked.
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())) {
                if (SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    chkPostal.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    addrSecond.setVisibility(View.VISIBLE);
                    radAnother.setChecked(true);
                    addrSecondContent.setVisibility(View.VISIBLE);
                    // The province, district and sub-district of the second address are not set
                    // here; they are filled by the lookup callbacks from the ids collected in
                    // setDataChoose.
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber()))
                        edtHouseNoSecond.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo()))
                        edtVillageNoSecond.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo());
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn()))
                        edtVillageSecond.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn());
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi()))
                        edtLaneSecond.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi());
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad()))
                        edtRoadSecond.setText(SingletonTA.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad());
                } else if (SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                    chkPostal.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    addrSecond.setVisibility(View.VISIBLE);
                    radCurrent.setChecked(true);
                    addrSecondContent.setVisibility(View.GONE);
                }
            }

            // A stored recipient email means email was the chosen channel, so its option and panel
            // are restored. Without one, the field is only prefilled, from the first traveller and
            // then the profile, and the option stays unchecked.
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                chkEmail.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                edtEmail.setText(SingletonTA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail());
            } else {
                if (SingletonTA.getInstance().getRequestQuotationTravellerList() != null) {
                    if (SingletonTA.getInstance().getRequestQuotationTravellerList().size() > 0) {
                        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationTravellerList().get(0).getEmail())) {
                            edtEmail.setText(SingletonTA.getInstance().getRequestQuotationTravellerList().get(0).getEmail());
                        }
                    }
                }
                // The profile email is used only when the traveller gave none, so a traveller
                // email always takes priority.
                if (StringUtils.isBlank(edtEmail.getText().toString())) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail()))
                                edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                        }
                    }
                }
            }

            // Same pattern for the phone, with the profile mobile number as the only fallback. If
            // both email and phone were stored, both options end up checked and both panels
            // visible here.
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                chkSms.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                smsContent.setVisibility(View.VISIBLE);
                edtSms.setText(SingletonTA.getInstance().getRequestQuotationCustomerModel().getRecipientPhone());
            } else {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo()))
                            edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                    }
                }
            }
        }
        // Email is the default channel when nothing was restored; selectEmail also unchecks SMS
        // and hides its panel.
        if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {
            selectEmail();
        }
    }

    /**
     * Shows the activity's progress indicator and blocks touches on the whole window while the
     * province list loads, then unblocks in every callback path once the activity is known to
     * exist. A successful response continues into checkLoadDisTricts.
     */
    private void loadProvinceData() {
        ((QuotationTAInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ProvincesModel> call = service.requestProvince(localeSend);
        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                // The callback may arrive after the fragment has left its activity; without this
                // return the casts and window calls below would act on a null activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // A fresh list replaces any previous one, so the provinces shown always match
                    // the latest response.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    // Only results fetched in the user's locale are cached for later screens.
                    if (!isEngOnly)
                        Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                    // Runs before the touch block is cleared, so any district request it starts
                    // sets the flag again on its own.
                    checkLoadDisTricts();
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // HTTP errors pass the response message with 1 and transport failures below
                    // pass the throwable message with 2; either way a dialog is shown and nothing
                    // is cached.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationTAInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Turns stored province codes into labels for both address sets and, for each match, starts
     * the district request of that set. provinceDao must already be filled by checkLoadProvince or
     * loadProvinceData. A code with no match leaves the field empty and starts nothing.
     */
    private void checkLoadDisTricts() {
        if (!StringUtils.isBlank(provinceId)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                Log.e("provinceid", provinceId);
                Log.e("province", provinceDao.get(i).getId());
                // Both sides are trimmed because codes from the models and from the response can
                // differ by surrounding spaces; the trimmed id is stored back so later comparisons
                // and saves use it.
                if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();
                    // In read-only mode the district picker stays disabled even though its label
                    // is filled.
                    if (!SingletonTA.getInstance().getFromPo())
                        edtDistrict.setEnabled(true);
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }
        // The second set is resolved independently, so two district requests can run at once. Each
        // callback clears the touch block by itself, so the window becomes touchable again when
        // the first of them returns.
        if (!StringUtils.isBlank(provinceIdSecond)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                if (provinceDao.get(i).getId().trim().equals(provinceIdSecond.trim())) {
                    edtProvinceSecond.setText(provinceDao.get(i).getLabel().trim());
                    provinceIdSecond = provinceDao.get(i).getId().trim();
                    if (!SingletonTA.getInstance().getFromPo())
                        edtDistrictSecond.setEnabled(true);
                    loadDistrictsData(provinceIdSecond.trim(), 2);
                }
            }
        }
    }

    /**
     * Loads the district list for one province. type 1 updates the main set and any other value
     * the second set. When that set already has a district id, the matching district's label is
     * shown, its PrvOic and AmpOic codes are stored, and the sub-district request starts; for
     * example, a prefilled district id that matches the third entry of the response sets the label
     * from that entry and requests its sub-districts.
     */
    private void loadDistrictsData(String provinceCode, final int type) {
        ((QuotationTAInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<DistrictModel> call = service.requestDistrict(localeSend, provinceCode);
        call.enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (getActivity() == null) return;
                Log.e("onResponse1", response.message());
                if (response.isSuccessful()) {
                    if (type == 1) {
                        // The list is replaced even when no district id is known, so a freshly
                        // picked province always offers its own districts.
                        districtDao = new ArrayList<>(response.body().getDistricts().size());
                        districtDao.addAll(response.body().getDistricts());
                        if (!StringUtils.isBlank(districtId)) {
                            for (int i = 0; i < districtDao.size(); i++) {
                                if (districtDao.get(i).getId().trim().equals(districtId.trim())) {
                                    edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                    districtId = districtDao.get(i).getId().trim();
                                    // These two codes, not the district id, are what the
                                    // sub-district request takes, so they must be stored before it
                                    // is started.
                                    districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                    districtAmpOic = districtDao.get(i).getAmpOic().trim();
                                    if (!SingletonTA.getInstance().getFromPo())
                                        edtSubDistrict.setEnabled(true);
                                    loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
                                }
                            }
                        }
                    } else {
                        // Same steps for the second address, writing only the Second fields so the
                        // main address is untouched.
                        districtDaoSecond = new ArrayList<>(response.body().getDistricts().size());
                        districtDaoSecond.addAll(response.body().getDistricts());
                        if (!StringUtils.isBlank(districtIdSecond)) {
                            for (int i = 0; i < districtDaoSecond.size(); i++) {
                                if (districtDaoSecond.get(i).getId().trim().equals(districtIdSecond.trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(i).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(i).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(i).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(i).getAmpOic().trim();
                                    if (!SingletonTA.getInstance().getFromPo())
                                        edtSubDistrictSecond.setEnabled(true);
                                    loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
                                }
                            }
                        }
                    }
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationTAInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads sub-districts for one district by its PrvOic and AmpOic codes; type 1 updates the main
     * set and any other value the second set. A match on the stored sub-district id fills both the
     * sub-district label and the postal code, which is the only way the disabled postal fields
     * receive a value at load time. This is the end of the lookup chain.
     */
    private void loadSubDistrictsData(String prvOic, String ampOic, final int type) {
        ((QuotationTAInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<SubDistrictModel> call = service.requestSubDistrict(localeSend, prvOic, ampOic);
        call.enqueue(new Callback<SubDistrictModel>() {
            @Override
            public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                if (getActivity() == null) return;
                Log.e("onResponse", response.message());
                if (response.isSuccessful()) {
                    if (type == 1) {
                        subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                        subDistrictDao.addAll(response.body().getSubDistricts());
                        if (!StringUtils.isBlank(subDistrictId)) {
                            for (int i = 0; i < subDistrictDao.size(); i++) {
                                if (subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())) {
                                    edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                    // The postal code comes from the matched entry's zip code, so
                                    // it always agrees with the shown sub-district.
                                    edtPostal.setText(subDistrictDao.get(i).getZipCode().trim());
                                    subDistrictId = subDistrictDao.get(i).getId().trim();
                                }
                            }
                        }
                    } else {
                        subDistrictDaoSecond = new ArrayList<>(response.body().getSubDistricts().size());
                        subDistrictDaoSecond.addAll(response.body().getSubDistricts());
                        if (!StringUtils.isBlank(subDistrictIdSecond)) {
                            for (int i = 0; i < subDistrictDaoSecond.size(); i++) {
                                if (subDistrictDaoSecond.get(i).getId().trim().equals(subDistrictIdSecond.trim())) {
                                    edtSubDistrictSecond.setText(subDistrictDaoSecond.get(i).getLabel().trim());
                                    edtPostalSecond.setText(subDistrictDaoSecond.get(i).getZipCode().trim());
                                    subDistrictIdSecond = subDistrictDaoSecond.get(i).getId().trim();
                                }
                            }
                        }
                    }
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Failure paths log the response message and show the error dialog; the
                    // previous sub-district list for that set is left as it was.
                    Log.e("provinceeeeee", "s");
                    Log.e("onResponse", response.message());
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationTAInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Binds all views. Pickers are made non-focusable so a tap raises onClick and opens a list
     * instead of the keyboard. District and sub-district pickers start disabled and are enabled
     * only once their parent value is picked or resolved; postal code fields stay disabled and are
     * filled only from sub-district data.
     */
    private void initFindViewById(View rootView) {
        edtHouseNo = (TextInputEditText) rootView.findViewById(R.id.edt_house_no);
        edtVillageNo = (TextInputEditText) rootView.findViewById(R.id.edt_village_no);
        edtVillage = (TextInputEditText) rootView.findViewById(R.id.edt_village);
        edtLane = (TextInputEditText) rootView.findViewById(R.id.edt_lane);
        edtRoad = (TextInputEditText) rootView.findViewById(R.id.edt_road);
        edtProvince = (TextInputEditText) rootView.findViewById(R.id.edt_province);
        // Without this the first tap would only focus the field and open the keyboard instead of
        // opening the list.
        edtProvince.setFocusable(false);
        edtProvince.setOnClickListener(this);
        edtDistrict = (TextInputEditText) rootView.findViewById(R.id.edt_district);
        edtDistrict.setEnabled(false);
        edtDistrict.setFocusable(false);
        edtDistrict.setOnClickListener(this);
        edtSubDistrict = (TextInputEditText) rootView.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setEnabled(false);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setOnClickListener(this);
        edtPostal = (MaskedEditText) rootView.findViewById(R.id.edt_postal_code);
        // The postal code is never typed; it follows the chosen sub-district.
        edtPostal.setEnabled(false);

        edtHouseNoSecond = (TextInputEditText) rootView.findViewById(R.id.edt_house_no_second);
        edtVillageNoSecond = (TextInputEditText) rootView.findViewById(R.id.edt_village_no_second);
        edtVillageSecond = (TextInputEditText) rootView.findViewById(R.id.edt_village_second);
        edtLaneSecond = (TextInputEditText) rootView.findViewById(R.id.edt_lane_second);
        edtRoadSecond = (TextInputEditText) rootView.findViewById(R.id.edt_road_second);
        edtProvinceSecond = (TextInputEditText) rootView.findViewById(R.id.edt_province_second);
        // The second province picker is bound the same way as the main one and is usable from the
        // start, while its district and sub-district wait for it.
        edtProvinceSecond.setOnClickListener(this);
        edtProvinceSecond.setFocusable(false);
        edtDistrictSecond = (TextInputEditText) rootView.findViewById(R.id.edt_district_second);
        edtDistrictSecond.setOnClickListener(this);
        edtDistrictSecond.setFocusable(false);
        edtDistrictSecond.setEnabled(false);
        edtSubDistrictSecond = (TextInputEditText) rootView.findViewById(R.id.edt_sub_district_second);
        edtSubDistrictSecond.setOnClickListener(this);
        edtSubDistrictSecond.setFocusable(false);
        edtSubDistrictSecond.setEnabled(false);
        edtPostalSecond = (MaskedEditText) rootView.findViewById(R.id.edt_postal_code_second);
        edtPostalSecond.setEnabled(false);

        // Both buttons and all three delivery checkboxes route through onClick below, which tells
        // them apart by identity.
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        chkEmail = (CheckBox) rootView.findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(this);
        chkSms = (CheckBox) rootView.findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = (CheckBox) rootView.findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);

        secondContent = (LinearLayout) rootView.findViewById(R.id.second_content);
        emailContent = (LinearLayout) rootView.findViewById(R.id.email_content);
        edtEmail = (EditText) rootView.findViewById(R.id.edt_email);
        smsContent = (LinearLayout) rootView.findViewById(R.id.sms_content);
        edtSms = (MaskedEditText) rootView.findViewById(R.id.edt_sms);

        addrSecond = (LinearLayout) rootView.findViewById(R.id.addr_second);
        addrSecondContent = (LinearLayout) rootView.findViewById(R.id.addr_second_content);
        radGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_addr);
        radCurrent = (RadioButton) rootView.findViewById(R.id.radio_current_addr);
        radAnother = (RadioButton) rootView.findViewById(R.id.radio_another_addr);

        // The layout around the SMS field, whose hint setHintSms switches on and off.
        contentEdtSms = (TextInputLayout) rootView.findViewById(R.id.content_edt_sms);
    }

    /**
     * Adds nothing to the saved state; see the empty restore hook above.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the language and access token from default preferences, each defaulting to an empty
     * string when missing, and builds a bearer header string from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * English-only mode forces "EN". Otherwise only the stored values "th" and "en" set a locale;
     * any other value leaves localeSend unset, and the lookups are sent with it as it is.
     */
    private void checkLocaleSelected() {
        if (isEngOnly) {
            localeSend = "EN";
        } else {
            if (langSelected.equals("th")) {
                localeSend = "TH";
            } else if (langSelected.equals("en")) {
                localeSend = "EN";
            }
        }
    }

    /**
     * Dispatches by view identity. Both province pickers share provinceDao; the district and
     * sub-district pickers pass the list of their own set, which is still empty until the matching
     * lookup has returned. The postal checkbox has already toggled when onClick runs, so isChecked
     * gives the new state.
     */
    @Override
    public void onClick(View v) {
        if (v == edtProvince) {
            openBottomSheet(provinceDao, "province");
        } else if (v == edtDistrict) {
            openBottomSheet(districtDao, "district");
        } else if (v == edtSubDistrict) {
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        } else if (v == edtProvinceSecond) {
            openBottomSheet(provinceDao, "provinceSecond");
        } else if (v == edtDistrictSecond) {
            openBottomSheet(districtDaoSecond, "districtSecond");
        } else if (v == edtSubDistrictSecond) {
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        } else if (v == chkEmail) {
            // Email and SMS are exclusive: picking either checks it and unchecks the other, and
            // since selectEmail and selectSms always check their own box, clicking a checked
            // option leaves it checked.
            selectEmail();
        } else if (v == chkSms) {
            selectSms();
        } else if (v == chkPostal) {
            // Ticking postal opens the outer delivery block and the address choice. Unticking
            // hides the address choice and closes the outer block only if no channel is left; for
            // example, with only postal restored from the model, unticking it hides the whole
            // block.
            if (chkPostal.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            } else {
                addrSecond.setVisibility(View.GONE);
                checkHaveSelectDelivery();
            }
        } else if (v == btnCancel) {
            checkBackStep();
        } else if (v == btnSave) {
            // Nothing is written to the model, and the screen stays open, unless every validation
            // check passes.
            if (checkValidate())
                setDataToModel();
        }
    }

    /**
     * Switches the contact channel to SMS. The closing check never hides the outer block here
     * because SMS has just been checked.
     */
    private void selectSms() {
        chkEmail.setChecked(false);
        chkSms.setChecked(true);
        secondContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * Email counterpart of selectSms; also the default applied by setData when no option was
     * restored.
     */
    private void selectEmail() {
        chkEmail.setChecked(true);
        chkSms.setChecked(false);
        secondContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * Hides the outer delivery container only when none of the three options is checked; it never
     * shows anything, so callers open the container themselves.
     */
    private void checkHaveSelectDelivery() {
        if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {
            secondContent.setVisibility(View.GONE);
        }
    }

    /**
     * In the next-step flow outside read-only mode, reopens the info activity on the insurer page
     * with position set to the traveller count minus two, passed as a string, then finishes this
     * screen; for three travellers the position is "1". In every other case it only finishes.
     */
    private void checkBackStep() {
        if (SingletonTA.getInstance().getNextStepQuotationTa()) {
            if (!SingletonTA.getInstance().getFromPo()) {
                Intent intent = new Intent(getContext(), QuotationTAInfoActivity.class);
                intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                intent.putExtra("position", String.valueOf(SingletonTA.getInstance().getRequestQuotationTravellerList().size() - 2));
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Copies the form into SingletonTA's models and closes the screen; no request is sent from
     * here. Codes are taken from the id fields and labels from the picker text, so they stay
     * paired because every picker path sets both together.
     */
    private void setDataToModel() {
        // The house number is always written. An optional field left blank is written as null,
        // so clearing one in the form drops the earlier model value.
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrNumber(edtHouseNo.getText().toString());
        if (!StringUtils.isBlank(edtVillageNo.getText().toString()))
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(edtVillageNo.getText().toString());
        else
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(null);
        if (!StringUtils.isBlank(edtVillage.getText().toString()))
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(edtVillage.getText().toString());
        else
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(null);
        if (!StringUtils.isBlank(edtLane.getText().toString()))
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(edtLane.getText().toString());
        else
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(null);
        if (!StringUtils.isBlank(edtRoad.getText().toString()))
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(edtRoad.getText().toString());
        else
            SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(null);
        // The id fields are written as they are; after a province change they were reset to empty
        // strings, so an unpicked district or sub-district is saved as an empty code.
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrTambolCode(subDistrictId);
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrTambol(edtSubDistrict.getText().toString());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphurCode(districtId);
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphur(edtDistrict.getText().toString());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrProvinceCode(provinceId);
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrProvince(edtProvince.getText().toString());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrZipcode(edtPostal.getText().toString());

        // RecipientAddress records whether postal delivery was chosen, independently of which
        // address it goes to.
        if (chkPostal.isChecked()) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("Y");
        } else {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("N");
        }
        // The second-address flag comes from which panel is visible. An open second-address block
        // inside an open outer block means "N" with the second fields. Only the outer block open
        // (current address chosen) means "Y" with the first address copied into index 1. A closed
        // outer block means every index 1 field is nulled.
        if (addrSecond.getVisibility() == View.VISIBLE && addrSecondContent.getVisibility() == View.VISIBLE) {
            // The second-address branch writes from the Second fields and turns blank optional
            // fields into null, the same rule used for index 0.
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("N");
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNoSecond.getText().toString());
            if (!StringUtils.isBlank(edtVillageNoSecond.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNoSecond.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            if (!StringUtils.isBlank(edtVillageSecond.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillageSecond.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            if (!StringUtils.isBlank(edtLaneSecond.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLaneSecond.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            if (!StringUtils.isBlank(edtRoadSecond.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoadSecond.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictIdSecond);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrictSecond.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtIdSecond);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrictSecond.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceIdSecond);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvinceSecond.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalSecond.getText().toString());
        } else if (addrSecond.getVisibility() == View.VISIBLE) {
            // Copies the main-address form fields into index 1 with the same blank-to-null rule,
            // so index 1 matches what was just written to index 0.
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("Y");
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNo.getText().toString());
            if (!StringUtils.isBlank(edtVillageNo.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNo.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            if (!StringUtils.isBlank(edtVillage.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillage.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            if (!StringUtils.isBlank(edtLane.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLane.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            if (!StringUtils.isBlank(edtRoad.getText().toString()))
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoad.getText().toString());
            else
                SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictId);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrict.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtId);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrict.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceId);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvince.getText().toString());
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostal.getText().toString());
        } else {
            // With postal delivery off, the flag and every index 1 field are cleared, so a second
            // address restored at load time is not kept.
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(null);
            SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(null);
        }
        // A first pass writes email and phone from the checkboxes.
        if (chkEmail.isChecked()) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
        } else {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
        }
        if (chkSms.isChecked()) {
            // getRawText gives only the typed digits, so the model never holds the mask
            // characters.
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
        } else {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
        }
        Gson gson = new Gson();
        // Logs the address list as JSON through Gson at error level.
        Log.e("addrTa", gson.toJson(SingletonTA.getInstance().getRequestQuotationAddrList()));
        // A second pass lets the visible panel decide: a visible email panel keeps the email and
        // clears the phone, and a visible SMS panel keeps the phone and clears the email. The SMS
        // check runs last, so if both panels are visible, as after restoring both values, the
        // phone is kept and the email is cleared.
        if (emailContent.getVisibility() == View.VISIBLE) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
        }
        if (smsContent.getVisibility() == View.VISIBLE) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
        }
        // Closing the activity ends this step; the results stay in SingletonTA for whatever screen
        // reads them next.
        getActivity().finish();
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing its message in the error
     * dialog: house number, main province, district and sub-district, then the email if its panel
     * is visible, then the phone if its panel is visible. The contact checks are reached only once
     * the address checks have passed.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtHouseNo.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        } else if (StringUtils.isBlank(edtProvince.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        } else if (StringUtils.isBlank(edtDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        } else if (StringUtils.isBlank(edtSubDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        } else if (emailContent.getVisibility() == View.VISIBLE) {
            // A visible email panel needs a non-blank value that matches Android's
            // Patterns.EMAIL_ADDRESS.
            if (StringUtils.isBlank(edtEmail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_email));
                return false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }
        if (smsContent.getVisibility() == View.VISIBLE) {
            // The raw phone must have exactly 10 digits and start with 0; for example "0812345678"
            // passes, "812345678" fails on length and "1812345678" fails on the first digit.
            // Length is checked first, so the substring below never runs on empty text.
            if (edtSms.getRawText().length() != 10) {
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            } else if (!edtSms.getRawText().substring(0, 1).equals("0")) {
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a failure dialog whose message is passed under the resultDesc key; used for validation
     * messages as well as network errors.
     */
    private void openTransactionFailDialog(String title) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("resultDesc", title);
        transactionFailDialog.setArguments(dialogBundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Opens the selection sheet with the field name, a from value of "fragment" and the list to
     * show. This fragment is set as target so the sheet can call back the listener methods, which
     * match on the same field string, for example "districtSecond".
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> daoList, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("field", field);
        dialogBundle.putString("from", "fragment");
        dialogBundle.putSerializable("dao", daoList);
        bottomSheetProvinceDialogFragment.setArguments(dialogBundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same as openBottomSheet, for sub-district lists whose element type differs; the choice comes
     * back through sendOnSelectSubDistrictListener.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> daoList, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("field", field);
        dialogBundle.putString("from", "fragment");
        dialogBundle.putSerializable("dao", daoList);
        bottomSheetProvinceDialogFragment.setArguments(dialogBundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Applies a province or district choice from the sheet. A new province clears the district,
     * sub-district, postal code and their codes, enables the district picker and reloads
     * districts; a new district stores its PrvOic and AmpOic codes, clears the sub-district and
     * postal code, and reloads sub-districts. Clearing comes before the reload so stale child
     * values cannot be saved with the new parent.
     */
    @Override
    public void sendOnSelectProvinceListener(String label, String id, String prvOic, String ampOic, String field, String zipCode) {
        if (field.equals("province")) {
            provinceId = id.trim();
            edtProvince.setText(label.trim());
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostal.setText("");
            // Empty strings rather than null are stored here, which setDataToModel later writes as
            // codes when nothing else is picked.
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";
            // The district callback only matches on districtId, which was just cleared, so the
            // list loads without preselecting anything.
            loadDistrictsData(provinceId.trim(), 1);
        } else if (field.equals("district")) {
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();
            edtDistrict.setText(label.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostal.setText("");
            subDistrictId = "";
            loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
        } else if (field.equals("provinceSecond")) {
            provinceIdSecond = id.trim();
            edtProvinceSecond.setText(label.trim());
            edtDistrictSecond.setText("");
            edtDistrictSecond.setEnabled(true);
            edtSubDistrictSecond.setText("");
            edtPostalSecond.setText("");
            districtIdSecond = "";
            subDistrictIdSecond = "";
            districtPrvOicSecond = "";
            districtAmpOicSecond = "";
            loadDistrictsData(provinceIdSecond.trim(), 2);
        } else if (field.equals("districtSecond")) {
            districtIdSecond = id.trim();
            districtPrvOicSecond = prvOic.trim();
            districtAmpOicSecond = ampOic.trim();
            edtDistrictSecond.setText(label.trim());
            edtSubDistrictSecond.setText("");
            edtSubDistrictSecond.setEnabled(true);
            edtPostalSecond.setText("");
            subDistrictIdSecond = "";
            loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
        }
    }

    /**
     * Applies a sub-district choice: stores the trimmed code, shows the label and fills the postal
     * code from the entry's zip code. Focus is cleared on the main field after the change.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String label, String id, String field, String zipCode) {
        if (field.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(label.trim());
            edtPostal.setText(zipCode);
            edtSubDistrict.clearFocus();
        } else if (field.equals("subDistrictSecond")) {
            subDistrictIdSecond = id.trim();
            edtSubDistrictSecond.setText(label.trim());
            edtPostalSecond.setText(zipCode.trim());
        }
    }

    /**
     * Returns true when no character of str appears in the digit_not_eng string resource; after
     * the first hit the flag stays false and the remaining characters are skipped. An empty string
     * returns true.
     */
    private boolean isDefaultData(String str) {
        boolean check = true;
        for (int j = 0; j < str.length(); j++) {
            if (check) {
                if (getResources().getString(R.string.digit_not_eng).contains(String.valueOf(str.charAt(j)))) {
                    check = false;
                }
            }
        }
        return check;
    }

    /**
     * Logs a screen view each time the fragment resumes, including returns from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends a screen-view event with a fixed screen name and class through Firebase Analytics;
     * mFirebaseAnalytics must have been created in initInstances.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Customer Address TA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationTAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Gaining and losing focus both refresh the SMS hint in the same way.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edtSms) {
            if (hasFocus) {
                setHintSms();
            } else {
                setHintSms();
            }
        }
    }

    /**
     * The hint is shown only while the raw number is blank, so a mask with no digits typed still
     * shows the hint, and it is cleared as soon as one digit is present.
     */
    private void setHintSms() {
        if (!StringUtils.isBlank(edtSms.getRawText())) {
            contentEdtSms.setHint("");
        } else {
            contentEdtSms.setHint(getResources().getString(R.string.txt_phone_profile));
        }
    }
}
