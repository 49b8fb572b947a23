/*
 * Shows the hospital list held in SingletonClaimNon in a RecyclerView, filters it as the user
 * types and returns the tapped hospital's id and label to the caller. Each text change runs the
 * adapter's filter with the whole current text, while the search icon only focuses the field and
 * opens the keyboard. A tap puts "id" and "label" on the launching intent, sets result code 1 and
 * goes back. The click handler reads the tapped entry from the static filterHospital list, which
 * is filled during setup and cleared in onDestroy.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.nonmotor.adapter.SelectHospitalClaimNonAdapter;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class SelectHospitalClaimNonActivity extends MainApplicationActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private EditText edtFilter;
    private ImageView imgSearch;
    private RecyclerView recyclerView;
    private SelectHospitalClaimNonAdapter adapter;
    private ItemClickCallBack listener;

    /**
     * Static and public so code outside this activity can reach it; the click handler reads the
     * entry at the tapped position from this list, not from the adapter, so its order has to match
     * the rows on screen.
     */
    public static List<ResponsePrefixModel> filterHospital;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital_claim_non);
Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Same status-bar setup as the other claim screens; initInstance runs at the end of this
        // line.
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));        initInstance();
    }

    /**
     * initFindViewById must run first, because the toolbar, list and filter field it looks up are
     * used by every later step.
     */
    private void initInstance() {
        initFindViewById();
        initToolbar();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        Typeface font = ResourcesCompat.getFont(this, R.font.prompt_light);
        edtFilter.setTypeface(font);
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every keystroke and always receives the full current text, not
                // just the change.
                filterHospitalContact(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //filter hospital
    private void filterHospitalContact(String filter) {
        // Android's Filter does its work off the UI thread and publishes results afterwards, so
        // the shown rows can briefly lag behind the typed text.
        adapter.getFilter().filter(filter);
    }

    //init recycler view
    private void initRecyclerView() {
        // Takes the same singleton list that the adapter is given below, so the two start in the
        // same order.
        filterHospital = SingletonClaimNon.getInstance().getHospitalList();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectHospitalClaimNonActivity.this, LinearLayoutManager.VERTICAL, false));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // Reuses the launching intent as the result data, so the caller gets back its own
                // extras plus "id" and "label" under result code 1.
                Intent intent = getIntent();
                intent.putExtra("id", filterHospital.get(position).getId());
                intent.putExtra("label", filterHospital.get(position).getLabel());
                setResult(1, intent);
                onBackPressed();
            }
        };
        adapter = new SelectHospitalClaimNonAdapter(listener, getBaseContext(), SingletonClaimNon.getInstance().getHospitalList());
        recyclerView.setAdapter(adapter);
    }

    //toolbar init
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //find view by id
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        edtFilter = findViewById(R.id.edt_filter);
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View view) {
        if(view == imgSearch){
            edtFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtFilter, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so it does not outlive this screen.
        filterHospital = null;
    }
}
