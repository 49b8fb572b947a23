/*
 * Drives the health insurance screens under Robolectric against StubServer. Each test opens an
 * activity, reads the requests it sent, taps its views and follows the intents it starts into the
 * next screen. Shared state lives in the SingletonHI and Singleton holders. Tests fill these
 * directly to skip earlier screens, and read them back to check what a screen saved. Requests are
 * checked by path and by fragments of their JSON body. The private helpers chain in order:
 * quotation signs in, opens the package list and buys its first package, and applicationForm and
 * the address tests need that quotation open first.
 */
package th.co.valrobex.smkall.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.hi.activity.AdditionalQuestionHIActivity;
import th.co.valrobex.smkall.hi.activity.AppFormDropdownHealthHIActivity;
import th.co.valrobex.smkall.hi.activity.CalPremiumHIActivity;
import th.co.valrobex.smkall.hi.activity.ChooseInsureProductHIActivity;
import th.co.valrobex.smkall.hi.activity.CoverageNewHIActivity;
import th.co.valrobex.smkall.hi.activity.ProductHIActivity;
import th.co.valrobex.smkall.hi.activity.ProductNewHIActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.activity.SelectTypeHIActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;

public class HealthInsuranceTest extends HiFrTest {

    /**
     * Path of the premium call, used both to read the body a calculation sent and to prove that no
     * calculation was sent when the form was rejected.
     */
    private static final String CAL = "/cxp/insure-api/healthInsure/EN/calpremium";

    @Test
    public void menuFromTheServerOpensTheHealthProfile() {
        SelectTypeHIActivity menu = open(SelectTypeHIActivity.class, new Intent(context, SelectTypeHIActivity.class)
                .putExtra("type", "HI").putExtra("title", "Health insurance"));
        // The menu must ask for the mobile channel in its query string.
        assertEquals("channel=MOBILE", request("GET", "/cxp/insure-api/healthInsure/EN/display").query);
        waitShown(menu, "Health Plus");
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        // Waiting for both grid children before tapping keeps the tap off a half-bound grid; the
        // second child is the entry whose code HI003 is checked below.
        waitFor(() -> grid.getChildCount() == 2);
        tap(grid.getChildAt(1));

        Intent profile = next(menu);
        assertEquals("Health Check", profile.getStringExtra("title"));
        // The tap stores the chosen menu entry in SingletonHI, and the profile page opened next
        // reads it from there.
        assertEquals("HI003", SingletonHI.getDisplayMenuSelect().getCode());
        CalPremiumHIActivity cal = open(profile);
        assertTrue(cal.findViewById(R.id.content_document).isShown());
        assertEquals("I have a health check report", ((TextView) cal.findViewById(R.id.txt_document_title)).getText().toString());
    }

    @Test
    public void serverErrorShowsTheAppsErrorText() {
        // The pattern matches any language segment, so the display call fails with HTTP 500
        // whatever language the app asks in.
        StubServer.override("GET", "/cxp/insure-api/healthInsure/[^/]+/display", "HTTP 500");
        SelectTypeHIActivity menu = open(SelectTypeHIActivity.class, new Intent(context, SelectTypeHIActivity.class));
        request("GET", "/cxp/insure-api/healthInsure/EN/display");
        // The hidden progress bar shows the failed call has been handled, so the error text is
        // read only after it was set.
        waitFor(() -> !menu.findViewById(R.id.layout_progressbar).isShown());
        assertEquals(context.getString(R.string.error_500), failText(menu));
    }

