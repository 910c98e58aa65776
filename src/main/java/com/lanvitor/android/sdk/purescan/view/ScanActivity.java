/*
 * Camera scan screen that returns one decoded string, taken either from the live scan fragment or
 * from an image picked from the gallery. onCreate loads the layout, reads the request code,
 * attaches the decode callback to the scan fragment, adds the fragment and asks for camera
 * permission. Each click first checks the camera permission. The title bar buttons then open the
 * gallery or toggle the light, and the QR button reloads the scanner. Whichever path produces a
 * value ("" on failure), setResult hands it to both the router callback and the activity result,
 * then closes the screen.
 */
package com.lanvitor.android.sdk.purescan.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.purescan.R;
import com.lanvitor.android.sdk.purescan.SGUtils;
import com.lanvitor.android.sdk.purescan.open.ScanOpenRouter;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends FCBaseViewActivtiy implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Request code given to EasyPermissions for the camera request. Its answer comes back through
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    public static final int REQUEST_IMAGE = 112;
    /**
     * Result code sent with the "data" intent in setResult. Callers that start this screen for a
     * result compare against 120, not RESULT_OK.
     */
    public static final int RESULT_CODE = 120;

    private LinearLayout mQrBtn;

    private ImageView mQRImage;
    private TextView mQrTv;
    private ScanFragment mScanFragment;

    /**
     * Callback for the live scan fragment. A failed decode still ends the screen, with an empty
     * string as the result.
     */
    SGUtils.AnalyzeCallback analyzeCallback = new SGUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            setResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            setResult("");
        }
    };
    /**
     * Whether the light is on. The submit button flips it and swaps its icon to match.
     */
    private boolean isLight = false;
    /**
     * Stays -1 when the intent has no request code, and is passed unchanged to
     * Router.invokeCallback.
     */
    private int mRequestCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_purescan_act_scan);
        assignViews();
        assignData();
        // A recreated screen gets its restored fragment back; otherwise getScanFragment creates the
        // single instance that addDefaultFragment adds next, so the callback is set on the fragment
        // that is actually shown.
        mScanFragment = (ScanFragment) getSupportFragmentManager().findFragmentById(R.id.lib_scanguy_container);
        getScanFragment().setAnalyzeCallback(analyzeCallback);
        addDefaultFragment();
        // Permission is requested after the fragment is added. A denial closes the screen through
        // onPermissionsDenied.
        requestCameraPermission();
    }

    private void assignViews() {
        mQrBtn = findViewById(R.id.lib_scanguy_btn_qr);
        mQRImage = findViewById(R.id.lib_scanguy_qr_image);
        mQrTv = findViewById(R.id.lib_scanguy_qr_tv);
        mQrBtn.setOnClickListener(this);
        mTitleOption.setOnClickListener(this);
        // Clicks on these and on the QR button all land in onClick, which routes them by view id.
        mTitleSubmit.setOnClickListener(this);
    }

    private void assignData(){
        mRequestCode = getIntent().getIntExtra(ScanOpenRouter.REQUEST_CODE, -1);
    }

    private void requestCameraPermission() {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                this,
                "扫一扫功能需要相机权限，点击确定按钮后会重新申请权限",
                REQUEST_CAMERA_PERM,
                Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //这个我们不处理
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The screen closes without calling setResult, so in this case no "data" reaches the
        // router callback.
        SCToast.toast(this, null, "请授予相机权限后继续使用", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base activity handles its own views first; the permission check below then runs for
        // every click.
        super.onClick(v);
        cameraTask(v.getId());
    }

    public void cameraTask(final int id) {
        // Without camera permission the click is dropped and the request is shown again, so the
        // user has to click again after granting.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            onButtonClick(id);
        } else {
            // Request one permission
            requestCameraPermission();
        }
    }

    private void onButtonClick(final int id) {
        if (id == R.id.lib_scanguy_btn_qr) {
            // enableQRTitle resets the light icon to closed, which matches isLight and the light
            // state both being set to false next.
            enableQRTitle();
            isLight = false;
            SGUtils.isLightEnable(false);
            selectQRScan();
            // Replaces the container with the same fragment instance, so the analyze callback set
            // in onCreate stays attached.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lib_scanguy_container, getScanFragment())
                    .commit();
        } else if (id == R.id.base_toolbar_options) {
            // The picked image comes back in onActivityResult under REQUEST_IMAGE.
            Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
            getAlbum.setType("image/*");
            startActivityForResult(getAlbum, REQUEST_IMAGE);
        } else if (id == R.id.base_toolbar_submit) {
            // Each press flips the flag: going from off to on sets the open icon, and going from
            // on to off sets the closed one.
            isLight = !isLight;
            if (isLight) {
                SGUtils.isLightEnable(true);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_purescan_light_open, 0, 0,0);
            } else {
                SGUtils.isLightEnable(false);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_purescan_light_closed, 0, 0,0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_IMAGE) {
            // With no intent there is no image to decode, so the scan screen stays open.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                // The content uri is turned into a file path and decoded. On success a toast is
                // shown before the text is returned; on failure "" is returned, just as with the
                // live scanner.
                SGUtils.analyzeBitmap(SGUtils.getImageAbsolutePath(ScanActivity.this, uri), new SGUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        SCToast.toast(ScanActivity.this,"已扫描 正在处理","success",Toast.LENGTH_SHORT);
                        setResult(result);
                    }
                    @Override
                    public void onAnalyzeFailed() {
                        setResult("");
                    }
                });
            } catch (Exception e) {
                // Any exception while resolving or decoding is only printed, and the screen stays
                // open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates one fragment on first use and returns it on every later call, so add, replace and
     * setAnalyzeCallback all use the same instance.
     */
    private ScanFragment getScanFragment() {
        if (mScanFragment == null) {
            mScanFragment = new ScanFragment();
        }
        return mScanFragment;
    }

    private void addDefaultFragment() {
        enableQRTitle();
        selectQRScan();
        // On a recreated activity the restored fragment is already added, so adding it again is
        // skipped.
        if (getScanFragment().isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lib_scanguy_container, getScanFragment())
                .commit();
    }

    private void enableQRTitle() {
        enableNormalTitle();
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_activity_purescan);

        // The extras are read again on every call, so the QR button reapplies the same visibility
        // choices. A missing extra counts as false, which shows the button.
        boolean bitRequestHideLightButton = getIntent().getBooleanExtra(ScanOpenRouter.REQUEST_HIDE_LIGHT_BUTTON, false);
        if (!bitRequestHideLightButton){
            mTitleSubmit.setVisibility(View.VISIBLE);
            mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_purescan_light_closed, 0, 0,0);
        }

        boolean bitRequestHidePictureButton = getIntent().getBooleanExtra(ScanOpenRouter.REQUEST_HIDE_PICTURE_BUTTON, false);
        if (!bitRequestHidePictureButton) {
            mTitleOption.setVisibility(View.VISIBLE);
            // When the light button is kept hidden, the gallery button's params are changed to
            // align with the parent and drop its right margin.
            if (bitRequestHideLightButton){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleOption.getLayoutParams();
                layoutParams.alignWithParent = true;
                layoutParams.rightMargin = 0;
                mTitleOption.setLayoutParams(layoutParams);
            }
            mTitleOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_purescan_galley, 0, 0,0);
        }
    }

    private void selectQRScan() {
        mQrTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c1));
        mQRImage.setImageResource(R.drawable.lib_purescan_qr_selected);
    }

    /**
     * Private one-argument overload. The two-argument setResult call below is Activity's own
     * method.
     */
    private void setResult(String text) {
        Map<String, Object> result = new ArrayMap<String, Object>(4);
        result.put("data", text);
        // The router callback is keyed by the request code read in assignData, for example -1 when
        // none was given.
        Router.invokeCallback(mRequestCode, result);

        Intent intent = new Intent();
        intent.putExtra("data",text);
        // The same text is also returned as an activity result, for callers that started this
        // screen for a result.
        setResult(RESULT_CODE, intent);

        // Closes the screen once the result has been delivered both ways.
        finish();
    }
}
