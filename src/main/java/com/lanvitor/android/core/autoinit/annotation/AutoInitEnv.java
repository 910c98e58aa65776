package com.lanvitor.android.core.autoinit.annotation;

/**
 * The environment an app hands to Ellen through ParamBuilder.initEnv.
 */
public enum AutoInitEnv {
    DEV_ENV_DEVELOP,
    DEV_ENV_TEST,
    DEV_ENV_RELEASE
}
