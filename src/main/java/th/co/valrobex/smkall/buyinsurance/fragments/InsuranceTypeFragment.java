/*
 * Shows the insurance products fetched from the server and sends a tap on one to the screen that
 * handles that product. When the view is created, the fragment binds its views, sets up the
 * toolbar and turns the saved language into a locale code. It then starts an asynchronous request
 * that sends that code. The response object is kept as the only element of insureTypeList, and its
 * product list feeds the adapter. A tap looks up the product at the tapped position in that same
 * element, refuses it with a dialog when it is flagged unavailable, and otherwise logs analytics
 * and starts an activity chosen by product code.
 */
package th.co.valrobex.smkall.buyinsurance.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.buyinsurance.adapter.InsuranceTypeAdapter;
import th.co.valrobex.smkall.buyinsurance.model.ResponseInsuranceTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.CalPremiumFRActivity;
import th.co.valrobex.smkall.hi.activity.CalPremiumHIActivity;
import th.co.valrobex.smkall.hi.activity.SelectTypeHIActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.pa.activity.ProductPAActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.SelectTypeTAActivity;
import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;

/**
 * Keeps no state across recreation: the fetched list and all views are rebuilt each time the view
 * is created, and nothing of its own is put into the saved state bundle.
 */
public class InsuranceTypeFragment extends Fragment {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView imgHamburger;
    /**
     * Holds at most one element, the whole server response, and every lookup reads index 0 and
     * then its product list. No item can be tapped before that element exists, because the adapter
     * is only attached after it has been added.
     */
    private List<ResponseInsuranceTypeModel> insureTypeList;
    private RecyclerView recyclerViewInsureType;
    private RecyclerView.Adapter adapterInsureType;
    private ItemClickCallBack listenerInsureType;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    /**
     * Upper-case locale sent with the request. It is set only when the stored language is "th" or
     * "en", so otherwise it stays null.
     */
    private String localeSend;

    private Interface service;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The framework recreates fragments through this public no-argument constructor; newInstance
     * adds only an empty arguments bundle.
     */
    public InsuranceTypeFragment() {
    }

