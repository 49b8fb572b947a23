/*
 * On an uncaught exception, schedules SplashScreenActivity to start about 100 ms later with a
 * "crash" extra, finishes the owning activity and ends the process with exit status 2, so the app
 * relaunches fresh.
 */
package th.co.valrobex.smkall.customactivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import th.co.valrobex.smkall.SplashScreenActivity;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private Activity activity;

    public MyExceptionHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception)
    {
        Intent intent = new Intent(activity,SplashScreenActivity.class);
        intent.putExtra("crash", true);
        // Clearing the old task and starting a new one leaves the splash screen as the only
        // activity after relaunch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getInstance().getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MainApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before System.exit, since nothing in this process runs afterwards;
        // RTC does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        activity.finish();
        System.exit(2);
    }
}
