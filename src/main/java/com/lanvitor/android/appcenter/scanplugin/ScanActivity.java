/*
 * Hosts a full-screen barcode scanner. newIntent stores the caller's OnScanConfig in a static
 * field, and onCreate builds a ZXingScannerView with a custom finder overlay and inserts it into
 * the content layout. onResume and onPause start and stop the camera. Each decoded result arrives
 * in handleResult, which either hands non-empty text to the stored config and closes the screen,
 * or resumes the preview so scanning continues.
 */
package com.lanvitor.android.appcenter.scanplugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Shared by every instance and read only in handleResult. A later call to newIntent replaces
     * it, so it must be set before the activity receives a result.
     */
    private static OnScanConfig scanConfig;

    /**
     * Sets the static config as a side effect and returns a plain explicit intent; the config does
     * not travel inside the intent.
     */
    public static Intent newIntent(Context context, OnScanConfig config) {
        scanConfig = config;
        return new Intent(context, ScanActivity.class);
    }

    private ZXingScannerView scannerView;
    private ProgressDialog loadingDialog;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.scanplugin_colorPrimaryDark));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // 亮色状态栏
            {
                // Reads the current flags and clears only the light status bar bit, leaving every
                // other flag as it was.
                int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanplugin_activity_scanplugin);
        ViewGroup contentView = findViewById(R.id.fl_content);
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle("扫一扫");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous subclass swaps in ScanFrameView as the finder overlay drawn over the
        // camera preview.
        scannerView = new ZXingScannerView(this) {
            @Override
            public IViewFinder createViewFinderView(Context context) {
                return new ScanFrameView(context);
            }
        };
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载.....");
        loadingDialog.setCancelable(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Index 0 places the scanner beneath any children already in the content layout, so they
        // draw on top of it.
        contentView.addView(scannerView, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so results reach this
        // activity after it returns from the background.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the activity leaves the foreground; onResume
        // reopens it.
        scannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleResult(com.google.zxing.Result rawResult) {
        // There are three outcomes. Empty text resumes the preview for another scan. A missing
        // config also resumes the preview and returns early. Otherwise the text goes to the config
        // and the activity finishes. The dialog shown here is dismissed on every path.
        loadingDialog.show();
        if (TextUtils.isEmpty(rawResult.getText())) {
            scannerView.resumeCameraPreview(this);
        } else {
            if (scanConfig == null) {
                scannerView.resumeCameraPreview(this);
                loadingDialog.dismiss();
                return;
            }
            // The callback receives this activity as its context before finish is called.
            scanConfig.onScanResult(this, rawResult.getText());
            Log.d("ScanPlygin", "QR Code = " + rawResult.getText());
            finish();
        }
        loadingDialog.dismiss();
    }

    /**
     * Finder overlay with a square frame, a yellow border and a 14sp white hint drawn centered
     * below the frame.
     */
    static class ScanFrameView extends ViewFinderView {

        /**
         * Cached copy of the library's framing rectangle, refreshed on each non-zero size change.
         * It stays null until then, which onDraw checks.
         */
        private Rect framingRect;

        private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int hintPadding = 40;
        private final Paint borderPaint = new Paint();
        private final Rect hintBounds = new Rect();

        public ScanFrameView(Context context) {
            super(context);
            initViewFinder();
        }

        private void initViewFinder() {
            hintPaint.setColor(Color.WHITE);
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            hintPaint.setTextSize(size);

            setSquareViewFinder(true);
            setBorderColor(ContextCompat.getColor(getContext(), R.color.scanplugin_yellow));
            // Measures the hint once, and drawHintText reuses these bounds to place it.
            hintPaint.getTextBounds("请将二维码放在取景框内", 0, "请将二维码放在取景框内".length()
                    , hintBounds);


        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A zero dimension means the view is not laid out yet. Returning here keeps
            // framingRect unset, so onDraw skips the hint.
            if (w == 0 || h == 0) return;

            framingRect = getFramingRect();
            // The offset is half of (frame width − view width + 200). For example, a 600 px frame
            // in a 1080 px view gives (600 − 1080 + 200) / 2 = −140. updateFramingRect then
            // rebuilds the frame using this offset, so framingRect is read again afterwards.
            setViewFinderOffset((framingRect.width() - w + 200) / 2);

            updateFramingRect();

            framingRect = getFramingRect();

        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (framingRect == null || framingRect.width() == 0 || framingRect.height() == 0) return;
            drawHintText(canvas);
        }

        private void drawHintText(Canvas canvas) {
            // Integer division centers the hint within the frame before the result becomes a
            // float: a 600 px frame and a 400 px hint give 100, so x = left + 100. The baseline
            // sits below the frame bottom by the text height plus 40 px.
            float measureWidth = (framingRect.width() - hintBounds.width()) / 2;
            float measureHeight = framingRect.bottom + hintBounds.height() + hintPadding;
            canvas.drawText("请将二维码放在取景框内", framingRect.left + measureWidth, measureHeight, hintPaint);
        }

    }
}
