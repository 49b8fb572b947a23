/*
 * Runs the travel-insurance flows end to end: the TA menu with a server error and a retry, a tile
 * tapped before SingletonTA exists, domestic and international quote forms, plan comparison, and
 * the quotation through traveller and address pages to the purchase order, tracking, plus a
 * village erased on the address page. State passes between screens through the SingletonTA fields,
 * which several tests fill by hand to start in the middle of the flow, and through the requests
 * recorded for the server endpoints. Dates are taken relative to today and formatted two ways: as
 * shown in the fields and as sent in requests. Row, dialog and date helpers are shared from
 * PaJobsTest, plus tapRow here for lists whose rows are found by label.
 */
package th.co.valrobex.smkall.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.co.valrobex.smkall.pa.PaJobsTest.clickRow;
import static th.co.valrobex.smkall.pa.PaJobsTest.dialog;
import static th.co.valrobex.smkall.pa.PaJobsTest.loaded;
import static th.co.valrobex.smkall.pa.PaJobsTest.pickDate;
import static th.co.valrobex.smkall.pa.PaJobsTest.pickRow;
import static th.co.valrobex.smkall.pa.PaJobsTest.shownError;
import static th.co.valrobex.smkall.pa.PaJobsTest.startNext;
import static th.co.valrobex.smkall.pa.PaJobsTest.text;
import static th.co.valrobex.smkall.pa.PaJobsTest.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import server.StubServer;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.ta.activity.CalpremiumInterTAActivity;
import th.co.valrobex.smkall.ta.activity.ProductTAActivity;
import th.co.valrobex.smkall.ta.activity.PurchaseOrderTAActivity;
import th.co.valrobex.smkall.ta.activity.QuotationTAActivity;
import th.co.valrobex.smkall.ta.activity.QuotationTAInfoActivity;
import th.co.valrobex.smkall.ta.activity.SelectTypeTAActivity;
import th.co.valrobex.smkall.ta.activity.TerminalCountryInterTAActivity;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

public class TaJobsTest extends AppTest {

    @Before
    public void english() {
        // Every endpoint pattern below has EN in it, so the language must be set before any screen
        // starts.
        pref(R.string.status_lang, "en");
    }

