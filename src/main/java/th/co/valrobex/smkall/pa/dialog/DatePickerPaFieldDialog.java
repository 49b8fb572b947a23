/*
 * Shows a date picker whose allowed range depends on the "field" argument, and reports the chosen
 * day, 1-based month and year back to a listener together with that field. onAttach picks the
 * listener from either the target fragment or the host activity, based on the "openFrom" argument.
 * onCreateView inflates the layout, wires both buttons and sets the picker mode and min/max dates.
 * Set sends the callback and dismisses; Cancel dismisses without a callback.
 */
package th.co.valrobex.smkall.pa.dialog;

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
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.pa.model.SingletonPA;

public class DatePickerPaFieldDialog extends DialogFragment implements View.OnClickListener{

    private DatePicker datePicker;
    private TextView btnCancel,btnSet;
    private int day, month, year;
    private OnBackDateWithFieldPAListener onBackDateWithFieldListener;


    /**
     * field decides the date range and is echoed back in the callback so the receiver knows which
     * input to fill.
     */
    private String openFrom,field,startDate;

    public DatePickerPaFieldDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply an arguments bundle with "field", because initInstances calls
        // equals on it.
        field =  getArguments().getString("field");
        openFrom =  getArguments().getString("openFrom");
        startDate =  getArguments().getString("startDate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(
                R.layout.dialog_date_picker_spinner, container, false);
        initInstances(dialogView, savedInstanceState);
        return dialogView;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);
        // Android 7.0 shows the calendar view instead of spinners
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        } else {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        }

        // For these two fields the birth date must fall between 70 and 15 years before today. For
        // example, if today were the 10th of a month, both bounds would also be the 10th of that
        // month, 70 and 15 years earlier.
        if(field.equals("birthPa")||field.equals("birthPAInsurer")){
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.add(Calendar.YEAR, -70);
            // Formatting to yyyy/MM/dd and parsing back drops the time of day, so the bound sits
            // at midnight of that day. If parsing failed, currentDate would keep the current
            // instant.
            String startDateMocK = sdf.format(minCalendar.getTime());
            try {
                currentDate = sdf.parse(startDateMocK);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long minDateVal = currentDate.getTime();
            datePicker.setMinDate(minDateVal);

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.add(Calendar.YEAR, -15);
            String endDateMocK = sdf.format(maxCalendar.getTime());
            try {
                currentDate = sdf.parse(endDateMocK);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long maxDateVal = currentDate.getTime();
            datePicker.setMaxDate(maxDateVal);
        }else if(field.equals("birthCovid")){
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar minCalendar = Calendar.getInstance();
            SingletonPA singletonPA = SingletonPA.getInstance();
            if(SingletonPA.getPackageSelect().getMaxAge()!=null){
                minCalendar.add(Calendar.YEAR, -singletonPA.getPackageSelect().getMaxAge());
            }else{
                minCalendar.add(Calendar.YEAR, -99);
            }

            String startDateMocK = sdf.format(minCalendar.getTime());
            try {
                currentDate = sdf.parse(startDateMocK);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long minDateVal = currentDate.getTime();
            datePicker.setMinDate(minDateVal);

            Calendar maxCalendar = Calendar.getInstance();
            if(SingletonPA.getPackageSelect().getMinAge()!=null){
                maxCalendar.add(Calendar.YEAR, -singletonPA.getPackageSelect().getMinAge());
            }else{
                maxCalendar.add(Calendar.YEAR, -1);
            }
            String endDateMocK = sdf.format(maxCalendar.getTime());
            try {
                currentDate = sdf.parse(endDateMocK);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long maxDateVal = currentDate.getTime();
            // Any other field value leaves the picker with no min or max date.
            datePicker.setMaxDate(maxDateVal);
        }

    }

    private void initFindViewByID(View rootView) {
        datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
        btnCancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSet = (TextView) rootView.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view by reference against the two buttons found in
        // initFindViewByID.
        if (view == btnCancel) {
            getDialog().dismiss();
        } else if (view == btnSet) {
            day = datePicker.getDayOfMonth();
            month = datePicker.getMonth();
            year =  datePicker.getYear();

            // DatePicker months run from 0 to 11, so month+1 gives the listener 1 to 12. This
            // relies on onAttach having set the listener.
            onBackDateWithFieldListener.sendOnBackDateWithFieldPAListener(day, month+1, year,field);
            // Constants.MONTH_TH is indexed by the 0-based month, not the 1-based value sent
            // above.
            Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month] + " " + String.valueOf(month+1) + " " + year);
            getDialog().dismiss();
        }
    }



    /**
     * Receives the date as day, month 1 to 12 and year, plus the field string taken from the
     * arguments.
     */
    public interface OnBackDateWithFieldPAListener {
        void sendOnBackDateWithFieldPAListener(int day, int month, int year,String field);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // onAttach runs before onCreate, so openFrom is read here as well. Any value other
            // than "activity", including null, uses the target fragment.
            openFrom = getArguments().getString("openFrom");
            if(!"activity".equals(openFrom)){
                onBackDateWithFieldListener = (OnBackDateWithFieldPAListener) getTargetFragment();
            }else{
                onBackDateWithFieldListener = (OnBackDateWithFieldPAListener) getActivity();
            }
        } catch (ClassCastException e) {
            // If the host does not implement the interface, the cast fails and the listener stays
            // unset.
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
