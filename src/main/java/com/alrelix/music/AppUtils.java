package com.alrelix.music;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class AppUtils {
    private List<ApplicationInfo> appList;

    /**
     * Built once; matches processName rather than packageName, first hit wins; null or no match
     * returns null.
     */
    public AppUtils(Context context) {
        appList = context.getPackageManager().getInstalledApplications(8192);
    }

    public ApplicationInfo getApplicationInfo(String pkgName)
    {
        if (pkgName != null)
        {
            for (ApplicationInfo appinfo : appList)
            {
                if (pkgName.equals(appinfo.processName))
                {
                    return appinfo;
                }
            }
        }
        return null;
    }
}
