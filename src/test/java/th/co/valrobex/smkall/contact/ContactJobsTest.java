/*
 * Exercises the contact screens against the stub server in a signed-in app. It covers the contact
 * menu and its location permission gate, the nearest-points map, the branch, garage and hospital
 * search tabs with their filter and map, the emergency dialler and a server error. Lists are found
 * through each screen's support fragment manager. Map markers are captured by handing
 * MapsContactActivity.onMapReady a GoogleMap built on Proxy delegates that record each
 * MarkerOptions. Contact lists held in Singleton are emptied before every test, and permissions
 * are granted on the Robolectric shadow of the application.
 */
package th.co.valrobex.smkall.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.contact.activity.ContactActivity;
import th.co.valrobex.smkall.contact.activity.EmergencyCallActivity;
import th.co.valrobex.smkall.contact.activity.MapsContactActivity;
import th.co.valrobex.smkall.contact.activity.SearchBranchContactActivity;
import th.co.valrobex.smkall.contact.activity.SearchGarageContactActivity;
import th.co.valrobex.smkall.contact.activity.SearchHospitalContactActivity;
import th.co.valrobex.smkall.contact.fragment.BranchContactFragment;
import th.co.valrobex.smkall.contact.fragment.ClinicFragment;
import th.co.valrobex.smkall.contact.fragment.DepartmentStoreContactFragment;
import th.co.valrobex.smkall.contact.fragment.GarageContactFragment;
import th.co.valrobex.smkall.contact.fragment.GlassStoreContactFragment;
import th.co.valrobex.smkall.contact.fragment.HospitalContactFragment;
import th.co.valrobex.smkall.contact.fragment.MainBranchContactFragment;
import th.co.valrobex.smkall.contact.fragment.RepairCenterContactFragment;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.renew.SignedInAppTest;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.ComingSoonActivity;

public class ContactJobsTest extends SignedInAppTest {

    /** What each screen's onDestroy leaves: no contact lists kept from an earlier screen. */
    @Before
    public void freshContactLists() {
        // The shared instance is fetched first, then every branch, garage and hospital list, plain
        // and query-all, is emptied so no test sees rows another one loaded.
        Singleton.getInstance();
        Singleton.clearContactListForQueryAll();
        Singleton.clearBranchListForQuery();
        Singleton.clearMainBranchListForQuery();
        Singleton.clearRepairCenterListForQuery();
        Singleton.clearBranchListForQueryAll();
        Singleton.clearGarageListForQuery();
        Singleton.clearDepartmentStoreListForQuery();
        Singleton.clearGlassStoreListForQuery();
        Singleton.clearGarageListForQueryAll();
        Singleton.clearHospitalListForQuery();
        Singleton.clearClinicListForQuery();
        Singleton.clearHospitalListForQueryAll();
    }

    private void grant(String... permissions) {
        // Granting on the application's shadow makes later permission checks by any activity of
        // this test succeed.
        shadowOf((Application) context).grantPermissions(permissions);
    }

    /**
     * Default answer for proxied calls. A Proxy handler must not return null where the method
     * returns a primitive, since unboxing null throws NullPointerException, so boolean, int and
     * float get false, 0 and 0f; every other type gets null.
     */
    private static Object value(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return type == float.class ? 0f : null;
    }

