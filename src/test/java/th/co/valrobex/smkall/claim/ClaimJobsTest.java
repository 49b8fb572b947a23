/*
 * Robolectric tests of the claim features: the claim hub, the motor accident wizard, surveyor
 * tracking and rating, claims reported with photos, retaken and retried uploads, garage booking
 * and cancellation, appointment changes, repair tracking, non-motor documents, searches and error
 * dialogs. The @Before method sets up what sign-in would leave and resets the claim singletons, so
 * each test starts from the same state. Tests start each screen from the intent the previous one
 * started (follow, open, await check its class), then assert on views and on the request bodies
 * and queries the stub server recorded. touch sends real motion events and so depends on layout,
 * while tap calls performClick; row lays a RecyclerView out so that its rows exist for lookup.
 * failText and awaitFail read and close the app's error dialog so that a later check does not find
 * it again.
 */
package th.co.valrobex.smkall.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;


import server.StubServer;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ChangeAppointMentDateClaimActivity;
import th.co.valrobex.smkall.claim.activities.ChooseAppointMentDateClaimActivity;
import th.co.valrobex.smkall.claim.activities.ChooseMultiClaimActivity;
import th.co.valrobex.smkall.claim.activities.ClaimBeingProcessListActivity;
import th.co.valrobex.smkall.claim.activities.ClaimMoActivity;
import th.co.valrobex.smkall.claim.activities.ClaimTrackingRepairDetailActivity;
import th.co.valrobex.smkall.claim.activities.ClaimTrackingRepairPicActivity;
import th.co.valrobex.smkall.claim.activities.ClaimTrackingStatusActivity;
import th.co.valrobex.smkall.claim.activities.ContactClaimActivity;
import th.co.valrobex.smkall.claim.activities.MapPolicyClaimAccidentLocateActivity;
import th.co.valrobex.smkall.claim.activities.MapTrackingDriverClaimActivity;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOBySelfActivity;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOCameraSurfaceActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimGarageActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimGarageDetailActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimMOActivity;
import th.co.valrobex.smkall.claim.activities.RatingStaffClaimActivity;
import th.co.valrobex.smkall.claim.activities.ResultClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchGarageClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchPolicyClaimMOActivity;
import th.co.valrobex.smkall.claim.activities.SearchStaffForClaimActivity;
import th.co.valrobex.smkall.claim.activities.SelectChoiceClaimDialogActivity;
import th.co.valrobex.smkall.claim.activities.UploadImageClaimActivity;
import th.co.valrobex.smkall.claim.activities.WebViewClaimActivity;
import th.co.valrobex.smkall.claim.fragment.ClaimTrackingStatusClaimDocFragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc003Fragment;
import th.co.valrobex.smkall.claim.model.RequestUploadImageLossPlaceModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimBeingProcessDetailNmtActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonAdditionalDocumentActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.SearchPolicyClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.UploadImageClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc2Fragment;
import th.co.valrobex.smkall.claim.nonmotor.fragment.ClaimNonDetailSrc4Fragment;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.common.MyFirebaseMessagingService;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.result.ResultActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/** The claim jobs, each from the screen where it starts, against the server stand-in. */
public class ClaimJobsTest extends AppTest {

