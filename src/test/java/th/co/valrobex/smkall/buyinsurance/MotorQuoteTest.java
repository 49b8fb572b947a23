/*
 * Walks the motor quote flows end to end against StubServer: the calculator, the product list,
 * coverage comparison, quotation, the dynamic pricing wizard, compulsory cover, the staff contact
 * form and error handling. Each step starts the next activity from the intent the previous one
 * recorded. It then waits for the server request with request() and for the progress bar to hide
 * with loaded(). Some checks read the shared state the app leaves behind, such as Singleton's
 * quote request and selected package and the default shared preferences.
 */
package th.co.valrobex.smkall.buyinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Calendar;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CalPremiumActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CompareCoverageActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.PremiumDetailForStaffActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductPremiumAllActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class MotorQuoteTest extends MotorAppTest {
    /**
     * The registered year is always three years before the current one, so it stays inside the
     * range the picker offers.
     */
    private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 3);

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity's progress bar is GONE, which is when its current load has been
     * shown.
     */
    private static void loaded(Activity a) {
        waitFor(() -> a.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
    }

    /**
     * Starts the calculator with this "from" value. It returns only after the discount field has
     * been filled and the progress bar has hidden, so the fields can be used.
     */
    private CalPremiumActivity calculator(String from) {
        CalPremiumActivity cal = start(CalPremiumActivity.class, new Intent().putExtra("from", from));
        waitFor(() -> !text(cal, R.id.edt_disc_exp_perf).isEmpty());
        loaded(cal);
        return cal;
    }

    /**
     * Taps the field, picks the label in the bottom-sheet picker, then waits for any load that the
     * pick starts.
     */
    private static void choose(Activity a, int field, String label) {
        click(a, field);
        pick((FragmentActivity) a, label);
        loaded(a);
    }

    /** Taps the button in the price-list row of this package. */
    private static void inRow(Activity a, int list, String name, int button) {
        // A row counts only if it shows the name and also contains the button, so a matching text
        // in a row without that button is passed over. Unlike clickRow, this does not run the main
        // looper after the tap.
        RecyclerView rows = a.findViewById(list);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (has(rows.getChildAt(i), name) && rows.getChildAt(i).findViewById(button) != null) {
                rows.getChildAt(i).findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void voluntaryQuoteFromCarToPriceListCompareAndChosenPackage() {
        CalPremiumActivity cal = calculator("konKrung");
        choose(cal, R.id.edt_car_brand, "Honda");
        // The model request carries the chosen brand as an upper-case code in its query.
        assertEquals("carBrand=HONDA", request("GET", ".*/carmodel").query);
        choose(cal, R.id.edt_car_model, "City");
        choose(cal, R.id.edt_registered_year, year);
        // The no-claim bonus section is visible once the year is chosen, which makes the discount
        // pick below possible.
        assertEquals(View.VISIBLE, cal.findViewById(R.id.content_no_claim_bonus).getVisibility());
        choose(cal, R.id.edt_disc_exp_perf, "30% (2 years)");
        choose(cal, R.id.edt_car_sub_model, "1.0 Turbo V");
        // Next is tapped only after the car type request has gone out for the chosen sub-model.
        request("GET", ".*/cartype");
        click(cal, R.id.btn_next);

        Intent toList = next(cal);
        assertEquals(ProductMOActivity.class.getName(), toList.getComponent().getClassName());
        // The calculator leaves its request in Singleton. The expected string joins brand, model,
        // car mark, sum insured, no-claim bonus and year with slashes.
        RequestCalPremiumModel quote = Singleton.getRequestCalPremiumModel();
        assertEquals("HONDA/CITY/CITY-10V/560000/30/" + year, quote.getBrandCode() + "/" + quote.getModelCode() + "/"
                + quote.getCarMarkCode() + "/" + quote.getSuminsure() + "/" + quote.getNoClaimBonus() + "/" + quote.getRegisterYear());

        ProductMOActivity list = start(ProductMOActivity.class, toList);
        // The list posts the quote with the sum insured as the string "560000".
        assertTrue(request("POST", ".*/newCalpremium").body.contains("\"suminsure\":\"560000\""));
        loaded(list);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        layout(rows);
        // The loop checks the five package names. The price check after it traces as 560,000 × 3%
        // = 16,800, less 30% = 11,760, plus 48 = 11,808, and × 1.07 = 12,634.56.
        for (String shown : new String[]{"First class Kon Krung", "Class 1", "First class garage repair", "Class 2+ and 3+", "Class 2+ Save"}) {
            assertTrue(shown, has(rows, shown));
        }
        // 560,000 x 3% less 30% no-claim bonus = 11,760 net + 48 stamp + 7% VAT
        assertTrue(has(rows, "12,634.56"));

        inRow(list, R.id.recycler_view, "First class Kon Krung", R.id.btn_protection);
        CompareCoverageActivity first = start(CompareCoverageActivity.class, next(list));
        // The coverage request ends with the package code F89, and its body writes the sum insured
        // as "560000.0", not as "560000" like the list request.
        assertTrue(request("POST", "/cxp/insure-api/coverage/EN/MO/V/F89").body.contains("\"suminsure\":\"560000.0\""));
        loaded(first);
        assertTrue(has(first.findViewById(R.id.recyclerview_head), "560,000"));

        // Clearing the log means the next request() call can only match requests from the second
        // tap.
        StubServer.clearRequests();
        inRow(list, R.id.recycler_view, "Class 2+ Save", R.id.btn_protection);
        CompareCoverageActivity second = start(CompareCoverageActivity.class, next(list));
        request("POST", "/cxp/insure-api/coverage/EN/MO/V/V2P");
        loaded(second);
        RecyclerView table = second.findViewById(R.id.recyclerview_head);
        layout(table);
        // The second package's table shows its own sum insured of 300,000 and not the car's
        // 560,000.
        assertTrue(has(table, "300,000"));
        assertTrue(!has(table, "560,000"));

        // Buying from the comparison opens the quotation with that package's campaign code and sum
        // insured, and records the package in Singleton.
        click(second, R.id.linear_buy_first);
        Intent toQuotation = next(second);
        assertEquals(QuotationActivity.class.getName(), toQuotation.getComponent().getClassName());
        assertEquals("V2P", toQuotation.getStringExtra("campaignCode"));
        assertEquals("300000.0", toQuotation.getStringExtra("sumInsure"));
        assertEquals("Class 2+ Save", Singleton.getInstance().getPackageSelect().getName());
    }

    @Test
    public void shortTermQuoteTakesThePickedMonthsToTheQuotation() {
        CalPremiumActivity cal = calculator("moShort");
        choose(cal, R.id.edt_car_brand, "Honda");
        choose(cal, R.id.edt_car_model, "City");
        choose(cal, R.id.edt_registered_year, year);
        choose(cal, R.id.edt_car_sub_model, "1.0 Turbo V");
        request("GET", ".*/cartype");
        click(cal, R.id.btn_next);
        ProductMOActivity list = start(ProductMOActivity.class, next(cal));
        loaded(list);
        // Tapping the coverage time on the "6 months" row opens the month picker sheet. waitFor
        // below holds until that sheet is on the fragment manager.
        inRow(list, R.id.recycler_view, "6 months", R.id.txt_coverage_time);
        String tag = "BottomSheetShortTermDialogFragment";
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(tag) != null);
        clickRow(((DialogFragment) list.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.recycler_view), "3 months");

        // After 3 months is picked, the same row shows "3 months", and its Buy now button opens
        // the quotation.
        inRow(list, R.id.recycler_view, "3 months", R.id.btn_buy_now);
        QuotationActivity quotation = start(QuotationActivity.class, next(list));
        // the premium of 3 months (2,860 net), as the server prices the months the quotation asks for
        waitFor(() -> text(quotation, R.id.sum_price).equals("3,073.04"));
        assertEquals("3 Months", text(quotation, R.id.txt_coverage_period));
        // a start date picked: its end, 3 months on, is shown
        click(quotation, R.id.edt_start_date_protection);
        DialogFragment date = (DialogFragment) quotation.getSupportFragmentManager().findFragmentByTag("DatePickerSpinnerFieldDialog");
        ((DatePicker) date.getDialog().findViewById(R.id.date_picker)).updateDate(Integer.parseInt(year) + 4, 0, 15);
        // DatePicker months start at 0, so the date set is 15 January, four years after the
        // registered year. Three months on, that gives 15/04 of the same year, which is checked
        // below.
        date.getDialog().findViewById(R.id.btn_set).performClick();
        // The end-date row is shown only after a start date has been set.
        assertTrue(quotation.findViewById(R.id.linear_end_date_protection).isShown());
        assertEquals("15/04/" + (Integer.parseInt(year) + 4), text(quotation, R.id.edt_end_date_protection));
    }

    @Test
    public void dynamicPricingWizardSavesItsAnswersAndGoesOn() {
        // The car is preset in preferences, so the calculator fills the sub-model by itself and no
        // field has to be picked.
        pref(R.string.brand_id, "TOYOTA");
        pref(R.string.model_id, "YARIS");
        pref(R.string.sub_model_id, "YARIS-12S");
        pref(R.string.regis_year_id, year);
        CalPremiumActivity cal = calculator("konDee");
        waitFor(() -> text(cal, R.id.edt_car_sub_model).equals("1.2 Smart"));
        request("GET", ".*/cartype");
        loaded(cal);
        // With from=konDee, Next opens the wizard instead of the product list.
        click(cal, R.id.btn_next);
        Intent toWizard = next(cal);
        assertEquals(DinamicPricingActivity.class.getName(), toWizard.getComponent().getClassName());

        DinamicPricingActivity wizard = start(DinamicPricingActivity.class, toWizard);
        // Next on the first step without a sex chosen is refused with required_sex.
        click(wizard, R.id.btn_next);
        assertEquals(context.getString(R.string.required_sex), dialogText(wizard));
        click(wizard, R.id.linear_sex_female);
        click(wizard, R.id.edt_date_of_birth);
        DialogFragment date = (DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("DatePickerSpinnerDialog");
        ((DatePicker) date.getDialog().findViewById(R.id.date_picker)).updateDate(1990, 4, 14);
        // Month index 4 is May, so the birth date reaches the request as 1990-05-14.
        date.getDialog().findViewById(R.id.btn_set).performClick();
        click(wizard, R.id.btn_next);

        // Step two loads the job list from the server, and step three loads the deductible list.
        request("GET", "/cxp/master/masterdata/EN/otherreduce/Job");
        loaded(wizard);
        clickRow(wizard.findViewById(R.id.recycler_career), "Office worker");
        click(wizard, R.id.linear_address_myself);
        click(wizard, R.id.linear_dont_have_child);
        click(wizard, R.id.btn_next);

        request("GET", "/cxp/insure-api/masterdata/EN/deductible");
        loaded(wizard);
        clickRow(wizard.findViewById(R.id.recycler_view), "3,000 baht per claim");
        click(wizard, R.id.btn_dont_spec);
        click(wizard, R.id.btn_next);

        Intent toList = next(wizard);
        assertEquals(ProductMOActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("konDee", toList.getStringExtra("from"));
        RequestCalPremiumModel quote = Singleton.getRequestCalPremiumModel();
        // The joined fields come from the wizard's answers: female gives F, the office worker row
        // gives job 01, living in one's own home gives Y, no children gives N, and the deductible
        // row gives 3000.
        assertEquals("Y/20/F/1990-05-14/01/Y/N/3000", quote.getMufFlag() + "/" + quote.getMile() + "/" + quote.getGender() + "/"
                + quote.getBirthdate() + "/" + quote.getJob() + "/" + quote.getHomeOwner() + "/" + quote.getHasChild() + "/" + quote.getDeduct());
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(context);
        // The same answers are saved in the default shared preferences. "Don't specify driver" is
        // stored as N.
        assertEquals("F/1990-05-14/01/3000/N", saved.getString(context.getString(R.string.sex_dynamic), "") + "/"
                + saved.getString(context.getString(R.string.birth_dynamic), "") + "/" + saved.getString(context.getString(R.string.career_dynamic), "")
                + "/" + saved.getString(context.getString(R.string.deductible_dynamic), "") + "/"
                + saved.getString(context.getString(R.string.spec_driver_dynamic), ""));

        ProductMOActivity list = start(ProductMOActivity.class, toList);
        // The product list sends the flag that the wizard set in its quote request.
        assertTrue(request("POST", ".*/newCalpremium").body.contains("\"mufFlag\":\"Y\""));
        loaded(list);
        layout(list.findViewById(R.id.recycler_view));
        assertTrue(has(list.findViewById(R.id.recycler_view), "First class Kon Dee (dynamic pricing)"));
    }

    @Test
    public void compulsoryQuoteForAPickup() {
        // Tapping a car type here opens the product list at once, without the calculator.
        CarTypeCompActivity types = start(CarTypeCompActivity.class, new Intent().putExtra("from", "comp"));
        click(types, R.id.type_pickup);
        ProductMOActivity list = start(ProductMOActivity.class, next(types));
        String body = request("POST", ".*/newCalpremium").body;
        // The quote asks for package C with this type's car code.
        assertTrue(body, body.contains("\"packageCode\":\"C\"") && body.contains("\"carCode\":\"1.40A\""));
        loaded(list);
        assertTrue(has(list.findViewById(R.id.recycler_view), "967.28"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_moc_thankyou).getVisibility());

        inRow(list, R.id.recycler_view, "Compulsory insurance (pickup)", R.id.btn_buy_now);
        Intent toQuotation = next(list);
        assertEquals(QuotationActivity.class.getName(), toQuotation.getComponent().getClassName());
        // The quotation intent carries campaign MOC, a sum insured of "0" and from=comp.
        assertEquals("MOC/0/comp", toQuotation.getStringExtra("campaignCode") + "/" + toQuotation.getStringExtra("sumInsure")
                + "/" + toQuotation.getStringExtra("from"));
    }

    @Test
    public void compulsoryFromTheCatalogueThroughCalPremiumToAQuotationForTheSedan() {
        // a guest, with the guest session the main menu keeps
        Singleton.saveResponseInfoCustomerGuestModel(new Gson().fromJson("{\"users\":{\"guestToken\":\"gst-7f3a91\"}}", ResponseInfoCustomerModel.class));
        // A guest session is saved in Singleton before the catalogue starts.
        InsuranceCategoryActivity catalogue = start(InsuranceCategoryActivity.class, new Intent());
        RecyclerView tiles = catalogue.findViewById(R.id.recycler_insure_type);
        waitFor(() -> rows(tiles) > 0);
        clickRow(tiles, "Compulsory motor insurance");
        CarTypeCompActivity types = start(CarTypeCompActivity.class, next(catalogue));
        click(types, R.id.btn_cal_premium);
        // "Cal premium" with no type chosen is refused with required_car_type.
        assertEquals(context.getString(R.string.required_car_type), dialogText(types));
        click(types, R.id.type_sedan);
        next(types); // a type tapped opens its own list at once; back here, "Cal premium" lists the chosen type
        click(types, R.id.btn_cal_premium);
        ProductPremiumAllActivity list = start(ProductPremiumAllActivity.class, next(types));
        // This list posts to calpremium, not newCalpremium.
        String body = request("POST", ".*/EN/calpremium").body;
        assertTrue(body, body.contains("\"packageCode\":\"C\"") && body.contains("\"carCode\":\"1.10\""));
        loaded(list);
        RecyclerView rows = list.findViewById(R.id.recycler_list_mo);
        layout(rows);
        // Only compulsory cover is listed, and the show-detail text is hidden.
        assertTrue(has(rows, "645.21") && !has(rows, "Class 1"));
        assertEquals(View.GONE, list.findViewById(R.id.txt_show_detail).getVisibility());

        // Protection opens this package's coverage, and Buy there opens its quotation
        inRow(list, R.id.recycler_list_mo, "Compulsory insurance (car) 12 months", R.id.btn_protection);
        CompareCoverageActivity coverage = start(CompareCoverageActivity.class, next(list));
        request("POST", "/cxp/insure-api/coverage/EN/MO/C/MOC");
        loaded(coverage);
        assertTrue(has(coverage.findViewById(R.id.recyclerview_head), "Third party liability"));
        layout(coverage.findViewById(R.id.recyclerview));
        assertTrue(has(coverage.findViewById(R.id.recyclerview), "645.21"));
        click(coverage, R.id.linear_buy_first);
        Intent bought = next(coverage);
        // Buying from the coverage screen opens a quotation for campaign MOC.
        assertEquals(QuotationActivity.class.getName() + "/MOC", bought.getComponent().getClassName() + "/" + bought.getStringExtra("campaignCode"));

        // The list activity is still alive, so its Buy now is tapped directly for the same
        // package.
        inRow(list, R.id.recycler_list_mo, "Compulsory insurance (car) 12 months", R.id.btn_buy_now);
        QuotationActivity quotation = start(QuotationActivity.class, next(list));
        // The quotation asks the server for the MOC price with the sedan's car code.
        assertTrue(request("POST", ".*/newCalpremium/MOC").body.contains("\"carCode\":\"1.10\""));
        waitFor(() -> text(quotation, R.id.sum_price).equals("645.21"));
        assertEquals("Sedan", text(quotation, R.id.txt_type_car));
        assertEquals("Compulsory insurance (car)", Singleton.getInstance().getPackageSelect().getName());
        // its car section offers the brands of sedans only: no Isuzu, whose cars here are pickups
        click(quotation, R.id.btn_info_car);
        // The car-info screen asks for brands filtered by the query carType=110.
        QuotationInfoActivity car = start(QuotationInfoActivity.class, next(quotation));
        assertEquals("carType=110", request("GET", ".*/carbrand").query);
        loaded(car);
        click(car, R.id.edt_car_brand);
        RecyclerView brands = ((DialogFragment) car.getSupportFragmentManager().findFragmentByTag("BottomSheetProvinceDialogFragment")).getDialog().findViewById(R.id.recycler_sex);
        layout(brands);
        // The brand picker lists only the brands that the server returned for that type.
        assertTrue(has(brands, "Honda") && !has(brands, "Isuzu"));
    }

    @Test
    public void carNotListedAsksStaffForAPrice() {
        CalPremiumActivity cal = calculator("other");
        // Picking the unlisted-brand row opens the staff contact screen at once.
        choose(cal, R.id.edt_car_brand, "Other brand (not listed)");
        Intent toStaff = next(cal);
        assertEquals(PremiumDetailForStaffActivity.class.getName(), toStaff.getComponent().getClassName());

        PremiumDetailForStaffActivity staff = start(PremiumDetailForStaffActivity.class, toStaff);
        click(staff, R.id.btn_confirm);
        // Confirm with an empty name is refused with required_name.
        assertEquals(context.getString(R.string.required_name), dialogText(staff));
        ((TextView) staff.findViewById(R.id.edt_name)).setText("Somsri Rakdee");
        ((TextView) staff.findViewById(R.id.edt_email)).setText("somsri.r@example.com");
        ((TextView) staff.findViewById(R.id.edt_phone)).setText("0891234567");
        click(staff, R.id.btn_confirm);
        StubServer.Request sent = request("POST", "/cxp/master/masterdata/car/contact");
        // The form goes out as a URL-encoded query, with the space as %20 and the @ as %40.
        assertEquals("name=Somsri%20Rakdee&mobileNumber=0891234567&email=somsri.r%40example.com", sent.query);
        // The result screen starts only after the server answers, so awaitNext polls for it.
        Intent result = awaitNext(staff);
        assertEquals(ResultPinActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success/PremiumDetailForStaffActivity", result.getStringExtra("status") + "/" + result.getStringExtra("from"));
    }

    @Test
    public void emptyCarIsRefusedAndAServerErrorShowsTheAppsText() {
        CalPremiumActivity cal = calculator("other");
        // With the log cleared, tapping Next with nothing chosen must show required_car_brand and
        // send no request, so the check happens before any server call.
        StubServer.clearRequests();
        click(cal, R.id.btn_next);
        assertEquals(context.getString(R.string.required_car_brand), dialogText(cal));
        assertNull(next(cal));
        assertTrue(StubServer.requests().isEmpty());

        // From here on, every newCalpremium POST is answered with an HTTP 500 error.
        StubServer.override("POST", ".*/newCalpremium", "HTTP 500");
        CarTypeCompActivity types = start(CarTypeCompActivity.class, new Intent().putExtra("from", "comp"));
        click(types, R.id.type_sedan);
        ProductMOActivity list = start(ProductMOActivity.class, next(types));
        request("POST", ".*/newCalpremium");
        loaded(list);
        // The dialog shows the app's own error_500 text.
        assertEquals(context.getString(R.string.error_500), dialogText(list));
    }
}
