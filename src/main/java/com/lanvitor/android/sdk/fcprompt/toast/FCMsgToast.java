/*
 * Shows a custom message toast in a system alert window pinned to the top of the screen. makeText
 * builds a ToastView and hands it to one shared FCMsgToast, whose Handler runs every show and
 * removal. Showing a new view hides the current one and delays the new one so that it appears no
 * sooner than 50 ms after the previous one was shown. Each view is removed after 3000 ms unless
 * touched. It can be dragged upward to fade and dismiss, and it reports taps and dismissal to an
 * optional ActionListener.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

import java.lang.ref.WeakReference;

public class FCMsgToast {

    /**
     * Created lazily on the first makeText and then reused, so every toast shares its Handler and
     * current-view slot.
     */
    private volatile static FCMsgToast fcMsgToast;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that made the first
     * toast; every show, removal and click removal is posted here.
     */
    private Handler mHandler;

    /**
     * Weak, so a view that has already been removed and collected is skipped by the next
     * showToast.
     */
    private WeakReference<ToastView> mCurrentView;

    //Toast 的dismiss时间 ms
    private final static int SHOW_INTERVAL = 3000;

    // 点击后 Toast 隐藏的延迟时间
    private static final int HIND_DELAY = 300;

    private FCMsgToast() {
        mHandler = new Handler();
    }

    public static void makeText(Context context, String content) {
        makeText(context, "通知消息", content, null);
    }

    public static void makeText(Context context, String title, String content, ActionListener listener) {
        if (fcMsgToast == null) {
            fcMsgToast = new FCMsgToast();
        }
        ToastView toastView = new ToastView(context, fcMsgToast.mHandler)
                .setTitle(title)
                .setContent(content)
                .setActionListener(listener);
        fcMsgToast.showToast(toastView);
    }

    private void showToast(ToastView toastView) {

        long delayTime = 0;

        if (mCurrentView != null && mCurrentView.get() != null) {
            ToastView currentToastView = mCurrentView.get();
            // Cancels the old view's token-tagged removal and posts its removal for 10 ms after
            // its show time, so it leaves before the new view is added.
            currentToastView.hide();
            // 避免toast显示时间 小于 50ms
            long currentShowTime = currentToastView.getShowTime();

            // Example: previous show time 1000, now 1030, so delay is 1000 + 50 - 1030 = 20 ms;
            // from 1050 on, the delay stays 0.
            if (SystemClock.uptimeMillis() - currentShowTime < 50) {
                delayTime = currentShowTime + 50 - SystemClock.uptimeMillis();
            }
        }

        toastView.show(delayTime);
        // Tracked right after scheduling, so the next call can hide this view even before it has
        // appeared.
        mCurrentView = new WeakReference<>(toastView);
    }

    /**
     * A draggable view added straight to the WindowManager; its window position and alpha are kept
     * in mParams and applied through updateViewLayout.
     */
    static class ToastView extends FrameLayout {

        //滚动回初始位置最小的距离
        private int mTouchSlop;

        private TextView mContentView;

        private TextView mTitleView;

        private WindowManager mWM;

        private WindowManager.LayoutParams mParams;

        /**
         * Absolute uptime in ms at which mShow is scheduled; showToast reads it to space
         * consecutive toasts.
         */
        private long mShowTime;

        //Toast 隐藏的距离
        private int mScrollHideDistance;

        // Toast 初始窗口高度
        private int mInitWindowTop;

        //Toast 隐藏的临界点
        private int mScrollHideTop;

        private Handler mHandler;

        private ActionListener mListener;

        public ToastView(Context context, Handler handler) {
            super(context);
            init(context);
            mHandler = handler;
        }

        private void init(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // 默认的在上边，所以这里默认是0，表示在顶格显示
            mInitWindowTop = 0;

            //默认向上移动20DP就会移动出屏幕，自动消失
            mScrollHideDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
            // Example: with display density 2.0 the distance is 40 px, so the hide point is y =
            // -40.
            mScrollHideTop = mInitWindowTop - mScrollHideDistance;

            // On release, the window must sit more than this slop above its start to count as a
            // swipe dismissal rather than a tap.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            initWindowParams();

            // Inflates into this FrameLayout itself, so the title and content views can be looked
            // up from it just below.
            LayoutInflater.from(context).inflate(R.layout.fcprompt_toast_msg, this);

            mContentView = findViewById(R.id.fcprompt_toast_msg_content);
            mTitleView = findViewById(R.id.fcprompt_toast_msg_title);

            setBackgroundResource(R.drawable.fcprompt_shadow_bg);

            setDragTouchListener();
        }

        private void initWindowParams() {
            mParams = new WindowManager.LayoutParams();
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.windowAnimations = R.style.fcprompt_anim_view;

            // A system alert window needs the overlay permission; without it addView throws a
            // SecurityException, which mShow swallows, so the toast never appears.
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Not focusable and not touch-modal, so key input stays with the app underneath and
            // touches outside the toast pass through to it.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            //设置y轴的距离
            mParams.y = mInitWindowTop;
        }

        private void setDragTouchListener() {
            this.setOnTouchListener(new OnTouchListener() {

                // Raw screen Y of the previous event; moves are applied as deltas because the
                // window itself moves under the finger.
                int lastY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            lastY = (int) event.getRawY();
                            // 如果滑动隐藏了，手指触摸时应该停止自动隐藏
                            mHandler.removeCallbacksAndMessages(ToastView.this);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int moveY = (int) (event.getRawY() - lastY);
                            lastY = (int) event.getRawY();
                            updateViewScroll(mParams.y + moveY);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // updateViewScroll keeps y at or below the start, so this measures how
                            // far the window sits above it; past the slop the toast goes at once
                            // and the event is consumed so no click fires.
                            if (mInitWindowTop - mParams.y > mTouchSlop) {
                                mHandler.post(mRemove);
                                return true;
                            }
                            // With a listener the toast lingers 300 ms so the click can be
                            // handled, then leaves without dismiss; without one the 3000 ms
                            // auto-hide restarts from release.
                            if (mListener != null) {
                                mHandler.postAtTime(mClickRemove, ToastView.this, getDelayTime(HIND_DELAY));
                            } else {
                                mHandler.postAtTime(mRemove, ToastView.this, getDelayTime(SHOW_INTERVAL));
                            }
                            break;
                    }
                    // Returning false lets the view's own click handling still see the gesture.
                    return false;
                }
            });
        }

        /**
         * Converts a relative delay into the absolute uptime that postAtTime expects.
         */
        private long getDelayTime(long delay) {
            return SystemClock.uptimeMillis() + delay;
        }

        /**
         * Downward moves stop at the start position with full opacity; past the hide point alpha
         * falls linearly to zero over one more hide distance. Example: distance 40 and hide point
         * -40 give alpha 0.5 at top -60, and 0 at -80 or lower. Between the start and the hide
         * point alpha is left as it was.
         */
        private void updateViewScroll(int top) {
            //只允许向上移动
            if (top > mInitWindowTop) {
                top = mInitWindowTop;
                mParams.alpha = 1;
            } else if (top < mScrollHideTop) {
                // 移动的幅度
                float moveDistance = mScrollHideTop - top;
                mParams.alpha = Math.max(1 - moveDistance / mScrollHideDistance, 0);
            }

            mParams.y = top;
            mWM.updateViewLayout(this, mParams);
        }

        public ToastView setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public ToastView setContent(String content) {
            mContentView.setText(content);
            return this;
        }

        /**
         * A null listener installs no click listener, so on release the touch listener falls back
         * to the 3000 ms auto-hide.
         */
        public ToastView setActionListener(ActionListener listener) {
            mListener = listener;
            if (mListener != null) {
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick();
                    }
                });
            }
            return this;
        }

        public void show(long delay) {
            // Negative delays are clamped to 0.
            delay = delay < 0 ? 0 : delay;
            mShowTime = getDelayTime(delay);
            mHandler.postAtTime(mShow, mShowTime);
            // mShow is posted without a token and mRemove with this view as token, so a later
            // touch or hide can cancel the removal but not the show.
            mHandler.postAtTime(mRemove, this, mShowTime + SHOW_INTERVAL);
        }

        public long getShowTime() {
            return mShowTime;
        }

        /**
         * May run before the view is shown: the untagged mShow still runs at its time and this
         * removal follows 10 ms later; a past time runs as soon as the handler reaches it.
         */
        public void hide() {
            mHandler.removeCallbacksAndMessages(this);
            mHandler.postAtTime(mRemove, mShowTime + 10);
        }

        final Runnable mRemove = new Runnable() {
            @Override
            public void run() {
                // Skips views never added or already removed, so a second removal neither removes
                // again nor calls dismiss twice.
                if (getParent() != null) {
                    mWM.removeView(ToastView.this);
                    if (mListener != null) {
                        mListener.dismiss();
                    }
                }
            }
        };

        //用于点击remove 处理ActionListener
        final Runnable mClickRemove = new Runnable() {
            @Override
            public void run() {
                // Unlike mRemove, it does not call the listener's dismiss after a click.
                if (getParent() != null) {
                    mWM.removeView(ToastView.this);
                }
            }
        };

        final Runnable mShow = new Runnable() {
            @Override
            public void run() {
                try {
                    mWM.addView(ToastView.this, mParams);
                } catch (SecurityException e) {
                }
            }
        };
    }

    /**
     * onClick fires on a tap; dismiss fires when the toast is removed by timeout, hide or swipe,
     * but not by the removal that follows a tap.
     */
    public interface ActionListener {
        void onClick();

        void dismiss();
    }
}
