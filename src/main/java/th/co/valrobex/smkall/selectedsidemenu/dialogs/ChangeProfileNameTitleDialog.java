/*
 * Plain dialog offering three fixed name titles as tappable TextViews; it sends the tapped title's
 * text to a listener and then closes. onAttach first takes the hosting activity as the listener,
 * but each click replaces it with the target fragment. The caller must therefore set a target
 * fragment that implements OnSelectNameTitleListener. The titles come from the layout's own text,
 * not from arguments.
 */
package th.co.valrobex.smkall.selectedsidemenu.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;

public class ChangeProfileNameTitleDialog extends DialogFragment implements View.OnClickListener {

    public ChangeProfileNameTitleDialog.OnSelectNameTitleListener onSelectNameTitleListener;
    String Mr, Mrs, Ms;

    public TextView txtMr, txtMrs, txtMs;

    public ChangeProfileNameTitleDialog() {
    }

    /**
     * Sets an empty arguments bundle, so getArguments returns a bundle rather than null.
     */
    public static ChangeProfileNameTitleDialog newInstance() {
        ChangeProfileNameTitleDialog bottomSheetNotificationSuccessDialogFragment = new ChangeProfileNameTitleDialog();
        //create bundle instance
        Bundle bundle = new Bundle();
        bottomSheetNotificationSuccessDialogFragment.setArguments(bundle);
        return bottomSheetNotificationSuccessDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_profile_name_title, container, false);
        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);

        // getDialog is null when the fragment is not shown as a dialog, so the window styling is
        // skipped in that case.
        if (getDialog() != null && getDialog().getWindow() != null) {

            //remove title bar dialog
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Android requires requestFeature before content is added to the window; at this point
            // the inflated view has not yet been set on the dialog.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }

        // Captures the three titles' text as the layout set it.
        Mr = txtMr.getText().toString();
        Mrs = txtMrs.getText().toString();
        Ms = txtMs.getText().toString();

    }

    private void initFindViewByID(View view) {
        txtMr = view.findViewById(R.id.txt_mr);
        txtMr.setOnClickListener(this);

        txtMrs = view.findViewById(R.id.txt_mrs);
        txtMrs.setOnClickListener(this);

        txtMs = view.findViewById(R.id.txt_ms);
        txtMs.setOnClickListener(this);
    }

    /**
     * Each branch re-reads the target fragment as the listener, so a tap reports to that fragment
     * rather than to the activity set in onAttach. The tapped view's current text is sent; for
     * example, tapping txtMrs sends whatever text that view shows.
     */
    @Override
    public void onClick(View v) {
        if (v == txtMr) {
            onSelectNameTitleListener = (ChangeProfileNameTitleDialog.OnSelectNameTitleListener) getTargetFragment();
            onSelectNameTitleListener.sendOnSelectNameTitleListener(txtMr.getText().toString());
            getDialog().dismiss();
        } else if (v == txtMrs) {
            onSelectNameTitleListener = (ChangeProfileNameTitleDialog.OnSelectNameTitleListener) getTargetFragment();
            onSelectNameTitleListener.sendOnSelectNameTitleListener(txtMrs.getText().toString());
            getDialog().dismiss();
        } else if (v == txtMs) {
            onSelectNameTitleListener = (ChangeProfileNameTitleDialog.OnSelectNameTitleListener) getTargetFragment();
            onSelectNameTitleListener.sendOnSelectNameTitleListener(txtMs.getText().toString());
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the interface, the ClassCastException is only logged
        // and the field keeps its previous value.
        try {
            onSelectNameTitleListener = (ChangeProfileNameTitleDialog.OnSelectNameTitleListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Receives the text of the tapped title.
     */
    public interface OnSelectNameTitleListener {
        void sendOnSelectNameTitleListener(String nameTitle);
    }

}
