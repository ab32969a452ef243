/*
 * Takes one snapshot of the installed-application list when the object is built, then finds an
 * entry whose processName exactly matches a given name, returning null for a null name or no
 * match.
 */
package com.alrelix.music;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {
    private List<ApplicationInfo> appList;

    public AppUtils(Context context) {
        // The list is read only once here, so apps installed or removed after construction are not
        // seen by this instance.
        appList = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    public ApplicationInfo getApplicationInfo(String processName)
    {
        if (processName != null)
        {
            for (ApplicationInfo appinfo : appList)
            {
                if (processName.equals(appinfo.processName))
                {
                    return appinfo;
                }
            }
        }
        return null;
    }
}
