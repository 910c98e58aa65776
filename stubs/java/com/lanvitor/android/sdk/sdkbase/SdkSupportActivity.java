/*
 * Stand-in for the maker's sdkbase SDK: the base activity of its screens, an AppCompatActivity.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.support.v7.app.AppCompatActivity;

public class SdkSupportActivity extends AppCompatActivity {
}
