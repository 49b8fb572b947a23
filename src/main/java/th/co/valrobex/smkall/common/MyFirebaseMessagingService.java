/*
 * Receives Firebase Cloud Messaging tokens and messages. For each message it logs the payload,
 * initialises Contextor with the application context and updates the launcher badge from the
 * "badge" data key. Depending on "applicationType", it either moves a waiting claim screen forward
 * or records the type on the tracking screen, reaching both through static fields those activities
 * expose. It then posts a notification on channel "001" whose tap restarts SplashScreenActivity
 * with the message data as extras.
 */
package th.co.valrobex.smkall.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.SplashScreenActivity;
import th.co.valrobex.smkall.claim.activities.MapTrackingDriverClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchStaffForClaimActivity;
import th.co.valrobex.smkall.common.model.NotificationModel;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.service.common.Session;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.util.ShortcutBadgerUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called by Firebase when the registration token changes; the token is logged and handed to
     * sendRegistrationToServer.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Gson gson = new Gson();
        Log.e("msgfirebase", gson.toJson(remoteMessage.getNotification()));
        Log.e("msgfirebase", gson.toJson(remoteMessage.getData()));

        Log.e("msgfirebase", "onMessageReceived: " + remoteMessage.getData().get("message"));

        Contextor.getInstance().init(getApplicationContext());

        // The badge must be a plain decimal integer: a value such as "3a" or " 3" passes the blank
        // check, but Integer.parseInt throws NumberFormatException, which ends this method before
        // any notification is posted.
        if(!StringUtils.isBlank(remoteMessage.getData().get("badge"))){

            String count = remoteMessage.getData().get("badge");
            Log.e("badgeee", "/"+count+"/");
            Session.setCountNotification(Integer.parseInt(remoteMessage.getData().get("badge")));

            int badge = Session.countNotification;
            ShortcutBadgerUtil shortcutBadgerUtil = new ShortcutBadgerUtil();
            shortcutBadgerUtil.setBadgeCount(badge);

        }

        if(!StringUtils.isBlank(remoteMessage.getData().get("applicationType"))){
            // Moves the staff-search screen on to driver tracking only when its static instance is
            // set and the message id equals its noticeNo; any other id is ignored.
            if (remoteMessage.getData().get("applicationType").equals("ASSIGN_CLAIM")) {
                if (SearchStaffForClaimActivity.searchStaffForClaimActivity != null) {
                    if (!StringUtils.isBlank(remoteMessage.getData().get("id")) && !StringUtils.isBlank(SearchStaffForClaimActivity.noticeNo)) {
                        if (remoteMessage.getData().get("id").equals(SearchStaffForClaimActivity.noticeNo)) {
                            SearchStaffForClaimActivity.goMapTrackingDriverClaim();
                        }
                    }
                }
            }

            // For GEN_CLAIM_NO, and likewise for CONFIRM_CLAIM below, the type is only stored in
            // MapTrackingDriverClaimActivity.notiType, and only when that activity's static
            // instance is set.
            if (remoteMessage.getData().get("applicationType").equals("GEN_CLAIM_NO")) {
                if (MapTrackingDriverClaimActivity.mapTrackingDriverClaimActivity != null) {
                    MapTrackingDriverClaimActivity.notiType = remoteMessage.getData().get("applicationType");
                }
            }

            if (remoteMessage.getData().get("applicationType").equals("CONFIRM_CLAIM")) {
                if (MapTrackingDriverClaimActivity.mapTrackingDriverClaimActivity != null) {
                    MapTrackingDriverClaimActivity.notiType = remoteMessage.getData().get("applicationType");
                }
            }
        }

        Map<String, String> payload = remoteMessage.getData();
        // Each payload value is copied into the extras; keys missing from the payload are put as
        // null extras.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("url", payload.get("url"));
        intent.putExtra("message", payload.get("message"));
        intent.putExtra("dl", payload.get("dl"));
        intent.putExtra("actions", payload.get("actions"));
        intent.putExtra("applicationType", payload.get("applicationType"));
        intent.putExtra("id", payload.get("id"));
        intent.putExtra("badge", payload.get("badge"));
        intent.putExtra("notificationNo", payload.get("notificationNo"));
        intent.putExtra("currentStep", payload.get("currentStep"));
        // NEW_TASK is needed to start an activity from a service context, and together with
        // CLEAR_TASK it removes the existing task, so a tap always starts fresh at the splash
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent;
        // From Android 12 (API level 31), a PendingIntent needs an explicit mutability flag, so
        // FLAG_MUTABLE is added there; older versions get FLAG_ONE_SHOT instead. With request code
        // 0 and FLAG_UPDATE_CURRENT, each message replaces the extras of the one shared
        // PendingIntent.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S))
            contentIntent = PendingIntent.getActivity
                    (this, 0 /* Request code */, intent,
                            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            contentIntent = PendingIntent.getActivity
                    (this, 0 /* Request code */, intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no Notification part, so the title is null and the body falls
        // back to the "message" data value.
        String title = notification != null ? notification.getTitle() : null;
        String body = notification != null ? notification.getBody() : payload.get("message");

        // The expanded BigTextStyle text always comes from the "message" data key, even when the
        // notification part supplies a different body.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "001")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title).setWhen(0)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("message")))
                .setContentIntent(contentIntent);
        String NOTIFICATION_CHANNEL_ID = "001";
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API level 26, and creating an existing channel id again does
        // not reset its settings; the id matches the "001" given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = NOTIFICATION_CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);

        }
        // The fixed id 0 means each new notification replaces the one already shown instead of
        // stacking.
        mNotificationManager.notify(0, mBuilder.build());

    }


    /**
     * Builds a notification aimed at MainActivity on the "Default" channel, carrying notiData
     * under "notiModel". The notification argument must be non-null, because its title and body
     * are read directly. It also posts with id 0, so it replaces any notification from
     * onMessageReceived.
     */
    private void sendNotification(RemoteMessage.Notification notification, NotificationModel.Data notiData) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notiModel", notiData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

}
