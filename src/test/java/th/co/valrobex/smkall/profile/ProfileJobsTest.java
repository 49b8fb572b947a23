/*
 * Robolectric tests of my profile and my policies against a stub server. They cover the profile
 * text and photo upload, an edited name read back, policy search by plate and by number, and the
 * found-policy cards for motor, PA and fire with their coverage and documents. A final test turns
 * the phone while documents are loading. Tests enter through openProfile and reach pager pages
 * through page and fragment. Methods run in name order because the profile edit persists for the
 * class.
 */
package th.co.valrobex.smkall.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import server.CoreRoutes;
import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.profile.activity.FoundPolicyActivity;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.profile.activity.SearchPolicyActivity;
import th.co.valrobex.smkall.profile.activity.WebViewActivity;
import th.co.valrobex.smkall.profile.fragment.CoveragePolicyProfileFragment;
import th.co.valrobex.smkall.profile.fragment.DocumentPolicyProfileFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyFrFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyMoFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyPaFragment;
import th.co.valrobex.smkall.renew.SignedInAppTest;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideChangeProfileNextActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/** The profile edit keeps Somchai's new name for the class, so that test comes after the one reading his name (by name). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileJobsTest extends SignedInAppTest {

    /**
     * Grants storage write before every test, since the document download and photo steps need it.
     */
    @Before
    public void storageGranted() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits for the progress layout to hide and for the points text to be filled, so callers can
     * read points and name at once.
     */
    private ProfileActivity openProfile() {
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        request("GET", "/cxp/insure-api/loyalty/pointExpired");
        waitFor(() -> profile.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE
                && text(profile, R.id.txt_point).length() > 0);
        return profile;
    }

    /** My profile: name, points and their expiry, counters; a new photo from the gallery is uploaded. */
    @Test
    public void profileAndPhoto() throws Exception {
        ProfileActivity profile = openProfile();
        // Profile calls carry the signed-in token as a bearer Authorization header.
        assertEquals("bearer access-token-1001", request("GET", "/cxp/insure-api/customer/policy/EN").headers.get("Authorization"));
        request("GET", "/cxp/insure-api/customer/image/profile/C0001001");
        assertEquals("Somchai Jaidee", text(profile, R.id.txt_name));
        assertEquals("1,250", text(profile, R.id.txt_point));
        assertEquals("3", text(profile, R.id.txt_policy_no));
        // The ID card is shown dashed as 1-1001-00123-45-4; the policy enquiry later sends the
        // same digits undashed.
        assertEquals("1-1001-00123-45-4", text(profile, R.id.edt_id_card));
        assertTrue(text(profile, R.id.txt_point_expiring), text(profile, R.id.txt_point_expiring).startsWith("300 "));

        click(profile, R.id.content_img);
        // Tapping the photo starts a pick-for-result, which the test answers with a local file.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StubServer.Request upload = request("POST", "/cxp/insure-api/customer/image/profile");
        assertEquals("customerNo=C0001001", upload.query);
        // The upload is expected to name the photo image-0 with extension .JPEG, whatever the
        // picked file is called.
        assertTrue(upload.body, upload.body.contains("\"fileName\":\"image-0\"") && upload.body.contains("\"fileExtension\":\".JPEG\""));
    }

    /** Edit profile from my profile: the name saved is the one my profile shows afterwards. */
    @Test
    public void savedProfileEditIsReadBack() {
        // Puts the customer back to the shared Somchai data, so the form starts from "Somchai"
        // before it is changed.
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson(CoreRoutes.SOMCHAI, ResponseInfoCustomerModel.class));
        ProfileActivity profile = openProfile();
        click(profile, R.id.txt_edit_profile);
        HomeSideSelectedActivity form = follow(profile);
        waitFor(() -> text(form, R.id.edt_firstname).equals("Somchai"));
        type(form, R.id.edt_firstname, "Somchart");
        click(form, R.id.btn_next);
        HomeSideChangeProfileNextActivity address = follow(form);
        waitFor(() -> text(address, R.id.edt_sub_district).length() > 0);
        click(address, R.id.btn_confirm);
        waitFor(() -> started(address) != null);
        // A fresh profile screen must show the saved first name with the unchanged last name.
        assertEquals("Somchart Jaidee", text(openProfile(), R.id.txt_name));
    }

    /** Find my policies by car plate, then by policy number; a half-typed plate is refused. */
    @Test
    public void searchPolicies() {
        ProfileActivity profile = openProfile();
        click(profile, R.id.menu_policy);
        FoundPolicyActivity found = follow(profile);
        click(found, R.id.btn_add_policy);
        SearchPolicyActivity search = follow(found);
        request("GET", "/cxp/master/masterdata/EN/province/license");
        waitFor(() -> search.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        // Only the first plate part is typed, so the search is refused with the
        // required-car-number text.
        type(search, R.id.edt_car_no_first, "1AB");
        click(search, R.id.btn_search);
        assertEquals(context.getString(R.string.required_car_no), dialogText(search));
        type(search, R.id.edt_car_no_second, "1234");
        click(search, R.id.edt_province);
        choose(search, 0);
        click(search, R.id.btn_search);
        String body = request("POST", "/cxp/insure-api/customer/policy/enquiry/EN").body;
        // Plate search is typ_search 1; the two parts are joined as "1AB-1234", and the first
        // province in the list is sent as code "10".
        assertTrue(body, body.contains("\"typ_search\":\"1\"") && body.contains("\"id_card\":\"1100100123454\"")
                && body.contains("\"license\":\"1AB-1234\"") && body.contains("\"license_province\":\"10\""));
        waitFor(() -> started(search) != null);
        assertEquals(FoundPolicyActivity.class.getName(), next(search).getComponent().getClassName());

        // Resets the stub server between the two searches, so the second enquiry body is checked
        // on its own.
        StubServer.reset();
        SearchPolicyActivity byNumber = start(SearchPolicyActivity.class, new Intent());
        waitFor(() -> byNumber.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        click(byNumber, R.id.sw_policy_no);
        type(byNumber, R.id.edt_policy_no, "0310012345678");
        click(byNumber, R.id.btn_search);
        body = request("POST", "/cxp/insure-api/customer/policy/enquiry/EN").body;
        // Policy-number search is typ_search 2 and sends the number as typed.
        assertTrue(body, body.contains("\"typ_search\":\"2\"") && body.contains("\"policy\":\"0310012345678\""));
        waitFor(() -> started(byNumber) != null);
        assertEquals(FoundPolicyActivity.class.getName(), next(byNumber).getComponent().getClassName());
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test if
     * there is none.
     */
    private static View fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Moves the pager, then idles the main looper so the page's fragment is created before it is
     * looked up.
     */
    private static View page(FoundPolicyActivity found, int position, Class<? extends Fragment> cls) {
        ((ViewPager) found.findViewById(R.id.viewpager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(found, cls);
    }

    /** Found policies: one card per policy (motor, PA, fire); the motor card's detail shows coverage and documents. */
    @Test
    public void foundPoliciesCoverageAndDocuments() {
        ProfileActivity profile = openProfile();
        click(profile, R.id.menu_policy);
        FoundPolicyActivity found = follow(profile);
        View mo = page(found, 0, FoundPolicyMoFragment.class);
        assertEquals("01-10-012345678", ((TextView) mo.findViewById(R.id.txt_policy_no)).getText().toString());
        assertEquals("1AB 1234 Bangkok", ((TextView) mo.findViewById(R.id.txt_car_no)).getText().toString());
        assertEquals("450,000", ((TextView) mo.findViewById(R.id.txt_suminsure)).getText().toString());
        assertTrue(texts(page(found, 1, FoundPolicyPaFragment.class)).contains("03-10-012345678"));
        assertTrue(texts(page(found, 2, FoundPolicyFrFragment.class)).contains("06-10-012345678"));

        mo = page(found, 0, FoundPolicyMoFragment.class);
        mo.findViewById(R.id.check_detail).performClick();
        // Opening a card's detail first marks its notification with a PUT.
        assertEquals("notificationNo=N0110", request("PUT", "/cxp/insure-api/notification/transaction").query);
        PolicyProfileActivity policy = follow(found);
        assertEquals("01-10-012345678", text(policy, R.id.txt_policy_no));
        StubServer.Request coverage = request("POST", "/cxp/insure-api/customer/policy/coverage/EN/MO/V/C01");
        // The coverage request sends the policy number without dashes, so 01-10-012345678 becomes
        // 0110012345678.
        assertTrue(coverage.query, coverage.query.contains("policyNo=0110012345678") && coverage.query.contains("citizenId=1100100123454"));
        RecyclerView coverList = fragment(policy, CoveragePolicyProfileFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> coverList.getAdapter() != null);
        row(coverList, 0);
        assertTrue(texts(coverList), texts(coverList).contains("Third party liability") && texts(coverList).contains("Bodily injury per person")
                && texts(coverList).contains("1,000,000"));

        click(policy, R.id.menu_policy_doc);
        assertEquals("policyNo=0110012345678", request("GET", "/cxp/insure-api/customer/policy/attachFile").query);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() > 0);
        // Scans download ids upward from 0 to the first one holding a request.
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        assertEquals(base + "/web/policy.pdf", shadowOf(downloads.getRequest(id)).getUri().toString());
        // Broadcasting completion for that id lets the documents page show its row.
        policy.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        RecyclerView docs = fragment(policy, DocumentPolicyProfileFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> docs.getAdapter() != null);
        View doc = row(docs, 0);
        assertEquals(context.getString(R.string.policy_doc_profile), ((TextView) doc.findViewById(R.id.txt_title)).getText().toString());
        doc.findViewById(R.id.pdf_view).performClick();
        Intent web = next(policy);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/web/policy.pdf", web.getStringExtra("webUrl"));
        assertEquals("POLICY", web.getStringExtra("type"));
        assertEquals(context.getString(R.string.policy_doc_profile), text(start(WebViewActivity.class, web), R.id.toolbar_title));

        // the fire card's detail shows the fire policy's own sum insured
        page(found, 2, FoundPolicyFrFragment.class).findViewById(R.id.check_detail).performClick();
        // The fire policy's coverage uses the recycler_view_ta list rather than the motor one.
        RecyclerView fireCover = fragment(follow(found), CoveragePolicyProfileFragment.class).findViewById(R.id.recycler_view_ta);
        assertTrue(request("POST", "/cxp/insure-api/customer/policy/coverage/EN/FR/.*").query.contains("policyNo=0610012345678"));
        waitFor(() -> fireCover.getAdapter() != null);
        row(fireCover, 0);
        assertTrue(texts(fireCover), texts(fireCover).contains("Sum insured\n1,000,000"));
    }

    /** The phone turns while a policy's documents are on their way: the answer to the old screen is dropped and the turned screen stays up. */
    @Test
    public void policyDocumentsWhileThePhoneTurns() {
        Singleton.clearDocumentPolicyListForQuery(); // the policy screens of the tests before were never closed
        ProfileActivity profile = openProfile();
        click(profile, R.id.menu_policy);
        FoundPolicyActivity found = follow(profile);
        page(found, 0, FoundPolicyMoFragment.class).findViewById(R.id.check_detail).performClick();
        // Builds the policy screen by hand so its controller can recreate it below.
        ActivityController<PolicyProfileActivity> policy = Robolectric.buildActivity(PolicyProfileActivity.class, next(found)).setup();
        waitForAnswers(() -> true);
        policy.get().findViewById(R.id.menu_policy_doc).performClick();
        View pager = policy.get().findViewById(R.id.view_pager2);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920); // the documents page asks for its list, without the looper running
        // Recreating after the documents request starts means the attachFile answer reaches the
        // old screen, and the turned screen must still show the policy.
        policy.recreate();
        request("GET", "/cxp/insure-api/customer/policy/attachFile");
        waitForAnswers(() -> true);
        assertEquals("01-10-012345678", text(policy.get(), R.id.txt_policy_no));
    }
}
