/*
 * Bottom sheet that lists the ResponsePrefixModel options passed in its arguments and reports the
 * one the user taps. onCreate reads the field key, an optional from marker and the serialized
 * option list. onCreateView inflates the layout, picks a heading from the field key and builds a
 * vertical list backed by ChangeProfileSexAdapter. A tap sends the label, id and field key to an
 * OnSelectNameTitleListener and then dismisses the sheet. That listener is the hosting activity,
 * set in onAttach, unless from is non-blank; in that case the target fragment takes its place at
 * click time.
 */
package th.co.valrobex.smkall.selectedsidemenu.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.selectedsidemenu.adapter.ChangeProfileSexAdapter;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class BottomSheetSexDialogFragment extends BottomSheetDialogFragment {
    /**
     * field is the key that picks the heading and is sent back to the listener; from, when
     * non-blank, routes the result to the target fragment instead.
     */
    private String field, from;
    private RecyclerView recyclerViewSex;
    private ItemClickCallBack listener;
    private RecyclerView.Adapter adapterSex;
    /**
     * Options to show; the same list is given to the adapter, so a click position indexes it
     * directly.
     */
    private ArrayList<ResponsePrefixModel> daoList;
    private BottomSheetSexDialogFragment.OnSelectNameTitleListener onSelectNameTitleListener;
    private TextView txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field = getArguments().getString("field");
        from = getArguments().getString("from");
        // The options arrive as a Serializable under the key dao, so the caller must store an
        // ArrayList of ResponsePrefixModel there for this cast to hold.
        daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        Log.e("field", field);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_sheet_sex_view, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        //initFindViewById
        initFindViewById(rootView);
        // The navigation bar styling relies on LayerDrawable.setLayerInsetTop, which exists only
        // from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWhiteNavigationBar();
        }


        // Headings are matched on the field key; a key with no matching branch leaves the title
        // text as the layout defines it. One key is compared with the text of a string resource
        // rather than a fixed literal.
        if (field.equals("prefix") || field.equals("relationPrefix")) {
            txtTitle.setText(getResources().getString(R.string.txt_name_title));
        } else if (field.equals("province")) {
            txtTitle.setText(getResources().getString(R.string.txt_province));
        } else if (field.equals("sex")) {
            txtTitle.setText(getResources().getString(R.string.sex));
        } else if (field.equals(getResources().getString(R.string.txt_num_insurer))) {
            txtTitle.setText(getResources().getString(R.string.txt_num_insurer));
        } else if (field.equals(getResources().getString(R.string.txt_num_insurer))) {
            txtTitle.setText(getResources().getString(R.string.txt_num_insurer));
        } else if (field.equals("relation")) {
            txtTitle.setText(getResources().getString(R.string.relationship));
        } else if (field.equals("financial")) {
            txtTitle.setText(getResources().getString(R.string.financial_institution));
        } else if (field.equals("ipdOpdList")) {
            txtTitle.setText(getResources().getString(R.string.coverage_is_you_want));
        } else if (field.equals("occupation")) {
            txtTitle.setText(getResources().getString(R.string.career));
        }else if (field.equals("timeCallStaff")) {
            txtTitle.setText(getResources().getString(R.string.convenient_time_to_contact));
        }



        initSexRecyclerView();
    }

    private void initSexRecyclerView() {
        // Nested scrolling is turned off so the list does not pass its scroll to the bottom sheet.
        // Fixed size tells the RecyclerView that item changes do not alter its own size.
        ViewCompat.setNestedScrollingEnabled(recyclerViewSex, false);
        recyclerViewSex.setHasFixedSize(true);
        recyclerViewSex.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // With a non-blank from, the target fragment replaces the activity listener set in
                // onAttach; the cast expects that fragment to implement OnSelectNameTitleListener.
                if (!StringUtils.isBlank(from)) {
                    onSelectNameTitleListener = (BottomSheetSexDialogFragment.OnSelectNameTitleListener) getTargetFragment();
                }
                // Example: tapping the third row sends daoList.get(2)'s label and id together with
                // the field key, so the receiver can tell which form field to fill.
                onSelectNameTitleListener.sendOnSelectNameTitleListener(daoList.get(position).getLabel(), daoList.get(position).getId(), field);
                getDialog().dismiss();
            }
        };
        adapterSex = new ChangeProfileSexAdapter(listener, daoList, getContext());
        recyclerViewSex.setAdapter(adapterSex);
    }

    private void initFindViewById(View rootView) {
        recyclerViewSex = rootView.findViewById(R.id.recycler_sex);
        txtTitle = rootView.findViewById(R.id.edt_title);
    }

    private void setWhiteNavigationBar() {
        // Only acts when the dialog and its window exist; otherwise the background stays
        // unchanged.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Layer 0 is an empty GradientDrawable that draws nothing, leaving the area behind the
            // sheet as it was; layer 1 is the white rectangle.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            // Insetting the white layer's top by the display height pushes it below the visible
            // area. For example, with heightPixels 2000 it starts 2000px down, so it only paints
            // the region past that height, where the navigation bar sits.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity is the default receiver. If it does not implement the
            // interface, the cast failure is only logged and the field keeps its earlier value.
            onSelectNameTitleListener = (BottomSheetSexDialogFragment.OnSelectNameTitleListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Receives the chosen label, its id and the field key that was given in the arguments.
     */
    public interface OnSelectNameTitleListener {
        void sendOnSelectNameTitleListener(String nameTitle, String id, String field);
    }


}
