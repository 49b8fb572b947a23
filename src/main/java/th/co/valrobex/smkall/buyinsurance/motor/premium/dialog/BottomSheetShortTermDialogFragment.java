/*
 * Shows a bottom sheet that lists campaign periods handed in through its arguments and reports the
 * one the user taps. getArgumentData must run before setData and initRecyclerView because both
 * read page. The title, the list and the callback only do anything when page is
 * "ProductMOActivity". A tap looks up that campaign's month and sends it, with title, polType and
 * polSeq, to the target fragment or the host activity, depending on from. The sheet is then
 * dismissed.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.BottomSheetShortTermAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

/**
 * Its state is filled once from the arguments Bundle when the view is created, and each tap reads
 * from that state.
 */
public class BottomSheetShortTermDialogFragment extends BottomSheetDialogFragment {

    /**
     * This is never shown on screen. It is passed back unchanged as the name argument of the
     * selection callback.
     */
    private String title;

    private String polType;

    private String polSeq;
    /**
     * Only "ProductMOActivity" fills the list, sets the title and delivers a selection. Any other
     * value gives an empty sheet that just dismisses on tap.
     */
    private String page;
    /**
     * A value that matches "fragment" sends the result to the target fragment. Any other non-null
     * value sends it to the host activity.
     */
    private String from;
    private BottomSheetShortTermAdapter adapterShortTerm;

    //Interface
    private OnSelectMonthDescListener onSelectMonthDescListener;

    //Data List
    private ArrayList<ResponseProductMOModel.Campaign> daoCampaignList;

    //UI Components
    private RecyclerView recyclerView;
    private TextView txtTitle;

    private ItemClickCallBack listener;

    //Call Back
    public interface OnSelectMonthDescListener {
        /**
         * value receives the selected campaign's getMonth() result. type and polSeq are echoed
         * from the arguments.
         */
        void sendOnSelectMonthDescListener(String name, Integer value, String type, String polSeq);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_sheet_short_term, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    /**
     * The views must be bound and the arguments read first, because every later step uses
     * recyclerView, txtTitle, page or daoCampaignList.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        getArgumentData();

        // LayerDrawable.setLayerInsetTop exists only from API 23, so the window styling is skipped
        // on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWhiteNavigationBar();
        }

        setData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off so the list does not claim drags inside the bottom sheet.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                setSelectClickList(position);
            }
        };

        // Without this page value, no adapter is attached and the list stays empty.
        if (page.equals("ProductMOActivity")) {
            adapterShortTerm = new BottomSheetShortTermAdapter(listener, daoCampaignList, getContext());
            recyclerView.setAdapter(adapterShortTerm);
        }
    }

    private void setSelectClickList(int position) {
        if (page.equals("ProductMOActivity")) {
            // The cast throws ClassCastException unless the chosen receiver implements
            // OnSelectMonthDescListener.
            if (from.matches("fragment")) {
                //Return Fragment
                onSelectMonthDescListener = (OnSelectMonthDescListener) getTargetFragment();
            } else {
                //Return Activity
                onSelectMonthDescListener = (OnSelectMonthDescListener) getActivity();
            }
            // position indexes daoCampaignList directly, so the adapter must show that same list
            // in the same order.
            onSelectMonthDescListener.sendOnSelectMonthDescListener(title, daoCampaignList.get(position).getMonth(), polType, polSeq);
        }

        // The sheet closes after every tap, even when no result was sent.
        getDialog().dismiss();
    }

    private void setData() {
        if (page.equals("ProductMOActivity")) {
            txtTitle.setText(getResources().getString(R.string.period));
        }
    }

    private void getArgumentData() {
        // The arguments Bundle must be set, and "page" must be non-null, because later steps call
        // page.equals.
        title = getArguments().getString("title");
        page = getArguments().getString("page");
        from = getArguments().getString("from");
        polType = getArguments().getString("polType");
        polSeq= getArguments().getString("polSeq");
        getSerializable();
    }

    private void getSerializable() {
        if (page.equals("ProductMOActivity")) {
            // This is an unchecked cast of the "dao" extra. A missing key leaves the list null.
            daoCampaignList = (ArrayList<ResponseProductMOModel.Campaign>) getArguments().getSerializable("dao");
        }
    }

    private void initFindViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
    }

    private void setWhiteNavigationBar() {
        // This styles the dialog's window, not the host activity's.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The window's display metrics give the full screen height, which is used as the white
            // layer's top inset.
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            GradientDrawable dw = new GradientDrawable();
            GradientDrawable dw_white = new GradientDrawable();
            dw_white.setShape(GradientDrawable.RECTANGLE);
            dw_white.setColor(Color.WHITE);
            Drawable[] d = new Drawable[]{dw, dw_white};
            LayerDrawable ld = new LayerDrawable(d);
            // Layer 1 is pushed down by the whole screen height, so its white fill appears only
            // beyond the display area, such as behind the navigation bar. Layer 0 has no colour
            // set.
            ld.setLayerInsetTop(1, dm.heightPixels);
            window.setBackgroundDrawable(ld);
        }
    }
}
