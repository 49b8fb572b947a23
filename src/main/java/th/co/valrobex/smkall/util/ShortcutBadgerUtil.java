package th.co.valrobex.smkall.util;

import android.content.Context;
import android.content.Intent;

import th.co.valrobex.smkall.SplashScreenActivity;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Sets the number on the app's launcher icon through the launcher badge broadcast (the default
 * one that ShortcutBadger also sends); launchers that do not listen for it ignore it.
 */
public class ShortcutBadgerUtil {

    public void setBadgeCount(int count) {
        Context context = Contextor.getInstance().getContext();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", SplashScreenActivity.class.getName());
        context.sendBroadcast(intent);
    }
}
