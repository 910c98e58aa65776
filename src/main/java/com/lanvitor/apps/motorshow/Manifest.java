/*
 * Holds the name of the app's custom JPush message permission.
 */
package com.lanvitor.apps.motorshow;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanvitor.apps.motorshow.permission.JPUSH_MESSAGE";
    }
}
