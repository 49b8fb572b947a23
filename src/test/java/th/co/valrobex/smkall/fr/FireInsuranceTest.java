/*
 * Walks the fire insurance journey against the stub server. The calculator posts home details, the
 * package page compares coverage and the sums page changes building and furniture amounts. The
 * quotation pages then collect insurer, address, property and a house photo before the purchase is
 * confirmed and the order shown. Other tests cover a renewal's coverage, buying after a renewal,
 * document deletions on four products' pages, leaving pages before their lists arrive and turning
 * postal delivery off. Helpers share state through SingletonFR and Singleton: packages() and
 * priced() leave the premium request the product page reads, and insurerAddressAndProperty() fills
 * what the purchase sends.
 */
package th.co.valrobex.smkall.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.camera.DocumentCameraSurfaceActivity;
import th.co.valrobex.smkall.fr.activities.CalPremiumFRActivity;
import th.co.valrobex.smkall.fr.activities.ChangeSuminsuredFRActivity;
import th.co.valrobex.smkall.fr.activities.CoverageFRActivity;
import th.co.valrobex.smkall.fr.activities.ProductFRActivity;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.HiFrTest;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.renew.activities.RenewPostAddrActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderFRActivity;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class FireInsuranceTest extends HiFrTest {

    /**
     * The sums test looks for the last request to this path to read what the change sent.
     */
    private static final String CAL = "/cxp/insure-api/fireInsure/EN/calPremium";

    @Test
    public void homeDetailsPriceThePackages() {
        CalPremiumFRActivity cal = calculator();
        // The empty form is refused with please_enter followed by the residence style label, shown
        // as a failure text on the calculator.
        tap(cal.findViewById(R.id.btn_cal_premium));
        assertEquals(context.getString(R.string.please_enter) + context.getString(R.string.style_your_residence), failText(cal));

        ProductFRActivity products = priced(cal);
        // The body carries the first bottom-sheet choices (H1, building type 1) and the typed
        // sizes as numbers: "10" becomes wideArea 10.0 and "2" becomes storeyNo 2. period 1 and
        // ownerType O are never set by the test, so they are the form's own values.
        String sent = request("POST", CAL).body;
        for (String part : new String[]{"\"housingType\":\"H1\"", "\"buildingType\":\"1\"", "\"period\":1", "\"ownerType\":\"O\"",
                "\"wideArea\":10.0", "\"longArea\":12.0", "\"storeyNo\":2", "\"floorsType\":\"1\""}) {
            assertTrue(sent, sent.contains(part));
        }
        // The comparison table shows a sum of 1,200,000, which is building 1,000,000 plus
        // furniture 200,000, priced at 1,440.00.
        List<String> table = compared(products);
        assertTrue(table.toString(), table.containsAll(Arrays.asList("Fire Basic", "1,200,000", "1,000,000", "200,000", "1,440.00",
                "Fire, lightning, explosion")));
        assertTrue(texts(products.findViewById(R.id.recycler_product)).containsAll(Arrays.asList("Fire Basic", "1,440.00")));
    }

    @Test
    public void buildingAndFurnitureSumsAreChanged() {
        ProductFRActivity products = packages();
        // The first package's coverage link starts the sums page, which opens with building
        // 1,000,000.
        tap(shown(products.getWindow().getDecorView(), R.id.txt_coverage).get(0));
        Intent change = next(products);
        ChangeSuminsuredFRActivity sums = open(change);
        assertEquals("1,000,000", ((TextView) sums.findViewById(R.id.edt_building)).getText().toString());
        // One tap on each plus raises building by 100,000 to 1,100,000 and furniture from 200,000
        // to 300,000, at which point the furniture plus turns off.
        tap(sums.findViewById(R.id.btn_plus_building));
        tap(sums.findViewById(R.id.btn_plus_furniture));
        assertEquals("1,100,000", ((TextView) sums.findViewById(R.id.edt_building)).getText().toString());
        assertEquals("300,000", ((TextView) sums.findViewById(R.id.edt_furniture)).getText().toString());
        assertFalse(sums.findViewById(R.id.btn_plus_furniture).isEnabled());
        // btn_cal ends the sums page, and deliver hands its result back to the product page under
        // the change intent, which then reprices.
        tap(sums.findViewById(R.id.btn_cal));

        deliver(products, change, sums);
        // The new total is 1,400,000 = 1,100,000 + 300,000, priced at 1,680.00, the same 0.12%
        // rate as 1,440.00 on 1,200,000.
        waitFor(() -> compared(products).containsAll(Arrays.asList("1,400,000", "1,100,000", "300,000", "1,680.00")));
        // reduce keeps the last request to the premium path, the one made after the change.
        String sent = StubServer.requests().stream().filter(r -> r.path.equals(CAL)).reduce((a, b) -> b).get().body;
        assertTrue(sent, sent.contains("\"insure\":1400000.0") && sent.contains("\"buildingInsure\":1100000.0") && sent.contains("\"furnitureInsure\":300000.0"));
    }

    @Test
    public void renewalShowsItsCoverage() {
        // The renewal detail is set directly in SingletonRenew with tomorrow as its effective
        // date; the renewal page and its coverage page read from it.
        SingletonRenew.getInstance().setResponseRenewDetailFRModel(new Gson().fromJson("{\"policyNo\":\"FR2024000123\",\"productCode\":\"FR\","
                + "\"packageCode\":\"FR01\",\"productDesc\":\"Fire insurance\",\"campaignName\":\"Fire Basic\","
                + "\"customer\":{\"cusType\":\"1\",\"cusPrefixCode\":\"003\",\"cusPrefix\":\"Mr.\",\"cusName\":\"Somchai\",\"cusSurname\":\"Jaidee\","
                + "\"cusIdCard\":\"1100700000001\",\"cusBirthdate\":\"1990-03-07\",\"cusOccupdation\":\"01\",\"cusSex\":\"M\",\"cusEmail\":\"somchai@example.com\"},"
                + "\"address\":[{\"addrType\":\"1\",\"addrNumber\":\"99/1\",\"addrProvinceCode\":\"10\",\"addrAmphurCode\":\"1001\",\"addrTambolCode\":\"100101\",\"addrZipcode\":\"10200\"},"
                + "{\"addrType\":\"2\"},{\"addrType\":\"3\",\"addrNumber\":\"99/1\",\"addrProvinceCode\":\"10\",\"addrAmphurCode\":\"1001\",\"addrTambolCode\":\"100101\",\"addrZipcode\":\"10200\"}],"
                + "\"benefit\":{\"benType\":\"1\"},\"policy\":{\"campaignCode\":\"FR0101\",\"planPremiumCode\":\"PFR0101\",\"planPremiumSeq\":\"1\",\"pattern\":\"01\","
                + "\"effectiveDate\":\"" + tomorrow() + "\",\"period\":1,\"suminsure\":1200000.0,\"buildingInsure\":1000000.0,\"furnitureInsure\":200000.0,"
                + "\"storeyNo\":2,\"wideArea\":10.0,\"longArea\":12.0,\"ownerType\":\"O\",\"ownerTypeValue\":\"Owner\",\"prePre\":1345.83,\"preNet\":1345.83,"
                + "\"preTax\":94.17,\"preGrs\":1440.0,\"housingType\":\"H1\",\"housingTypeDesc\":\"Detached house\",\"classBuild\":\"1\",\"classBuildDesc\":\"Concrete\","
                + "\"renStatus\":\"R\"},\"coverList\":[{\"coverCode\":\"F01\",\"nmtDesc\":\"Fire, lightning, explosion\",\"insureStr\":\"1,200,000\"}]}",
                ResponseRenewDetailFRModel.ResultData.class));
        RenewPurchaseOrderFRActivity renew = open(RenewPurchaseOrderFRActivity.class, null);
        tap(renew.findViewById(R.id.btn_detail));
        // The detail button opens the coverage page, which must show the same split as a new
        // quote: 1,200,000 as 1,000,000 plus 200,000, at 1,440.00.
        CoverageFRActivity coverage = open(next(renew));
        List<String> table = rows(coverage.findViewById(R.id.recycler_compare_second));
        assertTrue(table.toString(), table.containsAll(Arrays.asList("Fire Basic", "1,200,000", "1,000,000", "200,000", "1,440.00",
                "Fire, lightning, explosion")));
        tap(coverage.findViewById(R.id.btn_close));
        assertTrue(coverage.isFinishing());
    }

    @Test
    public void purchaseAfterARenewalReachesItsQuotation() {
        // a fire renewal is confirmed and its order closed
        signIn();
        RenewActivity policies = open(RenewActivity.class, null);
        RecyclerView list = policies.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).contains("Fire"));
        // The fifth detail link in the loaded policy list opens the fire renewal.
        tap(shown(list, R.id.txt_detail).get(4));
        RenewPurchaseOrderFRActivity renew = open(started(policies));
        waitFor(() -> !renew.findViewById(R.id.layout_progressbar).isShown());
        // Renewing leads to the postal address page. Agreeing there starts the terms page, which
        // is taken off the queue so the next started intent is the order.
        tap(renew.findViewById(R.id.btn_renew));
        RenewPostAddrActivity addr = open(next(renew));
        waitFor(() -> !addr.findViewById(R.id.layout_progressbar).isShown());
        tap(addr.findViewById(R.id.chk_agree));
        next(addr); // the terms
        tap(addr.findViewById(R.id.btn_confirm));
        // The order page is built by hand so it can be paused, stopped and destroyed once it shows
        // the customer; the purchase below starts only after that page is gone.
        ActivityController<PurchaseOrderFRActivity> order = Robolectric.buildActivity(PurchaseOrderFRActivity.class, started(addr)).setup();
        waitShown(order.get(), "Mr.Somchai Jaidee");
        order.pause().stop().destroy();

        // then new cover is priced and bought
        ProductFRActivity products = priced(calculator());
        compared(products);
        tap(products.findViewById(R.id.btn_buy_first));
        QuotationFRActivity quotation = open(next(products));
        // A quotation number starting with QFR shows that a quotation was made for the new
        // purchase after the renewal.
        waitFor(() -> ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString().startsWith("QFR"));
    }

    /**
     * Opens the calculator titled Fire insurance, expects the building-type list to be requested
     * and then waits for the coverage date to be filled in.
     */
    private CalPremiumFRActivity calculator() {
        CalPremiumFRActivity cal = open(CalPremiumFRActivity.class, new Intent(context, CalPremiumFRActivity.class).putExtra("title", "Fire insurance"));
        request("GET", "/cxp/master/masterdata/EN/bulidingType");
        waitFor(() -> !((TextView) cal.findViewById(R.id.edt_date_coverage)).getText().toString().isEmpty());
        return cal;
    }

    /** The home details typed and priced: the package list. */
    private ProductFRActivity priced(CalPremiumFRActivity cal) {
        // Each bottom sheet, shown under the tag BottomSheetSexDialogFragment, is answered with
        // its first item. Width, length and floors are typed, and calculate then starts the
        // product page.
        tap(cal.findViewById(R.id.edt_style_residence));
        pick(cal, "BottomSheetSexDialogFragment", 0);
        tap(cal.findViewById(R.id.edt_style_building));
        pick(cal, "BottomSheetSexDialogFragment", 0);
        View form = cal.getWindow().getDecorView();
        type(form, R.id.edt_width, "10");
        type(form, R.id.edt_long, "12");
        type(form, R.id.edt_number_floor, "2");
        tap(cal.findViewById(R.id.btn_cal_premium));
        return open(next(cal));
    }

    @Test
    public void quotationWithHousePhotoIsBoughtAndOrdered() {
        signIn();
        ProductFRActivity products = packages();
        // on first display the first package's Buy is shown, with no tap on its card
        assertTrue(products.findViewById(R.id.btn_buy_first).isShown() && !products.findViewById(R.id.content_empty).isShown());
        tap(products.findViewById(R.id.btn_buy_first));
        QuotationFRActivity quotation = open(next(products));
        waitFor(() -> ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString().startsWith("QFR"));
        // The quotation number is kept for the upload, blacklist and order checks below.
        String no = ((TextView) quotation.findViewById(R.id.txt_quotation_no)).getText().toString();
        // Customer and addresses are filled directly in SingletonFR rather than through their
        // pages.
        insurerAddressAndProperty();

        tap(quotation.findViewById(R.id.btn_policy_doc));
        QuotationFRInfoActivity docs = open(next(quotation));
        tap(docs.findViewById(R.id.btn_save));
        // Saving the documents page without a copy of the house particulars is refused with its
        // please_enter text.
        assertEquals(context.getString(R.string.please_enter) + context.getString(R.string.copy_your_house_particulars), failText(docs));
        // Camera and storage are granted first so the photo choice can go to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(docs.findViewById(R.id.img_house_particulars));
        // The choice is the dialog shown under the tag DatePickerSpinnerDialog. Its camera button
        // starts the camera with codeID 6, the type later posted with the house particulars
        // upload.
        tap(dialog(docs, "DatePickerSpinnerDialog").getDialog().findViewById(R.id.btn_camera));
        Intent shot = next(docs);
        assertEquals(6, shot.getIntExtra("codeID", 0));
        DocumentCameraSurfaceActivity camera = open(shot);
        // surfaceCreated is called by hand with the view's own holder before the picture is taken.
        // Taking it ends the camera, and deliver returns the picture to the documents page, which
        // then lists one photo.
        camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.surfaceView)).getHolder());
        tap(camera.findViewById(R.id.btn_take_pic));
        assertTrue(camera.isFinishing());
        deliver(docs, shot, camera);
        assertEquals(1, ((RecyclerView) docs.findViewById(R.id.recycler_house_particulars)).getAdapter().getItemCount());
        tap(docs.findViewById(R.id.btn_save));
        assertTrue(docs.isFinishing());

        // Resuming the quotation refreshes its count, which must show all four pages done as 4/4.
        resume(quotation);
        assertEquals("4/4", ((TextView) quotation.findViewById(R.id.txt_num_validate)).getText().toString());
        tap(quotation.findViewById(R.id.chk_agree));
        assertEquals(TermAndPolicyLoginActivity.class.getName(), next(quotation).getComponent().getClassName());
        // Confirm starts the upload page, which posts the photo under the quotation number with
        // type 6 and finishes by itself.
        tap(quotation.findViewById(R.id.btn_buy_confirm));
        Intent uploadIntent = started(quotation);
        UploadDocAttachActivity upload = open(uploadIntent);
        waitFor(upload::isFinishing);
        assertTrue(request("POST", "/cxp/insure-api/motorInsure/docAttach/image/" + no).body.contains("\"type\":\"6\""));
        deliver(quotation, uploadIntent, upload);

        // After the upload result, the blacklist check is sent with the insurer's ID card in its
        // query. confirmBuy then carries the quotation number, customer, campaign FR0101, building
        // sum and address 99/1 as type 3.
        assertTrue(request("POST", "/cxp/master/masterdata/EN/isBlacklist/" + no).query.contains("idCard=1100700000001"));
        String bought = request("POST", "/cxp/insure-api/fireInsure/EN/confirmBuy").body;
        for (String part : new String[]{"\"quotationNo\":\"" + no + "\"", "\"cusName\":\"Somchai\"", "\"campaignCode\":\"FR0101\"",
                "\"buildingInsure\":1000000.0", "\"addrType\":\"3\",\"addrNumber\":\"99/1\""}) {
            assertTrue(bought, bought.contains(part));
        }
        PurchaseOrderFRActivity order = open(started(quotation));
        waitShown(order, "Mr.Somchai Jaidee");
        // The order number is the quotation number with its first letter replaced by A, so QFR…
        // becomes AFR…. Tenant follows from owner type T, saved by packages().
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(Arrays.asList("A" + no.substring(1), "Fire insurance", "1,200,000", "Detached house", "Tenant")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void documentDeletionsSavedOnAnEarlierVisitAreKept() {
        // each product's document page: a stored document deleted and saved, then the page opened and saved again
        Object[][] pages = {{QuotationFRInfoActivity.class, "6", R.id.recycler_house_particulars}, {QuotationHIInfoActivity.class, "2", R.id.recycler_card_id},
                {QuotationPAInfoActivity.class, "2", R.id.recycler_card_id}, {QuotationInfoActivity.class, "2", R.id.recycler_card_id}};
        // A 2×2 bitmap encoded by CMBitmapHelper serves as the content of both stored documents.
        String photo = CMBitmapHelper.BitMapToString(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        for (Object[] page : pages) {
            // Each page starts with an empty delete list and two stored documents, image-0 and
            // image-1, of that page's document type.
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            Singleton.getInstance().saveQuotationDocPolicyList(Arrays.asList(
                    new RequestQuotationDataModel.DocAttach((String) page[1], "1", "image-0", ".JPEG", photo, null, "0"),
                    new RequestQuotationDataModel.DocAttach((String) page[1], "2", "image-1", ".JPEG", photo, null, "0")));
            // Visit 0 taps the first row's close icon and saves; visit 1 opens the page afresh and
            // saves with no change.
            for (int visit = 0; visit < 2; visit++) {
                Class<Activity> host = (Class<Activity>) page[0];
                Activity docs = open(host, new Intent(context, host).putExtra("page", context.getString(R.string.txt_policy_doc)).putExtra("from", ""));
                if (visit == 0) {
                    rows(docs.findViewById((int) page[2]));
                    tap(shown(docs.findViewById((int) page[2]), R.id.img_close).get(0));
                }
                tap(docs.findViewById(R.id.btn_save));
                assertTrue(host.getSimpleName(), docs.isFinishing());
            }
            // After both saves the delete list must hold image-0 exactly once, so the second save
            // neither drops nor repeats the earlier deletion.
            assertEquals(page[0].toString(), Collections.singletonList("image-0"), Singleton.getInstance().getQuotationDocPolicyDelList()
                    .stream().map(RequestQuotationDataModel.DocAttach::getFileName).collect(Collectors.toList()));
        }
    }

    @Test
    public void leavingTheQuotationPagesBeforeTheirListsArrive() {
        for (int page : new int[]{R.string.txt_insurer, R.string.txt_address_insurer, R.string.property_info}) {
            // Requests and the province cache are cleared so each page has to ask for its lists
            // again.
            StubServer.clearRequests();
            Singleton.getInstance().clearProvinceAll();
            synchronized (StubServer.class) { // the stand-in answers only once the page is gone
                Robolectric.buildActivity(QuotationFRInfoActivity.class, new Intent(context, QuotationFRInfoActivity.class)
                        .putExtra("page", context.getString(page))).setup().pause().stop().destroy();
            }
            // The prefix or province request must have been made. waitForAnswers then lets the
            // answers reach a page already destroyed, and the test passes only if that causes no
            // failure.
            request("GET", ".*/masterdata/EN/(prefix|province)");
            waitForAnswers(() -> true);
        }
    }

    @Test
    public void postalDeliveryTurnedOffKeepsNoSecondAddress() {
        signIn();
        ProductFRActivity products = packages();
        tap(products.findViewById(R.id.btn_buy_first));
        QuotationFRActivity quotation = open(next(products));
        insurerAddressAndProperty();
        tap(quotation.findViewById(R.id.btn_address_insurer));
        QuotationFRInfoActivity address = open(next(quotation));
        // The sub-district field being filled shows the saved address has loaded before the
        // options are changed.
        waitFor(() -> !((TextView) address.findViewById(R.id.edt_sub_district)).getText().toString().isEmpty());
        // postal delivery to another address, then postal delivery off again
        tap(address.findViewById(R.id.chk_postal));
        tap(address.findViewById(R.id.radio_another_addr));
        tap(address.findViewById(R.id.chk_postal));
        tap(address.findViewById(R.id.btn_save));

        // Saving ends the page. With postal delivery off, the current-address flag is null and the
        // second address entry keeps no house number.
        assertTrue(address.isFinishing());
        assertNull(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag());
        assertNull(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
    }

    /** The packages for the home details the premium page saved, of a tenant. */
    private ProductFRActivity packages() {
        // The request carries owner type T and tomorrow's date; the product page reads it as if
        // the calculator had left it.
        SingletonFR.getInstance().saveRequestCalPremiumFRModel(new RequestCalPremiumFRModel("H1", "Detached house", "1", "Concrete", 1,
                tomorrow(), "T", 10.0, 12.0, null, 2, null, "1", "MOBILE", null, null, null, null, null, null));
        ProductFRActivity products = open(ProductFRActivity.class, null);
        compared(products);
        return products;
    }

    private static List<String> compared(ProductFRActivity products) {
        // Waits for the coverage request and for the progress bar to go, then returns the
        // comparison table's texts.
        request("POST", "/cxp/insure-api/fireInsure/EN/coverage");
        waitFor(() -> !products.findViewById(R.id.layout_progressbar).isShown());
        return rows(products.findViewById(R.id.recycler_compare_second));
    }

    private static String tomorrow() {
        // Gives tomorrow's date in the default time zone as yyyy-MM-dd, the form used for
        // effective dates in these requests.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** What the insurer, address and property pages save. */
    private void insurerAddressAndProperty() {
        // Sets the customer, with ID card 1100700000001, and the address entries at indexes 0 and
        // 2 directly on SingletonFR; index 1 is left as it was.
        RequestQuotationSaveFRModel.Customer c = SingletonFR.getInstance().getRequestQuotationCustomerModel();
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
        for (int i : new int[]{0, 2}) {
            RequestQuotationSaveFRModel.Address a = SingletonFR.getInstance().getRequestQuotationAddrList().get(i);
            a.setAddrNumber("99/1");
            a.setAddrProvinceCode("10");
            a.setAddrProvince("Bangkok");
            a.setAddrAmphurCode("1001");
            a.setAddrAmphur("Phra Nakhon");
            a.setAddrTambolCode("100101");
            a.setAddrTambol("Phra Borom Maha Ratchawang");
            a.setAddrZipcode("10200");
        }
    }
}
