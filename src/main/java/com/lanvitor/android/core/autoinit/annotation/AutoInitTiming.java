package com.lanvitor.android.core.autoinit.annotation;

/**
 * The Ellen hook an @InitAuto module runs at: hookAttachBaseContext, hookOnCreate, or the afterCreate
 * that hookOnCreate posts.
 */
public enum AutoInitTiming {
    ATTACH_BASE_CONTEXT,
    ON_CREATE,
    AFTER_CREATE
}