    static Calendar daysFromToday(int days) {
        // Dates are counted from the real current date, so departure dates stay in the future
        // whenever the test runs.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    static void pickDay(FragmentActivity activity, Calendar day) {
        // Calendar.MONTH counts from 0, so 1 is added to pass a month counted from 1: March is 2
        // in Calendar and 3 here.
        pickDate(activity, "DatePickerSpinnerFieldDialog", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    static String shown(Calendar day) {
        // Locale.US keeps Western digits and the Gregorian year in the text the fields are
        // compared with.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    static String sent(Calendar day) {
        // The yyyy-MM-dd form is the one the quote request carries, as checked against the request
        // model.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Taps the row of the sectioned list whose view with textId shows label, on the view tapId. */
    static void tapRow(RecyclerView list, int textId, String label, int tapId) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Only laid-out rows have holders, so each position is scrolled to and its holder
            // awaited before its view is read.
            list.scrollToPosition(position);
            int p = position;
            waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            TextView name = row.findViewById(textId);
            // Rows without a textId view, such as section headers, are skipped because name is
            // null for them.
            if (name != null && label.equals(name.getText().toString())) {
                row.findViewById(tapId).performClick();
                return;
            }
        }
        // Reached only when no row shows the label, which fails the test with that label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void taMenu() {
        Intent intent = new Intent(context, SelectTypeTAActivity.class).putExtra("type", "TA").putExtra("title", "Travel");
        // Makes the display endpoint answer with HTTP 500, so the menu shows the generic failure
        // message.
        StubServer.override("GET", ".*/TAInsure/EN/display", "HTTP 500");
        SelectTypeTAActivity failed = start(SelectTypeTAActivity.class, intent);
        assertEquals(context.getString(R.string.error_on_fail), shownError(failed));

        // Puts back the normal answers, so the second start gets the menu.
        StubServer.reset();
        SelectTypeTAActivity menu = start(SelectTypeTAActivity.class, intent);
        assertTrue(request("GET", ".*/TAInsure/EN/display").query.contains("channel=MOBILE"));
        tapRow(menu.findViewById(R.id.recycler_view), R.id.txt_name, "Travel in Thailand", R.id.card_view);
        Intent domestic = next(menu);
        assertEquals(InsureSelectTypeActivity.class.getName(), domestic.getComponent().getClassName());
        assertEquals("TA", domestic.getStringExtra("type"));
        // Tapping the domestic row stores its menu entry in SingletonTA as well as opening the
        // next screen; the international tile below replaces it with TAI01.
        assertEquals("TAD01", SingletonTA.getInstance().getDisplayMenuSelect().getCode());

        click(menu, R.id.menu_dinamic_pricing);
        assertEquals(CalpremiumInterTAActivity.class.getName(), next(menu).getComponent().getClassName());
        assertEquals("TAI01", SingletonTA.getInstance().getDisplayMenuSelect().getCode());
    }

    /** A tile as the first tap after the app starts: SingletonTA does not exist yet. */
    @Test
    public void taTileFirstTap() throws Exception {
        java.lang.reflect.Field instance = SingletonTA.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        for (int tile : new int[]{R.id.menu_domestic, R.id.menu_dinamic_pricing}) {
            // Clearing INSTANCE by reflection before each tile makes every pass act as the first
            // tap after the app starts.
            instance.set(null, null);
            SelectTypeTAActivity menu = start(SelectTypeTAActivity.class, new Intent(context, SelectTypeTAActivity.class).putExtra("type", "TA"));
            RecyclerView list = menu.findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            click(menu, tile);
            Intent intent = next(menu);
            // The screen the tile opened is started by class name, so one loop covers both tiles
            // whatever screen they lead to.
            Activity screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // The traveller count shows 1 even though SingletonTA was empty when the tile was
            // tapped.
            assertEquals("1", text(screen.getWindow().getDecorView(), R.id.txt_num_insurer));
        }
    }

    @Test
    public void taDomesticQuote() {
        // The domestic menu entry is stored directly, as the menu would, so the form can start
        // without passing through the menu.
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAD01", "Travel in Thailand", base + "/img/ta_domestic.png", 1, 5, "D"));
        InsureSelectTypeActivity select = start(InsureSelectTypeActivity.class, new Intent(context, InsureSelectTypeActivity.class).putExtra("type", "TA"));
        View v = select.getWindow().getDecorView();
        // Checks that the form asked for the province list on opening.
        request("GET", ".*/masterdata/EN/province");
        click(select, R.id.btn_cal);
        // Calculating with no departure date stops at the first missing field with its required
        // message.
        assertEquals(context.getString(R.string.required_start_date_travel), shownError(select));

        Calendar departure = daysFromToday(3);
        click(select, R.id.edt_departure_date);
        pickDay(select, departure);
        assertEquals(shown(departure), text(v, R.id.edt_departure_date));
        // a return before the departure is refused: the return picker starts at the departure day
        click(select, R.id.edt_return_date);
        // Picking one day from today for the return, before the departure at three days, leaves
        // the return on the departure day; a same-day trip counts as 1 day.
        pickDay(select, daysFromToday(1));
        assertEquals(shown(departure), text(v, R.id.edt_return_date));
        assertEquals("1", text(v, R.id.txt_num_day));
        Calendar back = daysFromToday(6);
        click(select, R.id.edt_return_date);
        pickDay(select, back);
        // Days 3 through 6 are counted inclusively: 6 - 3 + 1 = 4.
        assertEquals("4", text(v, R.id.txt_num_day));

        click(select, R.id.edt_origin_province);
        pickRow(select, 0);
        click(select, R.id.edt_terminal_province);
        // Rows 0 and 2 of the province lists give the origin and destination with the names and
        // codes checked at the end.
        pickRow(select, 2);
        // The add button raises the traveller count from 1 to 2.
        click(select, R.id.img_add);
        assertEquals("2", text(v, R.id.txt_num_insurer));
        click(select, R.id.btn_cal);

        assertEquals(ProductTAActivity.class.getName(), next(select).getComponent().getClassName());
        RequestCalPremiumTAModel quote = SingletonTA.getInstance().getRequestCalPremiumTAModel();
        assertEquals(sent(departure) + " " + sent(back), quote.getDepartureDate() + " " + quote.getReturnDate());
        assertEquals("Bangkok 10 Phuket 83", quote.getSource() + " " + quote.getSourceCode() + " " + quote.getDestination() + " " + quote.getDestinationCode());
        // Period 4 and 2 travellers come from the steps above; plan type D, pattern D1 and code
        // TAD01 come from the stored menu entry and the form.
        assertEquals("4 2 D D1 TAD01", quote.getPeriod() + " " + quote.getTravellerNum() + " " + quote.getPlanType() + " " + quote.getPattern() + " " + quote.getDisplayCode());
    }

    @Test
    public void taInternationalQuote() {
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAI01", "Travel abroad", base + "/img/ta_inter.png", 1, 9, "I"));
        CalpremiumInterTAActivity inter = start(CalpremiumInterTAActivity.class, new Intent(context, CalpremiumInterTAActivity.class).putExtra("type", "TA"));
        View v = inter.getWindow().getDecorView();
        // Checks the pattern request; the form content is hidden until the patterns arrive, hence
        // the wait below.
        request("GET", ".*/TAInsure/pattern");
        waitFor(() -> v.findViewById(R.id.content_sw).getVisibility() == View.VISIBLE);

        // destination countries come from the server for the zones ticked
        click(inter, R.id.chk_country);
        click(inter, R.id.edt_terminal_country);
        // The body lists the ticked zone types; ticking the country box sends type CT.
        assertEquals("[{\"type\":\"CT\"}]", request("POST", ".*/TAInsure/EN/destination").body);
        waitFor(() -> shadowOf(inter).peekNextStartedActivity() != null);
        Intent pickIntent = next(inter);
        TerminalCountryInterTAActivity countries = start(TerminalCountryInterTAActivity.class, pickIntent);
        RecyclerView list = countries.findViewById(R.id.recycler_country);
        tapRow(list, R.id.txt_country, "Japan", R.id.layout_check);
        tapRow(list, R.id.txt_country, "France", R.id.layout_check);
        click(countries, R.id.btn_close);
        // The picker returns with RESULT_CANCELED, but the countries picked are still read from
        // its result intent.
        shadowOf(inter).receiveResult(pickIntent, Activity.RESULT_CANCELED, shadowOf(countries).getResultIntent());
        // Country names are joined with ", " in the order they were picked.
        assertEquals("Japan, France", text(v, R.id.edt_terminal_country));

        Calendar departure = daysFromToday(10);
        Calendar back = daysFromToday(16);
        click(inter, R.id.edt_departure_date);
        pickDay(inter, departure);
        click(inter, R.id.edt_return_date);
        pickDay(inter, back);
        // Days 10 through 16 inclusive give 16 - 10 + 1 = 7.
        assertEquals("7", text(v, R.id.txt_num_day));
        click(inter, R.id.btn_cal);
        // Calculating opens a choice dialog, and the quote is made only after its save button is
        // pressed.
        dialog(inter, "SelectChoiceDialog").getView().findViewById(R.id.btn_save).performClick();

        assertEquals(ProductTAActivity.class.getName(), next(inter).getComponent().getClassName());
        RequestCalPremiumTAModel quote = SingletonTA.getInstance().getRequestCalPremiumTAModel();
        // In the quote, destination names and codes are joined with "|".
        assertEquals("Japan|France JP|FR", quote.getDestination() + " " + quote.getDestinationCode());
        // The traveller count stays at its default of 1 since it was not changed on this form.
        assertEquals("7 1 I I1 TAI01", quote.getPeriod() + " " + quote.getTravellerNum() + " " + quote.getPlanType() + " " + quote.getPattern() + " " + quote.getDisplayCode());
    }

    /** A country picked, its box unticked again, then Schengen: the quote is for Schengen only. */
    @Test
    public void taInternationalQuoteAfterUntickingCountries() {
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAI01", "Travel abroad", base + "/img/ta_inter.png", 1, 9, "I"));
        CalpremiumInterTAActivity inter = start(CalpremiumInterTAActivity.class, new Intent(context, CalpremiumInterTAActivity.class).putExtra("type", "TA"));
        View v = inter.getWindow().getDecorView();
        waitFor(() -> v.findViewById(R.id.content_sw).getVisibility() == View.VISIBLE);
        click(inter, R.id.chk_country);
        click(inter, R.id.edt_terminal_country);
        waitFor(() -> shadowOf(inter).peekNextStartedActivity() != null);
        Intent pickIntent = next(inter);
        TerminalCountryInterTAActivity countries = start(TerminalCountryInterTAActivity.class, pickIntent);
        tapRow(countries.findViewById(R.id.recycler_country), R.id.txt_country, "Japan", R.id.layout_check);
        click(countries, R.id.btn_close);
        shadowOf(inter).receiveResult(pickIntent, Activity.RESULT_CANCELED, shadowOf(countries).getResultIntent());
        // Unticking the country box drops the country picked before, so only Schengen remains when
        // it is ticked.
        click(inter, R.id.chk_country);
        click(inter, R.id.chk_schengen);

        click(inter, R.id.edt_departure_date);
        pickDay(inter, daysFromToday(10));
        click(inter, R.id.edt_return_date);
        pickDay(inter, daysFromToday(16));
        click(inter, R.id.btn_cal);
        dialog(inter, "SelectChoiceDialog").getView().findViewById(R.id.btn_save).performClick();

        assertEquals(ProductTAActivity.class.getName(), next(inter).getComponent().getClassName());
        RequestCalPremiumTAModel quote = SingletonTA.getInstance().getRequestCalPremiumTAModel();
        assertEquals("Schengen SCHENGEN", quote.getDestination() + " " + quote.getDestinationCode());
    }

    /** The quote request the international screen leaves: Japan and France, 7 days, 2 travellers. */
    private void interTrip() {
        SingletonTA.getInstance().saveDisplayMenuSelect(new ResponseMenuTaModel.Display("TAI01", "Travel abroad", base + "/img/ta_inter.png", 1, 9, "I"));
        // The quote the international form would leave: dates, origin Thailand TH, the two
        // destinations, 7 days, 2 travellers, plan type I, pattern I1, channel MOBILE and code
        // TAI01.
        SingletonTA.getInstance().saveRequestCalPremiumTAModel(new RequestCalPremiumTAModel(sent(daysFromToday(10)), sent(daysFromToday(16)),
                "Thailand", "TH", "Japan|France", "JP|FR", 7, 2, "I", "I1", "MOBILE", "TAI01"));
    }

    @Test
    public void taPlanComparison() {
        interTrip();
        ProductTAActivity products = start(ProductTAActivity.class, new Intent(context, ProductTAActivity.class));
        // The destination codes from the stored quote reach the premium request unchanged.
        assertTrue(request("POST", ".*/TAInsure/EN/calpremium").body.contains("\"destinationCode\":\"JP|FR\""));
        RecyclerView cards = products.findViewById(R.id.recycler_product);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        // 7 days for 2 travellers at the stand-in's daily rates of 60 and 95 baht abroad
        StubServer.clearRequests();
        clickRow(cards, 1);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // The second plan's daily rate of 95 gives 95 x 7 days x 2 travellers = 1330, shown as
        // "1,330"; the first plan's rate of 60 would give 840.
        assertEquals("1,330", text(cards.findViewHolderForAdapterPosition(1).itemView, R.id.txt_baht));
        String compared = request("POST", ".*/TAInsure/EN/coverage").body;
        // The comparison asks for the coverage of both plans at once, by their package codes.
        assertTrue(compared, compared.contains("\"packageCode\":\"T1I\"") && compared.contains("\"packageCode\":\"T2I\""));
        waitFor(() -> products.findViewById(R.id.btn_buy_second).getVisibility() == View.VISIBLE);
        RecyclerView table = products.findViewById(R.id.recycler_compare_second);
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() > 3);

        click(products, R.id.btn_buy_second);
        assertEquals(QuotationTAActivity.class.getName(), next(products).getComponent().getClassName());
        assertEquals("T2I", SingletonTA.getInstance().getPackageSelect().getPlanPremiumCode());
        // The package stored for the quotation is the compared second plan, with the premium
        // amount shown on its card.
        assertEquals(1330, (int) SingletonTA.getInstance().getPackageSelect().getPremium().getAmount());
    }

