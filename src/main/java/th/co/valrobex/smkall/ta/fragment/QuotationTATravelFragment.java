/*
 * Collects travel details for a quotation: origin and terminal provinces from a bottom sheet, and
 * start and end times from a time picker dialog. On view creation it reads the language and access
 * token from default shared preferences and maps the language to a locale code. It then requests
 * the province list while the host activity shows progress and the window ignores touches. Each
 * picker is opened with this fragment as its target and a field key, and answers through the
 * listener methods, which use that key to choose the input to fill. The host must be a
 * QuotationTAInfoActivity, since the loading code casts to it.
 */
package th.co.valrobex.smkall.ta.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.dialogs.TimePickerFieldDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.QuotationTAInfoActivity;

/**
 * Implements both picker callbacks so that the dialogs it opens can hand results back through
 * their target fragment.
 */
public class QuotationTATravelFragment extends Fragment implements View.OnClickListener,
        TimePickerFieldDialog.OnBackTimeWithFieldTAListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener {

    private TextInputEditText edtOriginProvince, edtTerminalProvince,
            edtStartTime, edtEndTime, edtTravelBy;

    /**
     * Stays null until the province request succeeds, and is then passed as-is to the province
     * bottom sheet.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;

    /**
     * Trimmed ids of the selected provinces, each null until a province is picked for it.
     */
    private String provinceOriginId, provinceTerminalId;

    private Button btnCancel, btnSave;

    private Interface service;
    private String langSelected, localeSend, accessToken, Authorization;
    private SharedPreferences sharedPreferences;

    public QuotationTATravelFragment() {
    }


    public static QuotationTATravelFragment newInstance() {
        QuotationTATravelFragment fragment = new QuotationTATravelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_quotation_ta_travel, container, false);
        initInstances(fragmentView, savedInstanceState);
        return fragmentView;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Order matters: preferences must be read before checkLocaleSelected, and localeSend must
        // be set before loadProvinceData sends it.
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();

        loadProvinceData();
    }

    private void loadProvinceData() {
        ((QuotationTAInfoActivity) getActivity()).showProgress();
        // Block touches while the province list is loading
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The success, error and failure paths all clear the touch block and hide progress, so the
        // screen is usable again whatever the outcome.
        service.requestProvince(localeSend).enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                Log.e("onResponse", response.message());
                // The response can arrive after the fragment has left its activity; returning
                // early avoids using a missing activity or window.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A successful response must carry a body with a province list, since both are
                    // dereferenced here.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());

                    ((QuotationTAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    ((QuotationTAInfoActivity) getActivity()).hideProgress();

                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                if (getActivity() == null) {
                    return;
                }

                ((QuotationTAInfoActivity) getActivity()).hideProgress();

                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById(View rootView) {
        edtOriginProvince = rootView.findViewById(R.id.edt_origin_province);
        // Not focusable, so a tap opens the picker instead of the keyboard; the same applies to
        // the other inputs below.
        edtOriginProvince.setFocusable(false);
        edtOriginProvince.setOnClickListener(this);
        edtTerminalProvince = rootView.findViewById(R.id.edt_terminal_province);
        edtTerminalProvince.setFocusable(false);
        edtTerminalProvince.setOnClickListener(this);

        edtStartTime = rootView.findViewById(R.id.edt_start_time);
        edtStartTime.setFocusable(false);
        edtStartTime.setOnClickListener(this);
        edtEndTime = rootView.findViewById(R.id.edt_end_time);
        edtEndTime.setFocusable(false);
        edtEndTime.setOnClickListener(this);
        edtTravelBy = rootView.findViewById(R.id.edt_travel_by);
        edtTravelBy.setFocusable(false);
        edtTravelBy.setOnClickListener(this);

        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Built from the stored access token with a lowercase bearer prefix.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Any other stored value, including the empty default,
        // leaves localeSend null, and the province request receives that null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View view) {
        if (view == edtOriginProvince) {
            // Each key passed here is matched again in sendOnSelectProvinceListener, so the two
            // must stay in step.
            openBottomSheet(provinceDao, "provinceOrigin");
        } else if (view == edtTerminalProvince) {
            openBottomSheet(provinceDao, "provinceTerminal");
        } else if (view == edtStartTime) {
            openTimePickerDialog(getResources().getString(R.string.txt_start_time_travel));
        } else if (view == edtEndTime) {
            openTimePickerDialog(getResources().getString(R.string.txt_end_time_travel));
        } else if (view == edtTravelBy) {

        } else if (view == btnCancel) {
            // Cancel closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetFragment = new BottomSheetProvinceDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        // The list goes into the bundle as a Serializable and is null if no province response has
        // succeeded.
        bundle.putSerializable("dao", dao);

        bottomSheetFragment.setArguments(bundle);
        // The target fragment lets the sheet call back into this fragment rather than the
        // activity.
        bottomSheetFragment.setTargetFragment(this, 0);
        bottomSheetFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openTimePickerDialog(String field) {
        TimePickerFieldDialog dialog = new TimePickerFieldDialog();

        Bundle mBundle = new Bundle();
        mBundle.putString("openFrom", "fragment");
        mBundle.putString("field", field);

        dialog.setArguments(mBundle);
        // The "fragment" origin and the target fragment let the dialog report back here; the field
        // string is the localized label used later to route the result.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "TimePickerFieldDialog");
    }

    @Override
    public void sendOnBackTimeWithFieldTAListener(String hour, String minute, String field) {
        // The field is compared with the same string resources passed to openTimePickerDialog, so
        // the result lands in the input that opened the dialog. Hour and minute are joined as
        // given; for example, "09" and "05" become "09:05".
        if (field.equals(getResources().getString(R.string.txt_start_time_travel))) {
            edtStartTime.setText(hour + ":" + minute);
        } else if (field.equals(getResources().getString(R.string.txt_end_time_travel))) {
            edtEndTime.setText(hour + ":" + minute);
        }
    }

    @Override
    public void sendOnSelectProvinceListener(String province, String provinceId, String amphoe, String amphoeId, String field, String from) {
        if (field.equals("provinceOrigin")) {
            // Both the id and the name are trimmed before use; any field other than the two keys
            // is ignored.
            provinceOriginId = provinceId.trim();
            edtOriginProvince.setText(province.trim());
        } else if (field.equals("provinceTerminal")) {
            provinceTerminalId = provinceId.trim();
            edtTerminalProvince.setText(province.trim());
        }
    }
}
