/*
 * Shows a vertical list of clinic contacts inside SearchHospitalContactActivity. The data comes
 * from the list cached in Singleton, or from one network request when that cache is empty. The
 * loaded response is stored back in Singleton along with the RecyclerView, so filter calls can
 * rebuild an adapter from the full cached list and attach it to that stored view. While the
 * request runs, a progress indicator is shown and the window ignores touches. The recycler setup,
 * HTTP-error and failure paths each hide the progress and clear that flag, and the activity's
 * filter text is reapplied after loading and on every resume.
 */
package th.co.valrobex.smkall.contact.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.contact.activity.SearchHospitalContactActivity;
import th.co.valrobex.smkall.contact.adapter.HospitalContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClinicFragment extends Fragment {

    private RecyclerView recyclerView;
    private Interface service;
    private HospitalContactAdapter adapter;
    /**
     * Holds the response model whose hospitals the adapter shows; each load replaces the list with
     * a new one holding a single element instead of appending to it.
     */
    private List<ResponseHospitalContactModel> hospitalList = new ArrayList<>();
    /**
     * Created in initHospitalRecycler and reused by filterHospitalContact, so rows in a filtered
     * adapter react to clicks the same way.
     */
    private ItemClickCallBack listener;
    private String langSelected;
    /**
     * Uppercase locale code sent with the request; it stays null when the stored language is
     * neither "th" nor "en".
     */
    private String localeSend;
    private String accessToken;
    private String Authorization;
    private SharedPreferences sharedPreferences;

    /**
     * Supplies an empty arguments bundle, and nothing in the fragment reads it.
     */
    public static ClinicFragment newInstance() {
        ClinicFragment fragment = new ClinicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinic, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters here. The RecyclerView must be found before either branch sets an adapter.
     * initLanguage must run before checkLocaleSelected, because langSelected is null until then
     * and calling equals on it would throw.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        initLanguage();
        checkLocaleSelected();

        // An empty cache triggers the request. Otherwise the first cached response is reused with
        // no network call for as long as Singleton holds it.
        if (Singleton.getInstance().getClinicListForQuery().size() == 0) {
            loadHospitalAll();
        } else {
            hospitalList = new ArrayList<>();
            hospitalList.add(Singleton.getInstance().getClinicListForQuery().get(0));
            initHospitalRecycler();
        }
    }

    private void loadHospitalAll() {
        ((SearchHospitalContactActivity) getContext()).showProgress();
        // FLAG_NOT_TOUCHABLE blocks input to the whole window until one of the paths below clears
        // it.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestHospitalContactAll(localeSend, "2")
                .enqueue(new Callback<ResponseHospitalContactModel>() {
                    @Override
                    public void onResponse(Call<ResponseHospitalContactModel> call,
                                           Response<ResponseHospitalContactModel> response) {
                        // The callback can arrive after the fragment is detached; returning here
                        // avoids using a null activity and context.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            hospitalList = new ArrayList<>();
                            // The whole response body becomes the single list element;
                            // initHospitalRecycler later reads its hospitals.
                            hospitalList.add(response.body());
                            initHospitalRecycler();
                        } else {
                            // For a non-successful HTTP status, the status message becomes the
                            // dialog text with code 1, the progress is hidden, touches are
                            // re-enabled and the list stays empty.
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                            ((SearchHospitalContactActivity) getContext()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseHospitalContactModel> call, Throwable t) {
                        if (getActivity() == null) return;
                        // A transport or conversion failure gets the same cleanup, using the
                        // throwable's message with code 2.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        ((SearchHospitalContactActivity) getContext()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Both the cache path and the success callback call this, so it ends by hiding the progress
     * and clearing the touch block. Clearing a window flag that was never set changes nothing.
     */
    private void initHospitalRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Every row click opens ComingSoonActivity; the position is ignored.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ComingSoonActivity.class);
                startActivity(intent);
            }
        };

        // Storing the list lets filterHospitalContact and later instances of this fragment reuse
        // it. On the cache path this stores the same element again.
        Singleton.getInstance().saveClinicListForQuery(hospitalList);

        // Reads index 0, which both callers have just filled, and shows only that model's
        // hospitals.
        adapter = new HospitalContactAdapter(hospitalList.get(0).getHospitals(),
                listener, getContext());
        recyclerView.setAdapter(adapter);
        // Filter text entered before the data arrived is held in the activity's static strFilter
        // and applied here, replacing the adapter that was just set.
        if (!StringUtils.isBlank(SearchHospitalContactActivity.strFilter)) {
            filterHospitalContact(SearchHospitalContactActivity.strFilter);
        }
        ((SearchHospitalContactActivity) getContext()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewByID(View view) {
        // Singleton keeps this view so filterHospitalContact can set adapters on it; a newer
        // instance of the fragment overwrites it.
        recyclerView = view.findViewById(R.id.recyclerview);
        Singleton.getInstance().saveClinicRecyclerForQuery(recyclerView);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    /**
     * Builds a fresh adapter over the full cached hospital list on each call, so every filter
     * starts from all entries. For example, filtering "a" and then "ab" both run against the
     * complete list, not against the previous result. The new adapter is set on the RecyclerView
     * stored in Singleton.
     */
    public void filterHospitalContact(String s) {
        // The cache stays empty until the first load succeeds, so an onResume call during the
        // request does nothing.
        if (Singleton.getInstance().getClinicListForQuery() != null &&
                Singleton.getInstance().getClinicListForQuery().size() > 0) {
            List<ResponseHospitalContactModel.Hospital> hospitalList =
                    Singleton.getInstance().getClinicListForQuery().get(0).getHospitals();
            ItemClickCallBack listener =
                    this.listener;
            Context context = getContext();
            adapter = new HospitalContactAdapter(hospitalList, listener, context);
            adapter.getFilter().filter(s);
            Singleton.getInstance().getClinicRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String msg) {
        DialogFragment dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", msg);
        dialog.setArguments(args);
        // Uses this fragment's FragmentManager; the message travels under the "resultDesc"
        // argument key.
        FragmentManager fm = getFragmentManager();
        dialog.show(fm, "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHaveFilter();
    }

    /**
     * Runs on each resume, so coming back to the screen reapplies the activity's current filter
     * text. Blank text leaves the current adapter unchanged.
     */
    private void checkHaveFilter() {
        String str = ((SearchHospitalContactActivity) getActivity()).getTextFilter();
        if (!StringUtils.isBlank(str)) {
            filterHospitalContact(str);
        }
    }

    private void initLanguage() {
        // Missing preference values default to "", so langSelected is never null after this. A
        // stored token "abc" gives Authorization "bearer abc".
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }
}
