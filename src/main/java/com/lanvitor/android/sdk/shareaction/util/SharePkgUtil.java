/*
 * Checks whether a given app package is on the device, with QQ and WeChat as preset targets.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 类描述：包管理工具类
 * 功能：判断是否安装指定app
 */
public class SharePkgUtil {

    public static final String WECHAT_PKG_NAME = "com.tencent.mm";
    public static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    /**
     * 判断是否安装QQ
     * @param context
     */
    public static boolean isInstallQQ(Context context) {
        return isInstallTarget(context, QQ_PKG_NAME);
    }

    /**
     * 判断是否安装微信
     * @param context
     */
    public static boolean isInstallWeChat(Context context) {
        return isInstallTarget(context, WECHAT_PKG_NAME);
    }

    public static boolean isInstallTarget(Context context, String pkg) {
        // Scans the whole installed-package list. A match counts only when its application is
        // enabled, so a disabled install gives false.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (packageInfo.packageName.equals(pkg)) {
                    if (packageInfo.applicationInfo.enabled) {
                        return true;
                    }
                }
            }
        }
        // Also reached when the package list is null.
        return false;
    }

    public static boolean checkInstalled(Context context, String packageName) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Looks the package up directly by name. An absent package throws, the exception is
            // caught, and pi stays null. This check does not look at the enabled flag.
            pi = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi != null;
    }
}
