/*
 * Robolectric tests that drive the motor-insurance quotation screens end to end against
 * StubServer. Before each test, the static state of four classes is reset, then a signed-in
 * customer is set up with a language, an access token and a saved profile. Each test starts
 * activities from intents, taps views, picks rows from bottom sheets and fills dates. It then
 * checks on-screen text and the requests StubServer recorded. A test that changes a server answer
 * with StubServer.override either calls StubServer.reset before the normal answer is needed again,
 * or keeps the override for the whole test. The private helpers find dialogs by fragment tag, lay
 * out lists so their rows exist, and follow the intents an activity starts.
 */
package th.co.valrobex.smkall.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.CoreRoutes;
import server.QuotationRoutes;
import server.StubServer;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.activities.CallStaffQuotationMoDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PullQuotationActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.register.activities.RegisterEmailActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/**
 * start, click, next, waitFor, waitForAnswers, request, pref, context and base are used here
 * without being defined, so they come from AppTest.
 */
public class QuotationTest extends AppTest {

    /** Static state as a fresh process has it, then a signed-in customer (token and profile, as login leaves them). */
    @Before
    public void freshProcess() throws Exception {
        // Non-final static fields of these classes survive from one test to the next in the same
        // JVM, so each one is put back to the default a new process would give it.
        for (Class<?> c : new Class<?>[]{Singleton.class, SingletonRenew.class, SessionRenew.class, QuotationActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final statics are skipped because Field.set refuses to write them.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // Only boolean, int and double get their primitive zero here; every other type
                    // gets null. Field.set rejects null for any other primitive, so these classes'
                    // mutable statics must be references or one of these three primitives.
                    Object zero = f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0
                            : f.getType() == double.class ? (Object) 0.0 : null;
                    // The null receiver is allowed only because the field is static.
                    f.set(null, zero);
                }
            }
        }
        // Each entry is "field=value". For "carNoClaimBonusId=00", split gives the name
        // carNoClaimBonusId and the value "00". For "carTypeId=", split drops the trailing empty
        // part and leaves only the name, so index 1 would not exist; that is why endsWith is
        // tested before split()[1] is read.
        for (String name : new String[]{"carNoClaimBonusId=00", "carNoClaimBonusLabel=", "carTypeId=", "typeKeepQuotationFromBuyConfirm="}) {
            Field f = Singleton.class.getDeclaredField(name.split("=")[0]);
            f.setAccessible(true);
            f.set(null, name.endsWith("=") ? "" : name.split("=")[1]);
        }
        // This runs only after every static above has been reset, so whatever getInstance reads or
        // builds sees the reset values.
        Singleton.getInstance();
        // The tests expect "EN" in request paths such as /motorInsure/EN/draft, which goes with
        // the language stored here.
        pref(R.string.status_lang, "en");
        // Several tests check that an Authorization header ends with this token, which shows it is
        // read from preferences for each request.
        pref(R.string.access_token, "tok-somchai");
        // The profile comes from CoreRoutes.SOMCHAI, the same JSON that
        // confirmingWithASectionMissingIsRefused edits to drop the title.
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson(CoreRoutes.SOMCHAI, ResponseInfoCustomerModel.class));
    }

    /**
     * Returns the resultDesc argument of the failure dialog, or null when no such dialog is
     * attached. save relies on the null to prove a section passed its checks.
     */
    private static String dialogText(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog");
        return d == null ? null : d.getArguments().getString("resultDesc");
    }

    /**
     * This casts without a null check, so the failure dialog must be showing.
     */
    private static void closeDialog(FragmentActivity a) {
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog")).dismiss();
        // The dismissal is only queued until the main looper runs. Without idle(), a later
        // dialogText call could still find the old dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view must be a TextView (EditText qualifies); any other view type fails the cast.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the item at position in the open bottom-sheet list with this tag. */
    private static void pick(FragmentActivity a, String tag, int position) {
        // The sheet is added to the fragment manager asynchronously after the tap, so the test
        // waits for its tag to appear.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Every bottom sheet used here, including the province and call-time sheets, keeps its
        // list under the id recycler_sex.
        RecyclerView list = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.recycler_sex);
        // The dialog list is never measured or laid out on its own in this environment, and
        // RecyclerView creates view holders only during layout. Without these two calls,
        // findViewHolderForAdapterPosition would return null. Positions that do not fit in the
        // 1280-pixel height still get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        // The click callback may start a request or dismiss the sheet; idling the main looper
        // afterwards lets those posted steps finish.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open date spinner to the date and taps its set button. */
    private static void pickDate(FragmentActivity a, int year, int month, int day) {
        // The date spinner dialog must already be open, usually because a birth-date field was
        // just tapped.
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DatePickerSpinnerDialog")).getDialog();
        ((DatePicker) d.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        d.findViewById(R.id.btn_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen this activity started for a result that is of the class (null: any). */
    private static Intent startedForResult(Activity a, Class<?> cls) {
        // Each pass consumes one started-for-result intent. Intents for other classes, or with no
        // component (implicit ones such as ACTION_PICK), are dropped until one matches.
        while (true) {
            waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
            // When cls is null, the first intent is returned whatever it targets; the
            // document-picker step relies on this.
            if (cls == null || i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
    }

    /** The next screen of this class the activity started (skipping others it started on the way). */
    private static Intent started(Activity a, Class<?> cls) {
        // Intents are consumed as they are checked, so a skipped one cannot be read again by a
        // later helper. Each skipped intent must name a component, or getComponent() is null here.
        // The method returns null once next(a) has nothing left.
        Intent i = next(a);
        while (i != null && !i.getComponent().getClassName().equals(cls.getName())) {
            i = next(a);
        }
        return i;
    }

    /** Opens one section of the quotation as its button does. */
    private QuotationInfoActivity section(QuotationActivity a, int button) {
        // The tap starts the section screen with an intent. Robolectric does not launch it, so the
        // test builds it from that intent.
        click(a, button);
        QuotationInfoActivity info = start(QuotationInfoActivity.class, next(a));
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** Saves the section and comes back to the quotation, which checks its sections again on resume. */
    private void save(ActivityController<QuotationActivity> qc, QuotationInfoActivity info) {
        // The quotation under test must be the same activity that qc controls, or the resume below
        // checks a different instance.
        click(info, R.id.btn_save);
        // Null here means the failure dialog was never shown, so the section passed its own
        // checks.
        assertEquals(null, dialogText(info));
        assertTrue(info.isFinishing());
        // The quotation is not paused while the section screen is open in this environment, so
        // pause and resume are driven by hand to trigger its on-resume check.
        qc.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The premium request the calculator leaves, then "buy now" on the second package of the price list it opens. */
    private ActivityController<QuotationActivity> startNewQuotation() {
        // The product list builds its packages from this saved premium request, so the request
        // must be saved before ProductMOActivity starts.
        Singleton.saveRequestCalPremiumModel(new Gson().fromJson("{\"productCode\":\"MO\",\"packageCode\":\"V\",\"carCode\":\"110\","
                + "\"carLabel\":\"Private car\",\"brandCode\":\"01\",\"brandLabel\":\"TOYOTA\",\"modelCode\":\"0101\",\"modelLabel\":\"YARIS\","
                + "\"carMarkCode\":\"010101\",\"carMarkLabel\":\"1.2 E\",\"carCc\":\"1200\",\"carGroup\":\"3\",\"suminsure\":\"500000\","
                + "\"carSeat\":\"5\",\"carWeight\":\"0\",\"carBody\":\"Sedan\",\"carYear\":\"2022\",\"registerYear\":\"2022\","
                + "\"noClaimBonus\":\"00\",\"noClaimBonusFlag\":\"0\",\"noClaimBonusLabel\":\"No claim bonus 0%\",\"channel\":\"MOBILE\","
                + "\"isShortTerm\":false}",
                RequestCalPremiumModel.class));
        ProductMOActivity list = start(ProductMOActivity.class, new Intent(context, ProductMOActivity.class).putExtra("from", "konKrung"));
        waitFor(() -> !shown(list, R.id.layout_progressbar));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // An exact height of 20000 pixels gives every package row a child view. The loop below
        // only sees rows that are laid out, so a shorter list could miss the package.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.edt_title);
            // Rows are matched by title rather than by index. If no row has this title, nothing is
            // tapped, and the started call below finds no QuotationActivity intent.
            if (name != null && name.getText().toString().equals("First class garage repair")) {
                rows.getChildAt(i).findViewById(R.id.btn_buy_now).performClick();
            }
        }
        // setup() runs create, start and resume in order, which starts the premium and
        // quotation-number requests.
        ActivityController<QuotationActivity> qc = Robolectric.buildActivity(QuotationActivity.class, started(list, QuotationActivity.class)).setup();
        // each premium answer that lands before the number asks for one more, and the last to come is kept:
        // the screen has settled when no answer is on its way (none queued or running, none waiting on the main looper)
        waitForAnswers(() -> text(qc.get(), R.id.txt_quotation_no).startsWith("Q67"));
        return qc;
    }

    @Test
    public void newQuotationIsFilledInAndBought() throws Exception {
        ActivityController<QuotationActivity> qc = startNewQuotation();
        QuotationActivity a = qc.get();
        String no = text(a, R.id.txt_quotation_no);
        // the package's month count gives the end date, shown under today's start date
        assertTrue(shown(a, R.id.linear_end_date_protection));

        QuotationInfoActivity info = section(a, R.id.btn_insurer);
        waitFor(() -> !shown(info, R.id.layout_progressbar));
        // Tapping the title field opens the sex bottom sheet, and position 0 takes its first
        // entry.
        click(info, R.id.edt_prefix);
        pick(info, "BottomSheetSexDialogFragment", 0);
        type(info, R.id.edt_firstname, "Somchai");
        type(info, R.id.edt_lastname, "Jaidee");
        type(info, R.id.edt_id_card, "1101700203450");
        type(info, R.id.edt_phone, "0812345678");
        type(info, R.id.edt_email, "somchai@example.com");
        save(qc, info);
        assertTrue(shown(a, R.id.img_insurer_done));

        QuotationInfoActivity addr = section(a, R.id.btn_address_insurer);
        waitFor(() -> !shown(addr, R.id.layout_progressbar));
        type(addr, R.id.edt_house_no, "99/1");
        type(addr, R.id.edt_road, "Sukhumvit");
        // Each pick starts the request for the next list (province, then district, then
        // sub-district). The test waits for the progress bar to hide before opening the next
        // field, whose list would otherwise still be empty.
        click(addr, R.id.edt_province);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        waitFor(() -> !shown(addr, R.id.layout_progressbar));
        click(addr, R.id.edt_district);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        waitFor(() -> !shown(addr, R.id.layout_progressbar));
        click(addr, R.id.edt_sub_district);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        save(qc, addr);
        assertTrue(shown(a, R.id.img_address_insurer_done));

        QuotationInfoActivity car = section(a, R.id.btn_info_car);
        waitFor(() -> !shown(car, R.id.layout_progressbar));
        type(car, R.id.edt_chasis, "MR0BA3CD100123456");
        type(car, R.id.edt_car_no_first, "2AB");
        type(car, R.id.edt_car_no_second, "4521");
        click(car, R.id.edt_registered_province);
        pick(car, "BottomSheetProvinceDialogFragment", 0);
        // The driver fields below are filled in only after this switch is tapped. Their values
        // come back in confirmBuy as drv1Name.
        click(car, R.id.sw_specify_driver);
        click(car, R.id.edt_prefix_first);
        pick(car, "BottomSheetSexDialogFragment", 1);
        type(car, R.id.edt_name_first, "Malee");
        type(car, R.id.edt_last_name_first, "Jaidee");
        click(car, R.id.edt_birth_first);
        pickDate(car, 1988, 2, 20);
        type(car, R.id.edt_id_card, "3509900112342");
        type(car, R.id.edt_license_no_first, "61001234");
        save(qc, car);
        assertTrue(shown(a, R.id.img_info_car_done));

        QuotationInfoActivity docs = section(a, R.id.btn_policy_doc);
        // A real 40 by 30 PNG file is written so the screen reading the picked image gets valid
        // image bytes.
        File png = File.createTempFile("card", ".png");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        Uri uri = Uri.fromFile(png);
        // Registering a supplier for this file Uri lets the shadow content resolver open it. Each
        // call returns a new stream, because a stream can be read only once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(png);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(docs, R.id.img_card_id);
        // The document picker is an implicit intent with no component, hence the null class.
        Intent pickIntent = startedForResult(docs, null);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Delivering the result by hand stands in for the user choosing the file in the picker.
        shadowOf(docs).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(uri));
        save(qc, docs);
        assertTrue(shown(a, R.id.img_policy_doc_done));

        assertEquals(a.getString(R.string.buy_confirm), text(a, R.id.btn_buy_confirm));
        click(a, R.id.chk_agree);
        // Ticking agree starts the terms screen for a result. Consuming that intent here keeps it
        // from being taken as the upload screen later.
        startedForResult(a, TermAndPolicyLoginActivity.class);
        click(a, R.id.btn_buy_confirm);
        // Checking the quotation against the blacklist is the first request after confirming.
        request("POST", ".*/isBlacklist/" + no);
        // the new picture goes up first, then the purchase is confirmed and the order opens
        Intent upload = startedForResult(a, UploadDocAttachActivity.class);
        assertEquals("buyConfirm", upload.getStringExtra("action"));
        // The upload screen finishes on its own after posting the picture; its result code and
        // data are then passed back to the quotation as the real return would do.
        UploadDocAttachActivity up = start(UploadDocAttachActivity.class, upload);
        waitFor(up::isFinishing);
        assertTrue(request("POST", ".*/docAttach/image/" + no).body.contains("\"type\":\"2\""));
        shadowOf(a).receiveResult(upload, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        String confirm = request("POST", ".*/motorInsure/EN/confirmBuy").body;
        // Each value checked in the confirm body was entered in a different section (insurer,
        // address pick, car, driver), so this one assertion shows all four sections reached the
        // request.
        assertTrue(confirm.contains("\"cusName\":\"Somchai\"") && confirm.contains("\"addrTambolCode\":\"100101\"")
                && confirm.contains("\"carChassis\":\"MR0BA3CD100123456\"") && confirm.contains("\"drv1Name\":\"Malee\""));
        waitFor(a::isFinishing);
        Intent order = started(a, PurchaseOrderActivity.class);
        assertEquals(no, order.getStringExtra("quotationNo"));
        // the order shows what was bought: the package chosen, its premium and the car's plate
        PurchaseOrderActivity po = start(PurchaseOrderActivity.class, order);
        // The progress bar can hide before the product name is filled in, so both conditions are
        // waited for.
        waitFor(() -> !shown(po, R.id.layout_progressbar) && !text(po, R.id.txt_product).isEmpty());
        assertEquals("First class garage repair", text(po, R.id.txt_product));
        // The premium is shown with thousands grouping and two decimals, followed by the currency
        // string.
        assertEquals("19,337.04 " + po.getString(R.string.txt_baht), text(po, R.id.txt_sum_premium));
        // The plate is the two typed parts joined with a hyphen, then the province picked at
        // position 0.
        assertEquals("2AB-4521 Bangkok", text(po, R.id.txt_license_plate));
    }

    /** As tracking and the payment screen start it: a quotation number and its step, in a fresh process. */
    private ActivityController<QuotationActivity> reopen(String quotationNo) {
        // The quotation number and step come only from these extras, so the screen has to load
        // everything else from the server.
        Intent i = new Intent(context, QuotationActivity.class).putExtra("quotationNo", quotationNo)
                .putExtra("currentStep", "P02").putExtra("from", context.getString(R.string.follow_status));
        // No premium request is saved beforehand; the static reset leaves it at its default.
        return Robolectric.buildActivity(QuotationActivity.class, i).setup();
    }

    @Test
    public void draftReopensFromItsNumberAndSaves() {
        QuotationActivity a = reopen("Q6700000101").get();
        // The test waits for the last section's done mark and for the progress bar to hide, which
        // shows the draft detail has been applied.
        waitFor(() -> shown(a, R.id.img_policy_doc_done) && !shown(a, R.id.layout_progressbar));
        assertTrue(request("POST", ".*/motorInsure/EN/detail/Q6700000101").headers.get("Authorization").endsWith("tok-somchai"));
        assertEquals("Q6700000101", text(a, R.id.txt_quotation_no));
        assertEquals("TOYOTA", text(a, R.id.txt_car_brand));
        // The total uses thousands grouping here. The payment extra in
        // purchaseOrderGoesOnToPayment carries the same amount without it.
        assertEquals("18,262.76", text(a, R.id.sum_price));
        assertTrue(shown(a, R.id.img_insurer_done) && shown(a, R.id.img_address_insurer_done) && shown(a, R.id.img_info_car_done));
        // the compulsory switch is labelled; no second period and no staff buttons outside Kon Dee
        assertEquals(a.getString(R.string.txt_buy_with_act), text(a, R.id.txt_title_comp));
        assertFalse(shown(a, R.id.edt_start_date_protection_second) || shown(a, R.id.content_btn_staff));
        // its 12-month package's end date is shown under the start date
        assertTrue(shown(a, R.id.linear_end_date_protection));
        assertEquals(a.getString(R.string.buy_confirm), text(a, R.id.btn_buy_confirm));
        // The agree box is left unticked, so confirming stops at the terms message and sends
        // nothing.
        click(a, R.id.btn_buy_confirm);
        assertEquals(a.getString(R.string.please_agree_to_term_and_condition), dialogText(a));
        closeDialog(a);

        // a server error while saving shows the app's error text; saved again, the draft is kept
        StubServer.override("POST", ".*/motorInsure/[^/]+/draft", "HTTP 500");
        click(a, R.id.btn_save);
        waitFor(() -> dialogText(a) != null);
        // The expected text is built by the app's own error formatter from the HTTP reason phrase,
        // so this checks which formatter is used, not a fixed string.
        assertEquals(MainApplicationActivity.getStringTransactionError("Internal Server Error", null, 1, context), dialogText(a));
        closeDialog(a);
        StubServer.reset();
        click(a, R.id.btn_save);
        // The draft body carries the quotation number the screen was opened with.
        assertTrue(request("POST", ".*/motorInsure/EN/draft").body.contains("\"quotationNo\":\"Q6700000101\""));
        waitFor(() -> dialogText(a) != null);
        assertEquals(a.getString(R.string.save_succesfully), dialogText(a));
    }

    /** A saved address given a new district and sub-district keeps them when a province is then picked for a postal address. */
    @Test
    public void changedAddressKeepsItsDistrictWhenAPostalProvinceIsPicked() {
        QuotationActivity a = reopen("Q6700000101").get();
        waitFor(() -> shown(a, R.id.img_policy_doc_done) && !shown(a, R.id.layout_progressbar));
        QuotationInfoActivity addr = section(a, R.id.btn_address_insurer);
        // Waiting for the saved sub-district to appear ensures the address loaded from the draft
        // before any field is changed.
        waitFor(() -> text(addr, R.id.edt_sub_district).equals("Khlong Toei Nuea") && !shown(addr, R.id.layout_progressbar));
        click(addr, R.id.edt_district);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        waitFor(() -> !shown(addr, R.id.layout_progressbar));
        click(addr, R.id.edt_sub_district);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        // Ticking postal and choosing another address reveals the second set of address fields. A
        // pick there must not write into the first address.
        click(addr, R.id.chk_postal);
        click(addr, R.id.radio_another_addr);
        click(addr, R.id.edt_province_second);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        // The postal province pick can start more than one request, so waitForAnswers is used to
        // let all of them land before the fields are read.
        waitForAnswers(() -> !shown(addr, R.id.layout_progressbar));
        assertEquals("Phra Nakhon", text(addr, R.id.edt_district));
        assertEquals("Phra Borom Maha Ratchawang", text(addr, R.id.edt_sub_district));
    }

    /** A saved address given a new sub-district keeps it when a district is then picked for a postal address. */
    @Test
    public void changedAddressKeepsItsSubDistrictWhenAPostalDistrictIsPicked() {
        QuotationActivity a = reopen("Q6700000101").get();
        waitFor(() -> shown(a, R.id.img_policy_doc_done) && !shown(a, R.id.layout_progressbar));
        QuotationInfoActivity addr = section(a, R.id.btn_address_insurer);
        waitFor(() -> text(addr, R.id.edt_sub_district).equals("Khlong Toei Nuea") && !shown(addr, R.id.layout_progressbar));
        click(addr, R.id.edt_sub_district);
        // Position 1 chooses a sub-district other than the saved one, so a later reset to the
        // saved value or the first entry would show.
        pick(addr, "BottomSheetProvinceDialogFragment", 1);
        click(addr, R.id.chk_postal);
        click(addr, R.id.radio_another_addr);
        click(addr, R.id.edt_province_second);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        waitForAnswers(() -> !shown(addr, R.id.layout_progressbar));
        // The postal district pick loads a new sub-district list. The assertion below checks that
        // the first address's sub-district was not replaced.
        click(addr, R.id.edt_district_second);
        pick(addr, "BottomSheetProvinceDialogFragment", 0);
        waitForAnswers(() -> !shown(addr, R.id.layout_progressbar));
        assertEquals("Khlong Tan Nuea", text(addr, R.id.edt_sub_district));
    }

    /** Backing out of the address section before its province list arrives: the late answer is ignored. */
    @Test
    public void leavingTheAddressBeforeItsProvincesArrive() {
        QuotationActivity a = reopen("Q6700000101").get();
        waitFor(() -> shown(a, R.id.img_policy_doc_done) && !shown(a, R.id.layout_progressbar));
        // The lock is released only after destroy(), so the province answer, held back by it,
        // arrives at a screen that has already been destroyed.
        synchronized (StubServer.class) { // the stand-in answers only once the section is gone
            click(a, R.id.btn_address_insurer);
            // The section is built from the intent the tap started and taken through its whole
            // lifecycle before any answer is allowed.
            Robolectric.buildActivity(QuotationInfoActivity.class, next(a)).setup().pause().stop().destroy();
        }
        // This confirms the province list was asked for, so the late answer exists.
        request("GET", ".*/masterdata/[^/]+/province");
        // The condition is always true. The call only lets every pending answer land, and the test
        // passes if nothing throws when it reaches the destroyed screen.
        waitForAnswers(() -> true);
    }

    @Test
    public void renewalIsConfirmedThroughTheQuotation() {
        // Swapping the renewal status and adding an old policy number turns the default draft into
        // a renewal; all other detail fields stay as served.
        StubServer.override("POST", ".*/motorInsure/[^/]+/detail/[^/]+", QuotationRoutes.draft("Q6700000101")
                .replace("\"renStatus\":\"N\"", "\"renStatus\":\"R\",\"oldPolicy\":\"V6600123456\""));
        ActivityController<QuotationActivity> qc = reopen("Q6700000101");
        QuotationActivity a = qc.get();
        // The renewal detail is looked up by the old policy number injected above, not by the
        // quotation number.
        assertTrue(request("POST", ".*/renew/EN/detail").body.contains("\"policyNo\":\"V6600123456\""));
        request("POST", ".*/newCalpremium/M01");
        waitFor(() -> !shown(a, R.id.layout_progressbar));
        // the renewal asks where the policy goes before it can be confirmed
        assertEquals("2/3", text(a, R.id.txt_num_validate));
        assertEquals(a.getString(R.string.txt_continue), text(a, R.id.btn_buy_confirm));

        // Turning compulsory cover on reprices through the renewal calculator, which moves the
        // total from the draft's figure to the one awaited below.
        click(a, R.id.sw_compulsory);
        request("POST", ".*/renew/calpremium");
        waitFor(() -> "18,907.97".equals(text(a, R.id.sum_price)));
        QuotationInfoActivity addr = section(a, R.id.btn_address_insurer);
        waitFor(() -> text(addr, R.id.edt_sub_district).equals("Khlong Toei Nuea") && !shown(addr, R.id.layout_progressbar));
        // Choosing email delivery and giving an address completes the third check, which the save
        // and resume then count.
        click(addr, R.id.chk_email);
        type(addr, R.id.edt_email, "somchai@example.com");
        save(qc, addr);
        assertEquals("3/3", text(a, R.id.txt_num_validate));
        assertEquals(a.getString(R.string.buy_confirm), text(a, R.id.btn_buy_confirm));

        click(a, R.id.chk_agree);
        click(a, R.id.btn_buy_confirm);
        request("POST", ".*/isBlacklist/Q6700000101");
        String confirm = request("POST", ".*/renew/EN/motor/confirmBuy").body;
        // The confirm body goes to the renewal endpoint and carries the old policy number, the
        // renewal status and the email recipient entered in the address section.
        assertTrue(confirm.contains("\"policyNo\":\"V6600123456\"") && confirm.contains("\"renStatus\":\"R\"")
                && confirm.contains("\"plcParrd\":\"Y\"") && confirm.contains("\"recipientEmail\":\"somchai@example.com\""));
        waitFor(a::isFinishing);
        assertEquals("Q6700000101", started(a, PurchaseOrderActivity.class).getStringExtra("quotationNo"));
    }

    /** The server resets the no-claim bonus at confirming: one tap on OK reloads the bonus list once. */
    @Test
    public void oneOkOnTheBonusResetAlertReloadsTheBonusOnce() {
        // Every confirmBuy answers with result code 602 and this description, which makes the
        // screen show the SelectChoiceDialog.
        StubServer.override("POST", ".*/motorInsure/[^/]+/confirmBuy", "{\"resultCode\":\"602\",\"resultDesc\":\"No claim bonus reset\"}");
        QuotationActivity a = reopen("Q6700000101").get();
        waitFor(() -> shown(a, R.id.img_policy_doc_done) && !shown(a, R.id.layout_progressbar));
        click(a, R.id.chk_agree);
        click(a, R.id.btn_buy_confirm);
        waitForAnswers(() -> a.getSupportFragmentManager().findFragmentByTag("SelectChoiceDialog") != null);
        // Clearing first means the count below only includes requests sent after the OK tap.
        StubServer.clearRequests();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectChoiceDialog")).getView().findViewById(R.id.btn_save).performClick();
        waitForAnswers(() -> a.getSupportFragmentManager().findFragmentByTag("SelectChoiceDialog") == null);
        // Exactly one request ending in /noClaimBonus is expected; two would mean the tap reloaded
        // the bonus twice.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.path.endsWith("/noClaimBonus")).count());
    }

    @Test
    public void confirmingWithASectionMissingIsRefused() {
        // a customer whose profile has no title: the insurer section cannot be filled in from it
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson(CoreRoutes.SOMCHAI.replace("\"prefix\":\"003\",", ""), ResponseInfoCustomerModel.class));
        QuotationActivity a = startNewQuotation().get();
        assertEquals(a.getString(R.string.txt_continue), text(a, R.id.btn_buy_confirm));
        // Requests made while the new quotation loaded are cleared, so the loop at the end looks
        // only at what the confirm tap sends.
        StubServer.clearRequests();
        click(a, R.id.btn_buy_confirm);
        // nothing is sent: the first unfinished section opens instead, and it will not pass empty
        Intent missing = next(a);
        // The unfinished section is identified by its page extra, which equals the insurer title
        // string.
        assertEquals(a.getString(R.string.txt_insurer), missing.getStringExtra("page"));
        QuotationInfoActivity info = start(QuotationInfoActivity.class, missing);
        waitFor(() -> !shown(info, R.id.layout_progressbar));
        // Opened this way, the section's save button reads next instead of save.
        assertEquals(info.getString(R.string.next), text(info, R.id.btn_save));
        click(info, R.id.btn_save);
        assertEquals(info.getString(R.string.required_prefix), dialogText(info));
        assertFalse(info.isFinishing());
        for (StubServer.Request r : StubServer.requests()) {
            // The path is the assertion message, so a failure names the request that was sent.
            assertFalse(r.path, r.path.matches(".*(isBlacklist|confirmBuy|draft).*"));
        }
    }

    @Test
    public void purchaseOrderGoesOnToPayment() {
        // Today's date is stored under date_for_pin in dd/MM/yyyy form before the order screen
        // opens.
        pref(R.string.date_for_pin, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        PurchaseOrderActivity po = start(PurchaseOrderActivity.class,
                new Intent(context, PurchaseOrderActivity.class).putExtra("quotationNo", "Q6700000101"));
        waitFor(() -> !shown(po, R.id.layout_progressbar));
        assertEquals("A6700000101", text(po, R.id.txt_app_no));
        assertEquals("Mr. Somchai Jaidee", text(po, R.id.txt_insurer));
        click(po, R.id.btn_payment);
        request("GET", ".*/payment/status/Q6700000101");
        waitFor(() -> !shown(po, R.id.layout_progressbar));
        Intent pay = next(po);
        assertEquals(PaymentChannelActivity.class.getName(), pay.getComponent().getClassName());
        // The amount extra is a plain decimal without grouping, while the quotation screen shows
        // the same figure as 18,262.76.
        assertEquals("18262.76", pay.getStringExtra("amount"));
        // The order number passed to payment is the application number, not the quotation number.
        assertEquals("A6700000101", pay.getStringExtra("orderNo"));
        assertFalse(start(PaymentChannelActivity.class, pay).isFinishing());
    }

    @Test
    public void purchaseOrderOfAQuotationWithoutCompulsoryPremiums() {
        // The four compulsory premium fields are changed from zeros to empty strings. The order
        // must still load and show its application number.
        StubServer.override("POST", ".*/motorInsure/[^/]+/detail/[^/]+", QuotationRoutes.draft("Q6700000101")
                .replace("\"comPreNet\":\"0\",\"comPreStm\":\"0\",\"comPreTax\":\"0\",\"comPreGrs\":\"0\"",
                        "\"comPreNet\":\"\",\"comPreStm\":\"\",\"comPreTax\":\"\",\"comPreGrs\":\"\""));
        PurchaseOrderActivity po = start(PurchaseOrderActivity.class,
                new Intent(context, PurchaseOrderActivity.class).putExtra("quotationNo", "Q6700000101"));
        waitFor(() -> !shown(po, R.id.layout_progressbar) && !text(po, R.id.txt_product).isEmpty());
        assertEquals("A6700000101", text(po, R.id.txt_app_no));
    }

    @Test
    public void documentUploadRetriesAfterAFailureAndDeletes() {
        // This list is saved to the save list as is, and a copy is saved as the policy list. The
        // two lists are separate but hold the same DocAttach object, whose flag is read at the
        // end.
        List<RequestQuotationDataModel.DocAttach> added = new ArrayList<>();
        added.add(new RequestQuotationDataModel.DocAttach("3", "1", "image-0", ".JPEG", "/9j/4AAQSkZJRg==", null, "Y"));
        Singleton.saveQuotationDocPolicyList(new ArrayList<>(added));
        Singleton.saveQuotationDocPolicySaveList(added);
        List<RequestQuotationDataModel.DocAttach> removed = new ArrayList<>();
        // The deleted document has a server image URL under base and flag "0"; it is the only
        // entry expected in the delete request.
        removed.add(new RequestQuotationDataModel.DocAttach("2", "1", "image-0", ".JPEG", "iVBORw0KGgo=", base + "/img/card-id.png", "0"));
        Singleton.saveQuotationDocPolicyDelList(removed);
        // Every image upload fails until the reset below, so the first attempt ends on the retry
        // button.
        StubServer.override("POST", ".*/docAttach/image/[^/]+", "HTTP 500");
        UploadDocAttachActivity up = start(UploadDocAttachActivity.class, new Intent(context, UploadDocAttachActivity.class)
                .putExtra("quotationNo", "Q6700001234").putExtra("action", ""));
        waitFor(() -> shown(up, R.id.btn_up_load_again));
        assertEquals(up.getString(R.string.txt_upload_fail), text(up, R.id.txt_status_upload));

        StubServer.reset();
        // The retry sends the upload again, then the delete. Both requests are checked by their
        // type field.
        click(up, R.id.btn_up_load_again);
        waitFor(up::isFinishing);
        assertTrue(request("POST", ".*/docAttach/image/Q6700001234").body.contains("\"type\":\"3\""));
        assertTrue(request("POST", ".*/docAttach/delete/image/Q6700001234").body.contains("\"type\":\"2\""));
        // The upload screen finishes with result code 9000 after success.
        assertEquals(9000, shadowOf(up).getResultCode());
        // After a successful upload, the shared document's flag changes from "Y" to "0".
        assertEquals("0", Singleton.getQuotationDocPolicyList().get(0).getFlag());
    }

    @Test
    public void staffIsAskedToCallBack() {
        // The quotation JSON with the MUF campaign is passed as an extra; the contact request
        // below goes to the muf endpoint.
        String quotation = "{\"quotationNo\":\"Q6700001234\",\"productCode\":\"MO\",\"packageCode\":\"V\",\"channel\":\"MOBILE\","
                + "\"authenUser\":\"somchai@example.com\",\"custType\":\"CUST\",\"policy\":{\"campaignCode\":\"MUF\"}}";
        CallStaffQuotationMoDialogActivity cs = start(CallStaffQuotationMoDialogActivity.class,
                new Intent(context, CallStaffQuotationMoDialogActivity.class).putExtra("requestQuotationDataModel", quotation));
        type(cs, R.id.edt_firstname, "Malee");
        type(cs, R.id.edt_lastname, "Jaidee");
        // An empty phone must stop the form before anything is sent, which the empty request list
        // confirms.
        type(cs, R.id.edt_phone, "");
        click(cs, R.id.edt_time);
        // The call-time sheet reuses the sex sheet's tag. Position 1 gives the time_call_2 string
        // found in the contact body.
        pick(cs, "BottomSheetSexDialogFragment", 1);
        click(cs, R.id.btn_ok);
        assertEquals(cs.getString(R.string.required_phone), dialogText(cs));
        assertTrue(StubServer.requests().isEmpty());

        type(cs, R.id.edt_phone, "0898765432");
        click(cs, R.id.btn_ok);
        String body = request("POST", ".*/motorInsure/muf/contact").body;
        // The body is compared as an exact string, so field order and the absence of extra fields
        // matter.
        assertEquals("{\"quotationNo\":\"Q6700001234\",\"firstName\":\"Malee\",\"lastName\":\"Jaidee\",\"phone\":\"0898765432\","
                + "\"time\":\"" + cs.getString(R.string.time_call_2) + "\"}", body);
        // After the contact request, a draft is saved before the result screen opens.
        request("POST", ".*/motorInsure/EN/draft");
        waitFor(() -> shadowOf(cs).peekNextStartedActivity() != null);
        Intent result = next(cs);
        assertEquals(ResultPinActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getStringExtra("status"));
    }

    @Test
    public void backingOutOfTheUploadFreesTheCallBackForm() {
        List<RequestQuotationDataModel.DocAttach> added = new ArrayList<>();
        added.add(new RequestQuotationDataModel.DocAttach("2", "1", "image-0", ".JPEG", "/9j/4AAQSkZJRg==", null, "Y"));
        // A document waiting in the save list makes confirming open the upload screen before any
        // contact request.
        Singleton.saveQuotationDocPolicySaveList(added);
        String quotation = "{\"quotationNo\":\"Q6700001234\",\"productCode\":\"MO\",\"packageCode\":\"V\",\"channel\":\"MOBILE\","
                + "\"authenUser\":\"somchai@example.com\",\"custType\":\"CUST\",\"policy\":{\"campaignCode\":\"MUF\"}}";
        CallStaffQuotationMoDialogActivity cs = start(CallStaffQuotationMoDialogActivity.class,
                new Intent(context, CallStaffQuotationMoDialogActivity.class).putExtra("requestQuotationDataModel", quotation));
        type(cs, R.id.edt_phone, "0898765432");
        click(cs, R.id.edt_time);
        pick(cs, "BottomSheetSexDialogFragment", 1);
        click(cs, R.id.btn_ok);
        Intent upload = startedForResult(cs, UploadDocAttachActivity.class);
        // A cancelled result with no data must bring the form back: OK enabled again and the
        // progress bar hidden.
        shadowOf(cs).receiveResult(upload, Activity.RESULT_CANCELED, null);
        assertTrue(cs.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(shown(cs, R.id.layout_progressbar));
    }

    @Test
    public void guestQuotationsMoveIntoTheNewAccount() {
        // A guest number and the have-quotation marker in preferences make the pull screen offer
        // to move the guest's quotations.
        pref(R.string.guest_no, "G0000001");
        pref(R.string.have_quotation_guest, "have");
        PullQuotationActivity pull = start(PullQuotationActivity.class, new Intent(context, PullQuotationActivity.class));
        click(pull, R.id.btn_want);
        // The sync is a PUT keyed by the guest number and is authorised with the signed-in token.
        StubServer.Request sync = request("PUT", "/cxp/insure-api/tracking/EN/sync/G0000001");
        assertTrue(sync.headers.get("Authorization").endsWith("tok-somchai"));
        waitFor(pull::isFinishing);
        assertEquals(MainActivity.class.getName(), next(pull).getComponent().getClassName());
        // The default value is also the empty string, so this passes whether the marker was
        // removed or set to empty.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.have_quotation_guest), ""));
    }

    @Test
    public void guestQuotationHeldForItsOrderMovesAndThePullScreenCloses() {
        pref(R.string.guest_no, "G0000001");
        pref(R.string.have_quotation_guest, "have");
        // A quotation held for its purchase order and the regisNew login type are stored before
        // the login and registration screens start.
        Singleton.saveQuotationNoForPo("Q6700000101");
        Singleton.saveTypeLoginFromQuotation("regisNew");
        // Login and email registration are started first, so the pull screen opens with those
        // screens already running.
        start(LoginActivity.class, new Intent());
        start(RegisterEmailActivity.class, new Intent().putExtra("localeSend", "EN"));
        PullQuotationActivity pull = start(PullQuotationActivity.class, new Intent(context, PullQuotationActivity.class));
        click(pull, R.id.btn_want);
        request("PUT", "/cxp/insure-api/tracking/EN/sync/G0000001");
        // The pull screen must still finish after the sync when a quotation is held for its order.
        waitFor(pull::isFinishing);
    }
}
