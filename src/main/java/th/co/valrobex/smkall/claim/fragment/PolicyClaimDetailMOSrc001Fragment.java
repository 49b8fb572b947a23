/*
 * Shows and collects the reporter and driver details for a claim: the reporter name from the
 * stored customer profile, a contact phone, a vehicle color picked from a server list, and whether
 * the reporter is the driver. Creating the view wires the widgets and reads the token and language
 * from default shared preferences. It then fetches the color list while the window ignores touches
 * and a progress indicator shows, and setData fills the form from the shared claim request model
 * before touches are enabled again. Later edits (typing a phone, the yes/no toggle, a color picked
 * in the bottom sheet) are written straight into the SingletonClaim request model.
 */
package th.co.valrobex.smkall.claim.fragment;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.model.ResponseCarColorClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as its own click listener for the yes/no buttons and the color field, and implements the
 * bottom sheet's selection callback.
 */
public class PolicyClaimDetailMOSrc001Fragment extends Fragment implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener {

    private LinearLayout root_view;
    private TextView btnYes, btnNo;
    private TextInputEditText edtName, edtColor;
    private MaskedEditText edtPhone;
    private Interface service;
    /**
     * Color options built from the server response; null until a load succeeds, then passed to the
     * bottom sheet as the selectable list.
     */
    private ArrayList<ResponsePrefixModel> colorList;
    private boolean isDriver = true;
    /**
     * Id of the chosen color, set when a stored color matches the loaded list or when the user
     * picks one.
     */
    private String colorId;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization holds the full header value and localeSend the upper-case locale code sent
     * with the color request.
     */
    private String langSelected, localeSend, accessToken, Authorization;
    /**
     * Kept in a field so onDestroyView can unregister this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public PolicyClaimDetailMOSrc001Fragment() {
    }

    /**
     * The arguments bundle is empty; all input comes from shared preferences and the claim
     * singletons.
     */
    public static PolicyClaimDetailMOSrc001Fragment newInstance() {
        PolicyClaimDetailMOSrc001Fragment fragment = new PolicyClaimDetailMOSrc001Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src001, container, false);
        initInstances(view, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        if (keyboardLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Order matters: views must exist before listeners attach, and the token and language must be
     * read before checkLocaleSelected and loadCarColor use them. The phone watcher is also
     * installed before setData writes the stored phone, so that write is echoed into both phone
     * fields of the model.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        setEdittext();
        loadCarColor();
    }

    private void loadCarColor() {
        ((PolicyClaimDetailMOActivity) getActivity()).showProgress();
        // Touch input stays blocked until setData or an error path clears the flag, so the form
        // cannot be used while colors are loading.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarColorClaimModel> requestColor = service.requestCarColorClaim(Authorization, Constants.getContentType(), localeSend);
        Log.e("requestColor", requestColor.request().toString());
        requestColor.enqueue(new Callback<ResponseCarColorClaimModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCarColorClaimModel> call, @NonNull Response<ResponseCarColorClaimModel> response) {
                // The fragment may have been detached while the call was in flight; without a host
                // activity the UI steps below would fail, so the result is dropped.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    colorList = new ArrayList<>();
                    for (int i = 0; i < response.body().getColor().size(); i++) {
                        // Blank ids or labels become null and others are trimmed, e.g. an id of "
                        // 03 " becomes "03"; the last three constructor slots stay null for
                        // colors.
                        ResponsePrefixModel data = new ResponsePrefixModel(
                                !StringUtils.isBlank(response.body().getColor().get(i).getId()) ? response.body().getColor().get(i).getId().trim() : null,
                                !StringUtils.isBlank(response.body().getColor().get(i).getLabel()) ? response.body().getColor().get(i).getLabel().trim() : null,
                                null,
                                null,
                                null);
                        colorList.add(data);
                    }
                    // On this path setData is what hides the progress indicator and clears the
                    // touch block.
                    setData();
                } else {
                    // An unsuccessful HTTP response reports the response message, whereas
                    // onFailure below reports the exception message of a transport error.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCarColorClaimModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Name rules: first "A" and last "B" give "A B"; a first name with a blank last name gives
     * just the first name; a last name with a blank first name leaves name null. The result is
     * shown and stored as both reporter and driver name.
     */
    private void setData() {
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                String fName = null;
                String name = null;
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                    fName = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                    if (!StringUtils.isBlank(fName)) {
                        name = fName + " " + Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName();
                    }
                } else {
                    name = fName;
                }
                edtName.setText(name);
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setReportName(name);
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setDriverName(name);
            }
        }
        // Setting the text fires the phone watcher, which copies the raw value into both ReportTel
        // and DriverTel.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getReportTel())) {
            edtPhone.setText(SingletonClaim.getInstance().getRequestGenerateClaimModel().getReportTel());
        }
        // A stored color id is shown only if it appears in the freshly loaded list; every entry is
        // scanned, so with duplicate ids the last match's label wins.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getDriverColor())) {
            for (int i = 0; i < colorList.size(); i++) {
                if (SingletonClaim.getInstance().getRequestGenerateClaimModel().getDriverColor().equals(colorList.get(i).getId())) {
                    colorId = SingletonClaim.getInstance().getRequestGenerateClaimModel().getDriverColor();
                    edtColor.setText(colorList.get(i).getLabel());
                }
            }
        }

        // Only an explicit "N" selects No; a blank or any other value selects Yes, which also
        // writes "Y" into the model.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getIsDriver())) {
            if (SingletonClaim.getInstance().getRequestGenerateClaimModel().getIsDriver().equals("N")) {
                chooseNo();
            } else {
                chooseYes();
            }
        } else {
            chooseYes();
        }
        ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initDetectKeyboard() {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                // Example: a 2000 px root with visible bottom at 1850 gives 150, which is within
                // 15% (300), so the keyboard counts as hidden; a bottom at 1100 gives 900 and
                // focus is kept.
                int keypadHeight = screenHeight - r.bottom;

                // Keyboard is hidden: drop focus from the inputs
                if (keypadHeight <= screenHeight * 0.15) {
                    edtName.clearFocus();
                    edtPhone.clearFocus();
                    edtColor.clearFocus();
                }
            }
        };
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private void setEdittext() {
        // The name comes only from the customer profile in setData, so the field is read-only.
        edtName.setEnabled(false);
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the raw (unmasked) text as both the reporter and the driver
                // phone; there is no separate driver phone input.
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setReportTel(edtPhone.getRawText());
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setDriverTel(edtPhone.getRawText());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void openTransactionFailDialog(String desc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle arguments = new Bundle();
        arguments.putString("resultDesc", desc);
        transactionFailDialog.setArguments(arguments);
        // Runs from the network callbacks only after they have checked that the fragment is still
        // attached.
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // The stored token prefixed with the bearer scheme.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped; any other stored value leaves localeSend null in the
        // color request.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initFindViewById(View view) {
        root_view = view.findViewById(R.id.root_view);
        btnYes = view.findViewById(R.id.txt_yes);
        btnYes.setOnClickListener(this);
        btnNo = view.findViewById(R.id.txt_no);
        btnNo.setOnClickListener(this);
        edtName = view.findViewById(R.id.edt_name);
        edtPhone = view.findViewById(R.id.edt_phone);
        edtColor = view.findViewById(R.id.edt_color);
        // Not focusable, so a tap reaches onClick and opens the picker instead of a keyboard.
        edtColor.setFocusable(false);
        edtColor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initFindViewById.
        if (v == btnYes) {
            chooseYes();
        } else if (v == btnNo) {
            chooseNo();
        } else if (v == edtColor) {
            // The "colorClaim" tag comes back through sendOnSelectProvinceListener, which uses it
            // to route the selection.
            openBottomSheet(colorList, "colorClaim");
        }
    }

    /**
     * Marks No as selected (medium font, blue stroke) and Yes as unselected (light font, plain
     * background), then records "N" in the claim model; Typefaces are loaded from assets on each
     * call.
     */
    private void chooseNo() {
        isDriver = false;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        btnNo.setTypeface(typeface);
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        btnYes.setTypeface(typeface2);
        btnNo.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnYes.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance().getRequestGenerateClaimModel().setIsDriver("N");
    }

    /**
     * Mirror of chooseNo: highlights Yes, dims No and records "Y".
     */
    private void chooseYes() {
        isDriver = true;
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        btnYes.setTypeface(typeface);
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        btnNo.setTypeface(typeface2);
        btnYes.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnNo.setBackgroundResource(R.drawable.shape_rec_white);
        SingletonClaim.getInstance().getRequestGenerateClaimModel().setIsDriver("Y");

    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("field", field);
        arg.putString("from", "fragment");
        arg.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(arg);
        // Registers this fragment as the dialog's target, which the dialog can use to reach the
        // selection callback this class implements.
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    @Override
    public void sendOnSelectProvinceListener(String text, String id, String text2, String id2, String field, String from) {

        // Only the color field is handled; the second text and id pair is ignored, and the chosen
        // id goes both to colorId and to the model's driver color.
        if (field.equals("colorClaim")) {
            colorId = id;
            edtColor.setText(text);
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setDriverColor(id);
        }
    }
}