    /** Fills the traveller page shown and saves it. */
    private static void traveller(QuotationTAInfoActivity page, int prefixRow, String name, int sexRow, int birthYear, String idCard, String email) {
        View v = page.getWindow().getDecorView();
        // Checks that the page asked for the title list before the title field is tapped.
        request("GET", ".*/masterdata/EN/prefix");
        click(page, R.id.edt_prefix);
        // Both the title and the sex are chosen from a sheet tagged BottomSheetSexDialogFragment,
        // so the same lookup serves both.
        clickRow(dialog(page, "BottomSheetSexDialogFragment").getView().findViewById(R.id.recycler_sex), prefixRow);
        type(v, R.id.edt_firstname, name);
        type(v, R.id.edt_lastname, "Jaidee");
        click(page, R.id.edt_sex);
        clickRow(dialog(page, "BottomSheetSexDialogFragment").getView().findViewById(R.id.recycler_sex), sexRow);
        click(page, R.id.edt_date_of_birth);
        // The birth date is 14 March of birthYear, with the month counted from 1.
        pickDate(page, "DatePickerSpinnerDialog", birthYear, 3, 14);
        type(v, R.id.edt_id_card, idCard);
        type(v, R.id.edt_email, email);
        click(page, R.id.btn_save);
    }

    @Test
    public void taQuotationToPurchaseOrder() {
        interTrip();
        // the second customer signs in
        LoginActivity login = typeLogin("suda@example.com", "Abc12!x");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Takes the screen the login started off the queue, so the next next() call sees only what
        // the quotation starts.
        next(login);
        // The chosen plan, with the premium 1330, is stored as the comparison screen would have
        // stored it.
        SingletonTA.getInstance().savePackageSelect(new RequestCompareTAModel.TaCoverage("6009962020", "T2I", 1000000.0,
                new Gson().fromJson("{\"preNet\":1324.0,\"preStm\":6.0,\"preTax\":0.0,\"preGrs\":1330.0,\"amount\":1330,\"prePreGrs\":1330}",
                        ResponseCalPremiumTAModel.Premium.class), "700", "T2I", "Travel Plus", "1", "80", "JP|FR"));
        // The controller is kept so that the screen can be paused and resumed later, which makes
        // it recount the pages done.
        ActivityController<QuotationTAActivity> controller = Robolectric.buildActivity(QuotationTAActivity.class,
                new Intent(context, QuotationTAActivity.class)).setup();
        QuotationTAActivity quote = controller.get();
        View q = quote.getWindow().getDecorView();
        // The quotation number appears once the server has made the quotation; the order and
        // tracking checks below use it.
        waitFor(() -> text(q, R.id.txt_quotation_no).startsWith("QTA"));
        String quotationNo = text(q, R.id.txt_quotation_no);
        // The traveller count of 2 comes from the stored quote.
        assertTrue(request("POST", ".*/calpremiumbypremCode/T2I").body.contains("\"travellerNum\":2"));
        waitFor(() -> "1,330".equals(text(q, R.id.sum_price)));
        // Two travellers plus one address page give three pages to complete, none done yet.
        assertEquals("0/3", text(q, R.id.txt_num_validate));

        // Continue opens each traveller in turn, then the address
        click(quote, R.id.btn_buy_confirm);
        QuotationTAInfoActivity first = startNext(quote, QuotationTAInfoActivity.class);
        // Saving the first traveller with nothing entered yet stops at the sex field.
        click(first, R.id.btn_save);
        // her title comes from her profile; her sex is still to be chosen
        assertEquals(context.getString(R.string.required_sex), shownError(first));
        traveller(first, 0, "Somchai", 0, 1985, "1101700203450", "somchai@example.com");
        QuotationTAInfoActivity second = startNext(first, QuotationTAInfoActivity.class);
        // The second traveller is saved with an empty email, and the address page still opens
        // after it.
        traveller(second, 1, "Somsri", 1, 1988, "3100600123450", "");
        QuotationTAInfoActivity address = startNext(second, QuotationTAInfoActivity.class);
        View a = address.getWindow().getDecorView();
        // Each loaded() call waits before the next pick, as each choice fills the list for the
        // next field.
        loaded(address);
        type(a, R.id.edt_house_no, "12");
        click(address, R.id.edt_province);
        // Province row 2 is the one whose code 83 appears in the purchase request.
        pickRow(address, 2);
        loaded(address);
        click(address, R.id.edt_district);
        pickRow(address, 0);
        loaded(address);
        click(address, R.id.edt_sub_district);
        pickRow(address, 0);
        click(address, R.id.btn_save);
        // Saving the address closes the page and returns to the quotation.
        assertTrue(address.isFinishing());

        // Pausing and resuming the quotation makes it read the saved pages again: 3 of 3 done.
        controller.pause().resume();
        assertEquals("3/3", text(q, R.id.txt_num_validate));
        click(quote, R.id.btn_buy_confirm);
        // Buying without ticking the agreement shows the terms message and sends nothing.
        assertEquals(context.getString(R.string.please_agree_to_term_and_condition), shownError(quote));
        click(quote, R.id.chk_agree);
        // Ticking the agreement opens a screen that receives from=QuotationTAActivity.
        assertEquals("QuotationTAActivity", next(quote).getStringExtra("from"));
        click(quote, R.id.btn_buy_confirm);
        StubServer.Request bought = request("POST", ".*/TAInsure/EN/confirmBuy");
        // The purchase is sent with the token of the customer who signed in above.
        assertEquals("bearer access-token-1002", bought.headers.get("Authorization"));
        assertTrue(bought.body, bought.body.contains("\"name\":\"Somchai\"") && bought.body.contains("\"name\":\"Somsri\"")
                && bought.body.contains("\"idCard\":\"3100600123450\"") && bought.body.contains("\"addrProvinceCode\":\"83\"")
                && bought.body.contains("\"destinationCode\":\"JP|FR\""));

        PurchaseOrderTAActivity order = startNext(quote, PurchaseOrderTAActivity.class);
        assertEquals("I", order.getIntent().getStringExtra("planType"));
        View o = order.getWindow().getDecorView();
        request("GET", ".*/TAInsure/EN/orders/" + quotationNo);
        waitFor(() -> "1,330".equals(text(o, R.id.txt_price)));
        assertEquals("2 " + context.getString(R.string.persons), text(o, R.id.txt_num_traveler));

        // her Follow status lists it waiting for payment, with its trip; Continue opens its purchase order
        TrackingActivity tracking = start(TrackingActivity.class, new Intent());
        RecyclerView rows = tracking.findViewById(R.id.recycler_policy);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The order number is the quotation number with its first letter replaced by "A": a number
        // QTA123 would give ATA123.
        assertEquals(quotationNo + " A" + quotationNo.substring(1) + " Waiting for payment", text(row, R.id.txt_quotation_no_detail) + " "
                + text(row, R.id.txt_order_no_detail) + " " + text(row, R.id.txt_status_detail));
        // The coverage period is shown with the dd/MM/yyyy dates of the trip.
        assertEquals(shown(daysFromToday(10)) + " - " + shown(daysFromToday(16)), text(row, R.id.txt_date_coverage_detail));
        row.findViewById(R.id.btn_continue).performClick();
        Intent reopened = next(tracking);
        // Continue reopens the purchase order with the quotation number and plan type in the
        // intent.
        assertEquals(PurchaseOrderTAActivity.class.getName() + " " + quotationNo + " I", reopened.getComponent().getClassName() + " "
                + reopened.getStringExtra("quotationNo") + " " + reopened.getStringExtra("planType"));
    }

