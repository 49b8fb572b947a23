/*
 * Drives the follow-status screens of a signed-in app through their lists, buttons and result
 * dialogs, and checks what each step shows, which requests it sends and which screen it starts
 * next with which extras. Most tests begin at openTracking, which waits for both tabs to load
 * before touching rows. Some tests change server answers with StubServer.override; one blocks
 * replies by holding the StubServer class lock. Start-for-result flows are answered through the
 * Robolectric shadow with request code 2000 and result code 1000 for OK.
 */
package th.co.valrobex.smkall.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ClaimBeingProcessListActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.payment.activities.BackToQuotationDialogActivity;
import th.co.valrobex.smkall.quotation.activities.CallStaffQuotationMoDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.renew.SignedInAppTest;
import th.co.valrobex.smkall.ta.activity.PurchaseOrderTAActivity;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.activity.TrackingStatusActivity;

public class TrackingJobsTest extends SignedInAppTest {

    /**
     * The view found by id is cast to TextView, so a view that is not a TextView throws
     * ClassCastException. An id missing from the row throws NullPointerException.
     */
    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives 0 while no adapter is set yet, so waitFor can poll this before the screen has loaded.
     */
    private static int rows(TrackingActivity tracking, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) tracking.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Waits for rows in both the policy and claim lists because the tests switch to the claims tab
     * without reloading. The progress bar must also be gone, so no load is still running.
     */
    private TrackingActivity openTracking() {
        TrackingActivity tracking = start(TrackingActivity.class, new Intent());
        waitFor(() -> rows(tracking, R.id.recycler_policy) > 0 && rows(tracking, R.id.recycler_view) > 0
                && tracking.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        return tracking;
    }

    /** Policies tab: a quotation card opens its details, a paid-up travel application continues to its purchase order; claims tab: a claim continues. */
    @Test
    public void trackingTabs() {
        TrackingActivity tracking = openTracking();
        View quotation = row(tracking.findViewById(R.id.recycler_policy), 0);
        assertEquals("Car insurance class 1", cell(quotation, R.id.txt_status_head));
        assertEquals("Waiting for payment", cell(quotation, R.id.txt_status_detail));
        assertEquals("1AB 1234 Bangkok", cell(quotation, R.id.txt_car_no_detail));
        quotation.findViewById(R.id.card_title).performClick();
        // Clicking the card title sends a PUT whose query carries the quotation's notification
        // number.
        assertEquals("notificationNo=N0001", request("PUT", "/cxp/insure-api/notification/transaction").query);
        // Row 0 is looked up again rather than reusing quotation, so this reads whichever view
        // holds position 0 after the click.
        assertEquals(View.VISIBLE, row(tracking.findViewById(R.id.recycler_policy), 0).findViewById(R.id.card_detail).getVisibility());

        // Row 1 of the policy list is the paid-up travel application, so Continue leads to the
        // travel purchase order instead of back to a quotation.
        clickRow(tracking, R.id.recycler_policy, 1, R.id.btn_continue);
        Intent po = next(tracking);
        assertEquals(PurchaseOrderTAActivity.class.getName(), po.getComponent().getClassName());
        assertEquals("Q6700000102", po.getStringExtra("quotationNo"));
        assertEquals("I", po.getStringExtra("planType"));
        // The travel screen is started with the exact intent the tracking screen built, so its
        // extras are what it loads from.
        PurchaseOrderTAActivity travel = start(PurchaseOrderTAActivity.class, po);
        waitFor(() -> text(travel, R.id.txt_package).length() > 0 && travel.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals("A6700000102", text(travel, R.id.txt_order_no));
        assertEquals("Travel Smart", text(travel, R.id.txt_package));
        assertEquals("Japan", text(travel, R.id.txt_terminal_province));

        click(tracking, R.id.menu_claim);
        View claim = row(tracking.findViewById(R.id.recycler_view), 0);
        assertEquals("MO-67-001234", cell(claim, R.id.txt_policy_no));
        clickRow(tracking, R.id.recycler_view, 0, R.id.btn_continue);
        // Continue on a claim sends a PUT with the claim's notice number in its path before it
        // opens the process list.
        request("PUT", "/cxp/insure-api/claim/activity/N6700000101");
        Intent process = next(tracking);
        assertEquals(ClaimBeingProcessListActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("N6700000101", process.getStringExtra("noticeNo"));
    }

    /** Claims tab scrolled through with one recycled card: each claim's status keeps the colour a new card gives it. */
    @Test
    @SuppressWarnings("unchecked")
    public void recycledClaimCardsKeepTheirStatusColour() {
        TrackingActivity tracking = openTracking();
        click(tracking, R.id.menu_claim);
        RecyclerView list = tracking.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is made once and rebound for every position, as RecyclerView does when it
        // reuses a card. View type 0 assumes the claims list uses a single type.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for each position gives the colour a fresh card gets for that status.
            // If binding set a colour only for some statuses, the recycled card would keep the
            // previous claim's colour and the two would differ.
            RecyclerView.ViewHolder fresh = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(fresh, i);
            adapter.bindViewHolder(recycled, i);
            // The status text is the failure message, so a failure names the status whose colour
            // differed.
            assertEquals(cell(fresh.itemView, R.id.txt_status), ((TextView) fresh.itemView.findViewById(R.id.txt_status)).getCurrentTextColor(),
                    ((TextView) recycled.itemView.findViewById(R.id.txt_status)).getCurrentTextColor());
        }
    }

    /** A quotation's status history, then continue: the back-to-quotation question; cancel stays, OK reopens the quotation. */
    @Test
    public void quotationStatus() {
        TrackingActivity tracking = openTracking();
        // The more link on the first quotation opens its status history screen.
        clickRow(tracking, R.id.recycler_policy, 0, R.id.txt_more);
        TrackingStatusActivity status = follow(tracking);
        assertEquals("MO", status.getIntent().getStringExtra("productCode"));
        request("GET", "/cxp/insure-api/tracking/EN/detail/Q6700000101");
        waitFor(() -> status.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        // The history runs from the first step down: row 0 is Quotation, and row 2 is the payment
        // step with its detail in parentheses on a second line.
        assertEquals("Payment\n(Waiting for payment)", cell(row(status.findViewById(R.id.recycler_status), 2), R.id.txt_status));
        assertEquals("Quotation", cell(row(status.findViewById(R.id.recycler_status), 0), R.id.txt_status));

        click(status, R.id.btn_continue);
        ShadowActivity.IntentForResult ask = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(BackToQuotationDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(2000, ask.requestCode);
        // The pending start is taken here, so the assertNull below concerns only what the
        // cancelled answer starts.
        next(status);
        shadowOf(status).receiveResult(ask.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNull(next(status));
        // Result code 1000 is the dialog's OK, which reopens the quotation by its number.
        shadowOf(status).receiveResult(ask.intent, 1000, ask.intent);
        Intent quotation = next(status);
        assertEquals(QuotationActivity.class.getName(), quotation.getComponent().getClassName());
        assertEquals("Q6700000101", quotation.getStringExtra("quotationNo"));
    }

    /** The tracked motor quotation, continued (as its status screen starts it), is confirmed and reaches its purchase order, listed. */
    @Test
    public void quotationContinuesToItsPurchaseOrder() {
        // The extras match what the status screen passes: the quotation number, step P03 and the
        // follow_status text as the origin.
        QuotationActivity quotation = start(QuotationActivity.class, new Intent().putExtra("quotationNo", "Q6700000101")
                .putExtra("currentStep", "P03").putExtra("from", context.getString(R.string.follow_status)));
        waitFor(() -> text(quotation, R.id.txt_quotation_no).equals("Q6700000101")
                && quotation.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals(context.getString(R.string.buy_confirm), text(quotation, R.id.btn_buy_confirm));
        // Ticking the agreement first opens the terms screen, and it must be handled before Buy is
        // confirmed.
        click(quotation, R.id.chk_agree);
        assertEquals(TermAndPolicyLoginActivity.class.getName(), next(quotation).getComponent().getClassName());
        click(quotation, R.id.btn_buy_confirm);
        request("POST", "/cxp/insure-api/motorInsure/EN/confirmBuy");
        // Waits until the confirmBuy answer has started the next screen, so follow finds it.
        waitFor(() -> started(quotation) != null);
        PurchaseOrderActivity order = follow(quotation);
        waitFor(() -> order.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals("A6700000101", text(order, R.id.txt_app_no));
        assertEquals("Mr. Somchai Jaidee", text(order, R.id.txt_insurer));
    }

    /** Another customer, signed in, asks staff to call about her quotation, which is then the one her follow status lists. */
    @Test
    public void followStatusListsTheSignedInCustomersOwnQuotations() {
        // Signs in as a customer other than the default one, so the tracking list must show only
        // her data.
        LoginActivity login = typeLogin("suda@example.com", "Abc12!x");
        waitFor(() -> started(login) != null);
        // The JSON gives authenUser as the same address as the login, so the draft belongs to the
        // signed-in customer.
        CallStaffQuotationMoDialogActivity staff = start(CallStaffQuotationMoDialogActivity.class, new Intent().putExtra("requestQuotationDataModel",
                "{\"quotationNo\":\"Q6700009001\",\"productCode\":\"MO\",\"packageCode\":\"V\",\"authenUser\":\"suda@example.com\","
                        + "\"custType\":\"CUST\",\"car\":{\"carLicense\":\"5KT 2468\",\"carProvince\":\"Chiang Mai\"},\"policy\":{\"campaignCode\":\"MUF\"}}"));
        click(staff, R.id.edt_time);
        // Picks the first call-time option from the list that edt_time opened.
        choose(staff, 0);
        click(staff, R.id.btn_ok);
        request("POST", "/cxp/insure-api/motorInsure/EN/draft");
        TrackingActivity tracking = start(TrackingActivity.class, new Intent());
        waitFor(() -> rows(tracking, R.id.recycler_policy) > 0);
        // Exactly one row means none of the default customer's quotations are listed.
        assertEquals(1, rows(tracking, R.id.recycler_policy));
        View quotation = row(tracking.findViewById(R.id.recycler_policy), 0);
        assertEquals("Q6700009001", cell(quotation, R.id.txt_quotation_no_detail));
        // The car cell joins licence and province with a space, as with "1AB 1234 Bangkok" above.
        assertEquals("5KT 2468 Chiang Mai", cell(quotation, R.id.txt_car_no_detail));
    }

    /** The status screen's load fails: its error is shown, and Continue then stays on the screen. */
    @Test
    public void statusLoadFailsThenContinue() {
        // The pattern matches any language and quotation number, so the status screen's detail
        // load gets HTTP 500.
        StubServer.override("GET", "/cxp/insure-api/tracking/[^/]+/detail/[^/]+", "HTTP 500");
        TrackingStatusActivity status = start(TrackingStatusActivity.class, new Intent().putExtra("quotationNo", "Q6700000101").putExtra("productCode", "MO"));
        waitFor(() -> dialogText(status) != null);
        click(status, R.id.btn_continue);
        // With no loaded detail, Continue starts nothing.
        assertNull(next(status));
    }

    /** The screen turned while the back-to-quotation question is open: the question's OK then does not crash the new screen. */
    @Test
    public void backToQuotationAnsweredAfterTheScreenTurned() {
        // A controller is kept instead of using start, so the same screen can be recreated later.
        ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class, new Intent()).setup();
        TrackingActivity tracking = controller.get();
        waitFor(() -> rows(tracking, R.id.recycler_policy) > 0 && tracking.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        clickRow(tracking, R.id.recycler_policy, 0, R.id.btn_continue);
        ShadowActivity.IntentForResult ask = shadowOf(tracking).getNextStartedActivityForResult();
        assertEquals(BackToQuotationDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
        controller.recreate();
        // The OK answer, code 2000 with result 1000, goes to the new instance made by recreate,
        // not to the one that asked.
        shadowOf(controller.get()).callOnActivityResult(2000, 1000, ask.intent);
        // No assertion follows: the test passes if pending work on the new screen finishes without
        // throwing.
        waitForAnswers(() -> true);
    }

    /** Leaving the follow-status screen before its two lists arrive: their late answers are ignored. */
    @Test
    public void leavingBeforeTheListsArrive() {
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            ActivityController<TrackingActivity> tracking = Robolectric.buildActivity(TrackingActivity.class, new Intent()).setup();
            // The screen is destroyed while the lock is still held, so no list answer has arrived
            // yet.
            tracking.pause().stop().destroy();
        }
        // Checks that the list request was sent before leaving. The answer comes only after the
        // lock is released.
        request("GET", "/cxp/insure-api/tracking/all/[^/]+");
        // Passes if the late answers to the destroyed screen throw nothing.
        waitForAnswers(() -> true);
    }

    /** A server error on the follow-status list shows the app's error text. */
    @Test
    public void trackingServerError() {
        StubServer.override("GET", "/cxp/insure-api/tracking/all/[^/]+", "HTTP 500");
        TrackingActivity tracking = start(TrackingActivity.class, new Intent());
        waitFor(() -> dialogText(tracking) != null);
        // The dialog shows the app's own error_on_fail text, not anything from the 500 response.
        assertEquals(context.getString(R.string.error_on_fail), dialogText(tracking));
    }
}
