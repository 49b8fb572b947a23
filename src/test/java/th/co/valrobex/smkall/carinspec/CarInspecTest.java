/*
 * Robolectric tests that walk the car-inspection screens in turn: the inspection list, the channel
 * choice, the self inspection with its eight photos and the staff inspection, plus searching the
 * list by order number. Each step starts the next activity from the intent the previous screen
 * started, so extras such as appNo carry through unchanged. The shared chooseChannel path stores
 * the access token, waits for the list to fill, opens order A6700015 and returns its channel
 * screen once loaded. Assertions read the stub server's recorded requests (query, body,
 * Authorization header) and the dialogs the screens show.
 */
package th.co.valrobex.smkall.carinspec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.MotorAppTest;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecCameraSurfaceActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailBySelfActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailForStaffActivity;
import th.co.valrobex.smkall.carinspec.activity.ChooseChanelCarInActivity;
import th.co.valrobex.smkall.carinspec.activity.UploadPhotoActivity;
import th.co.valrobex.smkall.carinspec.views.CustomCameraView;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;

/**
 * Helpers called without a qualifier here (start, next, awaitNext, waitFor, request, click, pref)
 * are not declared in this class, so they come from MotorAppTest or a class above it.
 */
public class CarInspecTest extends MotorAppTest {
    /**
     * One camera view per car side, in the order the loop at 79 shoots them; its eight entries are
     * what turns the counter from "0/8" to "8/8".
     */
    private static final int[] SIDES = {R.id.vw_front, R.id.vw_left_front, R.id.vw_left, R.id.vw_left_back, R.id.vw_back,
            R.id.vw_right_back, R.id.vw_right, R.id.vw_right_front};

    /**
     * The screen's progress layout goes to GONE once loading ends, so waiting on it keeps
     * assertions from reading fields that are not filled yet.
     */
    private static void loaded(Activity a) {
        waitFor(() -> a.findViewById(R.id.layout_progressbar).getVisibility() == View.GONE);
    }

