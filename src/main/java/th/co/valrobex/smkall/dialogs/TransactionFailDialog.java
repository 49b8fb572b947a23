/*
 * Shows a status message from the resultDesc argument in a title-less, transparent dialog, with an
 * "alert" title only for one specific message. On close the message text decides the outcome: one
 * message notifies the target fragment with "ok", another notifies the host activity with
 * "goChangeProfile", and any other message just dismisses. Callers therefore select behaviour by
 * passing the exact string resource text as resultDesc.
 */
package th.co.valrobex.smkall.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import th.co.valrobex.smkall.R;

public class TransactionFailDialog extends DialogFragment implements View.OnClickListener {

    private String  status;
    private TextView txtStatus,txtTitle;
    private Button btnClose;
    private OnSelectDontChoosePostalAddrQuotationListener onSelectDontChoosePostalAddrQuotationListener;

    public TransactionFailDialog() {
    }

    /**
     * Shows nothing once the host's state is saved (a request answered after the app went to the
     * background), where committing the dialog would throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same text is compared against string resources both when the view is built and on
        // close, so it must be non-null, since equals and matches are called on it.
        status = getArguments().getString("resultDesc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_transaction_fail, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        txtStatus.setText(status);

        // Example: a resultDesc equal to the send_policy_to_current_addr_dialog text shows the
        // title set to the alert string, and any other text hides the title line.
        if(status.equals(getResources().getString(R.string.send_policy_to_current_addr_dialog))){
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(getResources().getString(R.string.alert));
        } else {
            txtTitle.setVisibility(View.GONE);
        }
    }

    private void initFindViewByID(View view) {
        txtStatus = view.findViewById(R.id.txt_status);
        txtTitle = view.findViewById(R.id.txt_title);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            // matches reads the resource text as a regular expression and needs the whole status
            // to match it.
            if(status.matches(getResources().getString(R.string.system_will_send_policy_to_current_address))) {
                // The caller must have set a target fragment that implements the listener; the
                // listener field is only assigned here, at click time.
                onSelectDontChoosePostalAddrQuotationListener = (OnSelectDontChoosePostalAddrQuotationListener) getTargetFragment();
                onSelectDontChoosePostalAddrQuotationListener.selectDontChoosePostalAddrQuotationListener("ok");
                getDialog().dismiss();
            } else if (status.equals(getResources().getString(R.string.please_enter_complete_info_profile))){
                // This case reports to the host activity instead, which must implement the same
                // interface.
                onSelectDontChoosePostalAddrQuotationListener = (OnSelectDontChoosePostalAddrQuotationListener) getActivity();
                onSelectDontChoosePostalAddrQuotationListener.selectDontChoosePostalAddrQuotationListener("goChangeProfile");
                getDialog().dismiss();
            } else {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Receives "ok" or "goChangeProfile", depending on which message the dialog showed.
     */
    public interface OnSelectDontChoosePostalAddrQuotationListener{
        void selectDontChoosePostalAddrQuotationListener(String choice);
    }

}
