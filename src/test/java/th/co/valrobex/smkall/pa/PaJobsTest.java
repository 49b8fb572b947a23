/*
 * Flow tests for personal-accident insurance: the age and occupation form, package or
 * build-it-yourself pricing, the quotation's pages, confirmation and payment, plus edge cases
 * about leaving pages early or saving an address again. The tests share state through SingletonPA
 * and Singleton, so clearPaState wipes both before every test. Some tests seed those singletons
 * directly through choosePaPlus instead of walking the earlier screens. The static helpers poll
 * with waitFor for dialogs, fragments, rows and touchability, because server answers and
 * animations arrive on later looper turns. startNext chains screens by waiting for the intent a
 * screen launched and starting its target.
 */
package th.co.valrobex.smkall.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import me.tankery.lib.circularseekbar.CircularSeekBar;
import server.PaTaRoutes;
import server.StubServer;

import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pa.activity.CoverageYourselfPAActivity;
import th.co.valrobex.smkall.pa.activity.InfectedAppFormCovidDialogActivity;
import th.co.valrobex.smkall.pa.activity.ProductPAActivity;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.activity.TutorialYourselfActivity;
import th.co.valrobex.smkall.pa.fragment.CoverageYourselfFragment;
import th.co.valrobex.smkall.pa.fragment.ExpandCoverageYourselfFragment;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class PaJobsTest extends AppTest {

    /**
     * Unlike HiFrTest's version, this waits only until a fragment with the tag is attached and
     * does not require its dialog to be showing; the cast fails if that fragment is not a
     * DialogFragment.
     */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void pickDate(FragmentActivity activity, String tag, int year, int month, int day) {
        // month is 1-based and converted to DatePicker's 0-based month, so 7 becomes 6, which is
        // July; the picker and its set button are found in the fragment's own content view.
        View v = dialog(activity, tag).getView();
        ((DatePicker) v.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        v.findViewById(R.id.btn_set).performClick();
    }

    /** Taps row position of the bottom-sheet list (occupation, province, prefix...). */
    public static void pickRow(FragmentActivity activity, int position) {
        // Always reads the sheet tagged BottomSheetProvinceDialogFragment, whichever field opened
        // it; the prefix and sex sheets use another tag and are driven through clickRow.
        RecyclerView list = dialog(activity, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void clickRow(RecyclerView list, int position) {
        // Scrolling first gives a holder to a row outside the laid-out window; the wait covers the
        // binding on a later looper turn.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the screen takes touches again, as it does once its request has been answered. */
    public static void loaded(FragmentActivity activity) {
        // Only the FLAG_NOT_TOUCHABLE bit of the window flags is tested; zero means the screen
        // accepts touches again.
        waitFor(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String shownError(FragmentActivity activity) {
        return text(dialog(activity, "TransactionFailDialog").getView(), R.id.txt_status);
    }

    @Before
    public void clearPaState() {
        // Every part of the singletons that a flow fills is cleared, so no quotation, package,
        // address, form answer or customer from one test feeds the next.
        SingletonPA.getInstance().clearRequestCalPremiumPAModel();
        Singleton.getInstance().clearResponseInfoCustomerModel();
        Singleton.getInstance().clearResponseInfoCustomerGuestModel();
        SingletonPA.getInstance().clearPackageSelect();
        SingletonPA.getInstance().clearRequestQuotationCustomerModel();
        SingletonPA.getInstance().clearRequestQuotationAddrList();
        SingletonPA.getInstance().clearRequestQuotationAppFormList();
        SingletonPA.getInstance().clearResponseAppoModelList();
        SingletonPA.getInstance().clearRequestQuotationPolicyModel();
        Singleton.getInstance().clearQuotationDocPolicyList();
    }

    /** Waits for the server's answer and the premium count-up animation, then checks the gross premium shown. */
    static void assertPremium(ProductYourSelfPAActivity activity, double net) {
        // The expected text is the gross premium: net plus 0.4% of net rounded up to a whole unit,
        // with thousands separators and no decimals. For a net of 1,000 that is 1,000 + ceil(4) =
        // 1,004, shown as "1,004".
        String expected = new DecimalFormat("#,###,###,###").format(net + Math.ceil(net * 0.004));
        // Polls for up to five seconds of wall-clock time and advances the looper 100 ms per turn
        // so the count-up animation moves on; the final assert then reports the last value shown.
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(text(activity.getWindow().getDecorView(), R.id.txt_premium_price)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(expected, text(activity.getWindow().getDecorView(), R.id.txt_premium_price));
    }

    /** Drags the circular seek bar's thumb to a fraction of its turn and lets go. */
    static void dragTo(CircularSeekBar bar, float fraction) {
        RectF circle = bar.getPathCircle();
        // The arc's sweep in degrees, normalised into 0 to 360, where a zero sweep means a full
        // turn. For start 120 and end 60 the sweep is (360 + 60 - 120) % 360 = 300, so fraction
        // 0.3 lands at 120 + 90 = 210 degrees.
        float total = (360f + bar.getEndAngle() - bar.getStartAngle()) % 360f;
        double angle = Math.toRadians(bar.getStartAngle() + (total == 0 ? 360f : total) * fraction);
        // The point lies on the ellipse of the bar's path circle around the view centre, with
        // angle 0 on the positive x axis and y growing downwards as in view coordinates.
        float x = bar.getWidth() / 2f + (float) (circle.width() / 2 * Math.cos(angle));
        float y = bar.getHeight() / 2f + (float) (circle.height() / 2 * Math.sin(angle));
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 100 ms apart, with no move events between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Waits until a fragment of that class is attached to the activity's own manager and
        // returns the first one; child managers are not searched.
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

        // Calculating with nothing filled in is refused first for the missing birth date.
        click(select, R.id.btn_cal_premium);
        assertEquals(context.getString(R.string.required_birth), shownError(select));

        click(select, R.id.edt_date_of_birth);
        // The date shows on screen as dd/MM/yyyy and is later sent as yyyy-MM-dd.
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
        // The body is the assertion message, so a failure shows what was actually sent.
        assertTrue(sent, sent.contains("\"birthdate\":\"1990-07-05\"") && sent.contains("\"gender\":\"F\""));
        RecyclerView cards = products.findViewById(R.id.recycler_product);
        // Three package cards are expected; the comparison list gets its adapter on its own and is
        // waited for next.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        RecyclerView compare = products.findViewById(R.id.recycler_compare_second);
        waitFor(() -> compare.getAdapter() != null);

        // the second package joins the comparison
        StubServer.clearRequests();
        clickRow(cards, 1);
        String compared = request("POST", ".*/PAInsure/EN/coverage").body;
        // A single coverage request compares PA01 and PA02, so the tapped card is added to the
        // comparison beside the first.
        assertTrue(compared, compared.contains("\"packageCode\":\"PA01\"") && compared.contains("\"packageCode\":\"PA02\""));
        waitFor(() -> products.findViewById(R.id.btn_buy_second).getVisibility() == View.VISIBLE);

        click(products, R.id.btn_buy_second);
        Intent quotation = next(products);
        assertEquals(QuotationPAActivity.class.getName(), quotation.getComponent().getClassName());
        QuotationPAActivity quote = start(QuotationPAActivity.class, quotation);
        // The quotation number, starting with QPA, appears only after the server answers; the
        // package name and sum insured are read after that.
        waitFor(() -> text(quote.getWindow().getDecorView(), R.id.txt_quotation_no).startsWith("QPA"));
        assertEquals("PA Plus 300", text(quote.getWindow().getDecorView(), R.id.txt_package));
        assertEquals("300,000", text(quote.getWindow().getDecorView(), R.id.txt_suminsure));
    }

    @Test
    public void paQuoteWithDecemberBirthDate() {
        pref(R.string.status_lang, "en");
        InsureSelectTypeActivity select = start(InsureSelectTypeActivity.class,
                new Intent(context, InsureSelectTypeActivity.class).putExtra("type", "PA"));
        request("GET", ".*/masterdata/EN/occupation");
        loaded(select);
        click(select, R.id.edt_date_of_birth);
        pickDate(select, "DatePickerSpinnerDialog", 1990, 12, 5);
        assertEquals("05/12/1990", text(select.getWindow().getDecorView(), R.id.edt_date_of_birth));
        click(select, R.id.btn_cal_premium);
        // Only waits for the product screen and starts it; its package request carries the
        // computed age.
        startNext(select, ProductPAActivity.class);
        // the screen's age is the difference of calendar years, so December counts like any other month
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        String sent = request("POST", ".*/PAInsure/EN/calpremium/package").body;
        // The trailing comma pins age as a whole JSON value, so an age of 3 could not match a body
        // containing 34.
        assertTrue(sent, sent.contains("\"birthdate\":\"1990-12-05\"") && sent.contains("\"age\":" + age + ","));
    }

    @Test
    public void paBuildItYourself() {
        pref(R.string.status_lang, "en");
        // The age is the current year minus the birth year. Seeding SingletonPA replaces the age
        // form; the fifth argument, a plan code in choosePaPlus, is null here.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        SingletonPA.getInstance().saveRequestCalPremiumPAModel(new RequestCalPremiumPAModel("1990-07-05", age, "M", "MOBILE", null, null));
        ProductYourSelfPAActivity yourself = start(ProductYourSelfPAActivity.class, new Intent(context, ProductYourSelfPAActivity.class));

        // the tutorial opens over the screen; Next turns its page, Skip closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The 600 ms of looper time lets the screen launch its tutorial before the queued intent
        // is read.
        Intent tutorialIntent = next(yourself);
        assertEquals(TutorialYourselfActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        TutorialYourselfActivity tutorial = start(TutorialYourselfActivity.class, tutorialIntent);
        click(tutorial, R.id.btn_next);
        // Next moves the pager from page 0 to page 1; Skip then finishes the tutorial.
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.viewpager)).getCurrentItem());
        click(tutorial, R.id.btn_skip);
        assertTrue(tutorial.isFinishing());

        assertTrue(request("POST", ".*/PAInsure/EN/suminsure/yourself").body.contains("\"age\":" + age));
        // The first price is asked for a sum insured of 100,000.
        assertTrue(request("POST", ".*/PAInsure/EN/calpremium/byyourself").body.contains("\"insure\":100000"));
        // PA 1 with the first medical option is chosen at first
        assertPremium(yourself, 100000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[0]);

        // a higher sum insured is priced again by the server
        StubServer.clearRequests();
        // Dragging to 0.3 of the arc selects the 200,000 step; the server prices it again, and
        // both the label and the premium follow.
        dragTo(yourself.findViewById(R.id.seekbar), 0.3f);
        assertTrue(request("POST", ".*/calpremium/byyourself").body.contains("\"insure\":200000"));
        waitFor(() -> text(yourself.getWindow().getDecorView(), R.id.txt_sum_insure).contains("200,000"));
        // Net is 200,000 × RATE_PA1 plus the first medical option's premium; assertPremium adds
        // the 0.4% on top.
        assertPremium(yourself, 200000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[0]);

        // the second medical option, then the extra cover for riding a motorcycle
        RecyclerView covers = fragment(yourself, CoverageYourselfFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> covers.findViewHolderForAdapterPosition(0) != null);
        // Coverage row 0 holds a nested list of medical options; tapping row 1 of that list
        // switches to the second option, ME_PREMIUM[1].
        clickRow(covers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerview), 1);
        assertPremium(yourself, 200000 * PaTaRoutes.RATE_PA1 + PaTaRoutes.ME_PREMIUM[1]);
        click(yourself, R.id.menu_expand_coverage);
        clickRow(fragment(yourself, ExpandCoverageYourselfFragment.class).getView().findViewById(R.id.recyclerview), 0);
        // The motorcycle cover adds its rate on the same sum insured: net = 200,000 × (RATE_PA1 +
        // RATE_MC) + ME_PREMIUM[1].
        double net = 200000 * (PaTaRoutes.RATE_PA1 + PaTaRoutes.RATE_MC) + PaTaRoutes.ME_PREMIUM[1];
        assertPremium(yourself, net);

        // the coverage table lists what was chosen, and buying goes on to the quotation
        click(yourself, R.id.btn_coverage);
        Intent coverageIntent = next(yourself);
        assertEquals(CoverageYourselfPAActivity.class.getName(), coverageIntent.getComponent().getClassName());
        CoverageYourselfPAActivity coverage = start(CoverageYourselfPAActivity.class, coverageIntent);
        String chosen = request("POST", ".*/PAInsure/EN/coverage").body;
        // The coverage request names all three choices, PA1, ME20 and MC.
        assertTrue(chosen, chosen.contains("\"nmtCode\":\"PA1\"") && chosen.contains("\"nmtCode\":\"ME20\"") && chosen.contains("\"nmtCode\":\"MC\""));
        RecyclerView table = coverage.findViewById(R.id.recycler_compare);
        waitFor(() -> table.getChildCount() > 0);
        click(coverage, R.id.btn_buy);
        assertEquals(QuotationPAActivity.class.getName(), next(coverage).getComponent().getClassName());
        assertEquals("YOURSELF", SingletonPA.getInstance().getPackageSelect().getPattern());
        // The bought package is stored with pattern YOURSELF and the dragged sum insured of
        // 200,000.
        assertEquals(200000.0, SingletonPA.getInstance().getPackageSelect().getInsure(), 0);
    }

    /** The state the package screen leaves when the user buys PA Plus 300, logged in. */
    private void choosePaPlus(String gender) {
        pref(R.string.status_lang, "en");
        pref(R.string.access_token, "token-1");
        pref(R.string.date_for_pin, "2024-01-01");
        Singleton.getInstance().saveResponseInfoCustomerModel(new Gson().fromJson(
                "{\"users\":{\"userName\":\"somsri.j\",\"customerNo\":\"C000123\"}}", ResponseInfoCustomerModel.class));
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        SingletonPA.getInstance().saveRequestCalPremiumPAModel(new RequestCalPremiumPAModel("1990-07-05", age, gender, "MOBILE", "PA02-1", null));
        // Package PA02 with plan PA02-1 and a sum insured of 300,000, which the quotation later
        // shows and sends.
        SingletonPA.getInstance().savePackageSelect(new RequestComparePAModel.PaCoverage("6009962010", "600", "PA02", "PA02-1", "PA Plus 300",
                15, 70, 300000.0, "PACKAGE", "N", null, "N", null, null));
    }

    /** Waits for the screen to start the next one (often after a server answer) and starts it. */
    public static <T extends FragmentActivity> T startNext(FragmentActivity from, Class<T> cls) {
        // peekNextStartedActivity leaves the intent queued for next; the class check fails plainly
        // when the screen went somewhere else.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    public static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    @Test
    public void paQuotationToPayment() throws Exception {
        choosePaPlus("F");
        // A controller is kept, rather than using start, so the quotation can be paused and
        // resumed once its pages are done.
        ActivityController<QuotationPAActivity> controller = Robolectric.buildActivity(QuotationPAActivity.class,
                new Intent(context, QuotationPAActivity.class)).setup();
        QuotationPAActivity quote = controller.get();
        View q = quote.getWindow().getDecorView();
        waitFor(() -> text(q, R.id.txt_quotation_no).startsWith("QPA"));
        String quotationNo = text(q, R.id.txt_quotation_no);
        // The quotation prices again with the plan code from the seeded request, then shows 1,450.
        assertTrue(request("POST", ".*/PAInsure/EN/calpremium/package").body.contains("\"planPremiumCode\":\"PA02-1\""));
        assertEquals("1,450", text(q, R.id.sum_price));
        // 0/4 means none of the four pages is complete yet.
        assertEquals("0/4", text(q, R.id.txt_num_validate));

        // Continue walks through the four pages: insurer, address, application form, documents
        click(quote, R.id.btn_buy_confirm);
        QuotationPAInfoActivity insurer = startNext(quote, QuotationPAInfoActivity.class);
        View i = insurer.getWindow().getDecorView();
        request("GET", ".*/masterdata/EN/prefix");
        // The prefix list is fetched with the seeded gender in its query string.
        assertEquals("gender=F", StubServer.requests().stream().filter(r -> r.path.endsWith("/prefix")).findFirst().get().query);
        click(insurer, R.id.btn_save);
        assertEquals(context.getString(R.string.required_prefix), shownError(insurer));
        click(insurer, R.id.edt_prefix);
        // The prefix sheet has its own tag; row 1 is chosen.
        RecyclerView prefixes = dialog(insurer, "BottomSheetSexDialogFragment").getView().findViewById(R.id.recycler_sex);
        clickRow(prefixes, 1);
        type(i, R.id.edt_firstname, "Somsri");
        type(i, R.id.edt_lastname, "Jaidee");
        // sex and birth date come from the premium request and stay fixed
        assertEquals(context.getString(R.string.txt_female), text(i, R.id.edt_sex));
        assertEquals("05/07/1990", text(i, R.id.edt_date_of_birth));
        type(i, R.id.edt_id_card, "1101700203450");
        type(i, R.id.edt_phone, "0812345678");
        type(i, R.id.edt_email, "somsri@example.com");
        click(insurer, R.id.btn_save);

        QuotationPAInfoActivity address = startNext(insurer, QuotationPAInfoActivity.class);
        View a = address.getWindow().getDecorView();
        // Each pick among province, district and sub-district loads the next list, so the page is
        // waited on between picks; the postal code is filled from the sub-district.
        loaded(address);
        type(a, R.id.edt_house_no, "99/1");
        click(address, R.id.edt_province);
        pickRow(address, 0);
        loaded(address);
        click(address, R.id.edt_district);
        pickRow(address, 0);
        loaded(address);
        click(address, R.id.edt_sub_district);
        pickRow(address, 0);
        assertEquals("10200", text(a, R.id.edt_postal_code));
        // Ticking email delivery reveals the email field, which must be filled before saving.
        click(address, R.id.chk_email);
        type(a, R.id.edt_email, "somsri@example.com");
        click(address, R.id.btn_save);

        QuotationPAInfoActivity form = startNext(address, QuotationPAInfoActivity.class);
        RecyclerView conditions = form.findViewById(R.id.recycler_appo);
        // Three health conditions are listed; tapping row 1 answers yes to the second.
        waitFor(() -> conditions.getAdapter() != null && conditions.getAdapter().getItemCount() == 3);
        clickRow(conditions, 1);
        click(form, R.id.btn_save);
        // Saving without a tax number is refused until the box for not giving one is ticked.
        assertEquals(context.getString(R.string.required_tax_no), shownError(form));
        click(form, R.id.chk_dont_spec_tax_no);
        click(form, R.id.btn_save);

        QuotationPAInfoActivity documents = startNext(form, QuotationPAInfoActivity.class);
        click(documents, R.id.btn_save);
        assertEquals(context.getString(R.string.required_card_id_doc_attach), shownError(documents));
        // Both permissions are granted before the tap, so the tap reaches the image picker intent.
        shadowOf(documents.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(documents, R.id.img_card_id);
        Intent pick = next(documents);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 × 30 PNG written to a temp file is returned to the page as the picked image's URI.
        File photo = File.createTempFile("idcard", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(documents).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(documents, R.id.btn_save);
        assertTrue(documents.isFinishing());

        // back on the quotation every page is done; accept the terms and confirm
        controller.pause().resume();
        assertEquals("4/4", text(q, R.id.txt_num_validate));
        assertEquals(context.getString(R.string.buy_confirm), text(q, R.id.btn_buy_confirm));
        click(quote, R.id.chk_agree);
        // Ticking the agree box first opens the terms screen.
        assertEquals(TermAndPolicyLoginActivity.class.getName(), next(quote).getComponent().getClassName());
        click(quote, R.id.btn_buy_confirm);
        // The upload screen runs in its own controller. It posts the document with type 2 and
        // finishes, and its result is handed back to the quotation by hand.
        ActivityController<UploadDocAttachActivity> upload = Robolectric.buildActivity(UploadDocAttachActivity.class, next(quote)).setup();
        String doc = request("POST", ".*/motorInsure/docAttach/image/" + quotationNo).body;
        assertTrue(doc, doc.contains("\"type\":\"2\""));
        waitFor(() -> upload.get().isFinishing());
        shadowOf(quote).receiveResult(upload.getIntent(), shadowOf(upload.get()).getResultCode(), shadowOf(upload.get()).getResultIntent());

        String bought = request("POST", ".*/PAInsure/EN/confirmBuy").body;
        // confirmBuy combines the insurer page, the address (province code 10 from row 0) and the
        // seeded userName.
        assertTrue(bought, bought.contains("\"cusName\":\"Somsri\"") && bought.contains("\"cusIdCard\":\"1101700203450\"")
                && bought.contains("\"addrProvinceCode\":\"10\"") && bought.contains("\"authenUser\":\"somsri.j\""));
        // the second condition (Diabetes) was answered yes
        assertTrue(bought, bought.contains("{\"appformCode\":\"A0002\",\"code\":\"2\",\"value1\":\"Y\"}"));

        PurchaseOrderPAActivity order = startNext(quote, PurchaseOrderPAActivity.class);
        View o = order.getWindow().getDecorView();
        request("GET", ".*/motorInsure/docAttach/" + quotationNo);
        // The order loads its price after opening, so 1,450 is polled for; the documents-done mark
        // shows the upload already happened.
        waitFor(() -> "1,450".equals(text(o, R.id.txt_price)));
        assertEquals("300,000", text(o, R.id.txt_sum_insure));
        assertEquals(View.VISIBLE, o.findViewById(R.id.img_policy_doc_done).getVisibility());

        // paying hands over to the payment channels with the order's amount
        click(order, R.id.btn_payment);
        request("GET", ".*/payment/status/" + quotationNo);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = next(order);
        assertEquals(PaymentChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(quotationNo, pay.getStringExtra("quotationNo"));
        // The amount goes to the payment channels as a double's string, 1450.0, not the formatted
        // 1,450.
        assertEquals("1450.0", pay.getStringExtra("amount"));
    }

    @Test
    public void postalDeliveryTurnedOffKeepsNoSecondAddress() {
        choosePaPlus("F");
        QuotationPAActivity quote = start(QuotationPAActivity.class, new Intent(context, QuotationPAActivity.class));
        waitFor(() -> text(quote.getWindow().getDecorView(), R.id.txt_quotation_no).startsWith("QPA"));
        QuotationPAInfoActivity address = filledAddressPage(quote);
        View a = address.getWindow().getDecorView();
        // postal delivery to another address, then postal delivery off again
        click(address, R.id.chk_postal);
        click(address, R.id.radio_another_addr);
        click(address, R.id.chk_postal);
        click(address, R.id.chk_email);
        type(a, R.id.edt_email, "somsri@example.com");
        click(address, R.id.btn_save);

        assertTrue(address.isFinishing());
        assertNull(SingletonPA.getRequestQuotationCustomerModel().getCusCurrentaddrFlag());
        // Index 1 is the second address slot, the one for postal delivery.
        assertNull(SingletonPA.getRequestQuotationAddrList().get(1).getAddrNumber());
    }

    /** Opens the quotation's address page and fills the house number and the first province, district and sub-district. */
    private QuotationPAInfoActivity filledAddressPage(QuotationPAActivity quote) {
        // Each pick loads the next list, so the page is waited on after every one.
        click(quote, R.id.btn_address_insurer);
        QuotationPAInfoActivity address = startNext(quote, QuotationPAInfoActivity.class);
        loaded(address);
        type(address.getWindow().getDecorView(), R.id.edt_house_no, "99/1");
        for (int field : new int[]{R.id.edt_province, R.id.edt_district, R.id.edt_sub_district}) {
            click(address, field);
            pickRow(address, 0);
            loaded(address);
        }
        return address;
    }

    /** A village saved on the address page, then erased there and saved again: the quotation keeps no village. */
    @Test
    public void erasedVillageIsNotKept() {
        choosePaPlus("F");
        QuotationPAActivity quote = start(QuotationPAActivity.class, new Intent(context, QuotationPAActivity.class));
        waitFor(() -> text(quote.getWindow().getDecorView(), R.id.txt_quotation_no).startsWith("QPA"));
        QuotationPAInfoActivity address = filledAddressPage(quote);
        View a = address.getWindow().getDecorView();
        type(a, R.id.edt_village, "Baan Suan");
        click(address, R.id.chk_email);
        type(a, R.id.edt_email, "somsri@example.com");
        click(address, R.id.btn_save);
        assertEquals("Baan Suan", SingletonPA.getRequestQuotationAddrList().get(0).getAddrMoobarn());

        click(quote, R.id.btn_address_insurer);
        QuotationPAInfoActivity again = startNext(quote, QuotationPAInfoActivity.class);
        View b = again.getWindow().getDecorView();
        // The reopened page fills itself from what was saved; a filled sub-district means the last
        // list has arrived.
        waitFor(() -> !text(b, R.id.edt_sub_district).isEmpty());
        assertEquals("Baan Suan", text(b, R.id.edt_village));
        // Saving with the field cleared must leave the stored village null.
        type(b, R.id.edt_village, "");
        click(again, R.id.btn_save);
        assertTrue(again.isFinishing());
        assertNull(SingletonPA.getRequestQuotationAddrList().get(0).getAddrMoobarn());
    }

    @Test
    public void leavingTheInsurerOrAddressPageBeforeItsListsArrive() {
        pref(R.string.status_lang, "en");
        // One pass for the insurer page, whose first list is prefixes, and one for the address
        // page, whose first list is provinces.
        for (int page : new int[]{R.string.txt_insurer, R.string.txt_address_insurer}) {
            StubServer.clearRequests();
            // Clearing the province cache means each pass starts with none.
            Singleton.getInstance().clearProvinceAll();
            synchronized (StubServer.class) { // the stand-in answers only once the page is gone
                Robolectric.buildActivity(QuotationPAInfoActivity.class, new Intent(context, QuotationPAInfoActivity.class)
                        .putExtra("page", context.getString(page))).setup().pause().stop().destroy();
            }
            // The pending request is awaited and answered; the pass succeeds if the destroyed page
            // takes the late answer without failing.
            request("GET", ".*/masterdata/EN/(prefix|province)");
            waitForAnswers(() -> true);
        }
    }

    @Test
    public void backingOutOfTheUploadFreesTheQuotation() {
        choosePaPlus("F");
        QuotationPAActivity quote = start(QuotationPAActivity.class, new Intent(context, QuotationPAActivity.class));
        waitFor(() -> text(quote.getWindow().getDecorView(), R.id.txt_quotation_no).startsWith("QPA"));
        // A document already in the list makes Save go through the upload screen for a result.
        Singleton.getInstance().saveQuotationDocPolicyList(Collections.singletonList(
                new RequestQuotationDataModel.DocAttach("2", "1", "image-0", ".JPEG", "/9j/4AAQSkZJRg==", null, "Y")));
        click(quote, R.id.btn_save);
        Intent upload = shadowOf(quote).getNextStartedActivityForResult().intent;
        assertEquals(UploadDocAttachActivity.class.getName(), upload.getComponent().getClassName());
        // A cancelled upload with no data must re-enable confirm, hide the progress bar and clear
        // the not-touchable flag.
        shadowOf(quote).receiveResult(upload, Activity.RESULT_CANCELED, null);
        assertTrue(quote.findViewById(R.id.btn_buy_confirm).isEnabled());
        assertEquals(View.GONE, quote.findViewById(R.id.layout_progressbar).getVisibility());
        assertEquals(0, quote.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void paCovidWithApplicationForm() {
        pref(R.string.status_lang, "en");
        // a guest: the main menu keeps the stand-in's guest record, which has no birth date
        start(MainActivity.class, new Intent());
        waitFor(() -> Singleton.getResponseInfoCustomerGuestModel().getUsers() != null);
        // the catalogue's PA-COVID card seeds the premium request with package 696 and no sex
        InsuranceCategoryActivity catalogue = start(InsuranceCategoryActivity.class, new Intent());
        RecyclerView types = catalogue.findViewById(R.id.recycler_insure_type);
        // Ten insurance types; the list is laid out 1080 px wide with unbounded height so that
        // position 5 gets a holder.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 10);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        types.layout(0, 0, 1080, types.getMeasuredHeight());
        types.findViewHolderForAdapterPosition(5).itemView.performClick();
        ProductPAActivity products = startNext(catalogue, ProductPAActivity.class);
        // The premium request carries package 696.
        assertTrue(request("POST", ".*/calpremium/package").body.contains("\"packageCode\":\"696\""));
        RecyclerView cards = products.findViewById(R.id.recycler_product);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        waitFor(() -> ((RecyclerView) products.findViewById(R.id.recycler_compare_second)).getAdapter() != null);
        click(products, R.id.btn_buy_first);

        // the quotation opens the COVID terms at once; accepting keeps the box ticked
        ActivityController<QuotationPAActivity> controller = Robolectric.buildActivity(QuotationPAActivity.class, next(products)).setup();
        QuotationPAActivity quote = controller.get();
        // The quotation launches the terms screen at once, with from set to
        // QuotationPACovidActivity.
        Intent termsIntent = next(quote);
        assertEquals("QuotationPACovidActivity", termsIntent.getStringExtra("from"));
        TermAndPolicyLoginActivity terms = start(TermAndPolicyLoginActivity.class, termsIntent);
        click(terms, R.id.chk_agree);
        click(terms, R.id.btn_accept);
        // The terms result is handed back by hand; the quotation then shows a QPA number with the
        // agree box already ticked.
        shadowOf(quote).receiveResult(termsIntent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        View q = quote.getWindow().getDecorView();
        waitFor(() -> text(q, R.id.txt_quotation_no).startsWith("QPA"));
        assertTrue(((android.widget.CheckBox) q.findViewById(R.id.chk_agree)).isChecked());
        assertEquals("299", text(q, R.id.sum_price));
        // The COVID quotation has two pages and no separate application-form button.
        assertEquals(View.GONE, q.findViewById(R.id.btn_app_form).getVisibility());
        assertEquals("0/2", text(q, R.id.txt_num_validate));

        // the insurer page: no sex and no birth date are known, so the user chooses them
        click(quote, R.id.btn_insurer);
        QuotationPAInfoActivity insurer = startNext(quote, QuotationPAInfoActivity.class);
        View i = insurer.getWindow().getDecorView();
        loaded(insurer);
        click(insurer, R.id.edt_prefix);
        clickRow(dialog(insurer, "BottomSheetSexDialogFragment").getView().findViewById(R.id.recycler_sex), 1);
        type(i, R.id.edt_firstname, "Somsri");
        type(i, R.id.edt_lastname, "Jaidee");
        type(i, R.id.edt_id_card_covid, "3100500123458");
        type(i, R.id.edt_email, "somsri@example.com");
        click(insurer, R.id.btn_save);
        // With no seeded sex, Save first asks for the sex and then for the birth date, whose field
        // is enabled here.
        assertEquals(context.getString(R.string.required_sex), shownError(insurer));
        click(insurer, R.id.edt_sex);
        clickRow(dialog(insurer, "BottomSheetSexDialogFragment").getView().findViewById(R.id.recycler_sex), 1);
        assertEquals(context.getString(R.string.txt_female), text(i, R.id.edt_sex));
        click(insurer, R.id.btn_save);
        assertEquals(context.getString(R.string.required_birth), shownError(insurer));
        assertTrue(i.findViewById(R.id.edt_date_of_birth).isEnabled());
        click(insurer, R.id.edt_date_of_birth);
        pickDate(insurer, "DatePickerSpinnerDialog", 1990, 7, 5);
        click(insurer, R.id.btn_save);
        assertTrue(insurer.isFinishing());
        // The chosen sex is stored as F and the birth date as yyyy-MM-dd.
        assertEquals("F", SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex());
        assertEquals("1990-07-05", SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate());

        // the COVID application form: a past infection is refused and sends the user home
        Intent formIntent = new Intent(context, QuotationPAInfoActivity.class).putExtra("page", context.getString(R.string.txt_application_form));
        // The form page is opened directly with the page extra, not from the quotation.
        QuotationPAInfoActivity form = start(QuotationPAInfoActivity.class, formIntent);
        // rb_covid_2 answers that there was an infection; the refusal screen's result sends the
        // form to the main menu.
        click(form, R.id.rb_covid_2);
        click(form, R.id.btn_save);
        Intent refusedIntent = next(form);
        InfectedAppFormCovidDialogActivity refused = start(InfectedAppFormCovidDialogActivity.class, refusedIntent);
        assertEquals(context.getString(R.string.you_are_not_the_conditions_please_contact_the_call_center), text(refused.getWindow().getDecorView(), R.id.txt_title));
        click(refused, R.id.btn_ok);
        shadowOf(form).receiveResult(refusedIntent, shadowOf(refused).getResultCode(), shadowOf(refused).getResultIntent());
        assertEquals(MainActivity.class.getName(), next(form).getComponent().getClassName());

        // no infection and no tax number: the answers go into the form sent with the quotation
        QuotationPAInfoActivity eligible = start(QuotationPAInfoActivity.class, formIntent);
        click(eligible, R.id.rb_covid_1);
        click(eligible, R.id.chk_dont_spec_tax_no);
        click(eligible, R.id.btn_save);
        assertTrue(eligible.isFinishing());
        // Entry 0 holds the infection answer N; entry 1 is A0002, also answered N.
        assertEquals("N", SingletonPA.getInstance().getRequestQuotationAppFormList().get(0).getValue1());
        assertEquals("A0002", SingletonPA.getInstance().getRequestQuotationAppFormList().get(1).getAppformCode());
        assertEquals("N", SingletonPA.getInstance().getRequestQuotationAppFormList().get(1).getValue1());

        // the address, then confirm: "Register next time" buys as a guest, after the health consent
        click(quote, R.id.btn_address_insurer);
        QuotationPAInfoActivity address = startNext(quote, QuotationPAInfoActivity.class);
        loaded(address);
        type(address.getWindow().getDecorView(), R.id.edt_house_no, "99/1");
        for (int field : new int[]{R.id.edt_province, R.id.edt_district, R.id.edt_sub_district}) {
            click(address, field);
            pickRow(address, 0);
            loaded(address);
        }
        click(address, R.id.btn_save);
        assertTrue(address.isFinishing());
        // After pause and resume both pages count as done: 2/2.
        controller.pause().resume();
        assertEquals("2/2", text(q, R.id.txt_num_validate));
        click(quote, R.id.btn_buy_confirm);
        Intent choiceIntent = next(quote);
        SelectChoiceGuestDialogActivity choice = start(SelectChoiceGuestDialogActivity.class, choiceIntent);
        assertEquals(context.getString(R.string.register_next_time), text(choice.getWindow().getDecorView(), R.id.btn_cancel));
        // Register next time takes the guest route; the health-consent request then carries the
        // guest token with a capital Bearer.
        click(choice, R.id.btn_cancel);
        shadowOf(quote).receiveResult(choiceIntent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("Bearer gst-7f3a91", request("POST", ".*/formConsent/HealthInfo").headers.get("Authorization"));
        waitFor(() -> shadowOf(quote).peekNextStartedActivity() != null);
        Intent consentIntent = next(quote);
        ConsentHealthInfoActivity consent = start(ConsentHealthInfoActivity.class, consentIntent);
        click(consent, R.id.btn_agree);
        click(consent, R.id.btn_save);
        shadowOf(quote).receiveResult(consentIntent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        // The guest's customer number is sent as authenUser.
        assertTrue(request("POST", ".*/PAInsure/EN/confirmBuy").body.contains("\"authenUser\":\"G0000001\""));

        // the purchase order's Payment opens the payment screen, whose barcode carries the guest's customer number
        PurchaseOrderPAActivity order = startNext(quote, PurchaseOrderPAActivity.class);
        waitFor(() -> "299".equals(text(order.getWindow().getDecorView(), R.id.txt_price)));
        click(order, R.id.btn_payment);
        PaymentChannelActivity pay = startNext(order, PaymentChannelActivity.class);
        // The barcode text is matched with a space on each side of the number, so only the whole
        // number is found.
        assertTrue(text(pay.getWindow().getDecorView(), R.id.txt_no_barcode).contains(" G0000001 "));
    }
}