    public static InsuranceTypeFragment newInstance() {
        InsuranceTypeFragment fragment = new InsuranceTypeFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_insurance_type, container, false);
        initInstances(fragmentView, savedInstanceState);
        return fragmentView;
    }

    // Initial instances
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Order matters: views must be found before the toolbar and list use them, and the
        // language must be read before initInsureType, whose loadData sends localeSend.
        initFindViewByID(rootView);
        initToolbar();
        initLanguage();
        initInsureType();

        // The listener is assigned after loadData has started, but Retrofit delivers the response
        // later on the main thread, so the adapter built there already receives it. Each branch
        // compares the product code exactly, so "MOC" matches only its own branch, never "MO". Any
        // code without a branch, or in different case, opens ComingSoonActivity.
        listenerInsureType = new ItemClickCallBack() {
            @Override
            public void onClick(View v, int position) {
                // The availability check comes first, so a product flagged "N" never reaches
                // analytics or any screen; every other value counts as available.
                if(insureTypeList.get(0).getProducts().get(position).getHasProduct().equals("N")) {
                    openTransactionFailDialog(getResources().getString(R.string.product_unavailable));
                }else {
                    // Analytics run once per available tap, before the code is matched, so codes
                    // that end on the fallback screen are still recorded.
                    setEventAnalytic(insureTypeList.get(0).getProducts().get(position).getProductCode());
                    if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("MO")) {
                        Intent intent = new Intent(getContext(), InsureSelectTypeActivity.class);
                        // MO and PA both open InsureSelectTypeActivity and differ only in the
                        // "type" extra they pass.
                        intent.putExtra("type", insureTypeList.get(0).getProducts().get(position).getProductCode());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("MOC")) {
                        Intent intent = new Intent(getContext(), CarTypeCompActivity.class);
                        // This path sends a fixed "from" extra rather than the product code.
                        intent.putExtra("from", "comp");
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("TA")) {
                        // TA and HI pass both the product code and the server-supplied label as
                        // the screen title.
                        Intent intent = new Intent(getContext(), SelectTypeTAActivity.class);
                        intent.putExtra("type", insureTypeList.get(0).getProducts().get(position).getProductCode());
                        intent.putExtra("title", insureTypeList.get(0).getProducts().get(position).getLabel());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("PA")) {
                        Intent intent = new Intent(getContext(), InsureSelectTypeActivity.class);
                        intent.putExtra("type", insureTypeList.get(0).getProducts().get(position).getProductCode());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("HI")) {
                        Intent intent = new Intent(getContext(), SelectTypeHIActivity.class);
                        intent.putExtra("type", insureTypeList.get(0).getProducts().get(position).getProductCode());
                        intent.putExtra("title", insureTypeList.get(0).getProducts().get(position).getLabel());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("PA-COVID")) {
                        // The request model is saved in SingletonPA before the activity starts, so
                        // it is already in place when ProductPAActivity opens. Only the channel
                        // and last arguments are filled; the rest are null.
                        RequestCalPremiumPAModel requestCalPremiumPAModel = new RequestCalPremiumPAModel(null, null,
                                null, "MOBILE", null, "696");
                        SingletonPA.getInstance().saveRequestCalPremiumPAModel(requestCalPremiumPAModel);
                        Intent intent = new Intent(getContext(), ProductPAActivity.class);
                        intent.putExtra("type", insureTypeList.get(0).getProducts().get(position).getProductCode());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("FR")) {
                        // FR passes only the label as the title and no "type" extra.
                        Intent intent = new Intent(getContext(), CalPremiumFRActivity.class);
                        intent.putExtra("title", insureTypeList.get(0).getProducts().get(position).getLabel());
                        startActivity(intent);
                    } else if (insureTypeList.get(0).getProducts().get(position).getProductCode().equals("COVID")) {
                        // The display entry is built locally instead of from the response and
                        // saved to SingletonHI before the calculation screen opens. That screen
                        // gets the type "HI" and a title taken from resources, not from the
                        // product's label.
                        ResponseMenuHiModel.Display display = new ResponseMenuHiModel.Display("HI001", getResources().getString(R.string.title_covid_hi),
                                "https://insure-web.example/cxp/insure-api/surround/view?file=Corona.png&type=HI_DISPLAY",
                                1, 1, 99, "N", null, null);
                        SingletonHI.getInstance().saveDisplayMenuSelect(display);
                        Intent intent = new Intent(getContext(), CalPremiumHIActivity.class);
                        intent.putExtra("type", "HI");
                        intent.putExtra("title", getResources().getString(R.string.title_covid_hi));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ComingSoonActivity.class);
                        startActivity(intent);
                    }
                }
            }
        };

    }

    /**
     * Logs up to two events per tap. A generic event always carries the code as a parameter. A
     * code-specific event with an empty bundle follows only for MO, HI, TA, PA or FR, so MOC,
     * PA-COVID and COVID appear only in the generic event.
     */
    private void setEventAnalytic(String productCode) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", productCode);
        mFirebaseAnalytics.logEvent("click_product", bundle);

        Bundle bundleEvent = new Bundle();
        // A blank code skips the specific event; the generic event above has already been logged
        // with it.
        if(!StringUtils.isBlank(productCode)){
            switch (productCode) {
                case "MO":
                    mFirebaseAnalytics.logEvent("click_product_mo", bundleEvent);
                    break;
                case "HI":
                    mFirebaseAnalytics.logEvent("click_product_hi", bundleEvent);
                    break;
                case "TA":
                    mFirebaseAnalytics.logEvent("click_product_ta", bundleEvent);
                    break;
                case "PA":
                    mFirebaseAnalytics.logEvent("click_product_pa", bundleEvent);
                    break;
                case "FR":
                    mFirebaseAnalytics.logEvent("click_product_fr", bundleEvent);
                    break;
                default:
                    break;
            }
        }
    }

    private void initInsureType() {
        // The list is recreated on every view creation so the response always lands at index 0,
        // even when the view is rebuilt.
        insureTypeList = new ArrayList<>();

        // The RecyclerView takes no part in nested scrolling with an enclosing scroll container.
        // setHasFixedSize means content changes are not expected to resize the view itself.
        ViewCompat.setNestedScrollingEnabled(recyclerViewInsureType, false);
        recyclerViewInsureType.setHasFixedSize(true);
        recyclerViewInsureType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        loadData();
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to an empty string when no language has been stored, and checkLocaleSelected
        // then leaves localeSend unset.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        checkLocaleSelected();
    }

    /**
     * Fetches the product list once per view creation. Progress and the touch block are set before
     * the call. Each callback first checks that the fragment is still attached before it touches
     * the activity.
     */
    private void loadData() {
        ((InsuranceCategoryActivity) getActivity()).showProgress();
        // Touches are blocked while the request is pending. Every callback branch hides the
        // progress and clears this flag, so any new exit path must do both or the screen stays
        // untouchable. An answer that arrives once the fragment is gone finds no screen and is
        // dropped.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new service proxy is built from the shared Retrofit instance on every load. localeSend
        // may still be null here if the stored language matched neither case.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInsuranceTypeModel> call = service.requestInsuranceType(localeSend);
        call.enqueue(new Callback<ResponseInsuranceTypeModel>() {
            @Override
            public void onResponse(Call<ResponseInsuranceTypeModel> call, Response<ResponseInsuranceTypeModel> response) {
                if (getActivity() == null) return;
                // On success the body is added without further checks, and the adapter gets the
                // product list of that element at index 0.
                if (response.isSuccessful()) {
                    Log.e("insureTypeList", new Gson().toJson(response.body()));
                    insureTypeList.add(response.body());
                    adapterInsureType = new InsuranceTypeAdapter(insureTypeList.get(0).getProducts(), listenerInsureType, getContext());
                    recyclerViewInsureType.setAdapter(adapterInsureType);
                    ((InsuranceCategoryActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else{
                    // Non-success statuses pass the HTTP reason phrase with 1 to the shared
                    // formatter, while the transport-failure path below passes the exception
                    // message with 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((InsuranceCategoryActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInsuranceTypeModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((InsuranceCategoryActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Passes the message to TransactionFailDialog under the "resultDesc" argument key and shows it
     * through this fragment's manager. It is used both by the tap handler and by the network
     * callbacks.
     */
    private void openTransactionFailDialog(String msgError) {
        TransactionFailDialog newFragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msgError);
        newFragment.setArguments(bundle);
        newFragment.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Makes this fragment's toolbar the activity's action bar with an empty built-in title, so the
     * visible text comes from the separate title view.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_choose_insurance_type));

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow finishes the whole host activity rather than popping back through
                // fragments.
                getActivity().finish();
            }
        });
    }

    /**
     * Must run before every other init step, since all view fields start null.
     */
    private void initFindViewByID(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        imgHamburger = (ImageView) view.findViewById(R.id.toolbar_hamburger);
        recyclerViewInsureType = (RecyclerView) view.findViewById(R.id.recycler_insure_type);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Maps the stored language to the request locale: "th" gives "TH" and "en" gives "EN". Any
     * other value, including the empty default, leaves localeSend unchanged.
     */
    private void checkLocaleSelected(){
        Log.e("langSelected", langSelected);
        if (langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

}
