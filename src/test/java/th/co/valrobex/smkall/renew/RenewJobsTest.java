/*
 * Tests the renewal screens for a signed-in customer against StubServer: the PIN gate, the renew
 * list, search, the motor detail with its PA rider, and the confirm flows that end in a purchase
 * order. The stub's renew list is shared by the tests, with row 0 a motor renewal and rows 1 to 4
 * the PA, HI, MI and FR ones that renewNonMotor picks by position. Shared state runs through
 * StubServer's request log and overrides, the Singleton and SingletonRenew instances, and
 * TrackingPolicyFragment's static policyList. Loops call StubServer.reset before each case so that
 * request lookups find that case's calls. Each screen is reached from the intent its caller
 * started, so the steps depend on their order.
 */
package th.co.valrobex.smkall.renew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.stream.Collectors;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.payment.activities.BackToQuotationDialogActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.renew.activities.RenewCoverageMOActivity;
import th.co.valrobex.smkall.renew.activities.RenewPostAddrActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.renew.activities.RenewSearchActivity;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.fragment.TrackingPolicyFragment;

public class RenewJobsTest extends SignedInAppTest {

    /**
     * Finds the view with the given id inside the card at that position of the renew list; rows
     * are looked up through row, so the card must have been laid out.
     */
    private static TextView cell(RenewActivity activity, int position, int id) {
        return row(activity.findViewById(R.id.recycler_view), position).findViewById(id);
    }

