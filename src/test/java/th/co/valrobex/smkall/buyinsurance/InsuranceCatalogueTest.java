/*
 * Drives the insurance catalogue and the motor type screen against StubServer, using the helpers
 * in MotorAppTest. The tests check where each catalogue row and motor tile goes and which extra it
 * carries. They also check that a product answer arriving after the catalogue is destroyed is
 * dropped, and that a grid tile with no "from" extra still reaches the product list. clickRow lays
 * each list out at full height first, so rows beyond the screen exist as views.
 */
package th.co.valrobex.smkall.buyinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import server.StubServer;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CalPremiumActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.fr.activities.CalPremiumFRActivity;
import th.co.valrobex.smkall.hi.activity.CalPremiumHIActivity;
import th.co.valrobex.smkall.hi.activity.SelectTypeHIActivity;
import th.co.valrobex.smkall.pa.activity.ProductPAActivity;
import th.co.valrobex.smkall.ta.activity.SelectTypeTAActivity;

public class InsuranceCatalogueTest extends MotorAppTest {

    @Test
    public void catalogueListsTheServersProductsAndEachCodeOpensItsFlow() {
        InsuranceCategoryActivity catalogue = start(InsuranceCategoryActivity.class, new Intent());
        RecyclerView list = catalogue.findViewById(R.id.recycler_insure_type);
        // 10 rows are the nine routed products checked below plus "Motorcycle insurance". The wait
        // ends only once the server's list has been bound.
        waitFor(() -> rows(list) == 10);
        // The path carries EN because english() in the base class set the language preference
        // before the activity started.
        assertEquals("/cxp/master/masterdata/EN/product", request("GET", ".*/product").path);

        // Each entry holds the row label, the expected activity, the extra's key and its expected
        // value. A null key means only the target class is checked.
        Object[][] flows = {{"Car insurance", InsureSelectTypeActivity.class, "type", "MO"},
                {"Compulsory motor insurance", CarTypeCompActivity.class, "from", "comp"},
                {"Travel insurance", SelectTypeTAActivity.class, "type", "TA"},
                {"Personal accident insurance", InsureSelectTypeActivity.class, "type", "PA"},
                {"Health insurance", SelectTypeHIActivity.class, "type", "HI"},
                {"COVID-19 accident cover", ProductPAActivity.class, "type", "PA-COVID"},
                {"Home fire insurance", CalPremiumFRActivity.class, "title", "Home fire insurance"},
                {"COVID-19 health cover", CalPremiumHIActivity.class, "type", "HI"},
                {"Cyber insurance", ComingSoonActivity.class, null, null}};
        for (Object[] flow : flows) {
            clickRow(list, (String) flow[0]);
            // next() removes the intent it returns, so each pass reads only the start caused by
            // its own tap.
            Intent next = next(catalogue);
            assertEquals(flow[0].toString(), ((Class<?>) flow[1]).getName(), next.getComponent().getClassName());
            if (flow[2] != null) {
                assertEquals(flow[3], next.getStringExtra((String) flow[2]));
            }
        }

        clickRow(list, "Motorcycle insurance");
        // This row starts nothing and opens the product_unavailable dialog instead.
        assertNull(next(catalogue));
        assertEquals(context.getString(R.string.product_unavailable), dialogText(catalogue));
    }

    /** Leaving the catalogue before its products arrive: the answer finds no screen and is dropped. */
    @Test
    public void leavingTheCatalogueBeforeItsProductsArrive() {
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            Robolectric.buildActivity(InsuranceCategoryActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        // request() waits until the product request has reached the server. waitForAnswers(() ->
        // true) then drains the HTTP dispatcher and the main looper, so the late answer is
        // delivered. The test passes if nothing throws.
        request("GET", ".*/product");
        waitForAnswers(() -> true);
    }

    @Test
    public void eachMotorTileOpensItsCalculator() {
        InsureSelectTypeActivity motor = start(InsureSelectTypeActivity.class, new Intent().putExtra("type", "MO"));
        // Each tile holds its view id, the target class and the expected "from" value. The comp
        // tile goes to CarTypeCompActivity, and every other tile goes to CalPremiumActivity.
        Object[][] tiles = {{R.id.menu_konkrung, CalPremiumActivity.class, "konKrung"}, {R.id.menu_mile, CalPremiumActivity.class, "tamMile"},
                {R.id.menu_other, CalPremiumActivity.class, "other"}, {R.id.menu_dinamic_pricing, CalPremiumActivity.class, "konDee"},
                {R.id.menu_short, CalPremiumActivity.class, "moShort"}, {R.id.menu_comp, CarTypeCompActivity.class, "comp"}};
        for (Object[] tile : tiles) {
            click(motor, (int) tile[0]);
            Intent next = next(motor);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("from"));
        }
    }

    @Test
    public void aGridTileOpensACalculatorThatQuotesTheCar() {
        InsureSelectTypeActivity motor = start(InsureSelectTypeActivity.class, new Intent().putExtra("type", "MO"));
        clickRow(motor.findViewById(R.id.recycler_insure), "aaa");
        Intent toCalculator = next(motor);
        assertEquals(CalPremiumActivity.class.getName(), toCalculator.getComponent().getClassName());

        // the grid sends no "from": the calculator still quotes the car
        CalPremiumActivity cal = start(CalPremiumActivity.class, toCalculator);
        // A filled discount field shows that the calculator's first load has finished.
        waitFor(() -> !((TextView) cal.findViewById(R.id.edt_disc_exp_perf)).getText().toString().isEmpty());
        choose(cal, R.id.edt_car_brand, "Honda");
        choose(cal, R.id.edt_car_model, "City");
        // The year offered is three years before the current one, as in MotorQuoteTest.
        choose(cal, R.id.edt_registered_year, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 3));
        choose(cal, R.id.edt_car_sub_model, "1.0 Turbo V");
        // Next is tapped only after the cartype request has reached the server.
        request("GET", ".*/cartype");
        click(cal, R.id.btn_next);
        assertEquals(ProductMOActivity.class.getName(), next(cal).getComponent().getClassName());
    }

    /**
     * Before the tap, this waits until the progress bar is GONE. It then picks the label in the
     * bottom-sheet picker that the tap opens.
     */
    private static void choose(CalPremiumActivity cal, int field, String label) {
        waitFor(() -> cal.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        click(cal, field);
        pick(cal, label);
    }
}
