/*
 * Shows a message passed in as an argument, and on close reports the close label and that message
 * to the host activity before dismissing.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;

/**
 * Tells that the phone number is already used ("resultDesc" argument). Close hands the host, if
 * it implements OnBackListener, the button text and the message for the phone field.
 */
public class PhoneIsAlreadyDialog extends DialogFragment implements View.OnClickListener {

    private TextView txtStatus;
    private Button btnClose;
    private String status;
    private OnBackListener onBackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: showing this dialog without a bundle fails here. A bundle
        // without "resultDesc" leaves the message null.
        status = getArguments().getString("resultDesc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phone_is_already, container, false);
        // requestFeature must come before the dialog content is set. The null checks skip the
        // window setup when the fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        txtStatus = view.findViewById(R.id.txt_status);
        txtStatus.setText(status);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setText(getResources().getString(R.string.btn_close));
        btnClose.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            if (onBackListener != null) {
                // Sends the localized close label and the original message. With no listener only
                // the dismiss runs.
                onBackListener.sendOnBackListener(btnClose.getText().toString(), status);
            }
            getDialog().dismiss();
        }
    }

    public interface OnBackListener {
        void sendOnBackListener(String btnClose, String editTextError);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnBackListener only logs the cast failure and leaves
            // the listener null.
            onBackListener = (OnBackListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
