/*
 * Shows a single-choice list for one sub-item of the health application form kept in SingletonHI.
 * Four int extras (question, answer, sub and sub-sub positions) select that sub-item by index at
 * each level of the form tree, and its lists become the rows. Tapping a row writes that row's desc
 * into the sub-item's valueTemp, refreshes the form fragment's static health adapter when it
 * exists, and finishes. No result is set, so the caller sees the choice only through the shared
 * singleton.
 */
package th.co.valrobex.smkall.hi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.hi.adapter.AppFormDropdownHealthHIAdapter;
import th.co.valrobex.smkall.hi.fragment.QuotationHIApplicationFormFragment;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;

public class AppFormDropdownHealthHIActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView btnClose;
    private RecyclerView recyclerView, recyclerViewSelect;
    private AppFormDropdownHealthHIAdapter adapter, adapterSelect;
    private List<ResponseQuotationAppFormHealthModel.Lists> listList, listSelectList;
    private ItemClickCallBack listener;
    /**
     * Indexes into the form tree, read from the intent; a missing extra becomes 0, which points at
     * the first element of that level.
     */
    private Integer questionPosition, answersPosition, subPosition, subSubposition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_form_dropdown_health_hi);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        // The positions must be read before the list lookup below, and the views bound before the
        // recycler is set up.
        initGetIntent();
        initFindViewById();

        // The choices are those of the sub-item the four positions point at.
        listList = SingletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion()
                .get(answersPosition).getAnswer().get(subPosition).getSub().get(subSubposition).getLists();
        listSelectList = new ArrayList<>();
        initRecyclerCountry();
        initRecyclerCountrySelect();
    }


    private void initRecyclerCountry() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // The choice goes back the way the date picker returns one: into valueTemp, then
                // the form page is refreshed.
                SingletonHI.getRequestAppFormList().getAppform().get(questionPosition).getQuestion().get(answersPosition)
                        .getAnswer().get(subPosition).getSub().get(subSubposition).setValueTemp(listList.get(position).getDesc());
                // healthAdapter is a static field of the form fragment. When it is null the value
                // is still stored and only the refresh is skipped.
                if (QuotationHIApplicationFormFragment.healthAdapter != null) {
                    QuotationHIApplicationFormFragment.healthAdapter.notifyDataSetChanged();
                }
                finish();
            }
        };
        // The listener's position indexes listList, the same list the adapter shows, so the desc
        // written back is the one on the tapped row.
        adapter = new AppFormDropdownHealthHIAdapter(listener, listList, getBaseContext());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerCountrySelect() {
    }

    private void initGetIntent() {
        if(getIntent() != null){
            // Example: an intent carrying only questionPosition 2 selects appform 2, question 0,
            // answer 0, sub 0.
            questionPosition = getIntent().getIntExtra("questionPosition", 0);
            answersPosition = getIntent().getIntExtra("answersPosition", 0);
            subPosition = getIntent().getIntExtra("subPosition", 0);
            subSubposition = getIntent().getIntExtra("subSubPosition", 0);
        }
    }

    private void initFindViewById() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewSelect = (RecyclerView) findViewById(R.id.recycler_view_select);
    }

    @Override
    public void onClick(View v) {
        if(v == btnClose){
            // Closing goes through back handling, which finishes without writing anything, so
            // valueTemp keeps its previous value.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
