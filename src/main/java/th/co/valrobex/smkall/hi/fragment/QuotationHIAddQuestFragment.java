/*
 * Shows the additional-question step of a quotation flow, where the user picks liked exercise and
 * food types and can type a free-text "other" exercise. On creation it reads the language and
 * token from default preferences, adjusts the buttons for the current step, and then chains two
 * API calls: the exercise list first and then the food list. Both lists are kept in SingletonHI.
 * It then restores earlier answers from the shared question list. Tapping a field opens
 * AdditionalQuestionHIActivity, and on return the answer list is rebuilt from the selection flags
 * in the singleton lists. Save writes activitySaveList back to the singleton and moves to the next
 * page or closes.
 */
package th.co.valrobex.smkall.hi.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.AdditionalQuestionHIActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseActivityHIModel;
import th.co.valrobex.smkall.hi.model.ResponseFoodHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * One click listener serves both edit fields and both buttons; onClick tells them apart by
 * comparing view identity.
 */
public class QuotationHIAddQuestFragment extends Fragment implements View.OnClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedPreferences;
    /**
     * localeSend is set by checkLocaleSelected and sent with both list requests, so it must be set
     * before loadExercise runs.
     */
    private String langSelected, localeSend, accessToken, Authorization;
    private Button btnCancel, btnSave;
    private TextInputEditText edtExercise, edtFood;
    private EditText edtOtherExercise;
    private LinearLayout contentBtn, contentOtherExercise;
    private RelativeLayout root_view;
    /**
     * Despite the name, this one list holds both exercise answers (quest code CXPACT001) and food
     * answers (CXPACT002). It stays null until setDataDefault or setDataSelect runs.
     */
    private List<RequestQuotationSaveHIModel.AppForm> activitySaveList;
    private List<RequestQuotationSaveHIModel.AppForm> foodSaveList;

    /**
     * A new service is created by each load method, so this field holds whichever was created
     * last.
     */
    private Interface service;

    /**
     * The returned fragment carries an empty argument bundle.
     */
    public static QuotationHIAddQuestFragment newInstance(String param1, String param2) {
        QuotationHIAddQuestFragment fragment = new QuotationHIAddQuestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_hi_add_quest, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: views must be bound before checkStep changes the buttons, and the language
     * must be read before checkLocaleSelected, which must run before loadExercise uses localeSend.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        checkStep();
        loadExercise();
    }

    /**
     * Shows progress and blocks touches, then requests the exercise list. On a non-empty success
     * it stores the list and chains loadFood. Progress and the touch block are released only on an
     * error path here, or at the end of setDataDefault.
     */
    private void loadExercise(){
        ((QuotationHIInfoActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches until clearFlags removes it, so
        // the user cannot act while the lists load.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseActivityHIModel> call = service.loadActivityHI(localeSend);
        call.enqueue(new Callback<ResponseActivityHIModel>() {
            @Override
            public void onResponse(Call<ResponseActivityHIModel> call, Response<ResponseActivityHIModel> response) {
                // The callback can arrive after the fragment has left its activity. Without this
                // guard, the cast and window calls below would throw on a null activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // An empty list is treated as an error: the search-not-found message is shown
                    // and the screen is unblocked, and food is not loaded.
                    if (response.body().getActivity().size() > 0) {
                        Gson gson = new Gson();
                        Log.e("exercise", gson.toJson(response.body()));
                        SingletonHI.getInstance().saveQuestActivityHiList(response.body().getActivity());
                        // Adds a local "OTHER" entry after the server items. Its id "OTHER" is
                        // what setDataDefault and setDataSelect check to show the free-text
                        // exercise field.
                        ResponseActivityHIModel.Activity activity = new ResponseActivityHIModel.Activity("OTHER", getResources().getString(R.string.other_activity), null);
                        SingletonHI.getInstance().getQuestActivityHiList().add(activity);
                        // Food is requested only after exercise succeeds, so setDataDefault always
                        // runs with both lists stored.
                        loadFood();

                    } else {
                        openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));
                        ((QuotationHIInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-success HTTP status passes the response message with code 1; a network
                    // failure below passes the throwable message with code 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseActivityHIModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same pattern as loadExercise for the food list. On success it hands over to setDataDefault,
     * which ends the loading state.
     */
    private void loadFood(){
        ((QuotationHIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseFoodHIModel> call = service.loadFoodHI(localeSend);
        call.enqueue(new Callback<ResponseFoodHIModel>() {
            @Override
            public void onResponse(Call<ResponseFoodHIModel> call, Response<ResponseFoodHIModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body().getFood().size() > 0) {
                        Gson gson = new Gson();
                        Log.e("food", gson.toJson(response.body()));
                        SingletonHI.getInstance().saveQuestFoodHiList(response.body().getFood());
                        // setDataDefault is the only success path that hides progress and restores
                        // touch.
                        setDataDefault();

                    } else {
                        openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));
                        ((QuotationHIInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseFoodHIModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Rebuilds the screen from previously saved answers. For each saved question with code
     * CXPACT001 or CXPACT002, its desc2 is matched against the ids in the activity or food list.
     * Each match is flagged "Y", so the picker opens with it selected. Its label is added to the
     * field text and a new AppForm is added to activitySaveList.
     */
    private void setDataDefault() {
        String textActivity = "";
        String textFood = "";
        activitySaveList = new ArrayList<>();
        Gson gson = new Gson();
        Log.e("wwwww", gson.toJson(SingletonHI.getInstance().getQuestionList()));
        // With no saved questions, both fields stay blank and the list stays empty, but the code
        // still runs on to release progress and the touch block.
        if ((SingletonHI.getInstance().getQuestionList() != null) && (SingletonHI.getInstance().getQuestionList().size() > 0)) {
            for (int i = 0; i < SingletonHI.getInstance().getQuestionList().size(); i++) {
                if (!StringUtils.isBlank(SingletonHI.getInstance().getQuestionList().get(i).getQuestCode())) {
                    if (SingletonHI.getInstance().getQuestionList().get(i).getQuestCode().equals("CXPACT001")) {
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getQuestionList().get(i).getDesc2())) {

                            // A saved "OTHER" exercise shows the free-text row and puts its saved
                            // desc3 text back into it.
                            if (SingletonHI.getInstance().getQuestionList().get(i).getDesc2().equals("OTHER")) {
                                contentOtherExercise.setVisibility(View.VISIBLE);
                                edtOtherExercise.setText(SingletonHI.getInstance().getQuestionList().get(i).getDesc3());
                            }

                            // Every activity entry is checked, so each entry whose id equals desc2
                            // is flagged and added.
                            for (int j = 0; j < SingletonHI.getInstance().getQuestActivityHiList().size(); j++) {
                                if (SingletonHI.getInstance().getQuestActivityHiList().get(j).getId().equals(SingletonHI.getInstance().getQuestionList().get(i).getDesc2())) {
                                    SingletonHI.getInstance().getQuestActivityHiList().get(j).setSelected("Y");

                                    // Labels are joined by commas with no spaces, for example
                                    // "Running" then "Swimming" gives "Running,Swimming".
                                    if (!StringUtils.isBlank(textActivity)) {
                                        textActivity = textActivity + "," + SingletonHI.getInstance().getQuestActivityHiList().get(j).getLabel();
                                    } else {
                                        textActivity = SingletonHI.getInstance().getQuestActivityHiList().get(j).getLabel();
                                    }

                                    // Activity item numbers come from the question's position in
                                    // the saved list, but food numbers below come from the count
                                    // already built. For example, saved order [activity, activity,
                                    // food] gives 1, 2, 3. Saved order [food, activity] gives food
                                    // 1, because the list was empty, and activity 2, from index 1.
                                    Integer itemNo = i +1;
                                    Integer lowerItemNo = i +1;
                                    RequestQuotationSaveHIModel.AppForm question = new RequestQuotationSaveHIModel.AppForm(itemNo, "CXPACT00", "CXPACT001", "1", "1", lowerItemNo, null, null,
                                            null, null, SingletonHI.getInstance().getQuestActivityHiList().get(j).getLabel(), SingletonHI.getInstance().getQuestActivityHiList().get(j).getId(), null
                                            , null, null, null, null, null, null, null, null, null, null);
                                    activitySaveList.add(question);
                                }
                            }
                        }

                    } else {
                        if (SingletonHI.getInstance().getQuestionList().get(i).getQuestCode().equals("CXPACT002")) {
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getQuestionList().get(i).getDesc2())) {
                                for (int j = 0; j < SingletonHI.getInstance().getQuestFoodHiList().size(); j++) {
                                    if (SingletonHI.getInstance().getQuestFoodHiList().get(j).getId().equals(SingletonHI.getInstance().getQuestionList().get(i).getDesc2())) {
                                        SingletonHI.getInstance().getQuestFoodHiList().get(j).setSelected("Y");
                                        if (!StringUtils.isBlank(textFood)) {
                                            textFood = textFood + "," + SingletonHI.getInstance().getQuestFoodHiList().get(j).getLabel();
                                        } else {
                                            textFood = SingletonHI.getInstance().getQuestFoodHiList().get(j).getLabel();
                                        }

                                        // Food numbers follow the count of answers built so far,
                                        // so they continue after any activity answers already
                                        // added.
                                        Integer itemNo = activitySaveList.size() + 1;
                                        Integer lowerItemNo = activitySaveList.size() + 1;
                                        RequestQuotationSaveHIModel.AppForm question = new RequestQuotationSaveHIModel.AppForm(itemNo, "CXPACT00", "CXPACT002", "1", "1", lowerItemNo, null, null,
                                                null, null, SingletonHI.getInstance().getQuestFoodHiList().get(j).getLabel(), SingletonHI.getInstance().getQuestFoodHiList().get(j).getId(), null
                                                , null, null, null, null, null, null, null, null, null, null);
                                        activitySaveList.add(question);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The lists are set and the fields are filled before loading ends, so the user never sees
        // the fields before they are restored.
        Log.e("activitySaveList", gson.toJson(activitySaveList));
        edtExercise.setText(textActivity);
        edtFood.setText(textFood);
        ((QuotationHIInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * When a PurchaseOrderHIActivity instance is held, the screen is read-only. Save is hidden,
     * cancel becomes a blue Close button, and both fields are disabled. Otherwise, in next-step
     * mode, the buttons are relabelled Back and Next.
     */
    private void checkStep() {
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            // Disabled fields do not dispatch clicks, so the picker cannot be opened in read-only
            // mode.
            edtExercise.setEnabled(false);
            edtFood.setEnabled(false);
        } else {
            if (SingletonHI.getInstance().getNextStepQuotationHi()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * The two choice fields are made non-focusable, so tapping them fires onClick to open the
     * picker instead of showing a keyboard.
     */
    private void initFindViewById(View rootView) {
        root_view = rootView.findViewById(R.id.root_view);
        // Focus goes to the root layout so no field takes it when the screen opens.
        root_view.requestFocus();
        contentBtn = rootView.findViewById(R.id.layout_btn);
        edtExercise = rootView.findViewById(R.id.edt_type_exercise);
        edtExercise.setFocusable(false);
        edtExercise.setOnClickListener(this);
        edtFood = rootView.findViewById(R.id.edt_type_food);
        edtFood.setFocusable(false);
        edtFood.setOnClickListener(this);
        edtOtherExercise = rootView.findViewById(R.id.edt_other_exercise);
        contentOtherExercise = rootView.findViewById(R.id.content_other_exercise);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An empty string is the default when no language was stored.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped. Any other value leaves localeSend as it was, which is null on
     * first use.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {
        if (v == edtExercise) {
            Intent intent = new Intent(getContext(), AdditionalQuestionHIActivity.class);
            intent.putExtra("from", getResources().getString(R.string.what_type_of_exercise_do_you_like));
            // Request codes 1 and 2 are set for exercise and food. The "from" extra carries the
            // question title shown by the picker.
            startActivityForResult(intent, 1);
        } else if (v == edtFood) {
            Intent intent = new Intent(getContext(), AdditionalQuestionHIActivity.class);
            intent.putExtra("from", getResources().getString(R.string.what_type_of_food_do_you_like));
            startActivityForResult(intent, 2);
        } else if (v == btnCancel) {
            checkBackStep();
        } else if (v == btnSave) {
            // Saving happens only when validation passes; otherwise the error dialog from
            // checkValidate is left showing.
            if (checkValidate()) {
                saveQuestionToList();
            }
        }
    }

    /**
     * The typed "OTHER" text is copied into desc3 only while its field is shown. It is trimmed and
     * then stored in the shared question list before navigating. When the exercise or food list
     * never loaded, nothing was built and the earlier answers are kept.
     */
    private void saveQuestionToList() {
        // Only entries whose desc2 is "OTHER" receive the typed text.
        if(contentOtherExercise.getVisibility() == View.VISIBLE){
            for(int i = 0 ; i < activitySaveList.size(); i++){
                if(activitySaveList.get(i).getDesc2().equals("OTHER")){
                    activitySaveList.get(i).setDesc3(edtOtherExercise.getText().toString().trim());
                }
            }
        }

        if (activitySaveList != null) {
            SingletonHI.getInstance().saveQuestionList(activitySaveList);
        }
        Gson gson = new Gson();
        Log.e("activitySaveList1", gson.toJson(activitySaveList));
        checkNextStep();
    }

    /**
     * The free-text exercise is required only while its row is visible, that is, when "OTHER" is
     * chosen. A blank or whitespace-only value shows an error built from the "please enter" and
     * "other exercise" strings and returns false.
     */
    private boolean checkValidate(){
        if(contentOtherExercise.getVisibility() == View.VISIBLE){
            if(StringUtils.isBlank(edtOtherExercise.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.other_exercise));
                return false;
            }
        }
        return true;
    }

    /**
     * In next-step mode the flow moves forward by opening QuotationHIInfoActivity on the
     * policy-document page. In either case this activity is finished.
     */
    private void checkNextStep() {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * In next-step mode, Back reopens QuotationHIInfoActivity on the application-form page when
     * the selected package has appform flag "Y", and on the insurer-address page otherwise.
     * Outside that mode, Back just finishes the activity.
     */
    private void checkBackStep() {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            if ((!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) && SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_application_form));
                startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * The message travels in the argument bundle under the key "resultDesc". The dialog is shown
     * through the child fragment manager, so it belongs to this fragment.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on the result code, not the request code. Result 1 or 2 rebuilds from both
        // singleton lists, so either picker's return refreshes both fields. Any other result
        // leaves the answers unchanged.
        if (resultCode == 1) {
            setDataSelect();
        } else if (resultCode == 2) {
            setDataSelect();
        }
    }

    /**
     * Rebuilds the answer list from scratch, counting every entry with a non-blank selected flag.
     * New entries have no desc3; saveQuestionToList fills it from the text field when "OTHER" is
     * chosen.
     */
    private void setDataSelect() {
        String textActivity = "";
        String textFood = "";
        boolean haveOth = false;
        activitySaveList = new ArrayList<>();
        for (int i = 0; i < SingletonHI.getInstance().getQuestActivityHiList().size(); i++) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getQuestActivityHiList().get(i).getSelected())) {
                // Activity item numbers follow the count of selected items, not the index in the
                // full activity list. For example, with the third and fifth activities selected,
                // the numbers are 1 and 2, and the first selected food below then gets 3.
                Integer itemNo = activitySaveList.size() + 1;
                Integer lowerItemNo = activitySaveList.size() + 1;
                RequestQuotationSaveHIModel.AppForm activity = new RequestQuotationSaveHIModel.AppForm(itemNo, "CXPACT00", "CXPACT001", "1", "1", lowerItemNo, null, null,
                        null, null, SingletonHI.getInstance().getQuestActivityHiList().get(i).getLabel(), SingletonHI.getInstance().getQuestActivityHiList().get(i).getId(),
                        null, null, null, null, null, null, null, null, null, null, null);
                activitySaveList.add(activity);

                if (!StringUtils.isBlank(textActivity)) {
                    textActivity = textActivity + "," + SingletonHI.getInstance().getQuestActivityHiList().get(i).getLabel();
                } else {
                    textActivity = SingletonHI.getInstance().getQuestActivityHiList().get(i).getLabel();
                }
                // The free-text row is needed only when the synthetic "OTHER" activity is among
                // the selected items.
                if(SingletonHI.getInstance().getQuestActivityHiList().get(i).getId().equals("OTHER")){
                    haveOth = true;
                }
            }
        }
        // Hiding the row also turns off the free-text check in checkValidate and the desc3 copy in
        // saveQuestionToList.
        if(haveOth){
            contentOtherExercise.setVisibility(View.VISIBLE);
        } else {
            contentOtherExercise.setVisibility(View.GONE);
        }
        edtExercise.setText(textActivity);

        // Food answers are added after all activity answers, so their item numbers start after the
        // activity count.
        for (int i = 0; i < SingletonHI.getInstance().getQuestFoodHiList().size(); i++) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getQuestFoodHiList().get(i).getSelected())) {
                Integer itemNo = activitySaveList.size() + 1;
                Integer lowerItemNo = activitySaveList.size() + 1;
                RequestQuotationSaveHIModel.AppForm food = new RequestQuotationSaveHIModel.AppForm(itemNo, "CXPACT00", "CXPACT002", "2", "1", lowerItemNo, null, null,
                        null, null, SingletonHI.getInstance().getQuestFoodHiList().get(i).getLabel(), SingletonHI.getInstance().getQuestFoodHiList().get(i).getId(),
                        null, null, null, null, null, null, null, null, null, null, null);
                activitySaveList.add(food);

                if (!StringUtils.isBlank(textFood)) {
                    textFood = textFood + "," + SingletonHI.getInstance().getQuestFoodHiList().get(i).getLabel();
                } else {
                    textFood = SingletonHI.getInstance().getQuestFoodHiList().get(i).getLabel();
                }
            }
        }
        edtFood.setText(textFood);

        Gson gson = new Gson();
        Log.e("activitySaveList", gson.toJson(activitySaveList));
    }

    /**
     * Registers a layout listener that hides the button bar while the soft keyboard is open. On
     * every layout pass it compares the visible window frame with the root view's full height.
     */
    private void initDetectKeyboard() {
        //Detect keyboard open or close
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than before the keypad is shown.
                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                // The keyboard counts as open when the hidden strip is more than 15% of the
                // height. For example, with a height of 2000: r.bottom 1200 gives 800, which is
                // over 300, so the buttons are hidden; r.bottom 1900 gives 100, so they are shown.
                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed.
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    // keyboard is opened.
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, including returns from the picker activity.
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        // Fixed screen name and class values are logged as a SCREEN_VIEW event through the
        // instance created in initInstances.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Additional Question HI");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
