/*
 * Supplies the single "open" route method of an activity module and starts that activity when the
 * router invokes it. The router passes the Context under the null key and each parameter under its
 * name. invoke turns the named values into intent extras, starts the activity and returns
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "open" method of a module that stands for an activity: it starts the activity with the
 * route's parameters as extras.
 */
public class ActivityMethodInfo extends MethodInfo {

    private final Class<? extends Activity> activityClass;

    private ActivityMethodInfo(BaseModule module, boolean flag,
            Class<? extends Activity> activityClass, ParamInfo[] params) {
        super(module, activityClass, flag, void.class, "open", params);
        this.activityClass = activityClass;
    }

    public static List<MethodInfo> from(BaseModule module, boolean flag,
            Class<? extends Activity> activityClass, ParamInfo... params) {
        // The one method is wrapped in a single-element list, which cannot be changed afterwards.
        return Collections.<MethodInfo>singletonList(
                new ActivityMethodInfo(module, flag, activityClass, params));
    }

    @Override
    public Object invoke(Map<String, Object> params) {
        Context context = (Context) params.get(null);
        Intent intent = new Intent(context, activityClass);
        for (Map.Entry<String, Object> each : params.entrySet()) {
            // The null key holds the Context and is skipped. Any value that is not Serializable is
            // left out without an error.
            if (each.getKey() != null && each.getValue() instanceof Serializable) {
                intent.putExtra(each.getKey(), (Serializable) each.getValue());
            }
        }
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return void.class;
    }
}
