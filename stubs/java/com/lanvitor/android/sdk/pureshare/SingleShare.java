package com.lanvitor.android.sdk.pureshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the share SDK's single shares (route module H5SingleShareBridge): a page's item goes
 * straight to one platform, as the share panel's channels do. 1 is a WeChat chat and 2 the WeChat
 * timeline, sent through the WeChat SDK (a toast says so when WeChat is not there); 3 copies the
 * link, the text or the pictures' paths to the clipboard.
 */
public class SingleShare {
    public static final int PLATFORM_WECHAT_SESSION = 1;
    public static final int PLATFORM_WECHAT_TIMELINE = 2;
    public static final int PLATFORM_COPY = 3;

    public static void share(Context context, int platform, Object item) {
        String copy;
        List<WXMediaMessage> messages = new ArrayList<>();
        if (item instanceof ShareLinkItem) {
            ShareLinkItem link = (ShareLinkItem) item;
            copy = link.getUrl();
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link.getUrl()));
            message.title = link.getTitle();
            message.description = link.getDescription();
            messages.add(message);
        } else if (item instanceof ShareTextItem) {
            copy = ((ShareTextItem) item).getText();
            WXMediaMessage message = new WXMediaMessage(new WXTextObject(copy));
            message.description = copy;
            messages.add(message);
        } else {
            List<String> images = item instanceof SharePicItem ? Collections.singletonList(((SharePicItem) item).getImageUrl())
                    : item instanceof ShareBeautyItem ? Collections.singletonList(((ShareBeautyItem) item).getImageUrl())
                    : ((ShareMultiImageItem) item).getImageUrls();
            copy = TextUtils.join("\n", images);
            for (String image : images) {
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = image;
                messages.add(new WXMediaMessage(imageObject));
            }
        }
        if (platform == PLATFORM_COPY) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", copy));
            Toast.makeText(context, "copied", Toast.LENGTH_SHORT).show();
        } else if (platform == PLATFORM_WECHAT_SESSION || platform == PLATFORM_WECHAT_TIMELINE) {
            for (WXMediaMessage message : messages) {
                if (!sendToWechat(context, message, platform == PLATFORM_WECHAT_TIMELINE)) {
                    Toast.makeText(context, "WeChat is not available", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Toast.makeText(context, "unknown platform " + platform, Toast.LENGTH_SHORT).show();
        }
    }

    static boolean sendToWechat(Context context, WXMediaMessage message, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return WXAPIFactory.createWXAPI(context, getWechatAppId(context), true).sendReq(req);
    }

    private static String getWechatAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("WECHAT_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
