/*
 * An overlay that inflates view_webview_error and switches between three states. In loading, the
 * animation plays and the error layout is hidden. In network error, the error layout and a stopped
 * animation are shown, and in success the whole view is gone. A retry button click goes through
 * Zeus.newEventDelegate to onClick, which forwards it to the registered OnRetryClickListener.
 */
package com.lanvitor.apps.motorshow.common.webview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.apps.motorshow.R;

public class WebViewLoadView extends FrameLayout implements View.OnClickListener {


    LottieAnimationView animationView;
    LinearLayout errorLayout;
    Button retryButton;
    private OnRetryClickListener retryListener;

    public WebViewLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebViewLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then added as this view's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_webview_error, null);
        this.animationView = view.findViewById(R.id.view_loading);

        this.errorLayout = view.findViewById(R.id.ll_error);
        this.retryButton = view.findViewById(R.id.btn_retry);

        addView(view);

        retryButton.setOnClickListener(Zeus.newEventDelegate(this));
    }

    public void loading() {

        // Returns early while the animation is running, so repeated page starts do not restart it.
        if (animationView.isAnimating()) {
            return;
        }
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    public void networkError() {
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        // The animation view stays visible but stopped next to the error layout.
        animationView.setVisibility(View.VISIBLE);
        animationView.cancelAnimation();
    }

    public void success() {
        setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        animationView.cancelAnimation();
    }

    public void setOnRetryListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, retry clicks do nothing.
        if (this.retryListener != null) {
            retryListener.onClick(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnRetryClickListener {
        void onClick(View v);
    }
}
