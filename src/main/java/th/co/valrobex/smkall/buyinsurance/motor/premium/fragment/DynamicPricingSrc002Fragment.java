/*
 * Collects one step of a motor-premium questionnaire: the applicant's job, whether they own their
 * current address, whether they have children and, for one job code, a grade. When the view is
 * created the fragment reads its two arguments, binds the views, loads the language code and
 * preferences, matches two card sizes after layout, and then requests the job list over Retrofit.
 * When the list arrives it builds a two-column grid and restores earlier answers, either from
 * default shared preferences or, for the two renewal entry points, from the singleton's premium
 * request model. Next validates the answers, writes them to preferences and to the first entry of
 * the singleton's dynamic pricing list, and then opens the following step.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.content.SharedPreferences;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.DinamicCareerAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDinamicCareerModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class DynamicPricingSrc002Fragment extends Fragment implements View.OnClickListener {

    private TextInputEditText edtCareer;
    private RecyclerView recyclerCareerView;
    private LinearLayout linearAddressMyself, linearAddressNotMyself;
    private ImageView imgAddressMyself, imgAddressNotMyself;
    private int widthAddressMyself, heightAddressMyself;
    private ImageView imgHaveChild, imgDontHaveChild;
    private LinearLayout linearHaveChild, linearDontHaveChild;
    private FrameLayout addOtherCareer;
    private EditText edtAddOtherCareer;

    private LinearLayout contentGrade;
    private RelativeLayout radBelowGrade, radAboveGrade;
    private ImageView imgRadBelow,imgRadAbove;
    private Button btnNext;
    private Interface service;
    /**
     * Filled only in the successful response of loadJob, so setDefaultData and the grid listener
     * assume it is non-null by the time they run.
     */
    private List<ResponseDinamicCareerModel.Otherreduce> careerList;
    private RecyclerView.Adapter adapterCareer;
    private ItemClickCallBack careerListener;
    private String localeSend, langSelected;
    private String from,fromActivity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Label of the chosen job. It is used as the stored job name unless the code in value is "99".
     */
    private String job = null;
    private String homeOwner = null;
    private String hasChild = null;
    /**
     * Code of the chosen job. It stays null until a grid item is tapped or restored, and
     * checkValidate rejects Next while it is blank.
     */
    private String value = null;
    private String jobName = null;
    /**
     * Starts as "N", so choosing code "07" without touching either radio still saves "N" as the
     * grade.
     */
    private String grade = "N";
    /**
     * Index passed to each new DinamicCareerAdapter as the selected item, and -1 until a job is
     * tapped or restored.
     */
    private int selectPosition = -1;

    /**
     * The second parameter is stored under the key "fromActivity", and both values are forwarded
     * unchanged to the next step by setDataToModel.
     */
    public static DynamicPricingSrc002Fragment newInstance(String from,String fromApi) {
        DynamicPricingSrc002Fragment fragment = new DynamicPricingSrc002Fragment();

        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("fromActivity", fromApi);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_dynamic_pricing_src002, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    /**
     * Initiate Views and etc
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Order matters here: views must be bound before setSizeLayout adds its listener, and
        // initLanguage must set localeSend and sharedPreferences before loadJob sends the request
        // and its callback calls setDefaultData.
        initGetArgument();
        initFindViewById(rootView);
        initLanguage();
        setSizeLayout();
        loadJob();
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            from = getArguments().getString("from");
            fromActivity = getArguments().getString("fromActivity");
        }
    }

    private void loadJob() {
        ((DinamicPricingActivity) getActivity()).showProgress();
        // Blocks all touches on the activity window while the request is in flight, and each of
        // the three callback paths below clears the flag again together with the progress
        // indicator.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The upper-cased language code and the fixed type "Job" select which list the server
        // returns.
        Call<ResponseDinamicCareerModel> call = service.requestDinamicJob(localeSend, "Job");
        call.enqueue(new Callback<ResponseDinamicCareerModel>() {
            @Override
            public void onResponse(Call<ResponseDinamicCareerModel> call, Response<ResponseDinamicCareerModel> response) {
                if (response.isSuccessful()) {
                    // A fresh list is built on each successful response, and the grid is then set
                    // up from it.
                    careerList = new ArrayList<>();
                    careerList.addAll(response.body().getOtherreduce());
                    // Must run before setDefaultData, because it creates careerListener, which the
                    // restore code passes to every adapter it builds.
                    initRecyclerView();
                    setDefaultData();
                    ((DinamicPricingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // A server reply that is not successful is reported with its HTTP message and
                    // kind 1, while a network failure in onFailure uses the throwable's message
                    // and kind 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((DinamicPricingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDinamicCareerModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((DinamicPricingActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    private void setDefaultData() {
        // The two renewal origins restore from the singleton's premium request model, and every
        // other origin restores from the values setDataToModel last saved in preferences.
        if (!((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMo")
                && !((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMoPO")) {

            // Each stored answer is applied only when it is non-blank and exactly "Y" or "N", and
            // any other value leaves both cards unselected.
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.current_address_dynamic), ""))) {
                if (sharedPreferences.getString(getString(R.string.current_address_dynamic), "").equals("Y")) {
                    selectAddrMyself();
                } else if (sharedPreferences.getString(getString(R.string.current_address_dynamic), "").equals("N")) {
                    selectAddrNotMyself();
                }
            }

            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.child_status_dynamic), ""))) {
                if (sharedPreferences.getString(getString(R.string.child_status_dynamic), "").equals("Y")) {
                    selectHaveChild();
                } else if (sharedPreferences.getString(getString(R.string.child_status_dynamic), "").equals("N")) {
                    selectDontHaveChild();
                }
            }

            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.career_dynamic), ""))) {
                if (careerList.size() > 0) {
                    // The loop does not stop at the first match, so if the list held the same code
                    // twice, the later entry would win.
                    for (int i = 0; i < careerList.size(); i++) {
                        if (careerList.get(i).getValue().equals(sharedPreferences.getString(getString(R.string.career_dynamic), ""))) {
                            selectPosition = i;
                            adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                            adapterCareer.notifyDataSetChanged();
                            recyclerCareerView.setAdapter(adapterCareer);

                            job = careerList.get(i).getLabel();
                            value = careerList.get(i).getValue();

                            // The last entry in the server list is the one that reveals the
                            // free-text job field, and here that field is refilled with the stored
                            // free-text job name.
                            if (careerList.size() - 1 == i) {
                                addOtherCareerShow();
                                if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.career_dynamic), ""))) {
                                    edtAddOtherCareer.setText(sharedPreferences.getString(getString(R.string.career_dynamic_other), ""));
                                }

                            } else {
                                addOtherCareerHide();
                            }

                            // For code "07" the grade section is shown, and performClick routes
                            // through onClick to selectBelowGrade or selectAboveGrade, which set
                            // grade and the radio images. For example, stored job "07" and stored
                            // grade "Y" make the section visible, mark the upper radio as active
                            // and set grade to "Y".
                            if (careerList.get(i).getValue().equals("07")) {
                                checkGradeShow();
                                if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.career_dynamic_grade), ""))) {
                                    if (sharedPreferences.getString(getString(R.string.career_dynamic_grade), "").equals("N")) {
                                        radBelowGrade.performClick();
                                    } else if (sharedPreferences.getString(getString(R.string.career_dynamic_grade), "").equals("Y")) {
                                        radAboveGrade.performClick();
                                    }
                                }
                            } else {
                                checkGradeHide();
                            }
                        }
                    }
                }
            }


        } else {

            // When the model is null nothing is restored, so all answers start empty and the user
            // must pick them again.
            if (Singleton.getInstance().getRequestCalPremiumModel() != null) {

                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner())) {
                    // Values from the model are trimmed before comparison, so a stored " Y" still
                    // selects the owner card.
                    if (Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner().trim().equals("Y")) {
                        selectAddrMyself();
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner().trim().equals("N")) {
                        selectAddrNotMyself();
                    }
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getHasChild())) {
                    if (Singleton.getInstance().getRequestCalPremiumModel().getHasChild().trim().equals("Y")) {
                        selectHaveChild();
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getHasChild().trim().equals("N")) {
                        selectDontHaveChild();
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJob())) {
                    if (careerList.size() > 0) {
                        for (int i = 0; i < careerList.size(); i++) {
                            // Same matching as the preference branch, but the job code comes from
                            // the trimmed job in the premium request model.
                            if (careerList.get(i).getValue().equals(Singleton.getInstance().getRequestCalPremiumModel().getJob().trim())) {
                                selectPosition = i;
                                adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                                adapterCareer.notifyDataSetChanged();
                                recyclerCareerView.setAdapter(adapterCareer);

                                job = careerList.get(i).getLabel();
                                value = careerList.get(i).getValue();

                                if (careerList.size() - 1 == i) {
                                    addOtherCareerShow();
                                    // The job name from the model is shown only when the matched
                                    // job is the last list entry.
                                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJobName())) {
                                        edtAddOtherCareer.setText(Singleton.getInstance().getRequestCalPremiumModel().getJobName().trim());
                                    }

                                } else {
                                    addOtherCareerHide();
                                }

                                if (careerList.get(i).getValue().equals("07")) {
                                    checkGradeShow();
                                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGrade())) {
                                        if (Singleton.getInstance().getRequestCalPremiumModel().getGrade().trim().equals("N")) {
                                            radBelowGrade.performClick();
                                        } else if (Singleton.getInstance().getRequestCalPremiumModel().getGrade().trim().equals("Y")) {
                                            radAboveGrade.performClick();
                                        }
                                    }
                                } else {
                                    checkGradeHide();
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    private void initRecyclerView() {
        recyclerCareerView.setHasFixedSize(true);
        // Two columns of job tiles.
        recyclerCareerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter receives the selected position only through its constructor, so each tap
        // builds and attaches a new adapter to move the highlight. Switching jobs leaves grade and
        // any text in the free-text field unchanged.
        careerListener = new ItemClickCallBack() {
            @Override
            public void onClick(View v,int position) {

                selectPosition = position;

                adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                adapterCareer.notifyDataSetChanged();
                recyclerCareerView.setAdapter(adapterCareer);

                job = careerList.get(position).getLabel();
                value = careerList.get(position).getValue();

                // The last list position shows the free-text box, but setDataToModel reads that
                // box only when the code is "99".
                if (careerList.size() - 1 == position) {
                    addOtherCareerShow();
                } else {
                    addOtherCareerHide();
                }

                if (careerList.get(position).getValue().equals("07")) {
                    checkGradeShow();
                } else {
                    checkGradeHide();
                }
            }
        };

        // The first adapter uses selectPosition as it is, which is -1 unless a value was set
        // earlier.
        adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(),selectPosition);
        adapterCareer.notifyDataSetChanged();
        recyclerCareerView.setAdapter(adapterCareer);
    }

    public void addOtherCareerHide() {
        addOtherCareer.setVisibility(View.GONE);
    }

    public void addOtherCareerShow() {
        addOtherCareer.setVisibility(View.VISIBLE);
    }

    public void checkGradeHide() {
        contentGrade.setVisibility(View.GONE);
    }

    public void checkGradeShow() {
        contentGrade.setVisibility(View.VISIBLE);
    }

    private void setSizeLayout() {
        // Sizes are measured only after the first layout pass, when measured width and height are
        // known.
        linearAddressMyself.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the copy runs once and the layout change it
                // causes does not trigger it again.
                linearAddressMyself.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                widthAddressMyself = linearAddressMyself.getMeasuredWidth();
                heightAddressMyself = linearAddressMyself.getMeasuredHeight();

                // The "not myself" and "don't have child" cards take the exact pixel size of the
                // "myself" card. New LinearLayout.LayoutParams carry no margins or weight, so any
                // of those set in the layout are dropped for these two cards.
                linearAddressNotMyself.setLayoutParams(new LinearLayout.LayoutParams(widthAddressMyself, heightAddressMyself));
                linearDontHaveChild.setLayoutParams(new LinearLayout.LayoutParams(widthAddressMyself, heightAddressMyself));
            }
        });
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // One editor is kept for the fragment's life and is used by setDataToModel to save all
        // answers together.
        editor = sharedPreferences.edit();
        // If no language was ever saved, this is an empty string and the job request is sent with
        // an empty locale.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        localeSend = langSelected.toUpperCase();
    }

    private void openTransactionFailDialog(String mess) {
        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        // TransactionFailDialog reads the text to show from the "resultDesc" argument.
        bundle.putString("resultDesc", mess);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Initiate the event and onClick to view
     */
    private void initFindViewById(View rootView) {
        edtCareer = (TextInputEditText) rootView.findViewById(R.id.edt_career);
        recyclerCareerView = (RecyclerView) rootView.findViewById(R.id.recycler_career);

        linearAddressMyself = (LinearLayout) rootView.findViewById(R.id.linear_address_myself);
        linearAddressMyself.setOnClickListener(this);
        linearAddressNotMyself = (LinearLayout) rootView.findViewById(R.id.linear_address_not_myself);
        linearAddressNotMyself.setOnClickListener(this);
        imgAddressMyself = (ImageView) rootView.findViewById(R.id.img_address_myself);
        imgAddressNotMyself = (ImageView) rootView.findViewById(R.id.img_address_not_myself);

        imgHaveChild = (ImageView) rootView.findViewById(R.id.img_have_child);
        imgDontHaveChild = (ImageView) rootView.findViewById(R.id.img_dont_have_child);
        linearHaveChild = (LinearLayout) rootView.findViewById(R.id.linear_have_child);
        linearHaveChild.setOnClickListener(this);
        linearDontHaveChild = (LinearLayout) rootView.findViewById(R.id.linear_dont_have_child);
        linearDontHaveChild.setOnClickListener(this);

        addOtherCareer = (FrameLayout) rootView.findViewById(R.id.add_other_career);
        edtAddOtherCareer = (EditText) rootView.findViewById(R.id.edt_add_other_career);

        contentGrade = (LinearLayout) rootView.findViewById(R.id.content_grade);
        radBelowGrade = (RelativeLayout) rootView.findViewById(R.id.rad_below);
        radBelowGrade.setOnClickListener(this);
        radAboveGrade = (RelativeLayout) rootView.findViewById(R.id.rad_above);
        radAboveGrade.setOnClickListener(this);
        imgRadBelow = (ImageView) rootView.findViewById(R.id.img_rad_below);
        imgRadAbove = (ImageView) rootView.findViewById(R.id.img_rad_above);

        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, and each of the seven registered views maps to
        // one action.
        if (v == linearAddressMyself) {
            selectAddrMyself();
        } else if (v == linearAddressNotMyself) {
            selectAddrNotMyself();
        } else if (v == linearHaveChild) {
            selectHaveChild();
        } else if (v == linearDontHaveChild) {
            selectDontHaveChild();
        } else if (v == radBelowGrade) {
            selectBelowGrade();
        } else if (v == radAboveGrade) {
            selectAboveGrade();
        } else if (v == btnNext) {
            // Answers are saved and the next step opened only when every required choice is
            // present.
            if (checkValidate()) {
                setDataToModel();
            }
        }
    }

    private void setDataToModel() {
        String jobData = "";
        // Assumes checkValidate has already ensured that value is non-null.
        if (value.equals("99")) {
            jobData = edtAddOtherCareer.getText().toString();
        } else {
            jobData = job;
        }

        String gradeData = null;
        // Any job other than "07" saves a null grade. For example, code "12" stores null, and
        // putString with null removes the grade key from preferences.
        if (value.equals("07")) {
            gradeData = grade;
        }

        editor.putString(getResources().getString(R.string.career_dynamic), value);
        editor.putString(getResources().getString(R.string.career_dynamic_other), jobData);
        editor.putString(getResources().getString(R.string.current_address_dynamic), homeOwner);
        editor.putString(getResources().getString(R.string.child_status_dynamic), hasChild);
        editor.putString(getResources().getString(R.string.career_dynamic_grade), gradeData);
        // commit writes synchronously, so the saved values are on disk before the next step is
        // opened.
        editor.commit();


        // All five answers go into the first entry of the singleton's list, so that list must
        // already contain at least one item when Next is pressed.
        Singleton.getInstance().getDynamicPricingDataList().get(0).setHomeOwner(homeOwner);
        Singleton.getInstance().getDynamicPricingDataList().get(0).setHasChild(hasChild);
        Singleton.getInstance().getDynamicPricingDataList().get(0).setJob(value);
        Singleton.getInstance().getDynamicPricingDataList().get(0).setJobName(jobData);
        Singleton.getInstance().getDynamicPricingDataList().get(0).setGrade(gradeData);

        Gson gson = new Gson();
        Log.e("dynamic",gson.toJson(Singleton.getInstance().getDynamicPricingDataList()));
        // Added to the back stack, so Back returns to this step.
        getParentFragmentManager().beginTransaction().replace(R.id.container, DynamicPricingSrc003Fragment.newInstance(from,fromActivity)).addToBackStack(null).commit();
    }

    /**
     * Checks run in a fixed order (job, free text for "99", home owner, children), and only the
     * first missing item is reported in a dialog. Grade is never checked because it always has a
     * value.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(value)) {
            openTransactionFailDialog(getResources().getString(R.string.required_job));
            return false;
        } else if (value.equals("99") && StringUtils.isBlank(edtAddOtherCareer.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_other_job));
            return false;
        } else if (StringUtils.isBlank(homeOwner)) {
            openTransactionFailDialog(getResources().getString(R.string.required_home_owner));
            return false;
        } else if (StringUtils.isBlank(hasChild)) {
            openTransactionFailDialog(getResources().getString(R.string.required_has_child));
            return false;
        }

        return true;
    }

    /**
     * The grade radios are exclusive: each sets grade and marks its own image as active and the
     * other as inactive.
     */
    private void selectAboveGrade() {
        grade = "Y";
        imgRadBelow.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgRadAbove.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
    }

    private void selectBelowGrade() {
        grade = "N";
        imgRadBelow.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgRadAbove.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
    }

    /**
     * Each pair of cards works like a two-way choice: the method sets the answer to "Y" or "N" and
     * gives the chosen card the blue-outlined background and the other card the plain one.
     */
    private void selectDontHaveChild() {
        hasChild = "N";
        linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white);
    }

    private void selectHaveChild() {
        hasChild = "Y";
        linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white);
    }

    private void selectAddrNotMyself() {
        homeOwner = "N";
        linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white);
    }

    private void selectAddrMyself() {
        homeOwner = "Y";
        linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white);
    }


}
