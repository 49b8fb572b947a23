/*
 * Shows a bottom sheet that lists the ChooseTypeModel items passed in its arguments and reports
 * the tapped item back to its caller. onCreate reads field, from and the dao list from the
 * arguments. onCreateView inflates the layout, and initInstances finds the views, sets the title
 * according to field and builds the list with a click callback. On a tap the callback chooses the
 * target fragment or the host activity as the OnSelectTypeListener according to from, sends the
 * item's values with field, and dismisses the sheet.
 */
package th.co.valrobex.smkall.fr.dialog;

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
import th.co.valrobex.smkall.fr.adapter.ChooseTypeAdapter;
import th.co.valrobex.smkall.fr.model.ChooseTypeModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class BottomSheetFrDialogFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerViewSex;
    private TextView txtTitle;
    /**
     * Items shown in the list and indexed by the tapped position; the same list instance goes to
     * the adapter, so a position reported by a click indexes this list.
     */
    private ArrayList<ChooseTypeModel> daoList;

    /**
     * Chooses the title text and is sent back unchanged with every selection.
     */
    private String field;
    /**
     * Only "fragment" (with a target fragment present) routes the result to the target fragment;
     * any other non-blank value routes it to the host activity.
     */
    private String from;
    private RecyclerView.Adapter adapterSex;
    private ItemClickCallBack listener;

    /**
     * Resolved again on every click, not at creation; while from is blank it keeps whatever value
     * it already had.
     */
    private OnSelectTypeListener onSelectTypeListener;

    public interface OnSelectTypeListener {
        /**
         * isConsider and floorstype arrive as null when the item's value is blank.
         */
        void sendOnSelectTypeListener(String id, String label, String value, String isConsider, String floorstype,String field);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a check, so the sheet must be given a Bundle with these
        // keys before onCreate; the unchecked cast expects "dao" to hold an ArrayList of
        // ChooseTypeModel.
        field = getArguments().getString("field");
        from = getArguments().getString("from");
        daoList = (ArrayList<ChooseTypeModel>) getArguments().getSerializable("dao");

        Log.e("field", field);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_sheet_sex_view, container, false);

        initInstances(v, savedInstanceState);

        return v;
    }

    private void initInstances(View v, Bundle savedInstanceState) {
        initFindViewById(v);

        // The API 23 check matches LayerDrawable.setLayerInsetTop, which setWhiteNavigationBar
        // uses and which first appeared in API 23.
        if (Build.VERSION.SDK_INT >= 23) setWhiteNavigationBar();
        // equals is called on field, so field must not be null; values other than "housing" and
        // "building" keep the title from the layout.
        if (field.equals("housing")) {
            txtTitle.setText(getResources().getString(R.string.style_your_residence));
        } else if (field.equals("building")) {
            txtTitle.setText(getResources().getString(R.string.style_your_build));
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        // With nested scrolling off, list scrolls are not handed up to the bottom sheet behaviour
        // as nested scroll events.
        ViewCompat.setNestedScrollingEnabled(recyclerViewSex, false);
        recyclerViewSex.setHasFixedSize(true);
        recyclerViewSex.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View v, int position) {
                if (!StringUtils.isBlank(from)) {
                    // The cast throws ClassCastException if the chosen receiver does not implement
                    // OnSelectTypeListener.
                    if (from.equals("fragment") && getTargetFragment() != null) {
                        onSelectTypeListener = (OnSelectTypeListener) getTargetFragment();
                    } else {
                        onSelectTypeListener = (OnSelectTypeListener) getActivity();
                    }
                }

                String isConsider;
                String floorstype;

                // A blank floors type is sent as null rather than as the blank string; isConsider
                // below follows the same rule.
                if (!StringUtils.isBlank(daoList.get(position).getFloorsType())) {
                    floorstype = daoList.get(position).getFloorsType();
                } else {
                    floorstype = null;
                }

                if (!StringUtils.isBlank(daoList.get(position).getIsConsider())) {
                    isConsider = daoList.get(position).getIsConsider();
                } else {
                    isConsider = null;
                }

                onSelectTypeListener.sendOnSelectTypeListener(daoList.get(position).getId(),
                        daoList.get(position).getLabel(),
                        daoList.get(position).getValue(),
                        isConsider,
                        floorstype,
                        field);

                // Dismissal comes after the callback, so the receiver handles the selection while
                // the sheet still exists.
                getDialog().dismiss();
            }
        };

        // The adapter gets the click callback and the same daoList, tying row positions to list
        // indexes.
        adapterSex = new ChooseTypeAdapter(listener, daoList, getContext());
        recyclerViewSex.setAdapter(adapterSex);
    }

    private void initFindViewById(View v) {
        recyclerViewSex = (RecyclerView) v.findViewById(R.id.recycler_sex);
        txtTitle = (TextView) v.findViewById(R.id.edt_title);
    }

    /**
     * Replaces the sheet dialog's window background with two layers: an empty drawable, and a
     * white rectangle pushed down by the full display height. On a 1920-pixel-high display, the
     * white starts 1920 px from the top. Called only on API 23 and above.
     */
    private void setWhiteNavigationBar() {
        // With no dialog or no window, the background is left unchanged.
        Window window = getDialog() != null ? getDialog().getWindow() : null;

        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, dm.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }
}
