/*
 * Shows the payment history list from the shared SingletonPayment model in a vertical
 * RecyclerView. onCreateView inflates the layout, and initInstances then looks up the views before
 * it builds the adapter; that order matters because the setup code uses those view fields. The
 * history is read from the singleton only when the view is created, so the model must already be
 * filled by then. When the history is null or empty, the list is hidden and a not-found message is
 * shown instead.
 */
package th.co.valrobex.smkall.payment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.payment.activities.PaymentListActivity;
import th.co.valrobex.smkall.payment.adapter.PaymentListHistoryAdapter;
import th.co.valrobex.smkall.payment.model.SingletonPayment;

public class PaymentListSecondFragment extends Fragment {
    private RecyclerView recyclerView;
    private ItemClickCallBack listener;
    private PaymentListHistoryAdapter adapter;
    private TextView txtNotFound;
    private LinearLayout contentBottom;


    /**
     * Attaches an empty argument Bundle; this class never reads anything back from it.
     */
    public static PaymentListSecondFragment newInstance(){
        PaymentListSecondFragment fragment = new PaymentListSecondFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created fragment has saved state; a fresh instance gets null here.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_list, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewByID(rootView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

            }
        };
        // The adapter gets the same history list that the visibility check below reads, plus the
        // fixed value 2 and the activity's static channel field.
        adapter = new PaymentListHistoryAdapter(listener,getContext(), SingletonPayment.getInstance().getPaymentAllModel().getHistory(),2, PaymentListActivity.channel);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Null and empty history are handled the same way: the list becomes GONE, the not-found
        // text is shown, and the bottom bar becomes INVISIBLE, so it still keeps its space. For
        // example, a history of 3 entries shows the list and sets both the message and the bottom
        // bar to GONE.
        if (SingletonPayment.getInstance().getPaymentAllModel().getHistory() != null) {
            if (SingletonPayment.getInstance().getPaymentAllModel().getHistory().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                txtNotFound.setVisibility(View.GONE);
                contentBottom.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtNotFound.setVisibility(View.VISIBLE);
                contentBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            txtNotFound.setVisibility(View.VISIBLE);
            contentBottom.setVisibility(View.INVISIBLE);
        }
    }
    private void initFindViewByID(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        txtNotFound = view.findViewById(R.id.txt_not_found);
        contentBottom = (LinearLayout)view.findViewById(R.id.linear_bottom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
