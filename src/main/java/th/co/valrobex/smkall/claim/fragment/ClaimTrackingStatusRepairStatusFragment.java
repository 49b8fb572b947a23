/*
 * Fetches the list of repair steps and marks each one passed ("P") or current ("N") from the
 * repair transactions held in SingletonClaim. It then shows the steps in a reversed list and saves
 * a pager height derived from the step count. While the request runs, the host activity shows
 * progress and the window ignores touches. Each callback path that still has an activity hides the
 * progress and clears the touch block again.
 */
package th.co.valrobex.smkall.claim.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ClaimTrackingStatusActivity;
import th.co.valrobex.smkall.claim.adapter.ClaimTrackingStatusRepairStatusAdapter;
import th.co.valrobex.smkall.claim.model.ResponseRepairStepModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClaimTrackingStatusRepairStatusFragment extends Fragment {

    private RecyclerView recyclerView;
    private ClaimTrackingStatusRepairStatusAdapter adapter;
    /**
     * Built from the response body, then updated in place with status and dates. Its size also
     * sets the saved pager height.
     */
    private List<ResponseRepairStepModel.Step> stepList;
    private Interface service;
    private SharedPreferences sharedPreferences;
    private String langSelected, localeSend, accessToken, Authorization;

    public static ClaimTrackingStatusRepairStatusFragment newInstance() {
        ClaimTrackingStatusRepairStatusFragment fragment = new ClaimTrackingStatusRepairStatusFragment();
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
        View view = inflater.inflate(R.layout.fragment_claim_tracking_status_repair_status, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        loadRepairStep();
    }

    private void loadRepairStep() {
        ((ClaimTrackingStatusActivity) getContext()).showProgress();
        // Blocks all touches until a callback clears the flag; every branch below that has an
        // activity clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRepairStepModel> request = service.requestRepairStep(Authorization, Constants.getContentType(), localeSend);
        Log.e("requestGenClaim", request.request().toString());
        request.enqueue(new Callback<ResponseRepairStepModel>() {
            @Override
            public void onResponse(Call<ResponseRepairStepModel> call, Response<ResponseRepairStepModel> response) {
                // The fragment may already be detached when the response arrives; returning here
                // avoids touching a missing activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    stepList = new ArrayList<>();
                    stepList.addAll(response.body().getStep());
                    // The first step starts as "N", so with no repair transactions it shows as the
                    // current step.
                    stepList.get(0).setIsPass("N");

                    if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans() != null) {
                        if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().size() > 0) {
                            for (int i = 0; i < SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().size(); i++) {
                                // With at least one transaction and more than one step, the first
                                // step is forced to passed.
                                if (stepList.size() > 1) {
                                    stepList.get(0).setIsPass("P");
                                }

                                // Matches each transaction code to step ids. Take steps A, B, C, D
                                // and transactions B then C. For i = 0, B is not the last
                                // transaction, so B becomes "P" and gets its date. For i = 1, C is
                                // the last transaction, so C becomes "N" and A and B become "P". D
                                // keeps the value the response gave it. Blank codes or ids never
                                // match.
                                for (int j = 0; j < stepList.size(); j++) {
                                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().get(i).getCode()) && !StringUtils.isBlank(stepList.get(j).getId())) {
                                        if (stepList.get(j).getId().equals(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().get(i).getCode())) {
                                            // The last transaction marks the current step, and
                                            // every step before it is forced to passed, even steps
                                            // no transaction named.
                                            if (i == SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().size() - 1) {
                                                stepList.get(j).setIsPass("N");
                                                for (int k = 0; k < j; k++) {
                                                    stepList.get(k).setIsPass("P");
                                                }
                                            } else {
                                                stepList.get(j).setIsPass("P");
                                            }
                                            stepList.get(j).setDate(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairTrans().get(i).getDate());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs only after all marking is done, because the adapter and the height both
                    // read stepList.
                    initRecyclerView();
                    ((ClaimTrackingStatusActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // HTTP error path uses message type 1, while network failure in onFailure uses
                    // type 2; both show the same failure dialog.
                    String message = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(message);
                    ((ClaimTrackingStatusActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRepairStepModel> call, Throwable t) {
                if (getActivity() == null) return;
                String message = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(message);
                ((ClaimTrackingStatusActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws item 0 at the bottom, so the steps read upward from the first one.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ClaimTrackingStatusRepairStatusAdapter(getContext(), stepList);
        recyclerView.setAdapter(adapter);

        getHeightLayout();
    }

    private void initFindViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    private void initLanguage() {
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

    private void getHeightLayout() {
        int heightPager = convertDpToPx(getContext(), 90);
        SingletonClaim.getInstance().saveHeightClaimStatusViewpager(heightPager);
    }

    /**
     * Each step gets round(90 dp × density + 24) px. For example, with density 3 and 5 steps:
     * round(270 + 24) = 294, times 5 = 1470. It relies on stepList being set, so it runs only
     * after a successful response.
     */
    public int convertDpToPx(Context context, float dp) {
        int value = Math.round(dp * context.getResources().getDisplayMetrics().density + 24);
        return value * stepList.size();
    }

    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the message from the "resultDesc" argument.
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }
}
