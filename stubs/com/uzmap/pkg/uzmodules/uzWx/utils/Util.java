// Stand-in for the app engine's WeChat module helpers, which are not rebuilt here: only the
// member that WXEntryActivity calls.
package com.uzmap.pkg.uzmodules.uzWx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /** The app's WeChat AppID, from the "wx_appid" meta-data in AndroidManifest.xml. */
    public static String getAppId(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("wx_appid");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