    @Test
    public void healthProfileListsThePackages() {
        // Saving the menu entry with code HI002 in SingletonHI does what the menu tap would do, so
        // the profile page opens without the menu screen.
        SingletonHI.getInstance().saveDisplayMenuSelect(new ResponseMenuHiModel.Display("HI002", "Health Care", base + "/img/hi002.png", 2, 15, 65, "N", null, null));
        CalPremiumHIActivity cal = open(CalPremiumHIActivity.class, new Intent(context, CalPremiumHIActivity.class)
                .putExtra("type", "HI").putExtra("title", "Health Care"));
        // With no birth date chosen, calculating must show the birth-date error, and the check
        // over every recorded request proves the premium call never left.
        tap(cal.findViewById(R.id.btn_cal_premium));
        assertEquals(context.getString(R.string.required_birth), failText(cal));
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.equals(CAL)));

        tap(cal.findViewById(R.id.linear_sex_female));
        tap(cal.findViewById(R.id.edt_date_of_birth));
        DialogFragment date = dialog(cal, "DatePickerSpinnerDialog");
        ((DatePicker) date.getDialog().findViewById(R.id.date_picker)).updateDate(1990, 2, 7);
        tap(date.getDialog().findViewById(R.id.btn_set));
        // The body checks below expect these as JSON numbers, 65.5 and 170.0.
        type(cal.getWindow().getDecorView(), R.id.edt_weight, "65.5");
        type(cal.getWindow().getDecorView(), R.id.edt_height, "170");
        tap(cal.findViewById(R.id.edt_coverage));
        // The coverage picker uses the fragment tagged BottomSheetSexDialogFragment; its row 1 is
        // the choice the body reports as planGrp1 3.
        pick(cal, "BottomSheetSexDialogFragment", 1);
        tap(cal.findViewById(R.id.btn_cal_premium));

        ProductNewHIActivity list = open(next(cal));
        String sent = request("POST", CAL).body;
        for (String part : new String[]{"\"gender\":\"F\"", "\"birthdate\":\"1990-03-07\"", "\"weight\":65.5", "\"height\":170.0", "\"displayCode\":\"HI002\"",
                "\"planGrp1\":\"3\""}) {
            assertTrue(sent, sent.contains(part));
        }
        // Only the Silver package for that coverage should be listed, with amounts grouped by
        // thousands, such as 8,500 and 300,000; Gold must not appear.
        waitShown(list, "Out-patient plan");
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Silver", "8,500", "9,000.00", "300,000")));
        assertFalse(shown.contains("Gold"));
    }

    @Test
    public void loneDecimalPointAsWeightAsksForAWeight() {
        SingletonHI.getInstance().saveDisplayMenuSelect(new ResponseMenuHiModel.Display("HI002", "Health Care", base + "/img/hi002.png", 2, 15, 65, "N", null, null));
        CalPremiumHIActivity cal = open(CalPremiumHIActivity.class, new Intent(context, CalPremiumHIActivity.class)
                .putExtra("type", "HI").putExtra("title", "Health Care"));
        tap(cal.findViewById(R.id.linear_sex_female));
        tap(cal.findViewById(R.id.edt_date_of_birth));
        DialogFragment date = dialog(cal, "DatePickerSpinnerDialog");
        ((DatePicker) date.getDialog().findViewById(R.id.date_picker)).updateDate(1990, 2, 7);
        tap(date.getDialog().findViewById(R.id.btn_set));
        type(cal.getWindow().getDecorView(), R.id.edt_height, "170");
        tap(cal.findViewById(R.id.edt_coverage));
        pick(cal, "BottomSheetSexDialogFragment", 1);
        // typed last and tapped at once: the keyboard is still open, so nothing has formatted the field yet
        type(cal.getWindow().getDecorView(), R.id.edt_weight, ".");
        tap(cal.findViewById(R.id.btn_cal_premium));

        // A lone point must count as no weight: the weight error shows, the page stays open and no
        // premium call is sent.
        assertEquals(context.getString(R.string.please_enter_weight_at_least_one), failText(cal));
        assertFalse(cal.isFinishing());
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.equals(CAL)));
    }

    @Test
    public void exerciseAndFoodAnswersAreNumberedInTurn() {
        // The question list is cleared first so answers left by an earlier test cannot shift the
        // numbering checked below.
        SingletonHI.clearQuestionList();
        QuotationHIInfoActivity page = open(QuotationHIInfoActivity.class, new Intent(context, QuotationHIInfoActivity.class)
                .putExtra("page", context.getString(R.string.txt_add_question)));
        // Reading the food request and waiting for the progress bar to hide lets both lists load
        // before their fields are tapped.
        request("GET", "/cxp/insure-api/healthInsure/EN/food");
        waitFor(() -> !page.findViewById(R.id.layout_progressbar).isShown());
        // Exercise row 1 is shown as Swimming and saved with code A2, and food row 0 is saved with
        // F1.
        answer(page, R.id.edt_type_exercise, 1);
        answer(page, R.id.edt_type_food, 0);
        assertEquals("Swimming", ((TextView) page.findViewById(R.id.edt_type_exercise)).getText().toString());
        tap(page.findViewById(R.id.btn_save));

        List<RequestQuotationSaveHIModel.AppForm> saved = SingletonHI.getQuestionList();
        assertEquals(Arrays.asList("A2", "F1"), Arrays.asList(saved.get(0).getDesc2(), saved.get(1).getDesc2()));
        // Sort ids follow save order, 1 then 2, whatever the codes are.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(saved.get(0).getSortId(), saved.get(1).getSortId()));
    }

    @Test
    public void savingAfterTheExerciseListFailedKeepsTheEarlierAnswers() {
        // An earlier exercise answer with code A2 is saved before the page opens, and then the
        // exercise list is made to fail with HTTP 500.
        SingletonHI.clearNextStepQuotationHi();
        SingletonHI.getInstance().saveQuestionList(Collections.singletonList(new RequestQuotationSaveHIModel.AppForm(1, "CXPACT00", "CXPACT001", "1", "1", 1,
                null, null, null, null, "Swimming", "A2", null, null, null, null, null, null, null, null, null, null, null)));
        StubServer.override("GET", "/cxp/insure-api/healthInsure/[^/]+/activity", "HTTP 500");
        QuotationHIInfoActivity page = open(QuotationHIInfoActivity.class, new Intent(context, QuotationHIInfoActivity.class)
                .putExtra("page", context.getString(R.string.txt_add_question)));
        request("GET", "/cxp/insure-api/healthInsure/EN/activity");
        waitFor(() -> !page.findViewById(R.id.layout_progressbar).isShown());
        // Saving after the failed load must still close the page and keep the earlier A2 answer,
        // not wipe it.
        tap(page.findViewById(R.id.btn_save));

        assertTrue(page.isFinishing());
        assertEquals("A2", SingletonHI.getQuestionList().get(0).getDesc2());
    }

    @Test
    public void leavingTheAdditionalQuestionsBeforeTheirListsArrive() {
        synchronized (StubServer.class) { // the stand-in answers only once the page is gone
            // The page is created, paused, stopped and destroyed while the lock is held, so its
            // list requests can only be answered after it is gone. The always-true condition below
            // means the test checks only that delivering those late answers does not fail.
            Robolectric.buildActivity(QuotationHIInfoActivity.class, new Intent(context, QuotationHIInfoActivity.class)
                    .putExtra("page", context.getString(R.string.txt_add_question))).setup().pause().stop().destroy();
        }
        request("GET", "/cxp/insure-api/healthInsure/EN/activity");
        waitForAnswers(() -> true);
    }

    @Test
    public void leavingTheInsurerOrAddressPageBeforeItsListsArrive() {
        // Both the insurer page and the address page get the same leave-early check. Requests and
        // the cached province list are cleared on each pass, so the second page has to fetch its
        // own lists.
        for (int page : new int[]{R.string.txt_insurer, R.string.txt_address_insurer}) {
            StubServer.clearRequests();
            Singleton.getInstance().clearProvinceAll();
            synchronized (StubServer.class) { // the stand-in answers only once the page is gone
                Robolectric.buildActivity(QuotationHIInfoActivity.class, new Intent(context, QuotationHIInfoActivity.class)
                        .putExtra("page", context.getString(page))).setup().pause().stop().destroy();
            }
            // The pattern accepts either the prefix or the province master-data request.
            request("GET", ".*/masterdata/EN/(prefix|province)");
            waitForAnswers(() -> true);
        }
    }

    @Test
    public void otherSumInsuredShowsItsPackage() {
        ProductNewHIActivity list = packages();
        // The first package's change button opens the sum-insured picker, which must start at that
        // package's 300,000.
        tap(shown(list.getWindow().getDecorView(), R.id.btn_change_insure).get(0));
        Intent choose = next(list);
        ChooseInsureProductHIActivity sum = open(choose);
        assertEquals("300,000", ((TextView) sum.findViewById(R.id.edt_insure)).getText().toString());
        tap(sum.findViewById(R.id.edt_insure));
        // The sum-insured picker uses the fragment tagged BottomSheetProvinceDialogFragment; its
        // row 1 leads to the 500,000 package.
        pick(sum, "BottomSheetProvinceDialogFragment", 1);
        tap(sum.findViewById(R.id.btn_cal));

        // deliver hands the picker's result back to the list, which must then show only Gold, at
        // 500,000 with premium 12,900.
        deliver(list, choose, sum);
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Gold", "12,900", "500,000")));
        assertFalse(shown.contains("Silver"));
    }

    @Test
    public void coverageOfAPackageLeadsToBuying() {
        ProductNewHIActivity list = packages();
        tap(shown(list.getWindow().getDecorView(), R.id.btn_coverage).get(0));
        CoverageNewHIActivity coverage = open(next(list));
        // The coverage request must name HI0101, the campaign of the first package.
        String sent = request("POST", "/cxp/insure-api/healthInsure/EN/coverage").body;
        assertTrue(sent, sent.contains("\"campaignCode\":\"HI0101\""));
        waitFor(() -> !coverage.findViewById(R.id.layout_progressbar).isShown());
        // rows returns the texts of the compare table's bound rows: package name, sum insured,
        // premiums and each benefit with its amount.
        List<String> table = rows(coverage.findViewById(R.id.recycler_compare_second));
        assertTrue(table.toString(), table.containsAll(Arrays.asList("Health Care Silver", "300,000", "9,000.00", "8,500", "Room and board per day", "3,000")));

        tap(coverage.findViewById(R.id.btn_buy_first));
        assertEquals(QuotationHIActivity.class.getName(), next(coverage).getComponent().getClassName());
    }

    @Test
    public void olderPackageListBuysEachComparedPackage() {
        // A premium request saved before the page opens lets ProductHIActivity compare straight
        // away, with no profile screen.
        SingletonHI.getInstance().saveRequestCalPremiumHIModel(new RequestCalPremiumHIModel("M", "1990-03-07", 35, 70.0, 175.0, "N",
                "632", "1", null, "HI002", 15, 65, null, "N"));
        ProductHIActivity list = open(ProductHIActivity.class, null);
        String compared = request("POST", "/cxp/insure-api/healthInsure/EN/coverage").body;
        assertTrue(compared, compared.contains("\"planPremiumCode\":\"PHI0101\""));
        waitFor(() -> !list.findViewById(R.id.layout_progressbar).isShown());
        tap(list.findViewById(R.id.btn_buy_first));
        assertEquals(QuotationHIActivity.class.getName(), next(list).getComponent().getClassName());
        // Buying writes the chosen plan code back into the premium request held by SingletonHI.
        assertEquals("PHI0101", SingletonHI.getInstance().getRequestCalPremiumHIModel().getPlanPremiumCode());

        RecyclerView packages = list.findViewById(R.id.recycler_product);
        // Scrolling to row 1 and calling rows binds that row, so its view holder exists before the
        // tap that selects it as the second package.
        packages.scrollToPosition(1);
        rows(packages);
        tap(packages.findViewHolderForAdapterPosition(1).itemView);
        // The second buy button is tapped only once it is shown and the comparison call has
        // finished.
        waitFor(() -> list.findViewById(R.id.btn_buy_second).isShown() && !list.findViewById(R.id.layout_progressbar).isShown());
        tap(list.findViewById(R.id.btn_buy_second));
        assertEquals(QuotationHIActivity.class.getName(), next(list).getComponent().getClassName());
        // The plan code now held is the second package's, so each buy stores its own plan.
        assertEquals("PHI0102", SingletonHI.getInstance().getRequestCalPremiumHIModel().getPlanPremiumCode());
    }

    @Test
    public void dropdownAnswerIsChosenAndShown() {
        QuotationHIInfoActivity form = applicationForm(quotation());
        View page = form.getWindow().getDecorView();
        // Choosing the second shown rb2 and then opening the first shown dropdown starts the
        // dropdown picker for that question.
        tap(shown(page, R.id.rb2).get(1));
        tap(shown(page, R.id.edt_dropdown).get(0));
        AppFormDropdownHealthHIActivity picker = open(next(form));
        waitShown(picker, "Hypertension");
        // Row 1 of the picker is Hypertension; choosing it must close the picker and fill the
        // dropdown with no further tap.
        tap(((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(1));

        assertTrue(picker.isFinishing());
        assertEquals("Hypertension", ((TextView) shown(page, R.id.edt_dropdown).get(0)).getText().toString());
        tap(form.findViewById(R.id.btn_save));
        assertTrue(form.isFinishing());
        // The saved path is application form group 1, its first question, answer 1, first
        // sub-item.
        assertEquals("Hypertension", SingletonHI.getRequestAppFormList().getAppform().get(1).getQuestion().get(0)
                .getAnswer().get(1).getSub().get(0).getValue());
    }

    @Test
    public void quotationWithHealthAnswersIsBoughtAndOrdered() {
        QuotationHIActivity quotation = quotation();
        // The quotation number is read before buying because the attachment upload, the confirmBuy
        // body, the order screen and the payment-status path all use it.
        String no = ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString();
        // Filling the insurer, address and document data directly leaves the application form as
        // the only section this test goes through on screen.
        insurerAddressAndDocument();

        QuotationHIInfoActivity form = applicationForm(quotation);
        View page = form.getWindow().getDecorView();
        // The first rb2 makes a hospital answer required. Saving it empty shows please_enter
        // followed by the field name Hospital and keeps the form open.
        tap(shown(page, R.id.rb2).get(0));
        tap(form.findViewById(R.id.btn_save));
        assertEquals(context.getString(R.string.please_enter) + "Hospital", failText(form));
        assertFalse(form.isFinishing());
        ((TextView) shown(page, R.id.edt_input).get(0)).setText("Siriraj Hospital");
        tap(form.findViewById(R.id.btn_save));
        assertTrue(form.isFinishing());

        resume(quotation);
        assertTrue(texts(quotation.getWindow().getDecorView()).containsAll(Arrays.asList("Health Care Silver", "07/03/1990", "70", "175", "8,500")));
        // Four of five sections count as done before the agreement box is ticked.
        assertEquals("4/5", ((TextView) quotation.findViewById(R.id.txt_num_validate)).getText().toString());
        assertEquals(context.getString(R.string.buy_confirm), ((TextView) quotation.findViewById(R.id.btn_buy_confirm)).getText().toString());
        tap(quotation.findViewById(R.id.chk_agree));
        // Ticking agree first opens the terms page.
        assertEquals(TermAndPolicyLoginActivity.class.getName(), next(quotation).getComponent().getClassName());
        tap(quotation.findViewById(R.id.btn_buy_confirm));

        // Confirming must first fetch the health-info consent form, then start the consent page.
        request("POST", "/cxp/insure-api/consent/EN/formConsent/HealthInfo");
        Intent consentIntent = started(quotation);
        ConsentHealthInfoActivity consent = open(consentIntent);
        tap(consent.findViewById(R.id.btn_agree));
        tap(consent.findViewById(R.id.btn_save));
        // Handing the consent result back lets the quotation go on to start the upload page.
        deliver(quotation, consentIntent, consent);

        Intent uploadIntent = started(quotation);
        UploadDocAttachActivity upload = open(uploadIntent);
        waitFor(upload::isFinishing);
        // The attachment is posted under the quotation number with type ATTACH_HI.
        assertTrue(request("POST", "/cxp/insure-api/motorInsure/docAttach/image/" + no).body.contains("\"type\":\"ATTACH_HI\""));
        deliver(quotation, uploadIntent, upload);

        String bought = request("POST", "/cxp/insure-api/healthInsure/EN/confirmBuy").body;
        // The confirmBuy body must carry the quotation number, the customer, the form answer with
        // its hospital text, the consent flag and the package id.
        for (String part : new String[]{"\"quotationNo\":\"" + no + "\"", "\"cusName\":\"Somchai\"", "\"questCode\":\"CXP600001\"",
                "\"flag1\":\"Y\"", "\"desc1\":\"Siriraj Hospital\"", "\"consentFlag\":\"Y\"", "\"id\":\"HI01\""}) {
            assertTrue(bought, bought.contains(part));
        }
        PurchaseOrderHIActivity order = open(started(quotation));
        waitShown(order, "Mr. Somchai Jaidee");
        // The order number is the quotation number with its first letter replaced by A, so a
        // number starting QHI is shown starting AHI.
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(Arrays.asList("A" + no.substring(1), "300,000", "8,500")));

        tap(order.findViewById(R.id.btn_payment));
        // Payment first reads the status for this quotation number, then starts the PIN page with
        // menuClick paymentChannelHI.
        request("GET", "/cxp/insure-api/payment/status/" + no);
        Intent pay = started(order);
        assertEquals(PinActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("paymentChannelHI", pay.getStringExtra("menuClick"));
    }

    @Test
    public void postalDeliveryTurnedOffKeepsNoSecondAddress() {
        QuotationHIActivity quotation = quotation();
        insurerAddressAndDocument();
        tap(quotation.findViewById(R.id.btn_address_insurer));
        QuotationHIInfoActivity address = open(next(quotation));
        // The filled sub-district shows the saved address has loaded before any field is edited.
        waitFor(() -> !((TextView) address.findViewById(R.id.edt_sub_district)).getText().toString().isEmpty());
        // postal delivery to another address, then postal delivery off again
        tap(address.findViewById(R.id.chk_postal));
        tap(address.findViewById(R.id.radio_another_addr));
        tap(address.findViewById(R.id.chk_postal));
        tap(address.findViewById(R.id.btn_save));

        assertTrue(address.isFinishing());
        // With postal delivery off again, both the current-address flag and the second address's
        // number must be null, so the earlier another-address choice leaves nothing behind.
        assertNull(SingletonHI.getRequestQuotationCustomerModel().getCusCurrentaddrFlag());
        assertNull(SingletonHI.getRequestQuotationAddrList().get(1).getAddrNumber());
    }

    /** A village saved before, erased on the address page and saved: the quotation keeps no village. */
    @Test
    public void erasedVillageIsNotKept() {
        QuotationHIActivity quotation = quotation();
        insurerAddressAndDocument();
        // The village is set on the home address before the page opens, so the page starts with it
        // filled.
        SingletonHI.getRequestQuotationAddrList().get(0).setAddrMoobarn("Baan Suan");
        tap(quotation.findViewById(R.id.btn_address_insurer));
        QuotationHIInfoActivity address = open(next(quotation));
        waitFor(() -> !((TextView) address.findViewById(R.id.edt_sub_district)).getText().toString().isEmpty());
        type(address.getWindow().getDecorView(), R.id.edt_village, "");
        tap(address.findViewById(R.id.btn_save));

        assertTrue(address.isFinishing());
        // Saving the erased field must leave the village null, not the old value.
        assertNull(SingletonHI.getRequestQuotationAddrList().get(0).getAddrMoobarn());
    }

    @Test
    public void cancerPlanAnswersItsBuiltInForm() {
        signIn();
        ProductNewHIActivity list = packages();
        // rows binds every package row, so the cancer and dengue rows exist before their texts are
        // read.
        rows(list.findViewById(R.id.recycler_view));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("Cancer plan", "Cancer Care", "Dengue plan", "Dengue Care")));
        // The second buy-now button buys the cancer plan, not the first package.
        tap(shown(list.getWindow().getDecorView(), R.id.btn_buy_now).get(1));
        QuotationHIActivity quotation = open(next(list));
        waitFor(() -> ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString().startsWith("QHI"));

        // the cancer form is built in: twenty questions, never or ever
        tap(quotation.findViewById(R.id.btn_app_form));
        QuotationHIInfoActivity form = open(next(quotation));
        RecyclerView questions = form.findViewById(R.id.recycler_view);
        List<String> shown = rows(questions);
        // The built-in form runs from question CXP652001 to CXP652020 with never and ever answers,
        // and must lack the server form's "2. Current conditions" heading.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("CXP652001", "CXP652020", context.getString(R.string.never), context.getString(R.string.ever))));
        assertFalse(shown.toString(), shown.contains("2. Current conditions"));
        // Position 1 is listId 2. Its rb2 turns into flag1 Y in the draft, while listId 1 stays N.
        tap(questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb2));
        tap(form.findViewById(R.id.btn_save));
        assertTrue(form.isFinishing());

        resume(quotation);
        tap(quotation.findViewById(R.id.btn_save));
        String draft = request("POST", "/cxp/insure-api/healthInsure/EN/draft").body;
        // The draft must carry package code 652 and both ends of the built-in question list.
        for (String part : new String[]{"\"packageCode\":\"652\"", "\"questCode\":\"CXP652001\"", "\"listId\":1,\"flag1\":\"N\"",
                "\"listId\":2,\"flag1\":\"Y\"", "\"questCode\":\"CXP652020\""}) {
            assertTrue(draft, draft.contains(part));
        }
    }

    @Test
    public void laterStartSignedInSavesUnderTheStoredCustomer() {
        // a later start: the token of an earlier log-in is stored, nobody logs in in this run
        pref(R.string.access_token, "access-token-1001");
        // MainActivity loads the customer for the stored token, and the wait holds until the
        // customer's users are set.
        open(MainActivity.class, null);
        waitFor(() -> Singleton.getResponseInfoCustomerModel().getUsers() != null);
        ProductNewHIActivity list = packages();
        tap(shown(list.getWindow().getDecorView(), R.id.btn_buy_now).get(0));
        QuotationHIActivity quotation = open(next(list));
        waitFor(() -> ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString().startsWith("QHI"));
        tap(quotation.findViewById(R.id.btn_save));
        String draft = request("POST", "/cxp/insure-api/healthInsure/EN/draft").body;
        // The draft must name the stored customer as authenUser, even though nobody logged in
        // during this run.
        assertTrue(draft, draft.contains("\"authenUser\":\"somchai@example.com\""));
        waitForAnswers(() -> true); // the saved answer lands in this test, not the next
    }

    /** Picks one row of the exercise or food list and comes back with it. */
    private void answer(QuotationHIInfoActivity page, int field, int row) {
        tap(page.findViewById(field));
        Intent started = next(page);
        AdditionalQuestionHIActivity picker = open(started);
        RecyclerView list = picker.findViewById(R.id.recycler_addition);
        // rows binds the list's rows, so the view holder for the chosen row exists before it is
        // tapped.
        rows(list);
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        tap(picker.findViewById(R.id.btn_close));
        // Handing the picker's result back fills the page's field with the chosen row.
        deliver(page, started, picker);
    }

    /** The package list for a profile the health profile page saved. */
    private ProductNewHIActivity packages() {
        // The menu entry and a male profile born 1990-03-07 are saved directly, so the list opens
        // as if the profile page had calculated.
        SingletonHI.getInstance().saveDisplayMenuSelect(new ResponseMenuHiModel.Display("HI002", "Health Care", base + "/img/hi002.png", 2, 15, 65, "N", null, null));
        SingletonHI.getInstance().saveRequestCalPremiumHIModel(new RequestCalPremiumHIModel("M", "1990-03-07", 35, 70.0, 175.0, "N",
                null, "1", null, "HI002", 15, 65, null, "N"));
        ProductNewHIActivity list = open(ProductNewHIActivity.class, null);
        // The list is returned only once the Silver package is shown, so callers can tap its
        // buttons at once.
        waitShown(list, "Silver");
        return list;
    }

    /** A signed-in member buys the first package of the list. */
    private QuotationHIActivity quotation() {
        // Signing in comes first, so the quotation is made for a member and not a guest.
        signIn();
        ProductNewHIActivity list = packages();
        tap(shown(list.getWindow().getDecorView(), R.id.btn_buy_now).get(0));
        QuotationHIActivity quotation = open(next(list));
        // The quotation must fetch the application form of package HI0101.
        request("GET", "/cxp/insure-api/healthInsure/EN/appForm/HI0101");
        // The quotation number shown begins with QHI once the quotation has been created, so
        // callers can read it after this returns.
        waitFor(() -> ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString().startsWith("QHI"));
        return quotation;
    }

    private QuotationHIInfoActivity applicationForm(QuotationHIActivity quotation) {
        tap(quotation.findViewById(R.id.btn_app_form));
        QuotationHIInfoActivity form = open(next(quotation));
        // The form is returned only once the server form's heading is shown.
        waitShown(form, "2. Current conditions");
        return form;
    }

    /** What the insurer, address and policy-document pages save. */
    private void insurerAddressAndDocument() {
        // The customer is filled in the holder directly, as the insurer page would save it.
        RequestQuotationSaveHIModel.Customer c = SingletonHI.getRequestQuotationCustomerModel();
        c.setCusPrefixCode("003");
        c.setCusPrefix("Mr.");
        c.setCusName("Somchai");
        c.setCusSurname("Jaidee");
        c.setCusSex("M");
        c.setCusBirthdate("1990-03-07");
        c.setCusOccupdation("01");
        c.setCusIdCardFlag("Y");
        c.setCusIdCard("1100700000001");
        c.setCusPhone("0812345678");
        c.setCusEmail("somchai@example.com");
        c.setRecipientEmail("somchai@example.com");
        // The home address is the first entry of the address list, filled as the address page
        // would save it.
        RequestQuotationSaveHIModel.Address home = SingletonHI.getRequestQuotationAddrList().get(0);
        home.setAddrNumber("99/1");
        home.setAddrProvinceCode("10");
        home.setAddrProvince("Bangkok");
        home.setAddrAmphurCode("1001");
        home.setAddrAmphur("Phra Nakhon");
        home.setAddrTambolCode("100101");
        home.setAddrTambol("Phra Borom Maha Ratchawang");
        home.setAddrZipcode("10200");
        // The document is wrapped in an ArrayList because Collections.singletonList cannot be
        // added to or changed.
        List<RequestQuotationDataModel.DocAttach> docs = new ArrayList<>(Collections.singletonList(
                new RequestQuotationDataModel.DocAttach("ATTACH_HI", "1", "image-0", ".JPEG", "aGVhbHRo", null, "Y")));
        Singleton.getInstance().saveQuotationDocPolicyList(docs);
    }
}
