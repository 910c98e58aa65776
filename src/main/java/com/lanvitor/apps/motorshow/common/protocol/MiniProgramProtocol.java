/*
 * Launches a WeChat mini program. It builds an IWXAPI with the app id read from the manifest
 * meta-data key "WECHAT_APPID", fills a WXLaunchMiniProgram request with the target id, the path
 * and the version type, then sends it.
 */
package com.lanvitor.apps.motorshow.common.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 跳转到小程序的路由协议
 */
public class MiniProgramProtocol {

    /**
     * 打开小程序
     * @param context 安卓上下文
     * @param userName 小程序id
     * @param path 小程序地址
     * @param miniType 跳转的小程序版本
     */
    public static void open(Context context, String userName, String path, Integer miniType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, getWechatAppId(context), true);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;           // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        // A caller-supplied type is passed through unchecked.
        if (miniType != null) {
            req.miniprogramType = miniType;// 可选打开 开发版，体验版和正式版
        } else {
            // A null miniType falls back to the release version.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * Returns "" when the package lookup fails or the app has no meta-data at all.
     * Bundle.getString returns null when meta-data exists but lacks the key, so null can reach
     * createWXAPI.
     */
    private static String getWechatAppId(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getString("WECHAT_APPID");
        }
        return "";
    }
}
