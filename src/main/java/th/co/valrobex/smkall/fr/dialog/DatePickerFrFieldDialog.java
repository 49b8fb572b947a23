/*
 * Shows a date picker dialog whose allowed range depends on the field argument, and returns the
 * picked day, month and year together with field to a listener. onAttach resolves that listener
 * from the target fragment or the host activity; onCreate reads the arguments; onCreateView
 * inflates the layout, and initInstances picks the picker style and sets its limits. For
 * "calCoverage" the range is a window of days after today; for "birthFRInsurer" it is the birth
 * dates allowed by the ages of the package held in SingletonFR. Set sends the values and
 * dismisses, Cancel only dismisses.
 */
package th.co.valrobex.smkall.fr.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.fr.model.SingletonFR;

public class DatePickerFrFieldDialog extends DialogFragment
        implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnSet;
    private DatePicker datePicker;

    /**
     * Filled only when Set is pressed, from the picker's current values.
     */
    private int day, month, year;

    private String field;
    private String startDate;
    private String openFrom;

    /**
     * Stays null when the cast in onAttach fails.
     */
    private OnBackDateWithFieldFRListener onBackDateWithFieldListener;

    public interface OnBackDateWithFieldFRListener {
        /**
         * letMonth is 1-based (1 to 12), not the picker's 0-based month.
         */
        void sendOnBackDateWithFieldFRListener(int letDay, int letMonth, int letYear, String field);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must be present before onCreate; field in particular must be non-null because
        // initInstances calls equals on it.
        field = getArguments().getString("field");
        openFrom = getArguments().getString("openFrom");
        startDate = getArguments().getString("startDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    private void initInstances(View v, Bundle savedInstanceState) {
        initFindViewByID(v);

        // Only API 24 (N) shows the calendar view; every other level shows spinners.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        } else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }

        if (field.equals("calCoverage")) {
            // Range from tomorrow to 180 days from now
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar now = Calendar.getInstance();
            // Formatting now as a day-only string and parsing it back drops the time of day, so
            // now becomes the start of today and the bounds below fall on day boundaries.
            String dateStr = sdf.format(new Date(System.currentTimeMillis()));

            try {
                now.setTime(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // With today as day 0, the minimum becomes the start of day 1.
            now.add(Calendar.DATE, 1);
            String date1 = sdf.format(now.getTime());

            Date selectedDate1 = null;
            try {
                selectedDate1 = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            datePicker.setMinDate(selectedDate1.getTime());

            // Adding 179 more days to day 1 gives day 180, so the maximum is the start of the
            // 180th day after today.
            now.add(Calendar.DATE, 179);
            date1 = sdf.format(now.getTime());

            Date selectedDate2 = null;
            try {
                selectedDate2 = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            datePicker.setMaxDate(selectedDate2.getTime());

        } else if (field.equals("birthFRInsurer")) {
            // Age range of the selected package (max age defaults to 99)
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar now = Calendar.getInstance();
            String dateStr = sdf.format(new Date(System.currentTimeMillis()));

            try {
                now.setTime(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // SingletonFR's package selection must already be set, since getPackageSelect() is
            // dereferenced here. A null or zero minimum age leaves now at today; a minimum age of
            // 20 moves it back 20 years.
            if (SingletonFR.getInstance().getPackageSelect().getMinAge() != null) {
                if (SingletonFR.getInstance().getPackageSelect().getMinAge() != 0) {
                    now.add(Calendar.YEAR, -SingletonFR.getInstance().getPackageSelect().getMinAge());
                }
            }

            String date1 = sdf.format(now.getTime());

            Date selectedDate1 = null;
            try {
                selectedDate1 = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // This is the latest birth date allowed, so a person must have reached the minimum age
            // today.
            datePicker.setMaxDate(selectedDate1.getTime());

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
            // now2 starts again from the current time, not from now, so the minimum age does not
            // affect the earliest date.
            Calendar now2 = Calendar.getInstance();

            // A maximum age of 60 gives an earliest birth date 60 years before today; with none
            // set, 99 years is used.
            if (SingletonFR.getInstance().getPackageSelect().getMaxAge() != null) {
                now2.add(Calendar.YEAR, -SingletonFR.getInstance().getPackageSelect().getMaxAge());
            } else {
                now2.add(Calendar.YEAR, -99);
            }

            String date2 = sdf2.format(now2.getTime());

            Date selectedDate2 = null;
            try {
                selectedDate2 = sdf2.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Any other field value leaves the picker without limits.
            datePicker.setMinDate(selectedDate2.getTime());
        }
    }

    private void initFindViewByID(View v) {
        // Both buttons share this class's onClick, which tells them apart by comparing view
        // references.
        datePicker = v.findViewById(R.id.date_picker);

        btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnSet = v.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            getDialog().dismiss();
        } else if (v == btnSet) {
            day = datePicker.getDayOfMonth();
            month = datePicker.getMonth();
            year = datePicker.getYear();
            // DatePicker months run 0 to 11, so 1 is added; a picked January (0) is sent as 1.
            onBackDateWithFieldListener.sendOnBackDateWithFieldFRListener(day, month + 1, year, field);
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // onAttach runs before onCreate, so openFrom is read here again; the arguments must
            // therefore be set before the dialog is attached.
            openFrom = getArguments().getString("openFrom");
            // Only "activity" forces the activity; a missing or different value uses the target
            // fragment when one is set, otherwise the activity.
            if (!"activity".equals(openFrom) && getTargetFragment() != null) {
                onBackDateWithFieldListener = (OnBackDateWithFieldFRListener) getTargetFragment();
            } else {
                onBackDateWithFieldListener = (OnBackDateWithFieldFRListener) getActivity();
            }
        } catch (ClassCastException e) {
            // The failure is only logged and the listener stays null.
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