    /** What sign-in leaves: the app in English, the token, the customer; the claim screens' permissions granted. */
    @Before
    public void signedIn() throws Exception {
        // English keeps the "EN" segment in the server paths asserted below and the English texts
        // the rows are compared with.
        pref(R.string.status_lang, "en");
        // This token reaches the server as "bearer access-token-1001", as asserted at 305.
        pref(R.string.access_token, "access-token-1001");
        Singleton.getInstance();
        // The customer's cardId comes back in the claim enquiry body at 913.
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson("{\"users\":{\"customerNo\":\"C0001001\",\"firstName\":\"Somchai\","
                + "\"lastName\":\"Jaidee\",\"cardId\":\"1101700203450\",\"mobileNo\":\"0812345678\"}}", ResponseInfoCustomerModel.class));
        // CALL_PHONE is needed for the ACTION_CALL intents at 764; location and camera are used by
        // the photo and map screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // the claim singletons live as long as the process: each test starts as after a fresh start
        for (Class<?> c : new Class<?>[]{SingletonClaim.class, SingletonClaimNon.class}) {
            // Reflection reaches the private static INSTANCE field; if the field were renamed this
            // would throw NoSuchFieldException and every test would fail in setup.
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // Setting the static field to null drops the instance left by an earlier test, so
            // getInstance at 292 and 293 builds new empty ones.
            instance.set(null, null);
        }
        // Instances are made now because tests call static accessors such as
        // getRequestGenerateClaimModel without going through getInstance.
        SingletonClaim.getInstance();
        SingletonClaimNon.getInstance();
    }

    @Test
    public void claimHubShowsTheBadgeCountsAndOpensEachJob() {
        MenuClaimActivity menu = start(MenuClaimActivity.class, new Intent());
        // The badge turns visible only once the activity answer is in, so the counts can be read
        // after this wait.
        waitFor(() -> menu.findViewById(R.id.being_process_badge).getVisibility() == View.VISIBLE);
        // Somchai's own claims: as many being processed as their list shows, five at the garage
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) > 0);
        // The being-processed badge shows the same number as the item count of the full claim
        // list, whatever that count is.
        assertEquals(String.valueOf(rows(list, R.id.recycler_view)), text(menu, R.id.being_process_badge));
        // Five matches the five garage rows the garage tests wait for at 583.
        assertEquals("5", text(menu, R.id.garage_badge));
        assertEquals("bearer access-token-1001", request("GET", "/cxp/insure-api/claim/activity").headers.get("Authorization"));
        // Tiles and expected screens are paired by index; the non-motor and fire tiles both open
        // ComingSoonActivity.
        int[] tiles = {R.id.menu_mo, R.id.menu_list_claim, R.id.menu_garage, R.id.menu_contact, R.id.menu_non_mo, R.id.menu_fire};
        Class<?>[] screens = {ClaimMoActivity.class, ClaimBeingProcessListActivity.class, PolicyListClaimGarageActivity.class,
                ContactClaimActivity.class, ComingSoonActivity.class, ComingSoonActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(menu, tiles[i]);
            // next must give exactly one start per click, or a leftover intent would shift the
            // pairs.
            assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
        }
    }

    @Test
    public void tamfitResultAndClaimMenuShowControlsThatATouchReaches() {
        ResultActivity result = start(ResultActivity.class, new Intent().putExtra("channel", "tamfit"));
        // Idling lets layout run, so the QR image has a measured height and the button a size for
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.findViewById(R.id.img_qr).getHeight() > 0);
        // touch rather than click: the button has to be reachable by a finger at its centre, not
        // only wired to a listener.
        touch(result, R.id.btn_next_time);
        assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());

        MenuClaimActivity menu = start(MenuClaimActivity.class, new Intent());
        waitFor(() -> menu.findViewById(R.id.being_process_badge).getVisibility() == View.VISIBLE);
        touch(menu, R.id.menu_mo);
        assertEquals(ClaimMoActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void reportAMotorAccidentAtTheScene() {
        ClaimMoActivity mo = start(ClaimMoActivity.class, new Intent());
        click(mo, R.id.menu_claim);
        // follow asserts the report screen's class and starts it with the menu's own intent.
        PolicyListClaimMOActivity policies = follow(mo, PolicyListClaimMOActivity.class);
        waitFor(() -> rows(policies, R.id.recycler_view) == 2);
        View first = row(policies.findViewById(R.id.recycler_view), 0);
        assertEquals("MO-67-001234", text(first, R.id.txt_policy_no));
        // The row label is checked in English, which depends on the language set in signedIn.
        assertEquals("License plate number", text(first, R.id.txt_car_license_title));
        tap(first.findViewById(R.id.btn_report));
        // The update call uses the policy number without its dashes, MO67001234.
        request("POST", "/cxp/insure-api/claim/update/MO67001234");
        // A controller rather than the bare activity is kept, so the test can pause and resume it
        // at 358.
        ActivityController<PolicyClaimDetailMOActivity> controller = open(PolicyClaimDetailMOActivity.class, next(policies));
        PolicyClaimDetailMOActivity wizard = controller.get();

        // step 1: reporter's phone and the car's colour
        fillReporter(wizard);
        click(wizard, R.id.btn_next);
        // step 2: not at the scene any more, hit an object
        waitFor(() -> rows(wizard, R.id.recycler_accident) == 4);
        // The second accident type is the one sent as claimPar "02" in the generate body at 366.
        tap(row(wizard.findViewById(R.id.recycler_accident), 1));
        // Not at the scene is sent as inPlace "N".
        click(wizard, R.id.txt_not_at_scene);
        click(wizard, R.id.btn_next);
        // step 3: the accident place, picked on the map
        assertEquals(wizard.getString(R.string.nav_insurance_claim), text(wizard, R.id.btn_next));
        click(wizard, R.id.edt_accident_locate);
        assertEquals(MapPolicyClaimAccidentLocateActivity.class.getName(), next(wizard).getComponent().getClassName());
        // the picker's map cannot render here: store its pin as its confirm button does
        SingletonClaim.getRequestGenerateClaimModel().setLatitude("13.8621");
        SingletonClaim.getRequestGenerateClaimModel().setLongitude("100.5144");
        // Pausing and resuming stands in for coming back from the picker, so the step picks up the
        // stored pin and asks for its address.
        controller.pause().resume();
        // The field fills from the geocode answer, so this waits for that request and its answer.
        waitFor(() -> text(wizard, R.id.edt_accident_locate).startsWith("88/8 Tiwanon Rd"));
        // The latitude and longitude are sent as one latlng value with the comma encoded as %2C.
        assertTrue(request("GET", "/maps/api/geocode/json").query.contains("latlng=13.8621%2C100.5144"));
        type(wizard, R.id.edt_landmark, "Opposite the post office");
        click(wizard, R.id.btn_next);

        Intent staff = await(wizard);
        // The notice number the wizard hands to the next screen must be the same one it sent with
        // the claim.
        String noticeNo = staff.getStringExtra("noticeNo"), claim = request("POST", "/cxp/insure-api/claim/EN/generate").body;
        // Each fragment is checked on its own so a failure names the missing field; the province
        // comes from the geocoded address and the plate from the chosen policy.
        for (String sent : new String[]{"\"noticeNo\":\"" + noticeNo + "\"", "\"claimType\":\"1\"", "\"reportTel\":\"0812345678\"",
                "\"driverColor\":\"02\"", "\"claimPar\":\"02\"", "\"inPlace\":\"N\"", "\"lossProvince\":\"nonthaburi\"",
                "\"lossPlace\":\"Opposite the post office\"", "\"licenseNo\":\"2AB-4521\""}) {
            assertTrue(sent + " in " + claim, claim.contains(sent));
        }
        // The notice-number request carries the policy expiry as its first query parameter.
        assertTrue(request("GET", "/cxp/insure-api/claim/EN/noticeNo/MO67001234").query.startsWith("expiryDate="));
        assertEquals(SearchStaffForClaimActivity.class.getName(), staff.getComponent().getClassName());

        // the claim list shows the claim reported, last, under its own notice number
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        // More than six rows means the new claim has been added after the six the other list tests
        // count on.
        waitFor(() -> rows(list, R.id.recycler_view) > 6);
        int last = rows(list, R.id.recycler_view) - 1;
        // The new notice number must be on the last row and on no other, so a repeated or
        // misplaced claim fails here.
        for (int i = 0; i <= last; i++) {
            assertEquals(i == last, noticeNo.equals(text(row(list.findViewById(R.id.recycler_view), i), R.id.txt_ref_no)));
        }
        assertEquals("Searching for a surveyor", text(row(list.findViewById(R.id.recycler_view), last), R.id.txt_status_claim));
    }

    /** On a 360x640dp phone a finger reaches step 2's at-scene choice and step 3's landmark photo slot. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportAtTheSceneByTouchOnAPhoneScreen() {
        // The wizard is built directly with the extras the policy list would pass for an at-scene
        // claim; the expiry is kept 30 days ahead of today.
        ActivityController<PolicyClaimDetailMOActivity> controller = Robolectric.buildActivity(PolicyClaimDetailMOActivity.class, new Intent().putExtra("channel", "inPlace")
                .putExtra("policyNo", "MO-67-001234").putExtra("licenseNo", "2AB-4521").putExtra("expireDate", LocalDate.now().plusDays(30).toString())).setup();
        PolicyClaimDetailMOActivity wizard = controller.get();
        fillReporter(wizard);
        // touch on a 360x640dp screen fails if the button is laid out off screen or with no size.
        touch(wizard, R.id.btn_next);
        // step 2: the at-scene choice, below the steps and above the accident types
        waitFor(() -> rows(wizard, R.id.recycler_accident) == 4);
        // Each choice writes straight to the shared claim model, so both directions are checked:
        // "N" and then back to "Y".
        touch(wizard, R.id.txt_not_at_scene);
        assertEquals("N", SingletonClaim.getRequestGenerateClaimModel().getInPlace());
        touch(wizard, R.id.txt_at_scene);
        assertEquals("Y", SingletonClaim.getRequestGenerateClaimModel().getInPlace());
        touch(wizard, R.id.btn_next);
        assertEquals(wizard.getString(R.string.nav_insurance_claim), text(wizard, R.id.btn_next));

        // step 3: add a landmark photo slot, take its photo
        touch(wizard, R.id.txt_add_more_pic);
        RecyclerView slots = wizard.findViewById(R.id.recycler_more_pic);
        assertEquals(1, rows(slots));
        touch(slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_camera_default));
        takePhoto(next(wizard));
        // The resume lets the step show the photo taken on the camera screen.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_camera).getVisibility());
        // the photo is drawn once Glide has decoded it; the taller slot moves "add more" down, where a finger scrolls to it
        waitFor(() -> ((ImageView) slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_camera)).getDrawable() != null);
        View addMore = wizard.findViewById(R.id.txt_add_more_pic);
        // requestRectangleOnScreen with immediate true scrolls the view's parents at once until
        // "add more" is on screen, as a finger's scroll would.
        addMore.requestRectangleOnScreen(new Rect(0, 0, addMore.getWidth(), addMore.getHeight()), true);
        // a second slot lands beside the first, in view
        touch(addMore);
        waitFor(() -> slots.findViewHolderForAdapterPosition(1) != null);
        // getGlobalVisibleRect returns true only if some part of the new slot is visible on
        // screen.
        assertTrue(slots.findViewHolderForAdapterPosition(1).itemView.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void trackTheSurveyorAndRateHim() {
        // The loss place in the extras is the destination of the route checked at 445.
        Intent searching = new Intent().putExtra("noticeNo", "N6700000123")
                .putExtra("latitudeLossPlace", "13.8621").putExtra("longitudeLossPlace", "100.5144");
        SearchStaffForClaimActivity staff = start(SearchStaffForClaimActivity.class, searching);
        // the insurer's push: a surveyor has been assigned
        Bundle push = new Bundle();
        push.putString("applicationType", "ASSIGN_CLAIM");
        push.putString("id", "N6700000123");
        // gcm.n.e "1" with a title and body makes the message a notification, as the insurer's
        // push arrives.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Surveyor assigned");
        push.putString("gcm.n.body", "A surveyor is on the way to you");
        // After the service handles the message, the next start recorded on the search screen is
        // the tracking map.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        ActivityController<MapTrackingDriverClaimActivity> controller = open(MapTrackingDriverClaimActivity.class, next(staff));
        // The finally block destroys the map even when an assertion fails, so its requests do not
        // run on into the next test.
        try {
            MapTrackingDriverClaimActivity map = controller.get();
            // the surveyor answer asks for tracking, and so does the loop's first round: both are answered before the screen closes
            settled(map);
            assertEquals("1.5 km", text(map, R.id.txt_distance_staff));
            assertEquals("Somsak Rakdee", text(map, R.id.txt_name_staff));
            assertEquals("0891234567", text(map, R.id.txt_phone_staff));
            assertEquals("C6700000123", text(map, R.id.txt_claim_no));
            assertEquals("88/8 Tiwanon Rd, Nonthaburi 11000, Thailand", text(map, R.id.txt_place));
            String route = request("GET", "/maps/api/directions/json").query;
            // The route goes from the surveyor's position to the loss place from the extras and is
            // asked for by car.
            assertTrue(route, route.startsWith("origin=13.85") && route.contains("&destination=13.86") && route.contains("&mode=driving"));

            click(map, R.id.btn_close);
            RatingStaffClaimActivity rating = follow(map, RatingStaffClaimActivity.class);
            waitFor(() -> rows(rating, R.id.recycler_rating) == 3);
            ((RatingBar) row(rating.findViewById(R.id.recycler_rating), 0).findViewById(R.id.rating_bar)).setRating(4f);
            click(rating, R.id.btn_save);
            Intent after = await(rating);
            // The assessment is posted under the claim number with SURVEYOR as the rated party.
            String saved = request("POST", "/cxp/insure-api/claim/assessmentForm/C6700000123/SURVEYOR").body;
            assertTrue(saved, saved.contains("{\"code\":\"01\",\"value\":\"4\"},{\"code\":\"02\",\"value\":\"5\"}"));
            assertTrue(saved, saved.contains("\"currentStep\":\"P04\""));
            // After the rating is saved, the garage list opens.
            assertEquals(PolicyListClaimGarageActivity.class.getName(), after.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void reportAClaimYourselfWithPhotos() {
        // The "myself" channel leads step 3 to the photo choice instead of the surveyor search.
        PolicyListClaimMOActivity policies = start(PolicyListClaimMOActivity.class, new Intent().putExtra("channel", "myself"));
        waitFor(() -> rows(policies, R.id.recycler_view) == 2);
        // The second policy row is the car sent as licenseNo "3CD-7788" at 494.
        tap(row(policies.findViewById(R.id.recycler_view), 1).findViewById(R.id.btn_report));
        PolicyClaimDetailMOActivity wizard = follow(policies, PolicyClaimDetailMOActivity.class);
        fillReporter(wizard);
        click(wizard, R.id.btn_next);
        // step 2: when (today) and what happened
        waitFor(() -> rows(wizard, R.id.recycler_accident) == 4);
        click(wizard, R.id.edt_date_accident);
        // Today's date is picked, so claimLosDate at 494 is compared with LocalDate.now().
        pickDate(wizard, LocalDate.now());
        click(wizard, R.id.btn_next);
        // No error dialog after step 2 means today's date and the chosen type were accepted.
        assertEquals(null, failText(wizard));
        // step 3: take the photos yourself, or make an appointment
        assertEquals(wizard.getString(R.string.take_photo_claim), text(wizard, R.id.btn_next));
        // The back button turns into the appointment choice on step 3, with next as the photo
        // choice.
        assertEquals(wizard.getString(R.string.appointment_to_claim), text(wizard, R.id.btn_back));
        click(wizard, R.id.btn_next);
        ActivityController<PolicyClaimDetailMOBySelfActivity> controller = open(PolicyClaimDetailMOBySelfActivity.class, next(wizard));
        PolicyClaimDetailMOBySelfActivity self = controller.get();

        // Two photos go into the required slots and one into an extra slot; takePhoto checks that
        // each tap started the camera screen.
        tap(row(self.findViewById(R.id.recycler_view_pic), 0).findViewById(R.id.img_camera_default));
        takePhoto(next(self));
        tap(row(self.findViewById(R.id.recycler_view_pic), 1).findViewById(R.id.img_camera_default));
        takePhoto(next(self));
        tap(row(self.findViewById(R.id.recycler_view_more_pic), 0).findViewById(R.id.img_camera_default));
        takePhoto(next(self));
        // The resume lets the photo screen show the three photos taken before claim is pressed.
        controller.pause().resume();
        click(self, R.id.btn_claim);

        Intent upload = await(self);
        String claim = request("POST", "/cxp/insure-api/claim/EN/generate").body;
        // Type "4" and province "12" are sent for a claim reported with photos, with the loss date
        // as an ISO date starting with today.
        assertTrue(claim, claim.contains("\"claimType\":\"4\"") && claim.contains("\"licenseNo\":\"3CD-7788\"")
                && claim.contains("\"licenseProvince\":\"12\"") && claim.contains("\"claimLosDate\":\"" + LocalDate.now()));
        // The zone is sent as "100" and the district fields as empty strings, in that order in the
        // JSON.
        assertTrue(claim, claim.contains("\"zoneId\":\"100\",\"lossDistrict\":\"\",\"lossSubDistrict\":\"\""));
        assertEquals(UploadImageClaimActivity.class.getName(), upload.getComponent().getClassName());
        UploadImageClaimActivity uploading = start(UploadImageClaimActivity.class, upload);
        waitFor(uploading::isFinishing);
        String speedApp = "/cxp/insure-api/claim/EN/speedApp/" + upload.getStringExtra("noticeNo");
        // One speedApp post per photo taken, three in all, under the notice number handed to the
        // upload screen.
        assertEquals(3, StubServer.requests().stream().filter(r -> r.path.equals(speedApp)).count());
        assertTrue(request("POST", speedApp).body.contains("\"imageStatus\":\"CL001\""));
        // Handing the upload result back to the photo screen is what starts the result screen with
        // from "claimBySelf".
        shadowOf(self).receiveResult(upload, shadowOf(uploading).getResultCode(), shadowOf(uploading).getResultIntent());
        Intent result = next(self);
        assertEquals(ResultClaimActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("claimBySelf", result.getStringExtra("from"));
    }

    @Test
    public void takeAgainThePhotoTheInsurerAsksFor() {
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) >= 6);
        // The third claim in the list is one whose photo the insurer asked to be taken again.
        tap(row(list.findViewById(R.id.recycler_view), 2).findViewById(R.id.txt_more_detail));
        PolicyListClaimGarageDetailActivity detail = follow(list, PolicyListClaimGarageDetailActivity.class);
        // That claim's detail offers take_a_photo on its next button.
        assertEquals(detail.getString(R.string.take_a_photo), text(detail, R.id.btn_next));
        click(detail, R.id.btn_next);
        // await then open: the photo screen starts only after the server answers, and a controller
        // is kept for the resume at 522.
        ActivityController<PolicyClaimDetailMOBySelfActivity> controller = open(PolicyClaimDetailMOBySelfActivity.class, await(detail));
        PolicyClaimDetailMOBySelfActivity self = controller.get();
        // The insurer's remark from the server is shown on the photo screen.
        assertEquals("The rear door photo is blurred, please take it again", text(self, R.id.txt_remark));
        tap(row(self.findViewById(R.id.recycler_view_more_pic), 0).findViewById(R.id.img_camera_default));
        takePhoto(next(self));
        controller.pause().resume();
        click(self, R.id.btn_claim);
        UploadImageClaimActivity uploading = start(UploadImageClaimActivity.class, await(self));
        waitFor(uploading::isFinishing);
        // only the photo taken again goes up, as one sent again
        assertEquals(1, StubServer.requests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/speedApp/N6700000103")).count());
        String sent = request("POST", "/cxp/insure-api/claim/EN/speedApp/N6700000103").body;
        // DAMAGE is the group of the extra slot, and CL003 is the status sent with a photo taken
        // again, as against CL001 at 502.
        assertTrue(sent, sent.contains("\"group\":\"DAMAGE\"") && sent.contains("\"imageStatus\":\"CL003\""));
    }

    /** A loss-place photo whose upload failed goes up again, on retry, under its own number and file name. */
    @Test
    public void aFailedLossPlacePhotoIsSentAgainUnderItsOwnNumber() {
        List<RequestUploadImageLossPlaceModel> photos = new ArrayList<>();
        // Two loss-place photos numbered 1 and 2, each with its own file name and image data, both
        // at the same spot.
        photos.add(new RequestUploadImageLossPlaceModel(1, "image-0", ".JPEG", "Zmlyc3Q=", "13.8621", "100.5144"));
        photos.add(new RequestUploadImageLossPlaceModel(2, "image-1", ".JPEG", "c2Vjb25k", "13.8621", "100.5144"));
        SingletonClaim.saveRequestClaimImageLandmarkUploadList(photos);
        String lossPlace = "/cxp/insure-api/claim/lossPlace/N6700000001";
        // Only the body for seq 2 gets HTTP 500, so exactly one photo fails and the retry button
        // appears.
        StubServer.override("POST", lossPlace, r -> r.body.contains("\"seq\":2") ? "HTTP 500" : "{\"resultCode\":\"200\"}");
        UploadImageClaimActivity uploading = start(UploadImageClaimActivity.class,
                new Intent().putExtra("from", "lossPlace").putExtra("noticeNo", "N6700000001"));
        waitFor(() -> uploading.findViewById(R.id.btn_up_load_again).getVisibility() == View.VISIBLE);
        // Reset drops the override, so the retry can succeed.
        StubServer.reset();
        click(uploading, R.id.btn_up_load_again);
        waitFor(uploading::isFinishing);
        String again = request("POST", lossPlace).body;
        // The whole log holds one request, so the retry sent nothing but the photo that failed.
        assertEquals(1, StubServer.requests().size());
        // The resent body keeps seq 2 next to file name "image-1" and carries that photo's own
        // data.
        assertTrue(again, again.contains("\"seq\":2,\"fileName\":\"image-1\"") && again.contains("c2Vjb25k"));
    }

    @Test
    public void claimsInProcessOpenTheScreenOfTheirStep() {
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) >= 6);
        // The in-process list asks for channel 1; the garage list asks for channel 2, as at 584.
        assertEquals("channel=1", request("GET", "/cxp/insure-api/claim/EN/info").query);
        // Expected screens by row index: each claim's step decides the screen its detail link
        // opens.
        Class<?>[] screens = {MapTrackingDriverClaimActivity.class, PolicyListClaimGarageDetailActivity.class,
                PolicyListClaimGarageDetailActivity.class, RatingStaffClaimActivity.class,
                ClaimNonAdditionalDocumentActivity.class, ClaimBeingProcessDetailNmtActivity.class};
        Intent[] started = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            tap(row(list.findViewById(R.id.recycler_view), i).findViewById(R.id.txt_more_detail));
            // Each intent is kept so the first can be opened at 574 with the list's own extras.
            started[i] = next(list);
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // Among these taps one records claim N6700000101 on the activity endpoint.
        request("PUT", "/cxp/insure-api/claim/activity/N6700000101");

        // a claim notice (tracking's claim tab) opens the list on that claim's screen
        ClaimBeingProcessListActivity noticed = start(ClaimBeingProcessListActivity.class, new Intent().putExtra("noticeNo", "N6700000104"));
        Intent rating = await(noticed);
        assertEquals(RatingStaffClaimActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals("C6700000104", rating.getStringExtra("claimNo"));
        // the first claim's surveyor map names that claim
        ActivityController<MapTrackingDriverClaimActivity> map = open(MapTrackingDriverClaimActivity.class, started[0]);
        waitFor(() -> text(map.get(), R.id.txt_claim_no).equals("C6700000101"));
        // The map's answers must all be handled before it is destroyed, or they would arrive at a
        // closed screen.
        settled(map.get());
        map.pause().stop().destroy();
    }

    @Test
    public void chooseAGarageAndBookARepairDateThenCancelABooking() {
        PolicyListClaimGarageActivity garages = start(PolicyListClaimGarageActivity.class, new Intent());
        waitFor(() -> rows(garages, R.id.recycler_view) == 5);
        assertEquals("channel=2", request("GET", "/cxp/insure-api/claim/EN/info").query);
        // two claims wait on the same car: book them together
        tap(row(garages.findViewById(R.id.recycler_view), 0).findViewById(R.id.btn_ok));
        // btn_save on the choice dialog says yes, which leads to the screen with both claims.
        tap(dialog(garages, "SelectChoiceDialog").getView().findViewById(R.id.btn_save));
        ChooseMultiClaimActivity multi = follow(garages, ChooseMultiClaimActivity.class);
        assertEquals(2, rows(multi, R.id.recycler_view));
        // Tapping the second row picks it as well, and the booking at 616 lists both claim
        // numbers.
        tap(row(multi.findViewById(R.id.recycler_view), 1));
        click(multi, R.id.btn_choose);
        SearchGarageClaimActivity search = follow(multi, SearchGarageClaimActivity.class);
        // The garage search asks for type 2.
        assertTrue(request("GET", "/cxp/insure-api/contact/EN/garage").query.equals("type=2"));
        // The search screen's result list is reached through the Singleton, where it is stored
        // once the adapter is set.
        waitFor(() -> Singleton.getInstance().getGarageRecyclerForQuery().getAdapter() != null);
        type(search, R.id.edt_filter, "Tiwanon");
        RecyclerView found = Singleton.getInstance().getGarageRecyclerForQuery();
        assertEquals(1, rows(found));
        tap(row(found, 0).findViewById(R.id.btn_repair));
        tap(dialog(search, "SelectChoiceDialog").getView().findViewById(R.id.btn_save));
        ChooseAppointMentDateClaimActivity book = follow(search, ChooseAppointMentDateClaimActivity.class);
        // The chosen garage's holidays are fetched with its code G001.
        request("GET", "/cxp/insure-api/contact/garage/holiday/G001");

        // Both dates skip weekends and the second is a later day than the first; for example a
        // Saturday two days out gives first Monday and second Tuesday.
        LocalDate first = weekday(LocalDate.now().plusDays(2)), second = weekday(first.plusDays(1));
        click(book, R.id.edt_date_1);
        pickDate(book, first);
        // Typed as "0930", sent as "09:30" in the booking body.
        type(book, R.id.edt_time_1, "0930");
        click(book, R.id.btn_save);
        // With one date only, saving is refused with a request for the second date.
        assertEquals(book.getString(R.string.please_select_2_bring_the_car), awaitFail(book));
        click(book, R.id.edt_date_2);
        pickDate(book, second);
        type(book, R.id.edt_time_2, "1400");
        click(book, R.id.btn_save);
        tap(dialog(book, "SelectChoiceDialog").getView().findViewById(R.id.btn_save));
        Intent result = await(book);
        String booking = request("POST", "/cxp/insure-api/claim/EN/garageAppoint").body;
        // Both claims are sent in one booking, in list order.
        assertTrue(booking, booking.contains("\"claimList\":[{\"claimNo\":\"C6700000301\"},{\"claimNo\":\"C6700000302\"}]"));
        assertTrue(booking, booking.contains("\"garageCode\":\"G001\"") && booking.contains("\"repairDate1\":\"" + first + "\"")
                && booking.contains("\"repairTime1\":\"09:30\"") && booking.contains("\"repairDate2\":\"" + second + "\""));
        assertEquals("claimGarage", result.getStringExtra("from"));

        // a booking the garage has not confirmed yet can be cancelled
        tap(row(garages.findViewById(R.id.recycler_view), 2).findViewById(R.id.btn_ok));
        Intent ask = next(garages);
        SelectChoiceClaimDialogActivity confirm = start(SelectChoiceClaimDialogActivity.class, ask);
        click(confirm, R.id.btn_confirm);
        // Clearing after the confirm leaves only the cancel and the list reload, which 628 and 629
        // look for.
        StubServer.clearRequests();
        // Delivering the confirm's result to the garage list is what sends the cancel.
        shadowOf(garages).receiveResult(ask, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        request("POST", "/cxp/insure-api/claim/EN/cancelBooking/C6700000303");
        request("GET", "/cxp/insure-api/claim/EN/info");
        // the list read again: the cancelled claim waits for a garage again, the booked one names its garage
        waitFor(() -> text(row(garages.findViewById(R.id.recycler_view), 2), R.id.btn_ok).equals(garages.getString(R.string.choose_garage_or_department)));
        assertEquals("Tiwanon Body and Paint", text(row(garages.findViewById(R.id.recycler_view), 0), R.id.txt_garage));
    }

    /** With "near" on, a search made standing at a garage lists that garage (its distance is 0, not NaN). */
    @Test
    public void aGarageSearchNearbyListsTheGarageTheUserStandsAt() {
        PolicyListClaimGarageActivity garages = start(PolicyListClaimGarageActivity.class, new Intent());
        waitFor(() -> rows(garages, R.id.recycler_view) == 5);
        // the first claim waiting for a garage (the stand-in keeps the other tests' bookings); book it alone
        RecyclerView claims = garages.findViewById(R.id.recycler_view);
        int waiting = 0;
        // Walks down the rows until one offers the garage choice; if no row does, row() fails its
        // not-null check past the last row.
        while (!text(row(claims, waiting), R.id.btn_ok).equals(garages.getString(R.string.choose_garage_or_department))) {
            waiting++;
        }
        tap(row(claims, waiting).findViewById(R.id.btn_ok));
        // The "book together" dialog appears only when the chosen claim shares its car; declining
        // books this claim alone.
        Fragment together = garages.getSupportFragmentManager().findFragmentByTag("SelectChoiceDialog");
        if (together != null) {
            tap(together.getView().findViewById(R.id.btn_dont_save));
        }
        SearchGarageClaimActivity search = follow(garages, SearchGarageClaimActivity.class);
        // the garages the server answers are shown (an adapter alone may be the fragment's onResume refilter of an earlier screen's list)
        waitForAnswers(() -> Singleton.getInstance().getGarageRecyclerForQuery().getAdapter() != null);
        // The nearby switch starts on, so this search is filtered by distance from the stored
        // position.
        assertTrue(((Switch) search.findViewById(R.id.sw_near)).isChecked());
        // the fix the screen keeps (play services' fused location gives none here): Tiwanon Body and Paint's own spot
        SearchGarageClaimActivity.currentLatitude = 13.8650;
        SearchGarageClaimActivity.currentLongitude = 100.5130;
        try {
            type(search, R.id.edt_filter, "Tiwanon");
            RecyclerView found = Singleton.getInstance().getGarageRecyclerForQuery();
            // Waits until the filtered list differs from its unfiltered two rows before checking
            // for one.
            waitFor(() -> rows(found) != 2);
            assertEquals(1, rows(found));
            assertEquals("Tiwanon Body and Paint", text(row(found, 0), R.id.txt_name));
        } finally {
            // The position fields are static and outlive the test, so they are cleared even if an
            // assertion fails.
            SearchGarageClaimActivity.currentLatitude = SearchGarageClaimActivity.currentLongitude = null;
        }
    }

    @Test
    public void claimDetailChangesTheSurveyorAppointment() {
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) >= 6);
        // The second claim has a surveyor appointment that can be changed.
        tap(row(list.findViewById(R.id.recycler_view), 1).findViewById(R.id.txt_more_detail));
        PolicyListClaimGarageDetailActivity detail = follow(list, PolicyListClaimGarageDetailActivity.class);
        assertEquals("09:00-12:00", text(detail, R.id.txt_appointment_time));
        assertEquals(detail.getString(R.string.change_appoint_date), text(detail, R.id.btn_next));
        click(detail, R.id.btn_next);
        ChangeAppointMentDateClaimActivity change = follow(detail, ChangeAppointMentDateClaimActivity.class);

        click(change, R.id.btn_ok);
        // OK with no date is refused with please_enter followed by the appointment-date label.
        assertEquals(change.getString(R.string.please_enter) + change.getString(R.string.appointment_date), awaitFail(change));
        LocalDate day = LocalDate.now().plusDays(3);
        click(change, R.id.edt_date);
        pickDate(change, day);
        // Picking a day fetches that day's time slots; two come back.
        waitFor(() -> rows(change, R.id.recycler_time) == 2);
        assertTrue(request("POST", "/cxp/insure-api/claim/requestTimeAppoint").body.contains("\"date\":\"" + day + "\""));
        // The second slot is the one sent as "13:00-16:00" at 692.
        tap(row(change.findViewById(R.id.recycler_time), 1));
        click(change, R.id.btn_ok);
        tap(dialog(change, "SelectChoiceDialog").getView().findViewById(R.id.btn_save));
        Intent result = await(change);
        String sent = request("POST", "/cxp/insure-api/claim/EN/updateStatus/N6700000102").body;
        // Date, time and zone go together in the status update for the claim's notice number.
        assertTrue(sent, sent.contains("\"appointmentDate\":\"" + day + "\",\"appointmentTime\":\"13:00-16:00\",\"zoneId\":\"Z12\""));
        assertEquals("changeAppointDate", result.getStringExtra("from"));
    }

    @Test
    public void repairStatusAndClaimDocuments() {
        PolicyListClaimGarageActivity garages = start(PolicyListClaimGarageActivity.class, new Intent());
        waitFor(() -> rows(garages, R.id.recycler_view) == 5);
        // The fourth garage row is a claim under repair, whose button opens tracking.
        tap(row(garages.findViewById(R.id.recycler_view), 3).findViewById(R.id.btn_ok));
        ClaimTrackingStatusActivity tracking = follow(garages, ClaimTrackingStatusActivity.class);
        // The claim number is shown with dashes although requests use C6700000304.
        assertEquals("C-67-00000304", text(tracking, R.id.txt_claim_no));
        assertEquals("Painting", text(tracking, R.id.txt_repair_status));
        assertEquals("R6700000304", text(tracking, R.id.txt_vehical_recieve_no));
        request("GET", "/cxp/insure-api/claim/EN/repair/step");

        // move the pick-up date
        LocalDate pickUp = LocalDate.now().plusDays(6);
        click(tracking, R.id.txt_pick_up_date);
        pickDate(tracking, pickUp);
        click(tracking, R.id.btn_update_date);
        // The postpone body holds the new pick-up date and nothing else.
        assertEquals("{\"takenDate\":\"" + pickUp + "\"}", request("POST", "/cxp/insure-api/claim/EN/postpone/R6700000304").body);

        click(tracking, R.id.btn_repair_detail);
        ClaimTrackingRepairDetailActivity repairs = follow(tracking, ClaimTrackingRepairDetailActivity.class);
        waitFor(() -> rows(repairs, R.id.recycler_view) == 2);
        // Repair details are fetched by claim number.
        assertEquals("claimNo=C6700000304", request("GET", "/cxp/insure-api/claim/EN/repair").query);
        click(tracking, R.id.btn_repair_pic);
        ClaimTrackingRepairPicActivity photos = follow(tracking, ClaimTrackingRepairPicActivity.class);
        assertEquals(1, rows(photos, R.id.recycler_view));

        // the damage photos of a claim reported with photos: shown on the photo screen of that claim
        click(tracking, R.id.txt_pic_damage_detail);
        Intent damage = await(tracking);
        request("GET", "/cxp/insure-api/claim/EN/speedApp/N6700000304");
        assertEquals(PolicyClaimDetailMOBySelfActivity.class.getName(), damage.getComponent().getClassName());
        assertEquals("Y", damage.getStringExtra("takePicNew"));
        assertEquals("N6700000304", damage.getStringExtra("noticeNo"));

        click(tracking, R.id.btn_claim_doc);
        ClaimTrackingStatusClaimDocFragment docs = null;
        // Scans every fragment and keeps the last document fragment, as the tab is added to the
        // manager.
        for (Fragment f : tracking.getSupportFragmentManager().getFragments()) {
            docs = f instanceof ClaimTrackingStatusClaimDocFragment ? (ClaimTrackingStatusClaimDocFragment) f : docs;
        }
        assertNotNull(docs);
        tap(row(docs.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.content_show));
        Intent document = next(tracking);
        assertEquals(WebViewClaimActivity.class.getName(), document.getComponent().getClassName());
        // The document link is opened in the app's web view, with the server's base address in
        // front of the path.
        assertEquals(base + "/img/claim-form.png", document.getStringExtra("webUrl"));
    }

    @Test
    public void rateTheGarage() {
        PolicyListClaimGarageActivity garages = start(PolicyListClaimGarageActivity.class, new Intent());
        waitFor(() -> rows(garages, R.id.recycler_view) == 5);
        View ready = row(garages.findViewById(R.id.recycler_view), 4);
        // A claim whose car is ready shows the satisfaction assessment on its cancel button.
        assertEquals(garages.getString(R.string.satisfaction_assessment), text(ready, R.id.btn_cancel));
        tap(ready.findViewById(R.id.btn_cancel));
        RatingStaffClaimActivity rating = follow(garages, RatingStaffClaimActivity.class);
        waitFor(() -> rows(rating, R.id.recycler_rating) == 3);
        assertEquals("Car returned clean", text(row(rating.findViewById(R.id.recycler_rating), 2), R.id.txt_title));
        ((RatingBar) row(rating.findViewById(R.id.recycler_rating), 2).findViewById(R.id.rating_bar)).setRating(2f);
        click(rating, R.id.btn_save);
        waitFor(rating::isFinishing);
        String saved = request("POST", "/cxp/insure-api/claim/assessmentForm/C6700000305/GARAGE").body;
        // Garage ratings are posted under GARAGE with step P07, where the surveyor rating at 455
        // has P04.
        assertTrue(saved, saved.contains("{\"code\":\"03\",\"value\":\"2\"}") && saved.contains("\"currentStep\":\"P07\""));
    }

    @Test
    public void claimContactNumbersDial() {
        ContactClaimActivity contact = start(ContactClaimActivity.class, new Intent());
        click(contact, R.id.btn_mo);
        Intent call = next(contact);
        // ACTION_CALL dials at once, which is why CALL_PHONE is granted in signedIn.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020000000", call.getDataString());
        click(contact, R.id.btn_hi);
        assertEquals("tel:0800000001", next(contact).getDataString());
    }

    @Test
    public void sendAdditionalDocumentsForANonMotorClaim() {
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) >= 6);
        // The fifth row is the non-motor claim waiting for more documents.
        tap(row(list.findViewById(R.id.recycler_view), 4).findViewById(R.id.txt_more_detail));
        ClaimNonAdditionalDocumentActivity documents = follow(list, ClaimNonAdditionalDocumentActivity.class);
        waitFor(() -> rows(documents, R.id.recycler_view_doc) == 1);
        request("GET", "/cxp/insure-api/nmt/claim/EN/info/N6700000201/detail");
        click(documents, R.id.btn_add_doc);
        ActivityController<ClaimNonDetailActivity> controller = open(ClaimNonDetailActivity.class, next(documents));
        ClaimNonDetailActivity detail = controller.get();
        assertEquals("Please send a clearer copy", text(detail, R.id.txt_admin_remark));

        // the insurer asked for the medical certificate again: a new photo of it is required
        click(detail, R.id.btn_next);
        // Going on without a new photo is refused, naming the document the insurer asked for
        // again.
        assertEquals(detail.getString(R.string.please_enter) + "Medical certificate", awaitFail(detail));
        tap(row(detail.findViewById(R.id.recycler_view), 0).findViewById(R.id.img_view));
        // The choice dialog for the document carries the DatePickerSpinnerDialog tag; its camera
        // button starts the camera screen.
        tap(dialog(detail, "DatePickerSpinnerDialog").getView().findViewById(R.id.btn_camera));
        // a document photo records no location: the camera stays open with location services off
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        takePhoto(next(detail));
        // The resume lets the detail screen show the new photo before next is pressed.
        controller.pause().resume();
        click(detail, R.id.btn_next);

        Intent upload = next(detail);
        assertEquals(UploadImageClaimNonActivity.class.getName(), upload.getComponent().getClassName());
        UploadImageClaimNonActivity uploading = start(UploadImageClaimNonActivity.class, upload);
        waitFor(uploading::isFinishing);
        // Only the retaken document is uploaded.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.path.contains("/uploadImage/")).count());
        String sent = request("POST", "/cxp/insure-api/nmt/claim/EN/uploadImage/N6700000201").body;
        // The resent document keeps its number 3 and code D01 and is marked CL003, as a photo sent
        // again.
        assertTrue(sent, sent.contains("\"seq\":3") && sent.contains("\"docCode\":\"D01\"") && sent.contains("\"imageStatus\":\"CL003\""));
        // The upload's result handed back is what starts the result screen with from
        // "ClaimNonAddDoc".
        shadowOf(detail).receiveResult(upload, shadowOf(uploading).getResultCode(), shadowOf(uploading).getResultIntent());
        Intent result = next(detail);
        assertEquals(ResultClaimActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("ClaimNonAddDoc", result.getStringExtra("from"));
    }

    @Test
    public void nonMotorClaimDetail() {
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        waitFor(() -> rows(list, R.id.recycler_view) >= 6);
        tap(row(list.findViewById(R.id.recycler_view), 5).findViewById(R.id.txt_more_detail));
        ClaimBeingProcessDetailNmtActivity detail = follow(list, ClaimBeingProcessDetailNmtActivity.class);
        assertEquals("Health", text(detail, R.id.txt_claim_type));
        assertEquals("HI-67-000555", text(detail, R.id.txt_policy_no));
        assertEquals("Somchai Jaidee", text(detail, R.id.txt_insurer));
        assertEquals("Nonthaburi Hospital", text(detail, R.id.txt_hospital));
        assertEquals("Documents under review", text(detail, R.id.txt_status));
    }

    /** A fire claim's damage estimate is shown again on its row when the user comes back to it from the next step. */
    @Test
    public void aFireClaimsDamageEstimateIsShownAgainOnComingBack() {
        // A fire policy is selected up front, as the policy search would leave it.
        SingletonClaimNon.savePolicySelect(new Gson().fromJson("{\"policyNo\":\"FR-67-000300\",\"productCode\":\"FR\"}",
                ResponseGetPolicyClaimNonModel.Policy.class));
        // The damage list is replaced with a single fire cover, so the check at 828 waits for
        // exactly one row.
        StubServer.override("GET", "/cxp/insure-api/nmt/claim/EN/damage",
                "{\"resultCode\":\"200\",\"coverList\":[{\"nmtCode\":\"F01\",\"nmtDesc\":\"Fire\",\"insure\":100000}]}");
        ClaimNonDetailActivity claim = start(ClaimNonDetailActivity.class, new Intent());
        waitFor(() -> rows(claim, R.id.recycler_view) == 1);
        View cover = row(claim.findViewById(R.id.recycler_view), 0);
        tap(cover.findViewById(R.id.chk_box));
        ((TextView) cover.findViewById(R.id.edt_price)).setText("1500");
        type(claim, R.id.edt_date_accident, "01/03/2024");
        type(claim, R.id.edt_time_accident, "10:00");
        type(claim, R.id.edt_damaged_all_price, "1500");
        click(claim, R.id.chk_building);
        click(claim, R.id.btn_next);
        // Back from the next step returns to this form; the row is rebuilt and must show the
        // amount again.
        claim.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The amount typed as "1500" comes back with a thousands separator.
        assertEquals("1,500", text(row(claim.findViewById(R.id.recycler_view), 0), R.id.edt_price));
    }

    /** Leaving the non-motor claim report before its document, damage or bank list arrives: the answers find no screen and are dropped. */
    @Test
    public void leavingTheNonMotorClaimReportBeforeItsListsArrive() {
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            // Building, adding both fragments and destroying all happen inside the lock, so every
            // list request is sent before any answer can arrive.
            ActivityController<ClaimNonDetailActivity> claim = Robolectric.buildActivity(ClaimNonDetailActivity.class,
                    new Intent().putExtra("from", "ClaimNonAddDoc")).setup();
            // The second fragment asks for the document list, and the fourth for the damage and
            // bank lists.
            claim.get().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ClaimNonDetailSrc2Fragment.newInstance("HI", ""))
                    .add(R.id.container, ClaimNonDetailSrc4Fragment.newInstance("HI", "")).commitNow();
            claim.pause().stop().destroy();
        }
        // These confirm all three requests were made while the screen was still alive.
        request("POST", "/cxp/insure-api/nmt/claim/EN/cover/docAttach");
        request("GET", "/cxp/insure-api/nmt/claim/EN/damage");
        request("GET", "/cxp/insure-api/nmt/claim/master/EN/bank");
        // An always-true condition only lets the held answers come in and be handled after the
        // screen has gone.
        waitForAnswers(() -> true);
    }

    /** Leaving the accident place step before the address of its pin arrives: the answer finds no screen and is dropped. */
    @Test
    public void leavingTheAccidentPlaceBeforeItsAddressArrives() {
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            ActivityController<PolicyClaimDetailMOActivity> wizard = Robolectric.buildActivity(PolicyClaimDetailMOActivity.class, new Intent().putExtra("channel", "inPlace")
                    .putExtra("policyNo", "MO-67-001234").putExtra("licenseNo", "2AB-4521").putExtra("expireDate", LocalDate.now().plusDays(30).toString())).setup();
            // Step 3 of the wizard is put in place directly, without going through steps 1 and 2.
            wizard.get().getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc003Fragment.newInstance()).commitNow();
            // the pin the place picker stores, then back on the step, then leaving it
            SingletonClaim.getRequestGenerateClaimModel().setLatitude("13.8621");
            SingletonClaim.getRequestGenerateClaimModel().setLongitude("100.5144");
            // The resume asks for the pin's address; the pause, stop and destroy that follow close
            // the screen before the answer arrives.
            wizard.pause().resume().pause().stop().destroy();
        }
        // Confirms the geocode request was made before the screen closed.
        request("GET", "/maps/api/geocode/json");
        waitForAnswers(() -> true);
    }

    @Test
    public void searchAPolicyOrAClaim() {
        PolicyListClaimMOActivity policies = start(PolicyListClaimMOActivity.class, new Intent().putExtra("channel", "inPlace"));
        waitFor(() -> rows(policies, R.id.recycler_view) == 2);
        click(policies, R.id.btn_policy);
        SearchPolicyClaimMOActivity search = follow(policies, SearchPolicyClaimMOActivity.class);
        // The province list for licence plates is loaded before searching.
        request("GET", "/cxp/master/masterdata/EN/province/license");
        type(search, R.id.edt_car_no_first, "2AB");
        type(search, R.id.edt_car_no_second, "4521");
        click(search, R.id.btn_search);
        // A plate without a province is refused.
        assertEquals(search.getString(R.string.required_registered_province), awaitFail(search));
        click(search, R.id.edt_province);
        // The second province row is Nonthaburi.
        tap(row(dialog(search, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex), 1));
        assertEquals("Nonthaburi", text(search, R.id.edt_province));
        click(search, R.id.btn_search);
        // This plate and province match no policy, so the search reports not found.
        assertEquals(search.getString(R.string.search_not_found_policy), awaitFail(search));
        type(search, R.id.edt_car_no_first, "3CD");
        type(search, R.id.edt_car_no_second, "7788");
        // Clearing the log makes the enquiry at 896 the only one of its kind.
        StubServer.clearRequests();
        click(search, R.id.btn_search);
        // A search that finds a policy closes the screen and leaves the results in SingletonClaim.
        waitFor(search::isFinishing);
        String asked = request("POST", "/cxp/insure-api/claim/EN/policy/enquiry").body;
        // The plate is sent as one string joined by a dash, with the province as code "12".
        assertTrue(asked, asked.contains("\"licenseNo\":\"3CD-7788\",\"licenseProvince\":\"12\""));
        assertEquals(1, SingletonClaim.getSearchPolicyList().size());
        assertEquals("MO-67-004321", SingletonClaim.getSearchPolicyList().get(0).getPolicyNo());

        // the claim side searches by claim number, with the customer's card id
        PolicyListClaimGarageActivity garages = start(PolicyListClaimGarageActivity.class, new Intent());
        click(garages, R.id.btn_add_claim);
        SearchPolicyClaimMOActivity claims = follow(garages, SearchPolicyClaimMOActivity.class);
        click(claims, R.id.edt_condition);
        // The third condition row searches by claim number.
        tap(row(dialog(claims, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex), 2));
        click(claims, R.id.btn_search);
        assertEquals(claims.getString(R.string.please_enter) + claims.getString(R.string.claim_no), awaitFail(claims));
        type(claims, R.id.edt_detail, "C6700000304");
        click(claims, R.id.btn_search);
        waitFor(claims::isFinishing);
        String byClaim = request("POST", "/cxp/insure-api/claim/EN/enquiry").body;
        // The claim enquiry sends the signed-in customer's card id from signedIn, followed by the
        // claim number.
        assertTrue(byClaim, byClaim.contains("\"cardId\":\"1101700203450\",\"claimNo\":\"C6700000304\""));
        assertEquals("C6700000304", SingletonClaim.getSearchClaimList().get(0).getClaimNo());
    }

    @Test
    public void nonMotorSearchAsksForABlankPolicyNumberByItsLabel() {
        SearchPolicyClaimNonActivity search = start(SearchPolicyClaimNonActivity.class, new Intent().putExtra("productCode", "PA").putExtra("subClass", "PA"));
        click(search, R.id.edt_condition);
        // The second condition row searches by policy number.
        tap(row(dialog(search, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex), 1));
        click(search, R.id.btn_search);
        // The refusal names the field by its label, txt_policy_no.
        assertEquals(search.getString(R.string.please_enter) + search.getString(R.string.txt_policy_no), awaitFail(search));
    }

    @Test
    public void emptyRequiredFieldsAndServerErrors() {
        PolicyClaimDetailMOActivity wizard = start(PolicyClaimDetailMOActivity.class, new Intent().putExtra("channel", "inPlace")
                .putExtra("policyNo", "MO-67-001234").putExtra("licenseNo", "2AB-4521").putExtra("expireDate", LocalDate.now().plusDays(30).toString()));
        // The colour list must be loaded before the checks.
        request("GET", "/cxp/insure-api/claim/EN/carColor");
        click(wizard, R.id.btn_next);
        // Fields are checked in order: the phone first, then the colour.
        assertEquals(wizard.getString(R.string.please_enter) + wizard.getString(R.string.tel_informer), awaitFail(wizard));
        type(wizard, R.id.edt_phone, "0812345678");
        click(wizard, R.id.btn_next);
        assertEquals(wizard.getString(R.string.please_enter) + wizard.getString(R.string.car_color), awaitFail(wizard));
        // One back-stack entry: the wizard stayed on its first step.
        assertEquals(1, wizard.getSupportFragmentManager().getBackStackEntryCount());

        StubServer.override("GET", "/cxp/insure-api/claim/activity", "HTTP 500");
        MenuClaimActivity menu = start(MenuClaimActivity.class, new Intent());
        // An HTTP 500 on the activity call shows the app's transaction error text for code "500".
        assertEquals(MainApplicationActivity.getStringTransactionError("500", null, 1, context), awaitFail(menu));

        // An answer that carries resultCode "500" with an empty description is shown with the
        // app's error_500 text.
        StubServer.override("GET", "/cxp/insure-api/claim/[^/]+/info", "{\"resultCode\":\"500\",\"resultDesc\":\"\"}");
        ClaimBeingProcessListActivity list = start(ClaimBeingProcessListActivity.class, new Intent());
        assertEquals(context.getString(R.string.error_500), awaitFail(list));
    }

    // ---- helpers ----

    private void fillReporter(PolicyClaimDetailMOActivity wizard) {
        // The colour request has to be sent before the colours can be chosen.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.path.endsWith("/carColor")));
        // the colours are in once the screen takes touches again
        waitFor(() -> (wizard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        type(wizard, R.id.edt_phone, "0812345678");
        click(wizard, R.id.edt_color);
        // The second colour row is Black.
        tap(row(dialog(wizard, "BottomSheetProvinceDialogFragment").getView().findViewById(R.id.recycler_sex), 1));
        assertEquals("Black", text(wizard, R.id.edt_color));
    }

    /** Opens the camera screen, lets Robolectric's camera shadow start and shoot. */
    private static void takePhoto(Intent camera) {
        assertEquals(PolicyClaimDetailMOCameraSurfaceActivity.class.getName(), camera.getComponent().getClassName());
        PolicyClaimDetailMOCameraSurfaceActivity screen = start(PolicyClaimDetailMOCameraSurfaceActivity.class, camera);
        // A screen still open means the camera screen accepted its intent and did not finish at
        // once.
        assertFalse(screen.isFinishing());
        SurfaceView surface = screen.findViewById(R.id.surfaceView);
        // The fake holder never reports a surface by itself; each callback gets surfaceCreated so
        // the camera starts before the shot.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        click(screen, R.id.btn_take_pic);
    }

    private static void pickDate(FragmentActivity activity, LocalDate date) {
        View dialog = dialog(activity, "DatePickerSpinnerDialog").getView();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        tap(dialog.findViewById(R.id.btn_set));
    }

    private static LocalDate weekday(LocalDate date) {
        // Steps forward one day at a time past weekends: a Saturday goes to Sunday and then
        // Monday, and a Sunday goes to Monday.
        return date.getDayOfWeek() == DayOfWeek.SUNDAY || date.getDayOfWeek() == DayOfWeek.SATURDAY ? weekday(date.plusDays(1)) : date;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // The intent must name the expected class before the screen is built, and the controller
        // is returned so the test can pause, resume or destroy it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = next(from);
        // The message names the screen that started nothing, which makes a failure easier to
        // place.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The next screen the activity starts once the server has answered. */
    private static Intent await(Activity activity) {
        // The list holds the intent because the lambda cannot assign a local variable.
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            // Once one intent is taken, next is not called again, so a later start stays queued
            // for the test.
            Intent intent = started.isEmpty() ? next(activity) : null;
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    /**
     * Waits until the surveyor map has handled every answer it asked for: the surveyor's photo, both tracking
     * requests (the surveyor answer's and the loop's first round) and the route that each asks for, so that
     * none reaches the map once it is closed, or the next test.
     */
    private static void settled(MapTrackingDriverClaimActivity map) {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active count can be read; the
        // condition at 1013 needs it to be 0 before it holds.
        ThreadPoolExecutor routes = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Two tracking calls and two route calls, one from each tracking answer, plus the
        // surveyor's photo drawn and no running pool task, mean no answer is left to reach the
        // map.
        waitForAnswers(() -> ((ImageView) map.findViewById(R.id.img_staff)).getDrawable() != null
                && StubServer.requests().stream().filter(r -> r.path.contains("/tracking/surveyor/")).count() == 2
                && StubServer.requests().stream().filter(r -> r.path.startsWith("/maps/api/directions/")).count() == 2
                && routes.getActiveCount() == 0);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag in the message tells which dialog was expected.
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /** Waits for the app's error dialog, gives its text and closes it. */
    private static String awaitFail(FragmentActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog") != null);
        return failText(activity);
    }

    private static String failText(FragmentActivity activity) {
        // Idling first lets a dialog that was just added create its view before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog");
        // Gives null when no dialog is shown or its view is not made yet, which the check at 475
        // relies on.
        String shown = dialog == null || dialog.getView() == null ? null : text(dialog.getView(), R.id.txt_status);
        if (dialog != null) {
            // dismissAllowingStateLoss also works after the activity's state is saved; the idle
            // after it completes the removal, so the next awaitFail does not find the old dialog.
            dialog.dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    /** A finger's tap at the middle of the view: it reaches the view only if the view is laid out with a size. */
    private static void touch(Activity activity, int id) {
        touch(activity.findViewById(id));
    }

    private static void touch(View view) {
        // A view that is hidden or has zero size could not be touched, so the test fails instead
        // of sending a touch that hits nothing.
        assertTrue("not laid out with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) that is 80 by 40 is touched at
        // (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Events go to the root view so the usual hit testing decides which view gets them, as
        // with a real finger.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The idle runs the click that the view posts on the up event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // performClick reaches the listener whatever the layout, unlike touch.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // The idle lets text watchers, such as the garage filter, act on the new text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view also finds views inside the activity's fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        View list = activity.findViewById(id);
        // -1 tells "no list or adapter yet" apart from an empty list, so waits on == 0 do not pass
        // too early.
        return list == null ? -1 : rows((RecyclerView) list);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and gives the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first brings the position into the adapter's bound range.
        list.scrollToPosition(position);
        // The list is measured at 1080 wide and up to 20000 tall and laid out, so rows get view
        // holders even when the window has not laid it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A customer with no claims sees no badge on the claim hub, and one once she has reported a claim. */
    @Test
    public void claimHubBadgesCountTheSignedInCustomersOwnClaims() {
        // A different customer signs in, one with no claims.
        LoginActivity login = typeLogin("suda@example.com", "Abc12!x");
        await(login);
        MenuClaimActivity menu = start(MenuClaimActivity.class, new Intent());
        // Once loading ends, both badges stay hidden for a customer with no claims.
        waitFor(() -> menu.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
        assertEquals(View.GONE, menu.findViewById(R.id.being_process_badge).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.garage_badge).getVisibility());

        // she reports an accident at the scene
        PolicyClaimDetailMOActivity wizard = start(PolicyClaimDetailMOActivity.class, new Intent().putExtra("channel", "inPlace")
                .putExtra("policyNo", "MO-67-009001").putExtra("licenseNo", "5KT-2468").putExtra("expireDate", LocalDate.now().plusDays(30).toString()));
        fillReporter(wizard);
        click(wizard, R.id.btn_next);
        waitFor(() -> rows(wizard, R.id.recycler_accident) == 4);
        tap(row(wizard.findViewById(R.id.recycler_accident), 1));
        click(wizard, R.id.btn_next);
        // The pin is stored as the picker's confirm would store it, so step 3 can be completed
        // without the map.
        SingletonClaim.getRequestGenerateClaimModel().setLatitude("13.8621");
        SingletonClaim.getRequestGenerateClaimModel().setLongitude("100.5144");
        click(wizard, R.id.btn_next);
        assertEquals(SearchStaffForClaimActivity.class.getName(), await(wizard).getComponent().getClassName());
        MenuClaimActivity again = start(MenuClaimActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.being_process_badge).getVisibility() == View.VISIBLE);
        // The new claim is counted on the being-processed badge, while the garage badge stays
        // hidden.
        assertEquals("1", text(again, R.id.being_process_badge));
        assertEquals(View.GONE, again.findViewById(R.id.garage_badge).getVisibility());
    }
}
