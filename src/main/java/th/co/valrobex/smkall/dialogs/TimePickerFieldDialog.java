/*
 * Shows a 24-hour time picker and, on Set, hands the chosen hour and minute back to the screen
 * that opened it. onCreate reads the arguments and onCreateView wires both buttons. onClick then
 * picks the receiver from openFrom at the moment Set is pressed.
 */
package th.co.valrobex.smkall.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * 24-hour time picker, the time counterpart of DatePickerSpinnerFieldDialog. Set returns the hour
 * and minute as two-digit strings with the "field" argument; "openFrom" = "fragment" answers the
 * target fragment, anything else the host activity.
 */
public class TimePickerFieldDialog extends DialogFragment implements View.OnClickListener {

    private TimePicker timePicker;
    private TextView btnCancel, btnSet;
    private OnBackTimeWithFieldTAListener onBackTimeWithFieldTAListener;
    private String field;
    private String openFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver defaults to the activity, and only a non-blank "openFrom" argument replaces
        // it. Arguments must be set before the dialog is shown, because getArguments() is read
        // here without a null check.
        openFrom = "activity";
        Bundle bundle = this.getArguments();
        if (!StringUtils.isBlank(bundle.getString("openFrom"))) {
            openFrom = bundle.getString("openFrom");
        }
        // Passed back unchanged so one receiver can tell which of its fields the time belongs to;
        // it is null if the argument is absent.
        field = bundle.getString("field");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker, container, false);
        timePicker = view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSet = view.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            getDialog().dismiss();
        } else if (v == btnSet) {
            // Only the exact string "fragment" selects the target fragment, which the caller must
            // have set with setTargetFragment. Any other value goes to the activity.
            if (openFrom.equals("fragment")) {
                onBackTimeWithFieldTAListener = (OnBackTimeWithFieldTAListener) getTargetFragment();
            } else {
                onBackTimeWithFieldTAListener = (OnBackTimeWithFieldTAListener) getActivity();
            }
            // Values are zero-padded to two digits, so hour 9 and minute 5 become "09" and "05".
            // The receiver must implement the interface, or the cast above throws
            // ClassCastException.
            onBackTimeWithFieldTAListener.sendOnBackTimeWithFieldTAListener(String.format("%02d", timePicker.getCurrentHour()),
                    String.format("%02d", timePicker.getCurrentMinute()), field);
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a listener is only logged here. onClick casts again, and that
            // result is the one used.
            onBackTimeWithFieldTAListener = (OnBackTimeWithFieldTAListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    public interface OnBackTimeWithFieldTAListener {
        void sendOnBackTimeWithFieldTAListener(String hour, String minute, String field);
    }
}
