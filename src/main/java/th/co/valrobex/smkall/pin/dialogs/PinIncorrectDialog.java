/*
 * Shows a dialog telling the user the PIN was incorrect, with a single close button that dismisses
 * it.
 */
package th.co.valrobex.smkall.pin.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;

public class PinIncorrectDialog extends DialogFragment implements View.OnClickListener {


    private Button btnClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pin_incorrect, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);

        // With no dialog or window, as when the fragment is not shown as a dialog, only the button
        // binding runs.
        if (getDialog() == null || getDialog().getWindow() == null)
            return;
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Removes the dialog title bar, leaving just the inflated view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private void initFindViewByID(View view) {
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnClose){
            getDialog().dismiss();
        }
    }
}
