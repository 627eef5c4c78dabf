/*
 * Asks launchers that listen for BADGE_COUNT_UPDATE to show a count on this app's icon, naming the
 * package and its launcher activity so that the right icon gets the badge.
 */
package es.sybenex.portalFloristas;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the launcher icon's badge through the launchers' BADGE_COUNT_UPDATE broadcast.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        String packageName = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        // The launch intent's component is the launcher activity, which the tests expect to be
        // MainActivity.
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
