package th.co.valrobex.smkall.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.co.valrobex.smkall.pa.PaJobsTest.clickRow;
import static th.co.valrobex.smkall.pa.PaJobsTest.dialog;
import static th.co.valrobex.smkall.pa.PaJobsTest.pickDate;
import static th.co.valrobex.smkall.pa.PaJobsTest.pickRow;
import static th.co.valrobex.smkall.pa.PaJobsTest.shownError;
import static th.co.valrobex.smkall.pa.PaJobsTest.startNext;
import static th.co.valrobex.smkall.pa.PaJobsTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.StubServer;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.ta.activity.CalpremiumInterTAActivity;
import th.co.valrobex.smkall.ta.activity.ProductTAActivity;
import th.co.valrobex.smkall.ta.activity.SelectTypeTAActivity;
import th.co.valrobex.smkall.ta.activity.TerminalCountryInterTAActivity;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class TaJobsTest extends AppTest {

    @Before
    public void english() {
        pref(R.string.status_lang, "en");
    }

    static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    static void pickDay(FragmentActivity activity, Calendar day) {
        pickDate(activity, "DatePickerSpinnerFieldDialog", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    static String shown(Calendar day) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    static String sent(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Taps the row of the sectioned list whose view with textId shows label, on the view tapId. */
    static void tapRow(RecyclerView list, int textId, String label, int tapId) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            int p = position;
            waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            TextView name = row.findViewById(textId);
            if (name != null && label.equals(name.getText().toString())) {
                row.findViewById(tapId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void taMenu() {
        Intent intent = new Intent(context, SelectTypeTAActivity.class).putExtra("type", "TA").putExtra("title", "Travel");
        StubServer.override("GET", ".*/TAInsure/EN/display", "HTTP 500");
        SelectTypeTAActivity failed = start(SelectTypeTAActivity.class, intent);
        assertEquals(context.getString(R.string.error_on_fail), shownError(failed));

        StubServer.reset();
        SelectTypeTAActivity menu = start(SelectTypeTAActivity.class, intent);
        assertTrue(request("GET", ".*/TAInsure/EN/display").query.contains("channel=MOBILE"));
        tapRow(menu.findViewById(R.id.recycler_view), R.id.txt_name, "Travel in Thailand", R.id.card_view);
        Intent domestic = next(menu);
        assertEquals(InsureSelectTypeActivity.class.getName(), domestic.getComponent().getClassName());
        assertEquals("TA", domestic.getStringExtra("type"));
        assertEquals("TAD01", SingletonTA.getInstance().getDisplayMenuSelect().getCode());

        click(menu, R.id.menu_dinamic_pricing);
        assertEquals(CalpremiumInterTAActivity.class.getName(), next(menu).getComponent().getClassName());
        assertEquals("TAI01", SingletonTA.getInstance().getDisplayMenuSelect().getCode());
    }

    @Test
    public void taDomesticQuote() {
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAD01", "Travel in Thailand", base + "/img/ta_domestic.png", 1, 5, "D"));
        InsureSelectTypeActivity select = start(InsureSelectTypeActivity.class, new Intent(context, InsureSelectTypeActivity.class).putExtra("type", "TA"));
        View v = select.getWindow().getDecorView();
        request("GET", ".*/masterdata/EN/province");
        click(select, R.id.btn_cal);
        assertEquals(context.getString(R.string.required_start_date_travel), shownError(select));

        Calendar departure = daysFromToday(3);
        click(select, R.id.edt_departure_date);
        pickDay(select, departure);
        assertEquals(shown(departure), text(v, R.id.edt_departure_date));
        // a return before the departure is refused: the return picker starts at the departure day
        click(select, R.id.edt_return_date);
        pickDay(select, daysFromToday(1));
        assertEquals(shown(departure), text(v, R.id.edt_return_date));
        assertEquals("1", text(v, R.id.txt_num_day));
        Calendar back = daysFromToday(6);
        click(select, R.id.edt_return_date);
        pickDay(select, back);
        assertEquals("4", text(v, R.id.txt_num_day));

        click(select, R.id.edt_origin_province);
        pickRow(select, 0);
        click(select, R.id.edt_terminal_province);
        pickRow(select, 2);
        click(select, R.id.img_add);
        assertEquals("2", text(v, R.id.txt_num_insurer));
        click(select, R.id.btn_cal);

        assertEquals(ProductTAActivity.class.getName(), next(select).getComponent().getClassName());
        RequestCalPremiumTAModel quote = SingletonTA.getInstance().getRequestCalPremiumTAModel();
        assertEquals(sent(departure) + " " + sent(back), quote.getDepartureDate() + " " + quote.getReturnDate());
        assertEquals("Bangkok 10 Phuket 83", quote.getSource() + " " + quote.getSourceCode() + " " + quote.getDestination() + " " + quote.getDestinationCode());
        assertEquals("4 2 D D1 TAD01", quote.getPeriod() + " " + quote.getTravellerNum() + " " + quote.getPlanType() + " " + quote.getPattern() + " " + quote.getDisplayCode());
    }

    @Test
    public void taInternationalQuote() {
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAI01", "Travel abroad", base + "/img/ta_inter.png", 1, 9, "I"));
        CalpremiumInterTAActivity inter = start(CalpremiumInterTAActivity.class, new Intent(context, CalpremiumInterTAActivity.class).putExtra("type", "TA"));
        View v = inter.getWindow().getDecorView();
        request("GET", ".*/TAInsure/pattern");
        waitFor(() -> v.findViewById(R.id.content_sw).getVisibility() == View.VISIBLE);

        // destination countries come from the server for the zones ticked
        click(inter, R.id.chk_country);
        click(inter, R.id.edt_terminal_country);
        assertEquals("[{\"type\":\"CT\"}]", request("POST", ".*/TAInsure/EN/destination").body);
        waitFor(() -> shadowOf(inter).peekNextStartedActivityForResult() != null);
        Intent pickIntent = shadowOf(inter).getNextStartedActivityForResult().intent;
        TerminalCountryInterTAActivity countries = start(TerminalCountryInterTAActivity.class, pickIntent);
        RecyclerView list = countries.findViewById(R.id.recycler_country);
        tapRow(list, R.id.txt_country, "Japan", R.id.layout_check);
        tapRow(list, R.id.txt_country, "France", R.id.layout_check);
        click(countries, R.id.btn_close);
        shadowOf(inter).receiveResult(pickIntent, Activity.RESULT_CANCELED, shadowOf(countries).getResultIntent());
        assertEquals("Japan, France", text(v, R.id.edt_terminal_country));

        Calendar departure = daysFromToday(10);
        Calendar back = daysFromToday(16);
        click(inter, R.id.edt_departure_date);
        pickDay(inter, departure);
        click(inter, R.id.edt_return_date);
        pickDay(inter, back);
        assertEquals("7", text(v, R.id.txt_num_day));
        click(inter, R.id.btn_cal);
        dialog(inter, "SelectChoiceDialog").getView().findViewById(R.id.btn_save).performClick();

        assertEquals(ProductTAActivity.class.getName(), next(inter).getComponent().getClassName());
        RequestCalPremiumTAModel quote = SingletonTA.getInstance().getRequestCalPremiumTAModel();
        assertEquals("Japan|France JP|FR", quote.getDestination() + " " + quote.getDestinationCode());
        assertEquals("7 1 I I1 TAI01", quote.getPeriod() + " " + quote.getTravellerNum() + " " + quote.getPlanType() + " " + quote.getPattern() + " " + quote.getDisplayCode());
    }
}
