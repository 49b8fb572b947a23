/*
 * Shows the financial entries held in QuotationFRInsurerFragment.financeDao as a list, narrows it
 * as text is typed into the filter field, and returns the tapped entry's id and label to the
 * caller. filterFinanceList is kept alongside what the adapter shows. getFilterFinance recomputes
 * it from the same filter text, so the click listener can look up a tapped position in it. The
 * static strFilter holds the current filter text and is cleared when the activity is destroyed.
 */
package th.co.valrobex.smkall.fr.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.fr.adapter.ChooseFinancialFRAdapter;
import th.co.valrobex.smkall.fr.fragments.QuotationFRInsurerFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ChooseFinancialFRActivity extends MainApplicationActivity {

    /**
     * The list the click listener indexes by position. It starts as a copy of financeDao. After
     * filtering, it refers either to financeDao itself when the filter is blank or to a new
     * filtered list.
     */
    private List<ResponsePrefixModel> filterFinanceList;
    private EditText edtFilter;
    private ChooseFinancialFRAdapter adapter;
    private RecyclerView recyclerView;
    private ItemClickCallBack listener;
    private Toolbar toolbar;
    /**
     * Public and static, so the current filter text is shared beyond this instance; it is reset to
     * null in onDestroy.
     */
    public static String strFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_financial_fr);
        //Change StatusBar Color
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        filterFinanceList = new ArrayList<>();
        initFindViewById();
        initToolbar();
        initRecyclerView();
        initSearchView();
    }

    private void initRecyclerView() {
        // When the source list is empty, neither the listener nor the adapter is created here, so
        // the first filterFinance call builds an adapter with a null listener.
        if (QuotationFRInsurerFragment.financeDao.size() > 0) {
            filterFinanceList.addAll(QuotationFRInsurerFragment.financeDao);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
            listener = new ItemClickCallBack() {
                @Override
                public void onClick(View v, int position) {
                    // Reuses the launching intent to carry the result, adds financialId and
                    // financialName, and finishes with result code 0.
                    Intent intent = getIntent();
                    intent.putExtra("financialId", filterFinanceList.get(position).getId());
                    intent.putExtra("financialName", filterFinanceList.get(position).getLabel());
                    setResult(0, intent);
                    finish();
                }
            };
            adapter = new ChooseFinancialFRAdapter(listener, QuotationFRInsurerFragment.financeDao, getBaseContext());
            recyclerView.setAdapter(adapter);
        }
    }

    private void initSearchView() {
        Typeface myTypeface = ResourcesCompat.getFont(this, R.font.prompt_light);
        edtFilter.setTypeface(myTypeface);
        // Each edit fires all three callbacks. beforeTextChanged runs with the old text, then
        // onTextChanged and afterTextChanged run with the new text, so the last filter applied and
        // strFilter both match the new text.
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strFilter = s.toString();
                filterFinance(strFilter);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFilter = s.toString();
                filterFinance(strFilter);
            }

            @Override
            public void afterTextChanged(Editable s) {
                strFilter = s.toString();
                filterFinance(strFilter);
            }
        });
    }

    /**
     * Each call filters and attaches a fresh adapter over the full financeDao, then rebuilds
     * filterFinanceList so click positions refer to the same filter text.
     */
    private void filterFinance(String text) {
        adapter = new ChooseFinancialFRAdapter(listener, QuotationFRInsurerFragment.financeDao, getBaseContext());
        adapter.getFilter().filter(text);
        recyclerView.setAdapter(adapter);
        getFilterFinance();
    }

    /**
     * Uses a case-insensitive substring match on the label. For example, the filter "fund" keeps
     * "Savings Fund" and "FUND A" but drops "Credit Line"; blank text keeps the whole list.
     */
    private void getFilterFinance() {
        if (StringUtils.isBlank(strFilter)) {
            filterFinanceList = QuotationFRInsurerFragment.financeDao;
        } else {
            List<ResponsePrefixModel> filteredList = new ArrayList<>();
            for (ResponsePrefixModel row : QuotationFRInsurerFragment.financeDao) {
                if (row.getLabel().toLowerCase().contains(strFilter.toLowerCase())) {
                    filteredList.add(row);
                }
                filterFinanceList = filteredList;
            }
        }
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtFilter = (EditText) findViewById(R.id.edt_filter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is emptied and the navigation icon replaced. Tapping the icon behaves like the
        // back key, so the screen closes without this class setting a result.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static filter stops text typed here from carrying over to the next time
        // this screen opens.
        strFilter = null;
    }
}
