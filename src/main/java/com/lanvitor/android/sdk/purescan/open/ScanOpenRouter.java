/*
 * Starts the scan screen with an intent that carries a request code and two flags for hiding the
 * gallery and light buttons. ScanActivity reads these extras back under the same key constants.
 */
package com.lanvitor.android.sdk.purescan.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.purescan.view.ScanActivity;

public class ScanOpenRouter {

	/**
	 * 当context不是Activity的时候可能需要这个flags
	 */
	public static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
	public static final String REQUEST_HIDE_PICTURE_BUTTON = "ScanOpenRouter.RequestHidePictureButton";
	public static final String REQUEST_HIDE_LIGHT_BUTTON = "ScanOpenRouter.RequestHideLightButton";
	/**
	 * Key for the request code. ScanActivity reads it with a default of -1 and passes it to the
	 * router callback when a result arrives.
	 */
	public static final String REQUEST_CODE = "ScanOpenRouter.RequestCode";

	public static void openScanPage(Context context, int requestCode, Boolean requestHidePictureButton, Boolean requestHideLightButton) {
		Intent intent = new Intent(context, ScanActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(FLAGS);
		}
		intent.putExtra(REQUEST_CODE, requestCode);
		// A null Boolean is stored as false, so the matching button stays visible; the same holds
		// for the light flag below.
		intent.putExtra(REQUEST_HIDE_PICTURE_BUTTON, requestHidePictureButton == null ? false : requestHidePictureButton);
		intent.putExtra(REQUEST_HIDE_LIGHT_BUTTON, requestHideLightButton == null ? false : requestHideLightButton);
		context.startActivity(intent);
	}
}
