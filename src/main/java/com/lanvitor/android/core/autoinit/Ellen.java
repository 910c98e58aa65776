/*
 * Static entry point for the auto-init flow, driven by the application's lifecycle.
 * hookAttachBaseContext builds the single AutoInitCore from a ParamBuilder and attaches it.
 * hookOnCreate runs the core's create step, then posts afterCreate to the main looper, and refresh
 * asks the core to re-read parameters. Each method checks for the main thread, and the core must
 * exist before hookOnCreate or refresh is called.
 */
package com.lanvitor.android.core.autoinit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.core.autoinit.annotation.AutoInitEnv;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoInitCore;
import unnamed.AutoInitUtils;

public final class Ellen {

    /**
     * A distinct object, so it matches only by identity.
     */
    public static final Object UNDEFINED_PARAM = new Object();


    @SuppressLint("StaticFieldLeak")
    private static AutoInitCore core;

    public static void hookAttachBaseContext(ParamBuilder builder) {
        AutoInitUtils.checkMainThread();
        // Replaces any earlier core; the builder's lists are passed on as they stand.
        core = new AutoInitCore(builder.context, builder.env, builder.completedListener, builder.paramsProviders, builder.moduleFilters);
        core.attach();
    }

    public static void hookOnCreate() {
        AutoInitUtils.checkMainThread();
        checkInitialized();
        core.create();
        // Posting defers afterCreate until the main looper handles this message, which comes after
        // the current callback has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                core.afterCreate();
            }
        });
    }

    /**
     * Reached from ParamsProvider.notifyParamsChanged. Unlike hookOnCreate it does not call
     * checkInitialized, so hookAttachBaseContext must have run first.
     */
    static void refresh() {
        AutoInitUtils.checkMainThread();
        core.refreshParams();
    }

    private static void checkInitialized() {
        if (core == null) {
            throw new IllegalStateException("Ellen.hookAttachBaseContext() must be invoked in Application.attachBaseContext() with main thread!");
        }
    }

    public static class ParamBuilder {
        private Context context;
        private AutoInitEnv env;
        private AutoInitCompletedListener completedListener;
        private List<ParamsProvider> paramsProviders;
        private List<AutoInitModuleFilter> moduleFilters;

        /**
         * Defaults are the development environment, no completion listener, and empty provider and
         * filter lists. The add methods keep call order and accept duplicates.
         */
        public ParamBuilder(Context context) {
            this.context = context;
            this.env = AutoInitEnv.DEV_ENV_DEVELOP;
            this.completedListener = null;
            this.paramsProviders = new ArrayList<>();
            this.moduleFilters = new ArrayList<>();
        }

        public ParamBuilder initEnv(AutoInitEnv env) {
            this.env = env;
            return this;
        }

        public ParamBuilder completedListener(AutoInitCompletedListener completedListener) {
            this.completedListener = completedListener;
            return this;
        }

        public ParamBuilder addParamsProviders(ParamsProvider paramsProvider) {
            paramsProviders.add(paramsProvider);
            return this;
        }

        public ParamBuilder addModuleFilter(AutoInitModuleFilter filter) {
            moduleFilters.add(filter);
            return this;
        }


    }

}
