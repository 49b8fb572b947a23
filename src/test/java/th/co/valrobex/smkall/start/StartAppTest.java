/*
 * Covers starting the app: the splash screen waits about two seconds and then opens the intro on a
 * first start or the main menu afterwards, and a push notification's data is carried from the
 * notification through the splash to the main menu, which routes it to a web page. splash() is the
 * shared step: it starts the splash with a given intent, lets the delay pass on the main looper
 * and returns the intent it started. The tests also check the first_open preference, the
 * notification badge count in Session and what happens after a restart that carries the crash
 * flag.
 */
package th.co.valrobex.smkall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.SplashScreenActivity;
import th.co.valrobex.smkall.common.MyFirebaseMessagingService;
import th.co.valrobex.smkall.common.model.NotificationModel;
import th.co.valrobex.smkall.intro.activity.IntroActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.service.common.Session;

public class StartAppTest extends AppTest {

    /** Starts the splash screen and lets its 2 s delay pass; returns the screen it opens. */
    private static Intent splash(Intent intent) {
        SplashScreenActivity splash = start(SplashScreenActivity.class, intent);
        // 2100 ms lets the splash's 2-second delay pass with some margin; idling for less would
        // leave next() with nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next(splash);
    }

    private static void assertScreen(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstStartShowsIntroThenMainMenuAndLaterStartsGoStraightToIt() {
        // A null intent with no first_open preference stored is the first-start case, which leads
        // to the intro.
        Intent toIntro = splash(null);
        assertScreen(IntroActivity.class, toIntro);
        IntroActivity intro = start(IntroActivity.class, toIntro);
        TextView txtIntro = intro.findViewById(R.id.txt_intro);
        waitFor(() -> "Welcome".equals(txtIntro.getText().toString()));
        // The introduction request is checked by its exact path, including its language and
        // channel segments.
        assertEquals("/cxp/insure-api/surround/TH/introduction/MOBILE", request("GET", ".*/introduction/.*").path);
        click(intro, R.id.txt_get_start);
        assertScreen(MainActivity.class, next(intro));

        // Tapping get-started stores "N" in first_open, which is why the second splash below skips
        // the intro.
        assertEquals("N", PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.first_open), ""));
        assertScreen(MainActivity.class, splash(null));
    }

    @Test
    public void pushReachesSplashWithItsDataAndMainMenuRoutesIt() {
        // Setting first_open beforehand skips the intro, so the splash goes straight to the main
        // menu.
        pref(R.string.first_open, "N");
        String url = base + "/web/promo";
        // The gcm.n.* keys give the message a notification part with this title and body; url,
        // message, badge and notificationNo travel as data.
        RemoteMessage message = new RemoteMessage.Builder("smkall@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Promotion").addData("gcm.n.body", "New offer")
                .addData("url", url).addData("message", "New offer").addData("badge", "2").addData("notificationNo", "NT0001")
                .build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        // The badge value in the data, "2", becomes the notification count held in Session.
        assertEquals(2, Session.countNotification);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Promotion", shadowOf(notification).getContentTitle());

        // The intent saved in the notification's PendingIntent is what a tap would launch, so
        // feeding it to the splash reproduces opening the app from the notification.
        Intent toMain = splash(shadowOf(notification.contentIntent).getSavedIntent());
        assertScreen(MainActivity.class, toMain);
        NotificationModel.Data noti = toMain.getParcelableExtra("notiModel");
        assertEquals(url, noti.getUrl());
        assertEquals("NT0001", noti.getNotificationNo());

        MainActivity main = start(MainActivity.class, toMain);
        // The main menu routes the notification as soon as it starts, without any tap.
        Intent toWeb = next(main);
        assertScreen(WebAdsActivity.class, toWeb);
        assertEquals(url, toWeb.getStringExtra("webViewUrl"));
        // The notification is marked as read by its number, sent as a query parameter.
        assertEquals("notificationNo=NT0001", request("PUT", "/cxp/insure-api/notification/transaction").query);
        // reading it lowers the badge; other screens call sumBadge the same way, never below 0
        TextView badge = main.findViewById(R.id.txt_badge);
        // Reading one notification lowers the count from 2 to 1, and the badge shows "1".
        assertEquals(1, Session.countNotification);
        assertEquals("1", badge.getText().toString());
        MainActivity.sumBadge();
        MainActivity.sumBadge();
        // Two more calls: the first goes from 1 to 0 and the second leaves it at 0; at 0 the badge
        // is hidden.
        assertEquals(0, Session.countNotification);
        assertEquals(View.GONE, badge.getVisibility());

        // after a crash the restart carries only "crash": the main menu gets an all-null model
        Intent afterCrash = splash(new Intent(context, SplashScreenActivity.class).putExtra("crash", true));
        // The model is still present after a crash restart, but its URL is null.
        assertNull(((NotificationModel.Data) afterCrash.getParcelableExtra("notiModel")).getUrl());
        // With a null URL the main menu starts no other screen.
        assertNull(next(start(MainActivity.class, afterCrash)));
    }

    @Test
    public void dataOnlyPushIsStillShownAndLeadsToItsPage() {
        // This message has no gcm.n.* keys, so it carries data only; the app still posts a
        // notification and takes its text from the "message" entry.
        pref(R.string.first_open, "N");
        String url = base + "/web/promo";
        RemoteMessage message = new RemoteMessage.Builder("smkall@fcm.googleapis.com")
                .addData("url", url).addData("message", "New offer").addData("notificationNo", "NT0002")
                .build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New offer", shadowOf(notification).getContentText());

        Intent toMain = splash(shadowOf(notification.contentIntent).getSavedIntent());
        assertScreen(MainActivity.class, toMain);
        assertEquals(url, next(start(MainActivity.class, toMain)).getStringExtra("webViewUrl"));
    }
}
