/*
 * A TextWatcher reparses the text after every edit into the hour and minutes fields, and showTime
 * writes them back as two two-digit numbers. The isFormatting flag stops that write from being
 * reparsed again. Values above 23 or 59 are kept while the field has focus and are only clamped in
 * onFocusChanged. setHour and setMinutes store whatever they are given until the next loss of
 * focus.
 */
package th.co.valrobex.smkall.view.timeedittext;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

/**
 * Time field that always shows "HH:mm" (starting at "00:00"). Typed digits shift in from the
 * right, e.g. typing 9, 3, 0 gives "00:09", "00:93" and then "09:30"; on losing focus hour and
 * minute are clamped to 23 and 59.
 */
public class TimeEdittext extends AppCompatEditText {

    private int hour, minutes;
    /**
     * True only while showTime is calling setText, whose own change would otherwise re-enter
     * afterTextChanged.
     */
    private boolean isFormatting;

    public TimeEdittext(Context context) {
        this(context, null);
    }

    public TimeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Six characters is the five of "HH:mm" plus one newly typed digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }
                // The "0000" prefix guarantees four digits, so empty text gives 00:00. For
                // example, deleting the last digit of "09:30" gives "0000093", whose last four
                // digits make 00:93.
                String digits = "0000" + s.toString().replaceAll("[^0-9]", "");
                digits = digits.substring(digits.length() - 4);
                hour = Integer.parseInt(digits.substring(0, 2));
                minutes = Integer.parseInt(digits.substring(2));
                showTime();
            }
        });
        showTime();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused) {
            hour = Math.min(hour, 23);
            minutes = Math.min(minutes, 59);
            showTime();
        }
        // Clamping before calling super means focus listeners already see the clamped text.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void showTime() {
        isFormatting = true;
        setText(String.format(Locale.US, "%02d:%02d", hour, minutes));
        setSelection(getText().length());
        isFormatting = false;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setHour(int hour) {
        this.hour = hour;
        showTime();
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        showTime();
    }
}