    /** From the inspection list (as the PIN gate's menu opens it) to the channel choice of the first waiting car. */
    private ChooseChanelCarInActivity chooseChannel() {
        pref(R.string.access_token, "tok-cust-0001");
        CarInspecActivity list = start(CarInspecActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The rows fill asynchronously from the server's answer; clicking before all three are in
        // could miss the row for A6700015.
        waitFor(() -> rows(rows) == 3);
        // The stored token is sent with a "bearer " prefix, so a token change in pref must match
        // this expected header.
        assertEquals("bearer tok-cust-0001", request("GET", "/cxp/insure-api/carInspect/EN/list").headers.get("Authorization"));
        clickRow(rows, "A6700015");
        Intent toChannel = next(list);
        assertEquals(ChooseChanelCarInActivity.class.getName(), toChannel.getComponent().getClassName());
        assertEquals("A6700015", toChannel.getStringExtra("appNo"));
        // The channel screen is started with the list's own intent rather than a new one, so the
        // appNo checked at 58 is the one the screen reads.
        ChooseChanelCarInActivity channel = start(ChooseChanelCarInActivity.class, toChannel);
        loaded(channel);
        return channel;
    }

    @Test
    public void inspectionByYourselfTakesEightPhotosAndSendsThem() {
        ChooseChanelCarInActivity channel = chooseChannel();
        click(channel, R.id.btn_self);
        // Choosing "self" records the channel as type CXP; the staff test at 131 expects SMK for
        // the same order and quotation.
        assertEquals("appNo=A6700015&quotationNo=Q6700000112&type=CXP", request("PUT", ".*/carInspect/channel").query);
        CarInspecDetailBySelfActivity self = start(CarInspecDetailBySelfActivity.class, awaitNext(channel));
        request("GET", "/cxp/insure-api/carInspect/list/A6700015");
        loaded(self);
        // Before any photo the counter reads 0 of 8.
        assertEquals("0/8", ((TextView) self.findViewById(R.id.txt_num_validate)).getText().toString());
        // Sending with no photos is refused, and the first missing side reported is the front.
        click(self, R.id.btn_send);
        assertEquals(context.getString(R.string.required_inspec_front), dialogText(self));

        // the device grants both permissions; Picasso (the camera overlay) starts from its manifest provider on a device
        shadowOf(self.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        for (int side : SIDES) {
            CustomCameraView view = self.findViewById(side);
            view.getImgCamera().performClick();
            Intent toCamera = shadowOf(self).getNextStartedActivityForResult().intent;
            // setup() runs the camera activity through create, start and resume, which is the
            // state needed before the surface callbacks fire.
            ActivityController<CarInspecCameraSurfaceActivity> controller =
                    Robolectric.buildActivity(CarInspecCameraSurfaceActivity.class, toCamera).setup();
            CarInspecCameraSurfaceActivity camera = controller.get();
            SurfaceView preview = camera.findViewById(R.id.surfaceView);
            // Robolectric's fake holder does not call its callbacks by itself, so each one is
            // handed surfaceCreated here; without this the preview never starts and the shot has
            // no camera.
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(preview.getHolder());
            }
            camera.findViewById(R.id.btn_take_pic).performClick();
            assertTrue(camera.isFinishing());
            // The camera finishes with a result code equal to the "key" extra the detail screen
            // put on its intent, which is how each photo is matched to its side.
            assertEquals(toCamera.getIntExtra("key", 0), shadowOf(camera).getResultCode());
            shadowOf(self).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            // A BitmapDrawable on the side's image shows the photo came back and was decoded
            // before the next side is shot.
            waitFor(() -> view.getImgCamera().getDrawable() instanceof BitmapDrawable);
        }
        assertEquals("8/8", ((TextView) self.findViewById(R.id.txt_num_validate)).getText().toString());

        click(self, R.id.btn_send);
        Intent toUpload = shadowOf(self).getNextStartedActivityForResult().intent;
        assertEquals(UploadPhotoActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadPhotoActivity upload = start(UploadPhotoActivity.class, toUpload);
        waitFor(upload::isFinishing);
        List<StubServer.Request> sent = StubServer.requests();
        // Only this order's image uploads are kept, dropping the list, channel and other calls
        // recorded earlier in the test.
        sent.removeIf(r -> !r.path.equals("/cxp/insure-api/carInspect/image/A6700015"));
        // One upload per side; a missing or repeated side changes this count.
        assertEquals(8, sent.size());
        // the eight uploads are sent at once and may arrive in any order
        assertTrue(sent.stream().anyMatch(r -> r.body.contains("\"carSide\":\"FRONT\"") && r.body.contains("\"image\":\"/9j/")));
        // Drains every intent still queued on the detail screen, so the awaitNext at 114 sees only
        // the one started after the status update.
        while (next(self) != null) {
            // the camera and upload screens started for a result are done with
        }
        // Delivering the upload's result back to the detail screen is what leads to the status PUT
        // checked at 113.
        shadowOf(self).receiveResult(toUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());

        // num carries the photo count, 8 here, next to the quotation number taken from the order.
        assertEquals("quotationNo=Q6700000112&inspectStatus=C003&num=8", request("PUT", ".*/carInspect/status/A6700015").query);
        Intent result = awaitNext(self);
        assertEquals(ResultPinActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("carinspec", result.getStringExtra("from"));
    }

    @Test
    public void inspectionByStaffSendsTheContactDetails() {
        ChooseChanelCarInActivity channel = chooseChannel();
        click(channel, R.id.btn_staff);
        // The staff screen is taken with next rather than awaitNext, since the staff choice starts
        // it at once.
        CarInspecDetailForStaffActivity staff = start(CarInspecDetailForStaffActivity.class, next(channel));
        // The customer detail is fetched by the quotation number of the chosen order, and its
        // answer fills the name read at 126.
        request("POST", "/cxp/insure-api/motorInsure/EN/detail/Q6700000112");
        loaded(staff);
        assertEquals("Somchai", ((TextView) staff.findViewById(R.id.edt_firstname)).getText().toString());
        ((TextView) staff.findViewById(R.id.edt_phone)).setText("0898765432");
        click(staff, R.id.btn_send);

        StubServer.Request sent = request("PUT", ".*/carInspect/channel");
        assertEquals("appNo=A6700015&quotationNo=Q6700000112&type=SMK", sent.query);
        // The first name from the fetched detail and the phone typed at 127 both travel in the
        // channel request body.
        assertTrue(sent.body, sent.body.contains("\"firstName\":\"Somchai\"") && sent.body.contains("\"phone\":\"0898765432\""));
        Intent result = awaitNext(staff);
        assertEquals(ResultPinActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success/carinspec", result.getStringExtra("status") + "/" + result.getStringExtra("from"));
    }

    @Test
    public void searchingAnOrderNumberWithATrailingSpaceFindsTheOrder() {
        pref(R.string.access_token, "tok-cust-0001");
        CarInspecActivity list = start(CarInspecActivity.class, new Intent());
        waitFor(() -> rows(list.findViewById(R.id.recyclerview)) == 3);
        // Clearing the log drops the list load from start-up, so the request at 146 can only be
        // the search.
        StubServer.clearRequests();
        ((TextView) list.findViewById(R.id.edt_sear_order_no)).setText("A6700015 ");
        click(list, R.id.btn_search);
        // The query carries A6700015 without the trailing space typed at 144, so the search trims
        // its input before sending.
        assertEquals("appNo=A6700015", request("GET", "/cxp/insure-api/carInspect/EN/list").query);
        // A search that finds the order goes straight to its channel screen.
        Intent toChannel = awaitNext(list);
        assertEquals(ChooseChanelCarInActivity.class.getName(), toChannel.getComponent().getClassName());
        assertEquals("A6700015", toChannel.getStringExtra("appNo"));
        loaded(start(ChooseChanelCarInActivity.class, toChannel));
    }

    @Test
    public void searchWithoutOrderNumberIsRefusedAndAServerErrorShowsTheAppsText() {
        pref(R.string.access_token, "tok-cust-0001");
        // The override matches the list path for any language segment, so the initial load fails
        // with HTTP 503.
        StubServer.override("GET", "/cxp/insure-api/carInspect/[^/]+/list", "HTTP 503");
        CarInspecActivity list = start(CarInspecActivity.class, new Intent());
        request("GET", "/cxp/insure-api/carInspect/EN/list");
        loaded(list);
        // The dialog shows the app's own error_on_fail text for a failed call.
        assertEquals(context.getString(R.string.error_on_fail), dialogText(list));

        // From here on the log must stay empty: an empty search is refused on the device.
        StubServer.clearRequests();
        click(list, R.id.btn_search);
        assertEquals(context.getString(R.string.required_order_no), dialogText(list));
        assertTrue(StubServer.requests().isEmpty());
        // No screen is started for a refused search.
        assertNull(next(list));
    }
}
