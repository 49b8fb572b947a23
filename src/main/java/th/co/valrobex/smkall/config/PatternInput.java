/*
 * Static helpers for form input and display: a check-digit test for 13-digit ID card numbers, dash
 * formatting for ID card and phone numbers, and conversion between yyyy-MM-dd strings, dd/MM/yyyy
 * display strings and day-month-year text. Small numeric and dp-to-pixel helpers are also
 * included. No state is shared between calls, and each date method builds its own
 * SimpleDateFormat. For language "TH" the display side uses Buddhist-era years, which are 543 more
 * than the Gregorian year.
 */
package th.co.valrobex.smkall.config;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PatternInput {

    /**
     * Kept as a plain string and returned unchanged by getBlockCharacter.
     */
    public static final String blockCharacter = "*=+!@#$%?<>|";

    /**
     * Matches any 6 to 15 characters. Because '.' does not match line terminators, a value
     * containing a newline fails.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^.{6,15}$");

    // Checks the 13-digit ID card number against its weighted mod-11 check digit
    public static boolean isValidIdCard(String cardNumber) {
        // Any length other than 13 is rejected before parsing. A null argument throws
        // NullPointerException here, and a non-digit among the 13 characters throws
        // NumberFormatException below.
        if(cardNumber.length() != 13) {
            return false;
        }

        int sum = 0;
        // Weights run from 13 down to 2 over the first twelve digits. With twelve 1s the sum is
        // 90.
        for (int i = 0; i < 12; i++) {
            sum += Integer.parseInt(String.valueOf(cardNumber.charAt(i))) * (13 - i);
        }

        // The outer % 10 turns remainders 0 and 1 into check digits 1 and 0. Continuing the
        // example: 90 % 11 = 2 and 11 - 2 = 9, so 1111111111119 passes.
        return (11 - sum % 11) % 10 == Integer.parseInt(String.valueOf(cardNumber.charAt(12)));
    }

    public static String changeFormatDateShow(String dateInput,String language){
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
            // If parsing fails, the stack trace is printed and cal keeps the current time, so
            // today's date is formatted instead.
            Date date = dateFormat.parse(dateInput);
            cal.setTime(date);
        }catch (ParseException e){
            e.printStackTrace();
        }

        // Thai display uses the Buddhist-era year
        if(language.equals("TH")){
            cal.add(Calendar.YEAR,543);
        }

        // For example, 2020-03-05 with TH gives 05/03/2563, and any other language gives
        // 05/03/2020. A null language throws NullPointerException at the equals call.
        return output.format(cal.getTime());
    }

    public static String formatPhoneNumber(String phoneNumber){
        // Inserts a dash before the last four characters, so 0812345678 becomes 081234-5678. Input
        // shorter than 10 characters throws StringIndexOutOfBoundsException on this line or one of
        // the next two.
        String beforeModel = phoneNumber.substring(0,phoneNumber.length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4,phoneNumber.length());
        // Then adds a dash before the last eight characters of that result, giving 081-234-5678.
        String beforeModel2 = beforeModel.substring(0,beforeModel.length() - 8) + "-" + beforeModel.substring(beforeModel.length() - 8,beforeModel.length());
        // Splits at length minus 12 and joins the parts with no separator, so 081-234-5678 comes
        // back unchanged.
        String beforeModel3 = beforeModel2.substring(0,beforeModel2.length() - 12) + beforeModel2.substring(beforeModel2.length() - 12,beforeModel2.length());
        return beforeModel3;
    }

    public static String changeDateShowToFormatDate(String dateInput,String language){
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy");
            Date date = dateFormat.parse(dateInput);
            cal.setTime(date);
        }catch (ParseException e){
            e.printStackTrace();
        }

        // Convert a Buddhist-era year back to the Gregorian year
        if(language.equals("TH")){
            // For example, 05/03/2563 with TH gives 2020-03-05. A parse failure falls back to the
            // current date, as above.
            cal.add(Calendar.YEAR,-543);
        }

        return output.format(cal.getTime());
    }

    public static String changeDateStrToDateShowFull(String dateInput,String language){
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            // Parses with the same dd/MM/yyyy format used for output. On failure cal keeps the
            // current date.
            cal.setTime(output.parse(dateInput));
        }catch (ParseException e){
            e.printStackTrace();
        }
        String result;
        if(language.equals("TH")){
            cal.add(Calendar.YEAR,543);
            String[] dateAfter = output.format(cal.getTime()).split("/");
            dateAfter[1] = Constants.MONTH_TH[Integer.parseInt(dateAfter[1]) - 1];
            // parseInt drops the day's leading zero, and the month number picks its name from the
            // Constants array at index month minus 1. So 05/03/2020 with TH yields 5, MONTH_TH[2]
            // and 2563, joined by spaces.
            result = Integer.parseInt(dateAfter[0]) + " " + dateAfter[1] + " " + dateAfter[2];
        }else {
            String[] dateAfter = output.format(cal.getTime()).split("/");
            // Same layout with no year shift; 05/03/2020 yields 5, MONTH_EN[2] and 2020.
            dateAfter[1] = Constants.MONTH_EN[Integer.parseInt(dateAfter[1]) - 1];
            result = Integer.parseInt(dateAfter[0]) + " " + dateAfter[1] + " " + dateAfter[2];
        }
        return result;
    }

    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as 1e3, -2.5, NaN and Infinity, and trims
            // surrounding whitespace, so all of these count as numeric.
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static int convertDpToPx(Context context, float dp) {
        // Scales by the display density and rounds half up: 3 dp at density 1.5 is 4.5, which
        // gives 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String changeStringIdCardToFormat(String stringIdCard){
        // Splits a 13-character string into groups of 1, 4, 5, 2 and 1 characters. Shorter input
        // throws StringIndexOutOfBoundsException, and characters after the thirteenth are dropped.
        List<String> items = new ArrayList<>();
        items.add(stringIdCard.substring(0,1));
        items.add(stringIdCard.substring(1,5));
        items.add(stringIdCard.substring(5,10));
        items.add(stringIdCard.substring(10,12));
        items.add(stringIdCard.substring(12,13));
        String str_idcard = "";
        for (int i = 0; i < items.size(); i++) {
            // The first group goes in without a dash and each later group is prefixed with one, so
            // 1111111111119 becomes 1-1111-11111-11-9.
            if (!StringUtils.isBlank(str_idcard)) {
                str_idcard += "-" + items.get(i);
            } else {
                str_idcard = items.get(i);
            }
        }
        return str_idcard;
    }

    public static String getBlockCharacter() {
        return blockCharacter;
    }

}
