/*
 * Shows a date picker dialog whose selectable range depends on the "field" argument. It reports
 * the chosen day, month and year, together with that field, back to a listener. Arguments are read
 * in onCreate, the range is set while the view is built, and the date is delivered when the set
 * button is tapped. The listener is looked up in onAttach by casting the target fragment or the
 * hosting activity to the callback interface.
 */
package th.co.valrobex.smkall.ta.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;

public class DatePickerTaFieldDialog extends DialogFragment implements View.OnClickListener {
    private DatePicker datePicker;
    private int day;
    private int month;
    private int year;
    private TextView btnCancel, btnSet;
    private String openFrom, field, startDate;
    private OnBackDateWithFieldTAListener onBackDateWithFieldListener;


    public DatePickerTaFieldDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, and "field" must be present, since initInstances calls
        // equals on it.
        field = getArguments().getString("field");
        openFrom = getArguments().getString("openFrom");
        startDate = getArguments().getString("startDate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);

        initInstances(v, savedInstanceState);

        return v;
    }

    private void initInstances(View v, Bundle savedInstanceState) {
        initFindViewByID(v);

        // API level 24 shows the calendar view; every other level shows the spinners.
        if (Build.VERSION.SDK_INT != 24) {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        } else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }


        // Only these three fields get a range; any other field leaves the picker's limits as they
        // are.
        if (field.equals(getResources().getString(R.string.start_date_travel_star))) {

            Date date1 = Calendar.getInstance().getTime();

            // Formatting today and parsing it back drops the time of day, so both limits fall at
            // midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String getDate1 = sdf.format(date1);

            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(getDate1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If today is day D, the earliest pickable day becomes D+1.
            c.add(Calendar.DATE, 1);
            String getDate2 = sdf.format(c.getTime());

            Date date2 = date1;

            try {
                date2 = sdf.parse(getDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long millis1 = date2.getTime();

            datePicker.setMinDate(millis1);

            // The calendar already sits at D+1, so adding 29 more puts the maximum at D+30.
            c.add(Calendar.DATE, 29);
            String getDate3 = sdf.format(c.getTime());

            try {
                date2 = sdf.parse(getDate3);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long millis2 = date2.getTime();

            datePicker.setMaxDate(millis2);

        } else if (field.equals(getResources().getString(R.string.end_date_travel_star))) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            Calendar c = Calendar.getInstance();
            try {
                // startDate is expected in dd/MM/yyyy form, the pattern used to parse it here.
                c.setTime(sdf.parse(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The end date may range from the start date to 179 days after it, a span of 180 days
            // counting both ends.
            c.add(Calendar.DATE, 179);
            String getDate1 = sdf.format(c.getTime());

            Date date1 = null;
            Date date2 = null;

            try {
                date1 = sdf.parse(startDate);
                date2 = sdf.parse(getDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long millis1 = date1.getTime();
            long millis2 = date2.getTime();

            datePicker.setMinDate(millis1);
            datePicker.setMaxDate(millis2);
        } else if(field.equals("startDateTaInter")){
            Date date1 = Calendar.getInstance().getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String getDate1 = sdf.format(date1);

            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(getDate1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            c.add(Calendar.DATE, 1);
            String getDate2 = sdf.format(c.getTime());

            Date date2 = date1;

            try {
                date2 = sdf.parse(getDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long millis1 = date2.getTime();

            datePicker.setMinDate(millis1);

            // The calendar is at D+1, so the maximum becomes D+60.
            c.add(Calendar.DATE, 59);
            String getDate3 = sdf.format(c.getTime());

            try {
                date2 = sdf.parse(getDate3);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long millis2 = date2.getTime();

            datePicker.setMaxDate(millis2);
        }
    }

    private void initFindViewByID(View v) {
        datePicker = v.findViewById(R.id.date_picker);

        btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnSet = v.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnCancel) {
            getDialog().dismiss();
        } else if (view == btnSet) {

            day = datePicker.getDayOfMonth();
            month = datePicker.getMonth();
            year = datePicker.getYear();

            // DatePicker months are zero-based, so month + 1 is sent as a 1 to 12 month, while the
            // zero-based value indexes Constants.MONTH_TH for the log.
            onBackDateWithFieldListener.sendOnBackDateWithFieldTAListener(day, month + 1, year, field);
            Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month] + " " + String.valueOf(month + 1) + " " + year);
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (openFrom != "activity") {
                onBackDateWithFieldListener = (OnBackDateWithFieldTAListener) getTargetFragment();
            }
            // A failed cast is logged and not rethrown.
            onBackDateWithFieldListener = (OnBackDateWithFieldTAListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Receives the picked day, a 1-based month, the year and the field key the dialog was opened
     * with.
     */
    public interface OnBackDateWithFieldTAListener {
        void sendOnBackDateWithFieldTAListener(int day, int month, int year, String field);
    }
}
