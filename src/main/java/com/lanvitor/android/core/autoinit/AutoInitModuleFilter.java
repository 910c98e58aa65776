package com.lanvitor.android.core.autoinit;

/**
 * Added through Ellen.ParamBuilder.addModuleFilter. It would choose among @InitAuto modules; this
 * app has none, so nothing asks a filter anything.
 */
public interface AutoInitModuleFilter {
}