    /** Drains what the screen started; true if it asked for a permission. */
    private static boolean askedPermission(Activity activity) {
        // asked starts false and is or-ed with each started intent's check, so one
        // permission-request intent anywhere in the queue makes the result true; the loop ends at
        // the first null from next.
        boolean asked = false;
        for (Intent started = next(activity); started != null; started = next(activity)) {
            asked |= PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction());
        }
        return asked;
    }

    private static int rows(Activity activity, Class<? extends Fragment> page) {
        RecyclerView list = list(activity, page);
        // Gives 0 while the page's fragment has no view or its list has no adapter yet, so waitFor
        // conditions built on rows stay false instead of throwing until the list is bound.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Runs the map screen's own onMapReady against a GoogleMap whose renderer records the markers
     * (Google's map renderer cannot run here): returns "title|icon resource" per marker.
     */
    private static List<String> markers(MapsContactActivity maps) {
        // Proxy.newProxyInstance needs the delegate interfaces to be visible from the loader it is
        // given, here the activity's own.
        ClassLoader loader = maps.getClassLoader();
        // The zzi proxy answers zzj by wrapping its first argument and every other call with
        // value, so each marker icon carries the Integer resource id that is unwrapped below.
        BitmapDescriptorFactory.zza((zzi) Proxy.newProxyInstance(loader, new Class<?>[]{zzi.class},
                (p, m, a) -> m.getName().equals("zzj") ? ObjectWrapper.wrap(a[0]) : value(m.getReturnType())));
        // Camera update calls whose return type is an interface get their method name wrapped,
        // which gives the map a non-null object; other calls get value.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(loader, new Class<?>[]{ICameraUpdateFactoryDelegate.class},
                (p, m, a) -> m.getReturnType().isInterface() ? ObjectWrapper.wrap(m.getName()) : value(m.getReturnType())));
        // Every UI settings call returns its default, so whatever the map screen sets on its
        // controls has no effect.
        Object ui = Proxy.newProxyInstance(loader, new Class<?>[]{IUiSettingsDelegate.class}, (p, m, a) -> value(m.getReturnType()));
        List<MarkerOptions> placed = new ArrayList<>();
        // Each addMarker argument is recorded in call order. getUiSettings returns the settings
        // proxy so the screen can configure controls, and every other call, addMarker's own return
        // included, gets value.
        maps.onMapReady(new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(loader, new Class<?>[]{IGoogleMapDelegate.class}, (p, m, a) -> {
            if (m.getName().equals("addMarker")) {
                placed.add((MarkerOptions) a[0]);
            }
            return m.getName().equals("getUiSettings") ? ui : value(m.getReturnType());
        })));
        List<String> shown = new ArrayList<>();
        // Each marker becomes "title|icon entry name"; for example, a marker titled Rama 9
        // Hospital whose icon id names ic_hospital_location gives "Rama 9
        // Hospital|ic_hospital_location".
        for (MarkerOptions marker : placed) {
            shown.add(marker.getTitle() + "|" + maps.getResources().getResourceEntryName(
                    (Integer) ObjectWrapper.unwrap(marker.getIcon().zza())));
        }
        return shown;
    }

    private static RecyclerView list(Activity activity, Class<? extends Fragment> page) {
        // Takes the first fragment of the requested class that has a view. Pager pages not yet
        // created have no view and are skipped, so the result is null until one is ready.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    private static String name(RecyclerView list, int position) {
        // Reads the txt_branch label of the row at position, which holds the point's name in the
        // branch, garage, hospital and clinic lists alike.
        return ((TextView) row(list, position).findViewById(R.id.txt_branch)).getText().toString();
    }

    /** The main menu's contact entry opens the contact menu; each entry opens its screen; without the location permission it asks first, then goes on. */
    @Test
    public void contactMenu() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_contact));
        Intent fromMenu = null;
        // The queue is drained and only its last intent is kept, the one that must name
        // ContactActivity.
        for (Intent started = next(main); started != null; started = next(main)) {
            fromMenu = started;
        }
        assertEquals(ContactActivity.class.getName(), fromMenu.getComponent().getClassName());
        ContactActivity contact = start(ContactActivity.class, fromMenu);
        // ContactActivity asks for fine location as soon as it starts, before any entry is tapped.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(askedPermission(contact));
        // Before the grant, tapping the branch search starts nothing.
        click(contact, R.id.menu_search_smk);
        assertEquals(null, next(contact));
        // Granting, then delivering the result with the screen's own request code, lets it go on
        // to the branch search tapped before the grant.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        contact.onRequestPermissionsResult(shadowOf(contact).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SearchBranchContactActivity.class.getName(), next(contact).getComponent().getClassName());
        // Once granted, each remaining entry starts its screen at once; the complaint entry opens
        // ComingSoonActivity.
        click(contact, R.id.menu_search_garage);
        assertEquals(SearchGarageContactActivity.class.getName(), next(contact).getComponent().getClassName());
        click(contact, R.id.menu_search_hospital);
        assertEquals(SearchHospitalContactActivity.class.getName(), next(contact).getComponent().getClassName());
        click(contact, R.id.menu_complain);
        assertEquals(ComingSoonActivity.class.getName(), next(contact).getComponent().getClassName());
        click(contact, R.id.menu_emergency_call);
        assertEquals(EmergencyCallActivity.class.getName(), next(contact).getComponent().getClassName());
    }

    /** Nearest service points: all contact points are loaded and the map places one marker per point, by kind. */
    @Test
    public void nearestServicePoints() {
        // The permission is granted before the screen starts, so tapping nearest points needs no
        // permission step.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        ContactActivity contact = start(ContactActivity.class, new Intent());
        click(contact, R.id.menu_service_near);
        // The full contact list is fetched from the EN contact path before the map screen is
        // followed.
        request("GET", "/cxp/insure-api/contact/EN");
        waitFor(() -> started(contact) != null);
        MapsContactActivity maps = follow(contact);
        // The map screen learns through the from extra that it came from the nearest list. Its
        // markers follow list order, one per point, each with the icon of its kind.
        assertEquals("nearest", maps.getIntent().getStringExtra("from"));
        assertEquals("[Head office|ic_main_branch_location, Rama 9 Hospital|ic_hospital_location, Sukhumvit Garage|ic_garage_location]",
                markers(maps).toString());
    }

    /** Search branches, garages and hospitals: each tab lists its kind, the filter narrows the lists, the map marks every kind. */
    @Test
    public void searchBranchesGaragesHospitals() {
        // The pager moves to its third tab so that page's fragment gets a view, and the wait needs
        // all three lists bound.
        SearchBranchContactActivity branches = start(SearchBranchContactActivity.class, new Intent());
        ((ViewPager) branches.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> rows(branches, RepairCenterContactFragment.class) > 0 && rows(branches, MainBranchContactFragment.class) > 0
                && rows(branches, BranchContactFragment.class) > 0);
        assertEquals("Bang Na service center", name(list(branches, RepairCenterContactFragment.class), 0));
        assertEquals("Head office Ratchada", name(list(branches, MainBranchContactFragment.class), 0));
        // "Pathum" leaves one branch row and empties the main branch list.
        type(branches, R.id.edt_filter, "Pathum");
        assertEquals(1, rows(branches, BranchContactFragment.class));
        assertEquals(0, rows(branches, MainBranchContactFragment.class));
        // The map still marks Head office Ratchada, which the filter removed from the list, so the
        // markers are not narrowed by the filter text. Counter, main and sub branches each get
        // their own icon.
        click(branches, R.id.img_map);
        assertEquals("[Bang Na service center|ic_counter_branch_location, Head office Ratchada|ic_main_branch_location, "
                + "Pathum Wan branch|ic_sub_branch_location]", markers(follow(branches)).toString());

        // Garages work the same way: the third tab brings up the garage, department store and
        // glass store pages. The map then places both garage markers before the department store
        // and glass store ones.
        SearchGarageContactActivity garages = start(SearchGarageContactActivity.class, new Intent());
        ((ViewPager) garages.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> rows(garages, GarageContactFragment.class) > 0 && rows(garages, DepartmentStoreContactFragment.class) > 0
                && rows(garages, GlassStoreContactFragment.class) > 0);
        assertEquals("Tiwanon Body and Paint", name(list(garages, GarageContactFragment.class), 0));
        click(garages, R.id.img_map);
        assertEquals("[Tiwanon Body and Paint|ic_garage_location, Ngamwongwan Auto Service|ic_garage_location, "
                + "The Mall Ngamwongwan Car Care|ic_department_location, Glass Pro Rattanathibet|ic_glass_store_location]",
                markers(follow(garages)).toString());

        SearchHospitalContactActivity hospitals = start(SearchHospitalContactActivity.class, new Intent());
        // No tab change is needed before both the hospital and clinic lists are bound; the map
        // places the clinic marker before the hospital one.
        waitFor(() -> rows(hospitals, HospitalContactFragment.class) > 0 && rows(hospitals, ClinicFragment.class) > 0);
        assertEquals("Rama 9 Hospital", name(list(hospitals, HospitalContactFragment.class), 0));
        assertEquals("Silom Clinic", name(list(hospitals, ClinicFragment.class), 0));
        click(hospitals, R.id.img_map);
        assertEquals("[Silom Clinic|ic_clinic_location, Rama 9 Hospital|ic_hospital_location]", markers(follow(hospitals)).toString());
    }

    /** Emergency call: asks for the phone permission, then dials the insurer or the operator. */
    @Test
    public void emergencyCall() {
        EmergencyCallActivity emergency = start(EmergencyCallActivity.class, new Intent());
        // Without the permission, the first tap only asks for CALL_PHONE. The drain confirms that
        // request and empties the queue, so the next intent read is the dial intent.
        click(emergency, R.id.menu_call_smk);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(emergency).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(askedPermission(emergency));
        grant(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap starts ACTION_CALL to tel:0000 directly; the
        // operator entry dials tel:020000000.
        click(emergency, R.id.menu_call_smk);
        Intent call = next(emergency);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000", call.getDataString());
        click(emergency, R.id.menu_call_operator);
        assertEquals("tel:020000000", next(emergency).getDataString());
    }

    /** A server error on the nearest-points list shows the app's error text and opens no map. */
    @Test
    public void contactServerError() {
        // The pattern [^/]+ makes the contact path answer HTTP 500 for any language segment.
        StubServer.override("GET", "/cxp/insure-api/contact/[^/]+", "HTTP 500");
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        ContactActivity contact = start(ContactActivity.class, new Intent());
        click(contact, R.id.menu_service_near);
        // The error shows as dialog text; waiting for it keeps the check from running before the
        // failed call has come back.
        waitFor(() -> dialogText(contact) != null);
        assertEquals(context.getString(R.string.error_on_fail), dialogText(contact));
        // Nothing was started, so the failure opens no map.
        assertEquals(null, next(contact));
    }
}