    /** The PIN gate in front of the renew, follow-status and my-info menus leads to those screens. */
    @Test
    public void pinMenus() {
        // a customer who has not given an ID card yet goes straight on (no marketing consent step)
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson("{\"users\":{\"customerNo\":\"C0001001\","
                + "\"userName\":\"somchai@example.com\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\"}}", ResponseInfoCustomerModel.class));
        // Six T9 buttons, pressed in turn, enter the PIN 1-3-5-7-9-0.
        int[] keys = {R.id.t9_key_1, R.id.t9_key_3, R.id.t9_key_5, R.id.t9_key_7, R.id.t9_key_9, R.id.t9_key_0};
        // Each pair is the menu label sent as the menuClick extra and the class name of the screen
        // the PIN gate should open for it.
        String[][] menus = {{context.getString(R.string.menu_renew), RenewActivity.class.getName()},
                {context.getString(R.string.follow_status), TrackingActivity.class.getName()},
                {context.getString(R.string.my_info), ProfileActivity.class.getName()}};
        for (String[] menu : menus) {
            // A fresh PIN screen for each menu, so the keypad starts empty every time.
            PinActivity pin = start(PinActivity.class, new Intent().putExtra("menuClick", menu[0]));
            for (int key : keys) {
                click(pin, key);
            }
            // The PIN check is asynchronous; a non-null started value means the next screen has
            // been launched.
            waitFor(() -> started(pin) != null);
            assertEquals(menu[1], next(pin).getComponent().getClassName());
        }
    }

    /** The renewable policies of the signed-in customer, one card per policy. */
    @Test
    public void renewableList() {
        RenewActivity renew = start(RenewActivity.class, new Intent());
        // The list call carries the signed-in token with a lowercase "bearer" scheme.
        assertEquals("bearer access-token-1001", request("GET", "/cxp/insure-api/renew/EN").headers.get("Authorization"));
        // The hidden progress bar marks the list as loaded.
        waitFor(() -> renew.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        // The policy number is shown split 2-2-9 with dashes: "0110012345678", as sent in the
        // detail call, shows as "01-10-012345678".
        assertEquals("01-10-012345678", cell(renew, 0, R.id.txt_policy_no).getText().toString());
        assertEquals("Class 1", cell(renew, 0, R.id.txt_policy_type).getText().toString());
        // The plate and the province name are joined by spaces.
        assertEquals("1AB 1234 Bangkok", cell(renew, 0, R.id.txt_license_no).getText().toString());
        assertEquals("Somchai Jaidee", cell(renew, 1, R.id.txt_insurer_name).getText().toString());
        // Row 4 is the fire renewal, the only card of the five checked for a house number.
        assertEquals("99/9", cell(renew, 4, R.id.txt_house_code).getText().toString());
        assertEquals("Due for renewal", cell(renew, 0, R.id.txt_status).getText().toString());
    }

    /** Back on the list when no renewal is left: the empty text, and none of the old cards. */
    @Test
    public void emptyListOnReturn() {
        // Built through a controller, not start, so the test can pause and resume the screen
        // later.
        ActivityController<RenewActivity> controller = Robolectric.buildActivity(RenewActivity.class).setup();
        RenewActivity renew = controller.get();
        waitFor(() -> renew.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        RecyclerView list = renew.findViewById(R.id.recycler_view);
        // Fails if no first card exists, which shows the list had cards before the override.
        row(list, 0);
        // The regular expression matches the list call in either locale and returns an empty
        // renewList.
        StubServer.override("GET", "/cxp/insure-api/renew/(TH|EN)", "{\"resultCode\":\"200\",\"resultDesc\":\"Success\",\"renewList\":[]}");
        // The check below relies on resume fetching the list again, this time from the override.
        controller.pause().resume();
        waitFor(() -> renew.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        // No children are left, so the old cards were removed and not just hidden behind the empty
        // text.
        assertEquals(0, list.getChildCount());
    }

    /** Search by policy number, then by car plate; the list shows what was found. Blank fields are refused. */
    @Test
    public void searchRenewal() {
        ActivityController<RenewActivity> controller = Robolectric.buildActivity(RenewActivity.class).setup();
        RenewActivity renew = controller.get();
        click(renew, R.id.btn_add_renew);
        RenewSearchActivity search = follow(renew);
        // The policy-type field is filled once the screen's set-up data arrives; choosing before
        // that would race it.
        waitFor(() -> text(search, R.id.edt_policy_type).length() > 0);

        click(search, R.id.edt_condition);
        // Option 0 is the policy-number condition; it reveals the detail field for the number.
        choose(search, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.content_detail).getVisibility());
        type(search, R.id.edt_id_card, "1100100123454");
        click(search, R.id.btn_search);
        // The refusal text is please_enter followed by the field's label.
        assertEquals(context.getString(R.string.please_enter) + context.getString(R.string.txt_policy_no), dialogText(search));
        // No enquiry went out, so blank fields are caught on the device.
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.endsWith("/enquiry")));

        type(search, R.id.edt_detail, "0110099887766");
        click(search, R.id.btn_search);
        String body = request("POST", "/cxp/insure-api/renew/EN/enquiry").body;
        // The enquiry sends the number as typed, with no dashes, together with the ID card.
        assertTrue(body, body.contains("\"policyNo\":\"0110099887766\"") && body.contains("\"custIdCard\":\"1100100123454\""));
        // The search screen closes on success; the list is refreshed on resume and shows the found
        // policy first, formatted "01-10-099887766".
        waitFor(search::isFinishing);
        controller.pause().resume();
        assertEquals("01-10-099887766", cell(renew, 0, R.id.txt_policy_no).getText().toString());

        // Clears the log, so the enquiry looked up below is the plate search and not the earlier
        // one.
        StubServer.reset();
        click(renew, R.id.btn_add_renew);
        RenewSearchActivity byPlate = follow(renew);
        waitFor(() -> text(byPlate, R.id.edt_policy_type).length() > 0);
        click(byPlate, R.id.edt_condition);
        // Option 1 is the car-plate condition.
        choose(byPlate, 1);
        type(byPlate, R.id.edt_car_no_first, "2AB");
        type(byPlate, R.id.edt_car_no_second, "4521");
        type(byPlate, R.id.edt_id_card, "1100100123454");
        click(byPlate, R.id.btn_search);
        // Plate halves and ID card are filled but no province is, so only the province is refused.
        assertEquals(context.getString(R.string.required_registered_province), dialogText(byPlate));
        click(byPlate, R.id.edt_province);
        choose(byPlate, 1);
        click(byPlate, R.id.btn_search);
        body = request("POST", "/cxp/insure-api/renew/EN/enquiry").body;
        // The two plate halves "2AB" and "4521" are sent joined by a hyphen as "2AB-4521", and the
        // second province choice is sent as code "12".
        assertTrue(body, body.contains("\"licenseNo\":\"2AB-4521\"") && body.contains("\"licenseProvince\":\"12\""));
        waitFor(byPlate::isFinishing);
        controller.pause().resume();
        // The list joins the same halves with a space and adds the province name: "2AB 4521
        // Nonthaburi".
        assertEquals("2AB 4521 Nonthaburi", cell(renew, 0, R.id.txt_license_no).getText().toString());
        // the found renewal's detail is of that car
        clickRow(renew, R.id.recycler_view, 0, R.id.txt_detail);
        // The detail call is made before the next screen opens, so the test waits for the launch.
        waitFor(() -> started(renew) != null);
        RenewPurchaseOrderMOActivity order = follow(renew);
        waitFor(() -> order.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals("2AB 4521 Nonthaburi", text(order, R.id.txt_car_license));
    }

    /**
     * Opens the list, taps the detail link on row 0 (the motor renewal) and returns its order
     * screen once that screen's progress bar is gone; paBeneficiary and renewMotor both start from
     * it.
     */
    private RenewPurchaseOrderMOActivity openMotorOrder() {
        RenewActivity renew = start(RenewActivity.class, new Intent());
        waitFor(() -> renew.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        clickRow(renew, R.id.recycler_view, 0, R.id.txt_detail);
        waitFor(() -> started(renew) != null);
        RenewPurchaseOrderMOActivity order = follow(renew);
        waitFor(() -> order.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        return order;
    }

    /** The motor policy's PA rider: change the beneficiary from legal heir to a named person. */
    @Test
    public void paBeneficiary() {
        RenewPurchaseOrderMOActivity order = openMotorOrder();
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_pa).getVisibility());
        click(order, R.id.btn_pa);
        RenewQuotationInfoPaActivity pa = follow(order);
        // The "from" extra tells the PA screen it was opened from the motor renewal order.
        assertEquals("renewMoPO", pa.getIntent().getStringExtra("from"));
        waitFor(() -> pa.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals("Personal accident rider 100,000", text(pa, R.id.txt_name));
        // The beneficiary defaults to legal heir.
        assertTrue(((RadioButton) pa.findViewById(R.id.radio_legal_heir)).isChecked());

        click(pa, R.id.radio_another);
        click(pa, R.id.edt_prefix);
        choose(pa, 0);
        type(pa, R.id.edt_lastname, "Jaidee");
        click(pa, R.id.btn_save);
        // Prefix and last name are set but the first name is blank, so saving is refused.
        assertEquals(context.getString(R.string.required_firstname), dialogText(pa));
        type(pa, R.id.edt_firstname, "Somsri");
        click(pa, R.id.edt_relation);
        choose(pa, 0);
        click(pa, R.id.btn_save);
        // A valid save closes the screen at once.
        assertTrue(pa.isFinishing());
        // The edit is handed back through the shared Singleton's quotation policy model, not as a
        // result, so the values are read from there; the name is stored as prefix plus first and
        // last name.
        assertEquals("Mr. Somsri Jaidee", Singleton.getInstance().getQuotationPolicyModel().getPaC83());
        assertEquals("003", Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName());
        assertEquals("01", Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod());
    }

    /** Renew a motor policy: detail, coverage, order summary → delivery by e-mail → terms → confirm → purchase order. */
    @Test
    public void renewMotor() {
        RenewPurchaseOrderMOActivity order = openMotorOrder();
        // The detail request carries the policy number without dashes.
        assertTrue(request("POST", "/cxp/insure-api/renew/EN/detail").body.contains("\"policyNo\":\"0110012345678\""));
        assertEquals("R6700001234", text(order, R.id.txt_renew_no));
        assertEquals("Mr. Somchai Jaidee", text(order, R.id.txt_name));
        assertEquals("1AB 1234 Bangkok", text(order, R.id.txt_car_license));
        // The premium is shown with a thousands separator and two decimals.
        assertEquals("16,114.20", text(order, R.id.txt_price));
        assertEquals(context.getString(R.string.renew_insurance), text(order, R.id.btn_renew));

        click(order, R.id.btn_detail);
        RenewCoverageMOActivity coverage = follow(order);
        // The coverage path ends in a wildcard; only the policy number in the query is checked.
        assertTrue(request("POST", "/cxp/insure-api/renew/motor/coverage/EN/.*").query.contains("policyNo=0110012345678"));
        waitFor(() -> coverage.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        RecyclerView sections = coverage.findViewById(R.id.recyclerview_second);
        // Lays out the first section, so texts finds the rendered rows.
        row(sections, 0);
        // Label and amount are read as one text split by a newline.
        assertTrue(texts(sections), texts(sections).contains("Sum insured\n450,000"));

        click(order, R.id.btn_renew);
        // The intent for the next screen is read off and started by hand, so the test controls
        // when the address screen opens.
        Intent post = next(order);
        assertEquals("MO", post.getStringExtra("productCode"));
        RenewPostAddrActivity addr = start(RenewPostAddrActivity.class, post);
        waitFor(() -> addr.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        click(addr, R.id.chk_email);
        // Ticking e-mail fills in the signed-in customer's address.
        assertEquals("somchai@example.com", text(addr, R.id.edt_email));
        click(addr, R.id.btn_confirm);
        // Confirm without the terms ticked is refused with the agree message.
        assertEquals(context.getString(R.string.please_agree_to_term_and_condition), dialogText(addr));
        click(addr, R.id.chk_agree);
        // Ticking agree opens the terms screen; the test only checks its class.
        assertEquals(TermAndPolicyLoginActivity.class.getName(), next(addr).getComponent().getClassName());
        click(addr, R.id.btn_confirm);
        // The blacklist check puts the new quotation number, one starting with Q67, at the end of
        // its path.
        StubServer.Request check = request("POST", "/cxp/master/masterdata/EN/isBlacklist/Q67\\d+");
        assertTrue(check.query.contains("idCard=1100100123454"));
        String body = request("POST", "/cxp/insure-api/renew/EN/motor/confirmBuy").body;
        assertTrue(body, body.contains("\"recipientEmail\":\"somchai@example.com\""));
        waitFor(() -> started(addr) != null);
        Intent po = next(addr);
        assertEquals(PurchaseOrderActivity.class.getName(), po.getComponent().getClassName());
        // The quotation number is the path's last segment, so for ".../isBlacklist/Q67…" the
        // substring after the last '/' must equal the order's quotationNo extra.
        assertEquals(check.path.substring(check.path.lastIndexOf('/') + 1), po.getStringExtra("quotationNo"));
        // the order is the renewal's: its car, sum insured and premium
        PurchaseOrderActivity purchaseOrder = start(PurchaseOrderActivity.class, po);
        // Both the hidden progress bar and a non-empty product text are needed before the fields
        // are bound.
        waitFor(() -> purchaseOrder.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE && text(purchaseOrder, R.id.txt_product).length() > 0);
        assertEquals("1AB 1234 Bangkok", text(purchaseOrder, R.id.txt_license_plate));
        // Amounts on the purchase order carry the baht label after a space.
        assertEquals("450,000 " + context.getString(R.string.txt_baht), text(purchaseOrder, R.id.txt_sum_insure));
        assertEquals("16,114.20 " + context.getString(R.string.txt_baht), text(purchaseOrder, R.id.txt_sum_premium));

        // Follow status lists it waiting for payment; Continue, back to the quotation, reopens it at the renewal's premium
        String no = po.getStringExtra("quotationNo");
        TrackingActivity tracking = start(TrackingActivity.class, new Intent());
        // policyList is static and fills after the tracking calls, so the wait lasts until it
        // holds the new quotation.
        waitFor(() -> TrackingPolicyFragment.policyList != null && TrackingPolicyFragment.policyList.stream().anyMatch(t -> no.equals(t.getQuotationNo())));
        // The position in policyList is used as the card position, which relies on the cards
        // following the list's order.
        int at = TrackingPolicyFragment.policyList.stream().map(t -> t.getQuotationNo()).collect(Collectors.toList()).indexOf(no);
        assertEquals("Waiting for payment", ((TextView) row(tracking.findViewById(R.id.recycler_policy), at).findViewById(R.id.txt_status_detail)).getText().toString());
        clickRow(tracking, R.id.recycler_policy, at, R.id.btn_continue);
        // Continue opens the back-to-quotation dialog for a result.
        ShadowActivity.IntentForResult ask = shadowOf(tracking).getNextStartedActivityForResult();
        assertEquals(BackToQuotationDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Takes the dialog's intent off the queue, so the follow below reaches the screen started
        // after the result.
        next(tracking);
        // Result code 1000 is fed back with the dialog's own intent as data; tracking answers by
        // opening the quotation.
        shadowOf(tracking).receiveResult(ask.intent, 1000, ask.intent);
        QuotationActivity quotation = follow(tracking);
        waitFor(() -> text(quotation, R.id.txt_quotation_no).equals(no) && quotation.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        // The reopened quotation's total is the renewal premium.
        assertEquals("16,114.20", text(quotation, R.id.sum_price));
    }

    /** Renew a PA, HI, MI and FR policy: order summary → delivery channel (and a postal address for PA) → confirm → purchase order. */
    @Test
    public void renewNonMotor() {
        // Each case holds the row position, the product code, the detail path, the confirm path,
        // the expected order class and the package name; MI uses the same paths and order class as
        // HI, and FR uses the fire paths.
        String[][] cases = {
                {"1", "PA", "/cxp/insure-api/renew/nmt/EN/detail", "/cxp/insure-api/renew/EN/PAInsure/confirmBuy", PurchaseOrderPAActivity.class.getName(), "Plan 1"},
                {"2", "HI", "/cxp/insure-api/renew/nmt/EN/detail", "/cxp/insure-api/renew/EN/HIInsure/confirmBuy", PurchaseOrderHIActivity.class.getName(), "Health Plan 1"},
                {"3", "MI", "/cxp/insure-api/renew/nmt/EN/detail", "/cxp/insure-api/renew/EN/HIInsure/confirmBuy", PurchaseOrderHIActivity.class.getName(), "Health Plan M"},
                {"4", "FR", "/cxp/insure-api/renew/fire/EN/detail", "/cxp/insure-api/renew/EN/fireInsure/confirmBuy", PurchaseOrderFRActivity.class.getName(), "Home Plan 1"}};
        for (String[] c : cases) {
            // Cleared per case, so the detail and confirm lookups only see this product's calls.
            StubServer.reset();
            RenewActivity renew = start(RenewActivity.class, new Intent());
            waitFor(() -> renew.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
            clickRow(renew, R.id.recycler_view, Integer.parseInt(c[0]), R.id.txt_detail);
            assertTrue(request("POST", c[2]).body.contains("\"productCode\":\"" + c[1] + "\""));
            waitFor(() -> started(renew) != null);
            Activity order = follow(renew);
            waitFor(() -> text(order, R.id.txt_renew_no).length() > 0 && order.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
            // The product code is the assertion message; the renew number is "R" + code +
            // "00001234", for example "RPA00001234".
            assertEquals(c[1], "R" + c[1] + "00001234", text(order, R.id.txt_renew_no));
            assertEquals(c[1], c[5], text(order, R.id.txt_package));
            assertEquals(c[1], context.getString(R.string.renew_insurance), text(order, R.id.btn_renew));
            click(order, R.id.btn_renew);
            Intent post = next(order);
            assertEquals(c[1], post.getStringExtra("productCode"));
            RenewPostAddrActivity addr = start(RenewPostAddrActivity.class, post);
            // the policy's address is filled in: province, then its districts, then its sub-districts
            waitFor(() -> "Rong Mueang".equals(text(addr, R.id.edt_sub_district)) && addr.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
            // Only PA is sent by SMS and by post with an edited address; the other products go by
            // e-mail.
            if (c[1].equals("PA")) {
                assertEquals("Pathum Wan", text(addr, R.id.edt_district));
                click(addr, R.id.chk_sms);
                type(addr, R.id.edt_sms, "0812345678");
                // The box is ticked only when it is clear, since a click would otherwise clear it.
                if (!((CheckBox) addr.findViewById(R.id.chk_postal)).isChecked()) {
                    click(addr, R.id.chk_postal);
                }
                type(addr, R.id.edt_house_no, "12/3");
                click(addr, R.id.edt_district);
                // The district list is fetched for the province; the wait lets it load before the
                // sub-district is chosen.
                choose(addr, 0);
                waitFor(() -> addr.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
                click(addr, R.id.edt_sub_district);
                choose(addr, 0);
                // getRawText strips the mask, leaving the five digits.
                assertEquals("10200", ((MaskedEditText) addr.findViewById(R.id.edt_postal_code)).getRawText());
            } else if (!((CheckBox) addr.findViewById(R.id.chk_email)).isChecked()) {
                click(addr, R.id.chk_email);
            }
            click(addr, R.id.chk_agree);
            assertEquals(TermAndPolicyLoginActivity.class.getName(), next(addr).getComponent().getClassName());
            click(addr, R.id.btn_confirm);
            String body = request("POST", c[3]).body;
            // Because && binds tighter than ||, non-PA cases only need the product code, while PA
            // must also send house number "12/3" and tambol code "100101".
            assertTrue(c[1] + " " + body, body.contains("\"productCode\":\"" + c[1] + "\"")
                    && (!c[1].equals("PA") || body.contains("\"addrNumber\":\"12/3\"") && body.contains("\"addrTambolCode\":\"100101\"")));
            waitFor(() -> started(addr) != null);
            Intent po = next(addr);
            // The product code is the message; the confirm leads to the product's own
            // purchase-order class.
            assertEquals(c[1], c[4], po.getComponent().getClassName());
            if (c[1].equals("PA")) {
                // the PA order reads back the renewal that was confirmed
                PurchaseOrderPAActivity paOrder = start(PurchaseOrderPAActivity.class, po);
                // Looks up the detail GET made with the confirmed quotation number.
                request("GET", "/cxp/insure-api/PAInsure/EN/detail/" + po.getStringExtra("quotationNo"));
                waitFor(() -> paOrder.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
                assertEquals("Mr. Somchai Jaidee", text(paOrder, R.id.txt_insurer));
                assertEquals("Plan 1", text(paOrder, R.id.txt_package));
                assertEquals("500,000", text(paOrder, R.id.txt_sum_insure));
            } else if (c[1].equals("MI")) {
                // the health order names the plan renewed
                PurchaseOrderHIActivity hiOrder = start(PurchaseOrderHIActivity.class, po);
                // The package shows "-" until the detail arrives.
                waitFor(() -> !text(hiOrder, R.id.txt_package).equals("-"));
                assertEquals(c[5], text(hiOrder, R.id.txt_package));
            }
        }
    }

    /** Choosing the policy type again clears the condition, so a search asks for one instead of going out without it. */
    @Test
    public void searchAfterPolicyTypeAsksForCondition() {
        // Opened directly with no list behind it, since only the search form is under test.
        RenewSearchActivity search = start(RenewSearchActivity.class, new Intent());
        waitFor(() -> text(search, R.id.edt_policy_type).length() > 0);
        click(search, R.id.edt_condition);
        choose(search, 0);
        click(search, R.id.edt_policy_type);
        // Choosing a policy type again, after a condition is already set, is the step under test.
        choose(search, 0);
        type(search, R.id.edt_id_card, "1100100123454");
        click(search, R.id.btn_search);
        assertEquals(context.getString(R.string.please_select_renew_condition), dialogText(search));
        // No enquiry went out, so the cleared condition is caught on the device.
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.endsWith("/enquiry")));
    }

    /** A health or fire renewal that names no customer opens, and its button leads to the insured's details first. */
    @Test
    public void renewalWithoutCustomer() {
        // Each case holds the row position (2 is HI, 4 is FR) and the info screen its button
        // should open.
        String[][] cases = {{"2", QuotationHIInfoActivity.class.getName()}, {"4", QuotationFRInfoActivity.class.getName()}};
        for (String[] c : cases) {
            StubServer.reset();
            RenewActivity renew = start(RenewActivity.class, new Intent());
            waitFor(() -> renew.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
            clickRow(renew, R.id.recycler_view, Integer.parseInt(c[0]), R.id.txt_detail);
            waitFor(() -> started(renew) != null);
            // The customer is removed after the detail call has filled SingletonRenew but before
            // follow builds the order screen, so that screen reads a null customer.
            if (c[0].equals("2")) {
                SingletonRenew.getInstance().getResponseRenewDetailHIModel().setCustomer(null);
            } else {
                SingletonRenew.getInstance().getResponseRenewDetailFRModel().setCustomer(null);
            }
            Activity order = follow(renew);
            waitFor(() -> text(order, R.id.txt_renew_no).length() > 0 && order.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
            // Without a customer the button reads continue instead of renew.
            assertEquals(c[1], context.getString(R.string.txt_continue), text(order, R.id.btn_renew));
            click(order, R.id.btn_renew);
            Intent info = next(order);
            assertEquals(c[1], info.getComponent().getClassName());
            // The "page" extra asks the info screen for the insured's part.
            assertEquals(context.getString(R.string.txt_insurer), info.getStringExtra("page"));
        }
    }

    /** A server error on the search shows the app's error text and keeps the form. */
    @Test
    public void searchServerError() {
        // Set before the screen starts; the pattern matches the enquiry in any locale and answers
        // with HTTP 500.
        StubServer.override("POST", "/cxp/insure-api/renew/[^/]+/enquiry", "HTTP 500");
        RenewSearchActivity search = start(RenewSearchActivity.class, new Intent());
        waitFor(() -> text(search, R.id.edt_policy_type).length() > 0);
        click(search, R.id.edt_condition);
        choose(search, 0);
        type(search, R.id.edt_detail, "0110099887766");
        type(search, R.id.edt_id_card, "1100100123454");
        click(search, R.id.btn_search);
        // The failing call is asynchronous, so the wait lasts until a dialog shows.
        waitFor(() -> dialogText(search) != null);
        assertEquals(context.getString(R.string.error_on_fail), dialogText(search));
        // The form stays open, so the entries are not lost.
        assertTrue(!search.isFinishing());
    }
}
