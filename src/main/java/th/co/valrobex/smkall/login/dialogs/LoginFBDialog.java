/*
 * Shows a two-button dialog whose title and message come from string resources, and reports the
 * tapped button to the host activity. onAttach takes the activity as the OnBackListener.
 * onCreateView inflates the layout and wires both buttons to this class. onClick passes the tapped
 * button's visible label to the listener and then closes the dialog, so the host tells the two
 * choices apart by that label text.
 */
package th.co.valrobex.smkall.login.dialogs;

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

/**
 * Both buttons share this class as their click listener, and onClick tells them apart by comparing
 * the view reference.
 */
public class LoginFBDialog extends DialogFragment implements View.OnClickListener {
    TextView txtTitle, txtMsg, txtCancel, txtContinue;
    private OnBackListener onBackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_fb , container , false);
        initInstances(view , savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewByID(rootView);

        // The window is styled while the view is still being built, because a window feature has
        // to be requested before the dialog's content is set. The transparent background lets the
        // layout's own shape show through.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        txtTitle.setText(getResources().getString(R.string.txt_login_fb_title));
        txtMsg.setText(getResources().getString(R.string.txt_login_fb_msg));
    }


    private void initFindViewByID(View view) {
        txtTitle = view.findViewById(R.id.edt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(this);
        txtContinue = view.findViewById(R.id.txt_continue);
        txtContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == txtCancel) {
            // The result string is the button's displayed text, so it follows whatever the layout
            // and current locale resources put on that button.
            onBackListener.sendOnBackListener(txtCancel.getText().toString());
            getDialog().dismiss();
        }
        if (v == txtContinue) {
            onBackListener.sendOnBackListener(txtContinue.getText().toString());
            getDialog().dismiss();
        }
    }

    /* Parent Activity must implement this interface */
    public interface OnBackListener {
        public void sendOnBackListener(String result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

		/* Takes the host activity as the callback interface.
		If it does not implement it, the ClassCastException is logged
		*/
        try {
            // The callback is taken from the host activity rather than the Context argument. A
            // failed cast is only logged and leaves the field unset.
            onBackListener = (OnBackListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: " + "ClassCastException: "
                + e.getMessage());
        }
    }


}
