/*
 * Robolectric tests of the payment screens against a stub server. They pay a quotation through the
 * channel screen: the counter-service barcode and QR code, a credit-card instalment with a points
 * discount, and the gateway URL handed to the web payment screen. They also search for a premium
 * to pay, list awaiting and paid premiums, show the text for a server error, and leave the list
 * before its answers arrive. Each test drives screens with clicks and picks, then checks the
 * request recorded for a method and path pattern. It waits for the progress layout to hide before
 * reading any text.
 */
package th.co.valrobex.smkall.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.MotorAppTest;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.payment.activities.PaymentListActivity;
import th.co.valrobex.smkall.payment.activities.SearchPaymentListActivity;
import th.co.valrobex.smkall.payment.activities.WebPaymentActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class PaymentTest extends MotorAppTest {

    /**
     * Runs before every test, so each one starts with an access token in preferences and a
     * customer in the Singleton whose number CXP0001234 gives the 0001234 expected in codes and
     * URLs.
     */
    @Before
    public void signedIn() {
        pref(R.string.access_token, "tok-cust-0001");
        Singleton.getInstance().saveResponseInfoCustomerModel(new Gson().fromJson(
                "{\"users\":{\"customerNo\":\"CXP0001234\",\"email\":\"somchai.j@example.com\",\"firstName\":\"Somchai\"}}",
                ResponseInfoCustomerModel.class));
    }

    /**
     * Reads a view's current text, and fails with a ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen's progress layout is GONE, which is taken as the point where its
     * answer has been shown.
     */
    private static void loaded(Activity a) {
        waitFor(() -> a.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
    }

    /**
     * Copies every ARGB pixel into an array of width times height, then has ZXing binarize and
     * read it; decode throws if no QR code is found, so a missing or broken image fails the test.
     */
    private static String decodeQr(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /**
     * Pays quotation Q6700000112 of 12634.56 through the channel screen, checks the
     * counter-service barcode and QR content, then chooses a Kasikornbank 10-month instalment with
     * the 200-point discount and follows the gateway URL.
     */
    @Test
    public void payingAQuotationShowsChannelsCodesAndStartsTheWebPayment() throws Exception {
        Intent fromPurchaseOrder = new Intent(context, PaymentChannelActivity.class).putExtra("quotationNo", "Q6700000112")
                .putExtra("orderNo", "A6700015").putExtra("campaignCode", "F89").putExtra("campaignDesc", "First class Kon Krung")
                .putExtra("productDesc", "Motor Class 1").putExtra("cusEmail", "somchai.j@example.com").putExtra("amount", "12634.56");
        PaymentChannelActivity pay = start(PaymentChannelActivity.class, fromPurchaseOrder);
        // The loyalty, privilege and channel requests must all be recorded before the screen is
        // read, because the discount check box depends on the privilege answer.
        request("GET", "/cxp/insure-api/+loyalty/purchase/reward");
        request("GET", "/cxp/insure-api/loyalty/EN/privilege");
        request("GET", "/cxp/insure-api/payment/EN/channel");
        loaded(pay);
        assertEquals("Credit / debit card", text(pay, R.id.txt_credit));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.content_qr_online).getVisibility());
        assertEquals("Use 200 points for 200 baht off this premium", text(pay, R.id.chk_discount));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_checkbox_discount).getVisibility());

        // Expected code content: four newline-separated lines, the last being the amount 12634.56
        // with its decimal point dropped.
        String code = "|010753700164100\nQ6700000112\n0001234\n1263456";
        // Under the barcode the same four lines are shown joined by spaces.
        assertEquals(code.replace("\n", " "), text(pay, R.id.txt_no_barcode));
        assertTrue(((ImageView) pay.findViewById(R.id.img_code)).getDrawable() instanceof BitmapDrawable);
        click(pay, R.id.content_counter_service_title);
        // Switching to QR empties the number text, which is what the wait below keys on; the QR
        // image must still carry the newline form.
        click(pay, R.id.sw_qrcode);
        waitFor(() -> text(pay, R.id.txt_no_barcode).isEmpty());
        assertEquals(code, decodeQr(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.img_code)).getDrawable()).getBitmap()));

        click(pay, R.id.content_credit_title);
        request("GET", "/cxp/insure-api/payment/EN/bank/CREDITCARD");
        loaded(pay);
        click(pay, R.id.edt_credit_bank);
        pick(pay, "Kasikornbank");
        // The instalment lookup uses the bank code for the picked bank and the full amount, before
        // any discount.
        assertTrue(request("GET", "/cxp/insure-api/payment/EN/ipp").query.contains("bankCode=KBANK&amount=12634.56"));
        loaded(pay);
        click(pay, R.id.rb_credit_installment);
        click(pay, R.id.txt_credit_year);
        pick(pay, "10 " + context.getString(R.string.months));
        click(pay, R.id.chk_discount);
        click(pay, R.id.btn_credit);

        request("GET", ".*/status/Q6700000112");
        Intent toGateway = awaitNext(pay);
        assertEquals(WebPaymentActivity.class.getName(), toGateway.getComponent().getClassName());
        String url = toGateway.getStringExtra("webViewUrl");
        // The gateway amount is 12634.56 minus the 200-baht discount, which gives 12434.56; the
        // pairs are joined by "&&" as the URL stands.
        assertTrue(url, url.startsWith(base + "/cxp/payment/EN/payment?gatewayCode=KBANKIPP&&amount=12434.56&&quotationNo=Q6700000112"));
        // ipp=10 comes from the 10-month pick and privilegeCode=DSC200 from the ticked discount,
        // and it must end the URL.
        assertTrue(url, url.contains("&&ippFlag=Y&&ipp=10&&custno=0001234&&orderno=A6700015") && url.endsWith("&&privilegeCode=DSC200"));
        WebPaymentActivity gateway = start(WebPaymentActivity.class, toGateway);
        assertEquals(url, shadowOf((WebView) gateway.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Looks up a premium by policy number from the payment menu, ticks the one result and confirms
     * it, and expects to land on the channels for that payer type.
     */
    @Test
    public void searchingAPremiumToPayGoesToTheCustomersChannels() {
        PaymentActivity menu = start(PaymentActivity.class, new Intent());
        click(menu, R.id.menu_paid_premium);
        SearchPaymentListActivity search = start(SearchPaymentListActivity.class, next(menu));
        click(search, R.id.btn_search);
        assertEquals(context.getString(R.string.required_condition_for_pay), dialogText(search));
        // An empty search only shows the required-condition dialog and sends nothing to the
        // server.
        assertTrue(StubServer.requests().isEmpty());

        click(search, R.id.edt_condition_for_pay);
        pick(search, context.getString(R.string.txt_policy_no));
        ((TextView) search.findViewById(R.id.edt_detail)).setText("2567-11-001234");
        click(search, R.id.btn_search);
        // Picking the policy-number condition sends conditionId PLC along with the typed value.
        assertEquals("{\"conditionId\":\"PLC\",\"searchValue\":\"2567-11-001234\"}",
                request("POST", "/cxp/insure-api/customer/payment/EN/enquiry/P").body);
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        waitFor(() -> rows(rows) == 1);
        layout(rows);
        assertTrue(has(rows, "R6700011"));
        rows.getChildAt(0).findViewById(R.id.img_chk).performClick();
        // The shown price is grouped as "18,532.41", while the amount passed on below is the plain
        // "18532.41".
        assertEquals("18,532.41", text(search, R.id.txt_price));
        click(search, R.id.btn_payment);

        assertTrue(request("POST", ".*/confirmBuy").body.contains("\"refNo\":\"R6700011\""));
        Intent toChannels = awaitNext(search);
        assertEquals("3670000001/18532.41/01", toChannels.getStringExtra("orderNo") + "/" + toChannels.getStringExtra("amount")
                + "/" + toChannels.getStringExtra("payerType"));
        PaymentChannelActivity pay = start(PaymentChannelActivity.class, toChannels);
        // The payer type "01" passed from the search picks the customer channel path ending in
        // /channel/01.
        request("GET", "/cxp/insure-api/payment/cust/EN/channel/01");
        loaded(pay);
        assertEquals("Mobile banking", text(pay, R.id.txt_mobile_banking));
    }

    /**
     * Opens the paid-premium list from the menu; the first page holds awaiting premiums and the
     * second holds paid ones.
     */
    @Test
    public void paymentListShowsAwaitingAndPaidPremiums() {
        PaymentActivity menu = start(PaymentActivity.class, new Intent());
        click(menu, R.id.menu_payment_list);
        click(menu, R.id.txt_paid_premium_list);
        PaymentListActivity list = start(PaymentListActivity.class, next(menu));
        assertEquals("{\"channel\":\"P\"}", request("POST", "/cxp/insure-api/customer/payment/EN").body);
        loaded(list);
        View awaiting = list.getSupportFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView rows = awaiting.findViewById(R.id.recycler_view);
        layout(rows);
        // R6600458 belongs only on the paid page, so it must not show among the awaiting rows.
        assertTrue(has(rows, "R6700011") && has(rows, "R6700012"));
        assertFalse(has(rows, "R6600458"));

        click(list, R.id.txt_sw_done);
        // The second page's fragment exists only after switching to it, so the test waits for tag
        // "f1" before reading it.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("f1") != null);
        RecyclerView paid = list.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recycler_view);
        layout(paid);
        assertTrue(has(paid, "R6600458"));
        assertEquals(1, rows(paid));
    }

    /**
     * An HTTP 500 on the list request shows the app's generic failure text and never creates the
     * first list page.
     */
    @Test
    public void aServerErrorOnThePaymentListShowsTheAppsText() {
        StubServer.override("POST", "/cxp/insure-api/customer/payment/[^/]+", "HTTP 500");
        PaymentListActivity list = start(PaymentListActivity.class, new Intent().putExtra("channel", "P"));
        request("POST", "/cxp/insure-api/customer/payment/EN");
        loaded(list);
        assertEquals(context.getString(R.string.error_on_fail), dialogText(list));
        assertNull(list.getSupportFragmentManager().findFragmentByTag("f0"));
    }

    /** Leaving the payment list before its "not found" answer arrives: the late answer opens no dialog on the gone screen. */
    @Test
    public void leavingThePaymentListBeforeItArrives() {
        // Overrides the list request with a non-success result code, so a late answer would try to
        // open a dialog.
        StubServer.override("POST", "/cxp/insure-api/customer/payment/[^/]+", "{\"resultCode\":\"500\",\"resultDesc\":\"Not found\"}");
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            Robolectric.buildActivity(PaymentListActivity.class, new Intent().putExtra("channel", "P")).setup().pause().stop().destroy();
        }
        // Confirms the list request was still made even though the screen was destroyed before any
        // answer.
        request("POST", "/cxp/insure-api/customer/payment/EN");
        waitForAnswers(() -> true);
    }

    /** Leaving the payment list while a chosen premium is being confirmed: the late answer is ignored. */
    @Test
    public void leavingThePaymentListBeforeTheConfirmAnswerArrives() {
        // setup() takes the list through create, start and resume, so its first page and rows are
        // ready once loaded.
        ActivityController<PaymentListActivity> list = Robolectric.buildActivity(PaymentListActivity.class, new Intent().putExtra("channel", "P")).setup();
        loaded(list.get());
        RecyclerView rows = list.get().getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recycler_view);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.img_chk).performClick();
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            // The confirm request starts and the screen is destroyed inside the lock, so the
            // confirmBuy answer can only come after the screen is gone.
            click(list.get(), R.id.btn_payment);
            list.pause().stop().destroy();
        }
        request("POST", ".*/confirmBuy");
        waitForAnswers(() -> true);
    }
}