    /** A village saved on the address page, then erased there and saved again: the quotation keeps no village. */
    @Test
    public void erasedVillageIsNotKept() throws Exception {
        java.lang.reflect.Field instance = SingletonTA.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Clearing INSTANCE gives a fresh SingletonTA, so no data from another test reaches this
        // one.
        instance.set(null, null);
        interTrip();
        // the customer and the two empty addresses QuotationTAActivity starts a quotation with
        SingletonTA.getInstance().saveRequestQuotationCustomerModel(new RequestQuotationSaveTAModel.Customer("1", null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null));
        SingletonTA.getInstance().saveRequestQuotationAddrList(Arrays.asList(
                new RequestQuotationSaveTAModel.Address("1", null, null, null, null, null, null, null, null, null, null, null, null, null, null),
                new RequestQuotationSaveTAModel.Address("2", null, null, null, null, null, null, null, null, null, null, null, null, null, null)));
        // The extra names which page the info screen shows, compared with the localized address
        // title.
        Intent page = new Intent(context, QuotationTAInfoActivity.class).putExtra("pageShow", context.getString(R.string.txt_address_insurer));
        QuotationTAInfoActivity address = start(QuotationTAInfoActivity.class, page);
        View first = address.getWindow().getDecorView();
        loaded(address);
        type(first, R.id.edt_house_no, "12");
        type(first, R.id.edt_village, "Baan Suan");
        type(first, R.id.edt_email, "suda@example.com");
        for (int field : new int[]{R.id.edt_province, R.id.edt_district, R.id.edt_sub_district}) {
            click(address, field);
            pickRow(address, 0);
            loaded(address);
        }
        click(address, R.id.btn_save);
        // The village is saved into the first address of the stored list.
        assertEquals("Baan Suan", SingletonTA.getRequestQuotationAddrList().get(0).getAddrMoobarn());

        QuotationTAInfoActivity again = start(QuotationTAInfoActivity.class, page);
        View a = again.getWindow().getDecorView();
        // The page is filled again from the saved address; waiting for the sub-district means the
        // village has been filled too.
        waitFor(() -> !text(a, R.id.edt_sub_district).isEmpty());
        assertEquals("Baan Suan", text(a, R.id.edt_village));
        type(a, R.id.edt_village, "");
        click(again, R.id.btn_save);
        assertTrue(again.isFinishing());
        // An erased village is stored as null rather than as an empty string.
        assertNull(SingletonTA.getRequestQuotationAddrList().get(0).getAddrMoobarn());
    }
}
