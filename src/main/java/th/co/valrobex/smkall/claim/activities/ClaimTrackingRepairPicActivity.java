/*
 * Shows a vertical list supplied entirely by ClaimTrackingRepairPicAdapter, which is built from
 * the context alone, so this screen makes no network call and reads no intent data. onCreate sets
 * the layout and status bar colour, then binds views, sets up the toolbar and attaches the
 * adapter, in that order because both later steps use the bound views. The close button and the
 * toolbar up arrow both act like back.
 */
package th.co.valrobex.smkall.claim.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.adapter.ClaimTrackingRepairPicAdapter;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class ClaimTrackingRepairPicActivity extends MainApplicationActivity implements View.OnClickListener{

    /* Toolbar Set */
    private Toolbar toolbar;

    /* Find by view - RecycleView */
    private RecyclerView recyclerView;
    private ClaimTrackingRepairPicAdapter adapter;
    private Button btnClose;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_claim_tracking_repair_pic);

        /* Set status bar transparent with clear flag fullscreen */
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The translucent-status flag is cleared and system bar drawing enabled so the status bar
        // colour below is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();

    } // end onCreate


    private void initInstance(){

        initFindViewById();

        initToolbar();

        initRecyclerView();

    } // end init instance


    private void initRecyclerView() {

        // Nested scrolling is disabled and the size marked fixed; unlike the detail screen, the
        // adapter is given no list here.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new ClaimTrackingRepairPicAdapter(getBaseContext());
        recyclerView.setAdapter(adapter);

    } // end initRecyclerView


    private void initFindViewById(){

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

    } // end initFindViewById


    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow is routed to onBackPressed rather than to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    } // end initToolbar


    @Override
    public void onClick(View view) {

        // The close button behaves like the back key.
        if(view == btnClose){
            onBackPressed();
        }

    } // end onClick
}
