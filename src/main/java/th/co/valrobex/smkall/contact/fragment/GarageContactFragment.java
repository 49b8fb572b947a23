/*
 * Shows a vertical list of garage contacts inside SearchGarageContactActivity. It uses the garage
 * slots of Singleton as its cache, and when they are empty it makes one request with the locale
 * and "2". The response and the RecyclerView are written to Singleton, so filterGarageContact can
 * build a new adapter over the full cached list and attach it to that view. While loading, a
 * progress indicator is shown and window touches are blocked until the success, HTTP-error or
 * failure path undoes both. The activity's filter text is reapplied once data is present and again
 * on every resume.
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
import th.co.valrobex.smkall.contact.activity.SearchGarageContactActivity;
import th.co.valrobex.smkall.contact.adapter.GarageContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class GarageContactFragment extends Fragment {

    private RecyclerView recyclerView;
    private Interface service;
    private GarageContactAdapter adapter;
    /**
     * Single-element list holding the latest response model; each load assigns a new list instead
     * of adding to the old one.
     */
    private List<ResponseGarageContactModel> garageList = new ArrayList<>();
    /**
     * Built in initGarageRecycler and shared with the adapters created by filterGarageContact.
     */
    private ItemClickCallBack listener;
    private String langSelected;
    /**
     * Set to "TH" or "EN" from the stored language; otherwise it remains null and is sent as such.
     */
    private String localeSend;
    private String accessToken;
    private String Authorization;
    private SharedPreferences sharedPreferences;

    /**
     * The bundle attached here is empty and never read by the fragment.
     */
    public static GarageContactFragment newInstance() {
        GarageContactFragment fragment = new GarageContactFragment();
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
        View view = inflater.inflate(R.layout.fragment_garage_contact, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * initFindViewByID goes first because both branches end up setting an adapter on recyclerView.
     * langSelected must be loaded by initLanguage before checkLocaleSelected calls equals on it.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        initLanguage();
        checkLocaleSelected();
        // Reuses the first cached garage response when present and skips the network entirely.
        if (Singleton.getInstance().getGarageListForQuery().size() == 0) {
            loadGarageAll();
        } else {
            garageList = new ArrayList<>();
            garageList.add(Singleton.getInstance().getGarageListForQuery().get(0));
            initGarageRecycler();
        }
    }

    private void loadGarageAll() {
        ((SearchGarageContactActivity) getContext()).showProgress();
        // The whole window stops accepting touches until the flag is cleared on completion.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestGarageContactAll(localeSend, "2")
                .enqueue(new Callback<ResponseGarageContactModel>() {
                    @Override
                    public void onResponse(Call<ResponseGarageContactModel> call,
                                           Response<ResponseGarageContactModel> response) {
                        // Returning early when detached prevents touching a null activity or
                        // context; the UI is left as it is.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            garageList = new ArrayList<>();
                            // Stores the body as the sole element; initGarageRecycler reads its
                            // garages.
                            garageList.add(response.body());
                            initGarageRecycler();
                        } else {
                            // On an unsuccessful HTTP status, the dialog shows the status message
                            // with code 1, progress is hidden, touches return and nothing is
                            // listed.
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                            ((SearchGarageContactActivity) getContext()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGarageContactModel> call, Throwable t) {
                        if (getActivity() == null) return;
                        // A thrown failure is reported with its message and code 2 and gets the
                        // same cleanup.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        ((SearchGarageContactActivity) getContext()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Both the cached branch and the success callback end here, so this is where the progress
     * hides and touches come back. Clearing a flag that was not set has no effect.
     */
    private void initGarageRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Opens ComingSoonActivity for any row click; the position is not used.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ComingSoonActivity.class);
                startActivity(intent);
            }
        };

        // Caches the list under the garage slot for filterGarageContact and future instances.
        Singleton.getInstance().saveGarageListForQuery(garageList);

        // Reads element 0, which both callers guarantee by adding one element just before.
        adapter = new GarageContactAdapter(garageList.get(0).getGarages(),
                listener, getContext());
        recyclerView.setAdapter(adapter);
        // Applies filter text held in the activity's static strFilter, swapping in a filtered
        // adapter.
        if (!StringUtils.isBlank(SearchGarageContactActivity.strFilter)) {
            filterGarageContact(SearchGarageContactActivity.strFilter);
        }
        ((SearchGarageContactActivity) getContext()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewByID(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        // filterGarageContact sets its adapters on this stored view; a newer instance overwrites
        // it.
        Singleton.getInstance().saveGarageRecyclerForQuery(recyclerView);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    /**
     * Creates a new adapter over every cached garage and filters it, so each query such as "k"
     * then "ko" runs against the full list, not a prior result. The adapter is set on the
     * RecyclerView saved in Singleton.
     */
    public void filterGarageContact(String s) {
        // The cache is empty until a load succeeds, so an early onResume call is a no-op.
        if (Singleton.getInstance().getGarageListForQuery() != null &&
                Singleton.getInstance().getGarageListForQuery().size() > 0) {
            List<ResponseGarageContactModel.Garage> garageList =
                    Singleton.getInstance().getGarageListForQuery().get(0).getGarages();
            ItemClickCallBack listener =
                    this.listener;
            Context context = getContext();
            adapter = new GarageContactAdapter(garageList, listener, context);
            adapter.getFilter().filter(s);
            Singleton.getInstance().getGarageRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String msg) {
        DialogFragment dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", msg);
        dialog.setArguments(args);
        // Passes the message under "resultDesc" and shows the dialog on this fragment's
        // FragmentManager.
        FragmentManager fm = getFragmentManager();
        dialog.show(fm, "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHaveFilter();
    }

    /**
     * Called on each resume to reapply the activity's filter text; blank text leaves the list as
     * shown.
     */
    private void checkHaveFilter() {
        String str = ((SearchGarageContactActivity) getActivity()).getTextFilter();
        if (!StringUtils.isBlank(str)) {
            filterGarageContact(str);
        }
    }

    private void initLanguage() {
        // Defaults of "" keep langSelected non-null. A token "t1" makes Authorization "bearer t1".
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
