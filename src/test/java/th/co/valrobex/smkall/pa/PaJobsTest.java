package th.co.valrobex.smkall.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Calendar;

import me.tankery.lib.circularseekbar.CircularSeekBar;
import server.PaTaRoutes;
import server.StubServer;

import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.pa.activity.CoverageYourselfPAActivity;
import th.co.valrobex.smkall.pa.activity.ProductPAActivity;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.activity.TutorialYourselfActivity;
import th.co.valrobex.smkall.pa.fragment.CoverageYourselfFragment;
import th.co.valrobex.smkall.pa.fragment.ExpandCoverageYourselfFragment;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;

public class PaJobsTest extends AppTest {

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void pickDate(FragmentActivity activity, String tag, int year, int month, int day) {
        View v = dialog(activity, tag).getView();
        ((DatePicker) v.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        v.findViewById(R.id.btn_set).performClick();
    }

    /** Taps row position of the bottom-sheet list (occupation, province, prefix...). */
    static void pickRow(FragmentActivity activity, int position) {
        RecyclerView list = dialog(activity, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String shownError(FragmentActivity activity) {
        return text(dialog(activity, "TransactionFailDialog").getView(), R.id.txt_status);
    }

    @Before
    public void clearPaState() {
        SingletonPA.getInstance().clearPackageSelect();
        SingletonPA.getInstance().clearRequestQuotationCustomerModel();
        SingletonPA.getInstance().clearRequestQuotationAddrList();
        SingletonPA.getInstance().clearRequestQuotationAppFormList();
        SingletonPA.getInstance().clearResponseAppoModelList();
        SingletonPA.getInstance().clearRequestQuotationPolicyModel();
    }

    /** Waits for the server's answer and the premium count-up animation, then checks the gross premium shown. */
    static void assertPremium(ProductYourSelfPAActivity activity, double net) {
        String expected = new DecimalFormat("#,###,###,###").format(net + Math.ceil(net * 0.004));
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(text(activity.getWindow().getDecorView(), R.id.txt_premium_price)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(expected, text(activity.getWindow().getDecorView(), R.id.txt_premium_price));
    }

    /** Drags the circular seek bar's thumb to a fraction of its turn and lets go. */
    static void dragTo(CircularSeekBar bar, float fraction) {
        RectF circle = bar.getPathCircle();
        float total = (360f + bar.getEndAngle() - bar.getStartAngle()) % 360f;
        double angle = Math.toRadians(bar.getStartAngle() + (total == 0 ? 360f : total) * fraction);
        float x = bar.getWidth() / 2f + (float) (circle.width() / 2 * Math.cos(angle));
        float y = bar.getHeight() / 2f + (float) (circle.height() / 2 * Math.sin(angle));
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    @Test
    public void paQuoteByPackage() {
        pref(R.string.status_lang, "en");
        InsureSelectTypeActivity select = start(InsureSelectTypeActivity.class,
                new Intent(context, InsureSelectTypeActivity.class).putExtra("type", "PA"));
        request("GET", ".*/masterdata/EN/occupation");
        // the probe answers 200, so the build-it-yourself choice is offered
        waitFor(() -> select.findViewById(R.id.btn_cal_premium_yourself).getVisibility() == View.VISIBLE);

        click(select, R.id.btn_cal_premium);
        assertEquals(context.getString(R.string.required_birth), shownError(select));

        click(select, R.id.edt_date_of_birth);
        pickDate(select, "DatePickerSpinnerDialog", 1990, 7, 5);
        assertEquals("05/07/1990", text(select.getWindow().getDecorView(), R.id.edt_date_of_birth));
        click(select, R.id.linear_sex_female);
        click(select, R.id.edt_current_occupation);
        pickRow(select, 0);
        assertEquals("Office worker", text(select.getWindow().getDecorView(), R.id.edt_current_occupation));
        click(select, R.id.btn_cal_premium);

        Intent product = next(select);
        assertEquals(ProductPAActivity.class.getName(), product.getComponent().getClassName());
        ProductPAActivity products = start(ProductPAActivity.class, product);
        String sent = request("POST", ".*/PAInsure/EN/calpremium/package").body;
        assertTrue(sent, sent.contains("\"birthdate\":\"1990-07-05\"") && sent.contains("\"gender\":\"F\""));
        RecyclerView cards = products.findViewById(R.id.recycler_product);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        RecyclerView compare = products.findViewById(R.id.recycler_compare_second);
        waitFor(() -> compare.getAdapter() != null);

        // the second package joins the comparison
        StubServer.clearRequests();
        clickRow(cards, 1);
        String compared = request("POST", ".*/PAInsure/EN/coverage").body;
        assertTrue(compared, compared.contains("\"packageCode\":\"PA01\"") && compared.contains("\"packageCode\":\"PA02\""));
        waitFor(() -> products.findViewById(R.id.btn_buy_second).getVisibility() == View.VISIBLE);

        click(products, R.id.btn_buy_second);
        Intent quotation = next(products);
        assertEquals(QuotationPAActivity.class.getName(), quotation.getComponent().getClassName());
        QuotationPAActivity quote = start(QuotationPAActivity.class, quotation);
        waitFor(() -> text(quote.getWindow().getDecorView(), R.id.txt_quotation_no).startsWith("QPA"));
        assertEquals("PA Plus 300", text(quote.getWindow().getDecorView(), R.id.txt_package));
        assertEquals("300,000", text(quote.getWindow().getDecorView(), R.id.txt_suminsure));
    }

    @Test
    public void paBuildItYourself() {
        pref(R.string.status_lang, "en");
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        SingletonPA.getInstance().saveRequestCalPremiumPAModel(new RequestCalPremiumPAModel("1990-07-05", age, "M", "MOBILE", null, null));
        ProductYourSelfPAActivity yourself = start(ProductYourSelfPAActivity.class, new Intent(context, ProductYourSelfPAActivity.class));

        // the tutorial opens over the screen; Next turns its page, Skip closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent tutorialIntent = next(yourself);
        assertEquals(TutorialYourselfActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        TutorialYourselfActivity tutorial = start(TutorialYourselfActivity.class, tutorialIntent);
        click(tutorial, R.id.btn_next);
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.viewpager)).getCurrentItem());
        click(tutorial, R.id.btn_skip);
        assertTrue(tutorial.isFinishing());

        assertTrue(request("POST", ".*/PAInsure/EN/suminsure/yourself").body.contains("\"age\":" + age));
        assertTrue(request("POST", ".*/PAInsure/EN/calpremium/byyourself").body.contains("\"insure\":100000"));
        // PA 1 with the first medical option is chosen at first
        assertPremium(yourself, 100000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[0]);

        // a higher sum insured is priced again by the server
        StubServer.clearRequests();
        dragTo(yourself.findViewById(R.id.seekbar), 0.3f);
        assertTrue(request("POST", ".*/calpremium/byyourself").body.contains("\"insure\":200000"));
        waitFor(() -> text(yourself.getWindow().getDecorView(), R.id.txt_sum_insure).contains("200,000"));
        assertPremium(yourself, 200000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[0]);

        // the second medical option, then the extra cover for riding a motorcycle
        RecyclerView covers = fragment(yourself, CoverageYourselfFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> covers.findViewHolderForAdapterPosition(0) != null);
        clickRow(covers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerview), 1);
        assertPremium(yourself, 200000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[1]);
        click(yourself, R.id.menu_expand_coverage);
        clickRow(fragment(yourself, ExpandCoverageYourselfFragment.class).getView().findViewById(R.id.recyclerview), 0);
        double net = 200000 * (PaTaRoutes.RATE_PA1 + PaTaRoutes.RATE_MC) + PaTaRoutes.ME_PREMIUM[1];
        assertPremium(yourself, net);

        // the coverage table lists what was chosen, and buying goes on to the quotation
        click(yourself, R.id.btn_coverage);
        Intent coverageIntent = next(yourself);
        assertEquals(CoverageYourselfPAActivity.class.getName(), coverageIntent.getComponent().getClassName());
        CoverageYourselfPAActivity coverage = start(CoverageYourselfPAActivity.class, coverageIntent);
        String chosen = request("POST", ".*/PAInsure/EN/coverage").body;
        assertTrue(chosen, chosen.contains("\"nmtCode\":\"PA1\"") && chosen.contains("\"nmtCode\":\"ME20\"") && chosen.contains("\"nmtCode\":\"MC\""));
        click(coverage, R.id.btn_buy);
        assertEquals(QuotationPAActivity.class.getName(), next(coverage).getComponent().getClassName());
        assertEquals("YOURSELF", SingletonPA.getInstance().getPackageSelect().getPattern());
        assertEquals(200000.0, SingletonPA.getInstance().getPackageSelect().getInsure(), 0);
    }
}
