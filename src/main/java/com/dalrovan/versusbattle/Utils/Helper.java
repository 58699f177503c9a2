/*
 * Checks whether any process listed by ActivityManager.getRunningAppProcesses has a name exactly
 * equal to the given package name, using a case-sensitive whole-string comparison. It returns
 * false when the process list is null or nothing matches.
 */
package com.dalrovan.versusbattle.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Helper
{
    public static boolean isAppRunning(final Context context, final String packageName)
    {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos)
            {
                if (processInfo.processName.equals(packageName))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
