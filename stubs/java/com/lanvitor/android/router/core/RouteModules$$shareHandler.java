package com.lanvitor.android.router.core;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.pureshare.SharePanelActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the share SDK's route module shareHandler: open shows SharePanelActivity with the
 * given channels for the url (or shareImageURLString) and title/description when given; a page's
 * carNum (an int) rides along as the extra "carNum".
 */
/*package*/ class RouteModules$$shareHandler extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, SharePanelActivity.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("url", String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("description", String.class, true),
                        new MethodInfo.ParamInfo("channels", Object.class, true),
                        new MethodInfo.ParamInfo("carNum", Integer.class, true)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                Context context = (Context) $params.get(null);
                Object channels = $params.get("channels");
                String[] channelArray = channels instanceof String[] ? (String[]) channels
                        : channels instanceof Collection ? ((Collection<?>) channels).toArray(new String[0])
                        : new String[0];
                String url = (String) $params.get("url");
                Intent intent = new Intent(context, SharePanelActivity.class)
                        .putExtra(SharePanelActivity.EXTRA_URL, url != null ? url : (String) $params.get("shareImageURLString"))
                        .putExtra(SharePanelActivity.EXTRA_TITLE, (String) $params.get("title"))
                        .putExtra(SharePanelActivity.EXTRA_DESCRIPTION, (String) $params.get("description"))
                        .putExtra(SharePanelActivity.EXTRA_CHANNELS, channelArray)
                        .putExtra("carNum", (Integer) $params.get("carNum"));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return void.class;
            }
        });
    }
}
