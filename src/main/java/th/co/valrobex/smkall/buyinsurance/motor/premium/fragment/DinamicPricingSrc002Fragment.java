/*
 * Collects the second set of dynamic-pricing answers: whether the address is the user's own,
 * whether they have children, a career picked from a server-loaded grid, free text for the last
 * career entry, and a below/above grade choice shown only for career value "07". Each change
 * writes the six current values (homeOwner, hasChild, job, value, jobNameOther, grade) to
 * Singleton.saveDinamicSecond. Startup runs onCreateView, then initInstances, then initCareerList,
 * then loadJob. The async job request then fills the grid and calls setDefaultData. setDefaultData
 * replays earlier answers through performClick, so they take the same onClick path as user taps.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.DinamicCareerAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDinamicCareerModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class DinamicPricingSrc002Fragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in initLanguage and read again by setDefaultData in the non-renewal branch, so
     * initLanguage must run before loadJob's response arrives.
     */
    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * localeSend stays null when the stored language is neither "th" nor "en", and it is sent that
     * way to requestDinamicJob.
     */
    private String langSelected, localeSend;

    /**
     * Usually refreshed from Singleton.getSelectCareerDynamic before each save, but setDefaultData
     * sets it to the matched career item's label instead.
     */
    private String job = "";

    /**
     * "Y" or "N" once a tile is tapped or restored; empty until then, and saved as empty in the
     * initial save.
     */
    private String homeOwner = "";
    private String hasChild = "";
    /**
     * Value code of the selected career item, set by the grid listener or setDefaultData; it stays
     * empty until a career is chosen.
     */
    private String value = "";
    private String jobName = "";
    private String jobNameOther;
    /**
     * Defaults to "N", the same value the below-grade radio sets, so a record saved before any
     * grade tap carries "N".
     */
    private String grade = "N";
    private Integer selectJob = -1;
    /**
     * -1 means no career is highlighted; every new DinamicCareerAdapter receives the current value
     * to draw the highlight.
     */
    private int selectPosition = -1;
    private String selectJobVal;

    //INITIALIZE VIEW
    private TextInputLayout layoutCareerStar;
    private TextInputEditText edtCareer;
    private TextView txtCareer;
    private LinearLayout linearAddressMyself, linearAddressNotMyself, linearHaveChild, linearDontHaveChild;
    private LinearLayout contentGrade;
    private ImageView imgAddressMyself, imgAddressNotMyself, imgHaveChild, imgDontHaveChild;
    private ImageView imgRadBelow, imgRadAbove;
    private RecyclerView recyclerCareerView;
    /**
     * Replaced with a fresh DinamicCareerAdapter on each selection or restore rather than being
     * updated in place.
     */
    private RecyclerView.Adapter adapterCareer;
    private ItemClickCallBack careerListener;
    private List<ResponseDinamicCareerModel.Otherreduce> careerList;

    /**
     * Measured size of the own-address tile, copied to two other tiles by setSizeLayout once
     * layout has run.
     */
    private int heightAddressMyself, widthAddressMyself;

    private FrameLayout addOtherCareer;
    private EditText edtAddOtherCareer;
    private RelativeLayout radBelowGrade, radAboveGrade;

    private Spannable wordSpanCareer;
    private Spannable wordCareerOther;

    private FirebaseAnalytics mFirebaseAnalytics;
    private String from;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static DinamicPricingSrc002Fragment newInstance() {
        DinamicPricingSrc002Fragment fragment = new DinamicPricingSrc002Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRestoreInstanceState has an empty body, and onSaveInstanceState stores nothing extra,
        // so no answers survive recreation through the bundle.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dinamic_pricing_src002, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Views must be found before anything else here, because every later step touches them.
     * checkLocaleSelected needs langSelected from initLanguage, and initCareerList ends by
     * starting the network request that needs localeSend.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();

        // matches treats the resource string as a regular expression over the whole getComeFrom
        // value. When it does not match, an initial save runs with mostly empty fields and job
        // from Singleton, so a record exists before any choice.
        if (!((DinamicPricingActivity) getContext()).getComeFrom().matches(getResources().getString(R.string.txt_car_insurance_dinamic_pricing))) {
            job = Singleton.getInstance().getSelectCareerDynamic();
            jobNameOther = edtAddOtherCareer.getText().toString();
            Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);
            Gson gson = new Gson();
            Log.e("123141231", gson.toJson(Singleton.getInstance().getDinamicSecondList()));
        }

        setSizeLayout();
        initCareerList();

        // Saves on every callback. beforeTextChanged still sees the old text, so one keystroke
        // causes three saves, and the last one carries the final text.
        edtAddOtherCareer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                jobNameOther = edtAddOtherCareer.getText().toString();
                Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                jobNameOther = edtAddOtherCareer.getText().toString();
                Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                jobNameOther = edtAddOtherCareer.getText().toString();
                Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);
            }
        });
    }

    /**
     * careerList starts empty here and is filled only by loadJob's success path. The grid uses two
     * columns.
     */
    private void initCareerList() {
        careerList = new ArrayList<>();

        //INITIALIZE RECYCLER CAREER VIEW
        recyclerCareerView.setHasFixedSize(true); // set the view size fix
        recyclerCareerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // On a tap, a new adapter is built with the new selectPosition so the highlight redraws.
        // job comes from Singleton, jobNameOther from edtCareer, and value from the tapped item,
        // and then everything is saved.
        careerListener = new ItemClickCallBack() {

            @Override
            public void onClick(View view, int position) {
                selectPosition = position;
                adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                adapterCareer.notifyDataSetChanged();
                recyclerCareerView.setAdapter(adapterCareer);

                job = Singleton.getInstance().getSelectCareerDynamic();
                jobNameOther = edtCareer.getText().toString();
                value = careerList.get(position).getValue();
                Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);

                //SEE OTHER
                if (careerList.size() - 1 == position) {
                    addOtherCareerShow();
                } else {
                    addOtherCareerHide();
                }

                //SHOW CHECKED GRADE
                if (careerList.get(position).getValue().equals("07")) {
                    checkGradeShow();
                } else {
                    checkGradeHide();
                }
            }
        };

        loadJob();
    }

    /**
     * Shows the activity's progress view and blocks touches with FLAG_NOT_TOUCHABLE. Success, HTTP
     * error and network failure each hide the progress and clear the flag; the screen stays
     * untouchable until one of them runs.
     */
    private void loadJob() {

        //SHOW PROGRESS DIALOG
        ((DinamicPricingActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A Retrofit service is created on every call; the request asks for the "Job" list in the
        // chosen locale.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDinamicCareerModel> call = service.requestDinamicJob(localeSend, "Job");
        call.enqueue(new Callback<ResponseDinamicCareerModel>() {
            @Override
            public void onResponse(Call<ResponseDinamicCareerModel> call, Response<ResponseDinamicCareerModel> response) {
                if (response.isSuccessful()) {
                    // Appends to careerList rather than replacing it, relying on initCareerList
                    // having just created it empty.
                    careerList.addAll(response.body().getOtherreduce());

                    adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                    adapterCareer.notifyDataSetChanged();
                    recyclerCareerView.setAdapter(adapterCareer);

                    //DEFAULT DATA
                    setDefaultData();

                    Gson gson = new Gson();
                    Log.e("jobb", gson.toJson(careerList));

                    // HIDE PROGRESS DIALOG
                    ((DinamicPricingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Non-2xx responses pass the response message with code 1 to the shared error
                    // formatter; onFailure passes the throwable's message with code 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    // HIDE PROGRESS DIALOG
                    ((DinamicPricingActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDinamicCareerModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                // HIDE PROGRESS DIALOG
                ((DinamicPricingActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Restores earlier answers from one of two sources: the premium request model when getComeFrom
     * is "renewMo" or "renewMoPO", and SharedPreferences otherwise. Address and child use
     * performClick, so onClick sets the field, restyles the tiles and saves, exactly as a tap
     * would.
     */
    private void setDefaultData() {

        // Both renewal labels take this branch; any other label, including the car-insurance one,
        // reads from SharedPreferences.
        if (((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMo") || ((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMoPO")) {
            //HOME
            if (Singleton.getInstance().getRequestCalPremiumModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner())) {
                    if (Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner().equals("Y")) {
                        linearAddressMyself.performClick();
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner().equals("N")) {
                        linearAddressNotMyself.performClick();
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getHasChild())) {
                    if (Singleton.getInstance().getRequestCalPremiumModel().getHasChild().equals("Y")) {
                        linearHaveChild.performClick();
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getHasChild().equals("N")) {
                        linearDontHaveChild.performClick();
                    }
                }

                // The stored job code is trimmed before comparing. The loop does not stop at a
                // match, so if two items shared a value the later one would end up selected.
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJob()) && careerList.size() > 0) {
                    for (int i = 0; i < careerList.size(); i++) {

                        if (careerList.get(i).getValue().equals(Singleton.getInstance().getRequestCalPremiumModel().getJob().trim())) {
                            selectPosition = i;
                            adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                            adapterCareer.notifyDataSetChanged();
                            recyclerCareerView.setAdapter(adapterCareer);

                            // Unlike the grid listener and onClick, this path stores the matched
                            // item's label as job.
                            job = careerList.get(i).getLabel();
                            jobNameOther = edtCareer.getText().toString();
                            value = careerList.get(i).getValue();
                            Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);

                            //SEE OTHER
                            if (careerList.size() - 1 == i) {
                                addOtherCareerShow();
                                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJobName())) {
                                    edtAddOtherCareer.setText(Singleton.getInstance().getRequestCalPremiumModel().getJobName());
                                }
                            } else {
                                addOtherCareerHide();
                            }

                            //SHOW CHECKED GRADE
                            if (careerList.get(i).getValue().equals("07")) {
                                checkGradeShow();

                                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGrade())) {
                                    if (Singleton.getInstance().getRequestCalPremiumModel().getGrade().equals("N")) {
                                        radBelowGrade.performClick();
                                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getGrade().equals("Y")) {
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
            // Each preference read defaults to an empty string, so a missing key counts as blank
            // and that answer is left unset.
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.current_address_dynamic), ""))) {
                if (sharedPreferences.getString(getString(R.string.current_address_dynamic), "").equals("Y")) {
                    linearAddressMyself.performClick();
                } else if (sharedPreferences.getString(getString(R.string.current_address_dynamic), "").equals("N")) {
                    linearAddressNotMyself.performClick();
                }
            }

            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.child_status_dynamic), ""))) {
                if (sharedPreferences.getString(getString(R.string.child_status_dynamic), "").equals("Y")) {
                    linearHaveChild.performClick();
                } else if (sharedPreferences.getString(getString(R.string.child_status_dynamic), "").equals("N")) {
                    linearDontHaveChild.performClick();
                }
            }

            // This branch compares the stored career code without trimming; otherwise it follows
            // the same selection steps as the renewal branch.
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.career_dynamic), "")) && careerList.size() > 0) {
                for (int i = 0; i < careerList.size(); i++) {

                    if (careerList.get(i).getValue().equals(sharedPreferences.getString(getString(R.string.career_dynamic), ""))) {
                        selectPosition = i;
                        adapterCareer = new DinamicCareerAdapter(careerList, careerListener, getContext(), selectPosition);
                        adapterCareer.notifyDataSetChanged();
                        recyclerCareerView.setAdapter(adapterCareer);

                        job = careerList.get(i).getLabel();
                        jobNameOther = edtCareer.getText().toString();
                        value = careerList.get(i).getValue();
                        Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);

                        //SEE OTHER
                        if (careerList.size() - 1 == i) {
                            addOtherCareerShow();
                            // The text placed into the free-text field comes from the
                            // career_dynamic_other key, which is empty when that key is absent.
                            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.career_dynamic), ""))) {
                                edtAddOtherCareer.setText(sharedPreferences.getString(getString(R.string.career_dynamic_other), ""));
                            }
                        } else {
                            addOtherCareerHide();
                        }

                        //SHOW CHECKED GRADE
                        if (careerList.get(i).getValue().equals("07")) {
                            checkGradeShow();
                            // Grade is restored from career_dynamic_grade using the same "N" below
                            // / "Y" above mapping as onClick.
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
    }

    /**
     * Six views (two address tiles, two child tiles and two grade radios) route clicks to this
     * fragment's onClick. Career grid items use careerListener instead.
     */
    private void initFindViewByID(View rootView) {
        layoutCareerStar = (TextInputLayout) rootView.findViewById(R.id.layout_career_star);
        edtCareer = (TextInputEditText) rootView.findViewById(R.id.edt_career);
        recyclerCareerView = (RecyclerView) rootView.findViewById(R.id.recycler_career);
        txtCareer = (TextView) rootView.findViewById(R.id.txt_career_title);

        //SELECT ADDRESS
        linearAddressMyself = (LinearLayout) rootView.findViewById(R.id.linear_address_myself);
        linearAddressMyself.setOnClickListener(this);
        linearAddressNotMyself = (LinearLayout) rootView.findViewById(R.id.linear_address_not_myself);
        linearAddressNotMyself.setOnClickListener(this);
        imgAddressMyself = (ImageView) rootView.findViewById(R.id.img_address_myself);
        imgAddressNotMyself = (ImageView) rootView.findViewById(R.id.img_address_not_myself);

        //SELECT CHILD
        imgHaveChild = (ImageView) rootView.findViewById(R.id.img_have_child);
        imgDontHaveChild = (ImageView) rootView.findViewById(R.id.img_dont_have_child);
        linearHaveChild = (LinearLayout) rootView.findViewById(R.id.linear_have_child);
        linearHaveChild.setOnClickListener(this);
        linearDontHaveChild = (LinearLayout) rootView.findViewById(R.id.linear_dont_have_child);
        linearDontHaveChild.setOnClickListener(this);

        //SELECT CAREER
        addOtherCareer = (FrameLayout) rootView.findViewById(R.id.add_other_career);
        edtAddOtherCareer = (EditText) rootView.findViewById(R.id.edt_add_other_career);

        //SELECT GRADE
        contentGrade = (LinearLayout) rootView.findViewById(R.id.content_grade);
        radBelowGrade = (RelativeLayout) rootView.findViewById(R.id.rad_below);
        radBelowGrade.setOnClickListener(this);
        radAboveGrade = (RelativeLayout) rootView.findViewById(R.id.rad_above);
        radAboveGrade.setOnClickListener(this);

        imgRadBelow = (ImageView) rootView.findViewById(R.id.img_rad_below);
        imgRadAbove = (ImageView) rootView.findViewById(R.id.img_rad_above);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reads status_lang with an empty default; that value decides localeSend in
     * checkLocaleSelected.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Log.d("lang", langSelected);
    }

    /**
     * Maps "th" to "TH" and "en" to "EN" for the job request; any other value leaves localeSend
     * unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The error text reaches the full-screen dialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String result) {
        TransactionFailDialog fullscreenDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", result);
        fullscreenDialog.setArguments(args);
        fullscreenDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Waits for the first layout pass, then removes the listener so it runs once. It gives the
     * other-address and no-child tiles the own-address tile's measured size so the paired tiles
     * line up; the have-child tile keeps its own size.
     */
    private void setSizeLayout() {
        ViewTreeObserver viewAddressMyself = linearAddressMyself.getViewTreeObserver();
        viewAddressMyself.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearAddressMyself.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                widthAddressMyself = linearAddressMyself.getMeasuredWidth();
                heightAddressMyself = linearAddressMyself.getMeasuredHeight();

                // New LinearLayout.LayoutParams replace any weight or margins these tiles had from
                // the layout file.
                linearAddressNotMyself.setLayoutParams(new LinearLayout.LayoutParams(widthAddressMyself, heightAddressMyself));
                linearDontHaveChild.setLayoutParams(new LinearLayout.LayoutParams(widthAddressMyself, heightAddressMyself));
            }
        });
    }

    /**
     * Views are told apart by identity. The tapped tile gets the blue-stroke background and its
     * partner the plain one, then all six values are saved. For example, tapping radAboveGrade
     * sets grade to "Y", swaps the radio icons and saves with grade "Y".
     */
    @Override
    public void onClick(View v) {
        // job is reread from Singleton on every click, so the saved value reflects that shared
        // state rather than the label set by setDefaultData.
        job = Singleton.getInstance().getSelectCareerDynamic();
        jobName = edtAddOtherCareer.getText().toString();

        if (v == linearAddressMyself) {
            homeOwner = "Y";
            linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white);
        } else if (v == linearAddressNotMyself) {
            homeOwner = "N";
            linearAddressNotMyself.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearAddressMyself.setBackgroundResource(R.drawable.shape_rec_white);

        } else if (v == linearHaveChild) {
            hasChild = "Y";
            linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white);

        } else if (v == linearDontHaveChild) {
            hasChild = "N";
            linearDontHaveChild.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearHaveChild.setBackgroundResource(R.drawable.shape_rec_white);

        } else if (v == radBelowGrade) {
            grade = "N";
            imgRadBelow.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
            imgRadAbove.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        } else if (v == radAboveGrade) {
            grade = "Y";
            imgRadBelow.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
            imgRadAbove.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        }
        // The saved text is jobNameOther, which holds the last value written by the text watcher
        // or the career listener.
        Singleton.getInstance().saveDinamicSecond(homeOwner, hasChild, job, value, jobNameOther, grade);

        Gson gson = new Gson();
        Log.e("seconddd", gson.toJson(Singleton.getInstance().getDinamicSecondList()));
    }

    /**
     * GONE removes the free-text career field from the layout entirely, so it takes no space while
     * hidden.
     */
    public void addOtherCareerHide() {
        addOtherCareer.setVisibility(View.GONE);
    }

    public void addOtherCareerShow() {
        addOtherCareer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the grade radios; grade keeps its last value and is still included in each save.
     */
    public void checkGradeHide() {
        contentGrade.setVisibility(View.GONE);
    }

    public void checkGradeShow() {
        contentGrade.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a screen view on every resume, including return from background, not only on first
     * display.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * mFirebaseAnalytics is assigned in initInstances during onCreateView, so it is ready by the
     * time onResume calls this.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page MUF_02");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DinamicPricingActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
