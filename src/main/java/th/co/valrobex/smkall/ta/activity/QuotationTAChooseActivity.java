/*
 * Shows a two-column grid of ten placeholder quotation items that the user can toggle on and off.
 * onCreate styles the window, then initInstance binds the views before building the list, adapter
 * and click callback, since the grid setup needs the RecyclerView. Selected positions live in
 * selectPosition, which the callback edits and hands back to the adapter on every tap so the cells
 * can redraw their marks. Cancel closes the screen.
 */
package th.co.valrobex.smkall.ta.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.ta.adapter.QuotationTAChooseAdapter;
import th.co.valrobex.smkall.ta.model.QuotationTAModel;

public class QuotationTAChooseActivity extends MainApplicationActivity implements View.OnClickListener {


    // Layout Resource
    private RecyclerView recyclerView;
    private Button btnCancel,btnOk;

    // RecyclerView
    private List<QuotationTAModel> insureList;
    private QuotationTAChooseAdapter adapter;
    private ItemClickCallBack listener;
    /**
     * Positions of the selected items in tap order; a position appears at most once, because a
     * second tap on it removes it.
     */
    private List<Integer> selectPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_ta_choose);

        // Makes the status bar opaque and paints it with color_bg_trans;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();

    }

    private void initInstance() {

        initFindViewById();
        initRecyclerView();
    }

    private void initRecyclerView() {

        insureList = new ArrayList<>();
        selectPosition = new ArrayList<>();

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

                boolean removeSelectList = false;
                int index = -1;

                // The Integer is unboxed for ==, so values are compared; index ends up as the slot
                // holding the tapped position, or stays -1.
                for (int p = 0;p < selectPosition.size(); p ++) {
                    if (selectPosition.get(p) == position) {
                        removeSelectList = true;
                        index = p;
                    }
                }

                if (removeSelectList) {
                    // index is an int, so this removes by slot rather than by value; for example
                    // [3, 5] with position 5 tapped gives index 1 and leaves [3].
                    selectPosition.remove(index);
                } else {
                    selectPosition.add(position);
                }

                // Rebinds every cell so both the newly marked and the newly cleared cells refresh.
                adapter.setSelectedListIndex(selectPosition);
                adapter.notifyDataSetChanged();
            }
        };

        // Fills the grid with ten identical models.
        for (int i = 0; i < 10; i++) {

            QuotationTAModel data = new QuotationTAModel("i");
            insureList.add(data);
        }

        adapter = new QuotationTAChooseAdapter(listener, insureList, getApplicationContext());
        // The selection is empty at this point, so no cell starts marked.
        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    private void initFindViewById() {
        recyclerView = findViewById(R.id.recyclerview);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the cancel button has an action here.
        if (view == btnCancel) {

            finish();
        }
    }
}
