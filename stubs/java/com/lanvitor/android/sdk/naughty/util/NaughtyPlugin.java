package com.lanvitor.android.sdk.naughty.util;

/**
 * Stand-in for the RN SDK's debug plugin shown in the plugin center.
 */
public class NaughtyPlugin {
}
