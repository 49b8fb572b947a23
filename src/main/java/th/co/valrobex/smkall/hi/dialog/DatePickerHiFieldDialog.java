/*
 * Shows a date picker dialog whose allowed range depends on the "field" argument and reports the
 * chosen date back together with that field name. onCreate reads the field, openFrom, startDate
 * and pattern arguments. initInstances then bounds the two birth-date fields on both ends and caps
 * the cancer date fields at the present. On Set, the day, a one-based month and the year go to an
 * OnBackDateWithFieldHIListener. That listener is the one set in onAttach when openFrom is
 * "activity", and otherwise the target fragment.
 */
package th.co.valrobex.smkall.hi.dialog;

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
import th.co.valrobex.smkall.hi.model.SingletonHI;

public class DatePickerHiFieldDialog extends DialogFragment implements View.OnClickListener{

    private OnBackDateWithFieldHIListener onBackDateWithFieldListener;

    private DatePicker datePicker;
    private TextView btnCancel, btnSet;

    private String field, openFrom, startDate, pattern;

    public DatePickerHiFieldDialog() {
    }

    /**
     * Receives the picked date, with month in 1 to 12, plus the field name from the arguments, so
     * one listener can serve several date fields.
     */
    public interface OnBackDateWithFieldHIListener {
        public void sendOnBackDateWithFieldHIListener(int day, int month, int year, String field);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must be given an arguments Bundle before it is created, because each of these
        // reads calls getArguments() directly.
        field = getArguments().getString("field");
        openFrom = getArguments().getString("openFrom");
        startDate = getArguments().getString("startDate");
        pattern = getArguments().getString("pattern");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker_spinner, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);

        // Only on API level N (24) is the calendar view shown instead of spinners; every other
        // level gets spinners.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
        }else {
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }
        // For this field, birth dates run from maxAge years ago to minAge years ago, both taken
        // from the menu selection in SingletonHI; with ages 20 to 60, births between 60 and 20
        // years before today are allowed.
        if(field.equals("birthHI")){
            Date birthdate = Calendar.getInstance().getTime();

            // Each bound is formatted to yyyy/MM/dd and parsed back, which drops the time of day
            // and puts the bound at midnight of its day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            final Calendar myCalendar = Calendar.getInstance();
            SingletonHI.getInstance();
            myCalendar.add(Calendar.YEAR, -SingletonHI.getDisplayMenuSelect().getMaxAge());

            String maxTiem = dateFormat.format(myCalendar.getTime());
            try {
                // If parsing fails, birthdate keeps its previous value, which is the current time
                // for this first bound, and that value becomes the limit.
                birthdate = dateFormat.parse(maxTiem);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long milis = birthdate.getTime();
            datePicker.setMinDate(milis);

            final Calendar myCalendarMin = Calendar.getInstance();
            SingletonHI.getInstance();
            myCalendarMin.add(Calendar.YEAR, -SingletonHI.getDisplayMenuSelect().getMinAge());

            String minTiem = dateFormat.format(myCalendarMin.getTime());
            try {
                birthdate = dateFormat.parse(minTiem);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long milisMin = birthdate.getTime();
            datePicker.setMaxDate(milisMin);
        }else  if(field.equals("dateCancerSurgery") || field.equals("dateCancerTumor")){
            Date currentTime = Calendar.getInstance().getTime();
            long milis = currentTime.getTime();
            datePicker.setMaxDate(milis);
        }else if(field.equals("birthHIInsurer")){
            Date birthdate = Calendar.getInstance().getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            final Calendar myCalendar = Calendar.getInstance();
            myCalendar.add(Calendar.YEAR, -99);

            String maxTiem = dateFormat.format(myCalendar.getTime());
            try {
                birthdate = dateFormat.parse(maxTiem);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long milis = birthdate.getTime();
            datePicker.setMinDate(milis);

            final Calendar myCalendarMin = Calendar.getInstance();
            myCalendarMin.add(Calendar.YEAR, -1);

            String minTiem = dateFormat.format(myCalendarMin.getTime());
            try {
                birthdate = dateFormat.parse(minTiem);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long milisMin = birthdate.getTime();
            datePicker.setMaxDate(milisMin);
        }
    }

    private void initFindViewByID(View view) {
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSet = (TextView) view.findViewById(R.id.btn_set);
        btnSet.setOnClickListener(this);
    }

    /**
     * Hold the last date picked with Set; month keeps the picker's zero-based value.
     */
    private int day,month,year;

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without calling any listener.
        if(view == btnCancel){
            getDialog().dismiss();
        }else if(view == btnSet){

            day = datePicker.getDayOfMonth();
            // DatePicker months are zero-based, so the callback gets month+1, and the log line
            // uses month directly as the index into Constants.MONTH_TH.
            month = datePicker.getMonth();
            year = datePicker.getYear();

            // For "activity", the listener set in onAttach is used; in every other case the target
            // fragment is cast again at click time.
            if(openFrom.equals("activity")){
            } else {
                onBackDateWithFieldListener = (OnBackDateWithFieldHIListener) getTargetFragment();
            }
            onBackDateWithFieldListener.sendOnBackDateWithFieldHIListener(day, month+1, year, field);

            Log.e("dateSpinner", day + " " + Constants.MONTH_TH[month]+" "+String.valueOf(month+1) + " " + year);
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // onAttach runs before onCreate, so openFrom has not been read yet here. The activity
            // cast that follows replaces any target-fragment value, and a failed cast is only
            // logged, leaving the field as it was set so far.
            if(openFrom != "activity"){
                onBackDateWithFieldListener = (OnBackDateWithFieldHIListener) getTargetFragment();
            }
            onBackDateWithFieldListener = (OnBackDateWithFieldHIListener)getActivity();
        }catch (ClassCastException e){
            Log.d("TAG", "onAttach: ClassCastException: "+e.getMessage());
        }
    }
}
