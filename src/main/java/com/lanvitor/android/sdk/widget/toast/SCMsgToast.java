/*
 * Shows one notification banner with a title and text at the top of the screen through
 * WindowManager, using a single shared SCMsgToast. makeText builds a ToastView when none exists or
 * the caller's context differs, routes its click to the current ActionListener, fills in the text
 * and calls show. show replaces any banner on screen and schedules removal on ToastHandler after
 * SHOW_INTERVAL. Touch handling stops that timer on press, drags and fades the window on move, and
 * on release either removes it at once after an upward swipe or reschedules removal. removeView
 * detaches the window and clears the view, listener and shown flag, so the next makeText builds a
 * new view.
 */
package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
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

import com.lanvitor.android.sdk.widget.R;

/**
 * 1. 显示3秒, 消失之后清空引用
 * 2. 新的Toast会覆盖正在显示的Toast
 */
public class SCMsgToast {

    /**
     * Both values are milliseconds: SHOW_INTERVAL is how long a banner stays before
     * MSG_REMOVE_VIEW, and HIND_DELAY is the wait before removal after a tap when a listener is
     * set.
     */
    private static final int SHOW_INTERVAL = 3000;
    private static final int HIND_DELAY = 300;

    private ToastView mToastView;
    private WindowManager mWdm;
    private WindowManager.LayoutParams mParams;
    /**
     * Created once in makeText from the application context and reused by every later call.
     */
    private static volatile SCMsgToast sSCMsgToast;
    private boolean mIsShow = false;
    private int mInitWindowTop;
    private int mScrollHideTop; // 滑动隐藏的临界值
    private int mScrollHideDistance; // 滑动隐藏距离
    private int mTouchSlop; // 最小滑动距离

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds
     * SCMsgToast, so all timers and removals run on that thread.
     */
    private Handler mHandler = new ToastHandler();
    private ActionListener mActionListener;

    public static void makeText(Context context, String content) {
        makeText(context, "通知消息", content, null);
    }

    public static void makeText(Context context, String title, String content,
                                ActionListener actionListener) {
        if (null == sSCMsgToast) {
            sSCMsgToast = new SCMsgToast(context.getApplicationContext());
        }

        // 没有View或上下文改变, 需要重新设置View
        if (null == sSCMsgToast.mToastView || sSCMsgToast.mToastView.getContext() != context) {
            // The click handler reads sSCMsgToast.mActionListener when the click happens, so it
            // calls whichever listener the latest makeText set.
            ToastView toastView = new ToastView(context);
            toastView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != sSCMsgToast.mActionListener) {
                        sSCMsgToast.mActionListener.onClick();
                    }
                }
            });
            sSCMsgToast.setToastView(toastView);
        }

        // 显示
        sSCMsgToast.setTitle(title).setContent(content).setActionListener(actionListener).show();
    }

    private SCMsgToast(Context context) {
        mWdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mInitWindowTop = 0;
        mScrollHideDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, displayMetrics);
        // With mInitWindowTop 0 and 20 dp at density 2.0 (40 px), mScrollHideTop is -40, so fading
        // starts only once the banner is dragged more than 40 px above rest.
        mScrollHideTop = mInitWindowTop - mScrollHideDistance;

        // Runs after mInitWindowTop is set, because the params copy it into y.
        initWindowParams();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initWindowParams() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSPARENT; // 透明
        mParams.windowAnimations = R.style.fcprompt_anim_view;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside the banner reach windows
        // below; FLAG_LAYOUT_NO_LIMITS lets y go negative so the banner can be dragged up past the
        // screen top.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mParams.y = mInitWindowTop;
    }

    private SCMsgToast setToastView(ToastView toastView) {
        // A toast still shown is the old view: it goes before the new view takes its place.
        if (mIsShow) {
            mHandler.removeCallbacksAndMessages(null);
            removeView();
        }
        this.mToastView = toastView;
        setOnTouchListener();
        return this;
    }

    private SCMsgToast setTitle(String title) {
        this.mToastView.setTitle(title);
        return this;
    }

    private SCMsgToast setContent(String content) {
        this.mToastView.setContent(content);
        return this;
    }

    private SCMsgToast setActionListener(final ActionListener listener) {
        this.mActionListener = listener;
        return this;
    }

    private void setOnTouchListener() {
        mToastView.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the previous event, so each MOVE shifts the window by only the change since
            // the last event.
            int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                int curY;
                if (action == MotionEvent.ACTION_DOWN) {
                    lastY = (int) event.getRawY(); // 获取按动Y坐标
                    mHandler.removeCallbacksAndMessages(null); // 移除所有消息回调
                } else if (action == MotionEvent.ACTION_MOVE) {
                    curY = (int) (event.getRawY() - lastY); // 位移
                    lastY = (int) event.getRawY();
                    updateViewScroll(mParams.y + curY);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Upward travel is measured from rest: with rest 0, y -30 and a touch slop of
                    // 16, 0 - (-30) = 30 > 16, so the banner goes at once and the event is
                    // consumed.
                    if (mInitWindowTop - mParams.y > mTouchSlop) {
                        mHandler.sendEmptyMessage(ToastHandler.MSG_REMOVE_VIEW);
                        return true;
                    }
                    // 无动作消失
                    if (null != mActionListener) {
                        // Any smaller release counts as a tap: with a listener, removal comes
                        // after 300 ms through MSG_CLICK_REMOVE_VIEW; without one the full timer
                        // restarts.
                        mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_CLICK_REMOVE_VIEW, HIND_DELAY);
                    } else {
                        mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_REMOVE_VIEW, SHOW_INTERVAL);
                    }
                }
                // Returning false leaves the event to normal click handling, so the
                // OnClickListener set in makeText fires on a tap.
                return false;
            }
        });
    }

    /**
     * 实现滑动动画
     */
    private void updateViewScroll(int y) {
        // Downward drags clamp to rest at full opacity; above mScrollHideTop alpha falls linearly,
        // e.g. with threshold -40 and distance 40, y -60 gives ratio 20 and alpha 0.5, reaching 0
        // at -80. Between rest and the threshold alpha keeps its last value.
        if (y > mInitWindowTop) {
            y = mInitWindowTop;
            mParams.alpha = 1;
        } else if (y < mScrollHideTop) {
            float ratio = mScrollHideTop - y;
            mParams.alpha = Math.max(1 - ratio / mScrollHideDistance, 0);
        }

        mParams.y = y;
        mWdm.updateViewLayout(mToastView, mParams);
    }

    private void removeView() {
        // The flag follows ToastView's attach callbacks, so a view no longer in a window is not
        // removed again.
        if (mToastView.isAttached) {
            if (mParams.y < mScrollHideTop) {
                // A banner dragged past the fade threshold loses its exit animation before
                // removal.
                mParams.windowAnimations = 0;
                mWdm.updateViewLayout(mToastView, mParams);
            }
            mWdm.removeView(mToastView);
        }
        // 清空变量
        mToastView = null;
        mActionListener = null;
        mIsShow = false;
    }

    /* ----------------------------------------------Handler----------------------------------------------*/

    class ToastHandler extends Handler {
        static final int MSG_REMOVE_VIEW = 1; // 自然消失
        static final int MSG_CLICK_REMOVE_VIEW = 2; // 点击后消失

        private ToastHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // dismiss is called before removeView because removeView clears mActionListener;
            // tap-triggered removal skips dismiss.
            if (msg.what == MSG_REMOVE_VIEW) {
                if (null != mActionListener) {
                    mActionListener.dismiss();
                }
                removeView();
            } else if (msg.what == MSG_CLICK_REMOVE_VIEW) {
                removeView();
            }
        }
    }

    /**
     * onClick runs on a tap; dismiss runs when the banner leaves through the timer or an upward
     * swipe.
     */
    public interface ActionListener {
        void onClick();

        void dismiss();
    }

    /**
     * 若正在显示, 先移除所有消息并把mParams.windowAnimations置为0后再重新添加
     */
    public void show() {
        if (mIsShow) {
            mHandler.removeCallbacksAndMessages(null);
            mParams.windowAnimations = 0; // 取消动画
            mWdm.updateViewLayout(mToastView, mParams);
            mWdm.removeView(mToastView);
        }

        // Position, opacity and entry animation are reset because a drag or the replacement path
        // above may have changed them; the removal timer then starts again.
        mIsShow = true;
        mParams.y = mInitWindowTop;
        mParams.alpha = 1;
        mParams.windowAnimations = R.style.fcprompt_anim_view;
        mWdm.addView(mToastView, mParams);
        mHandler.sendEmptyMessageDelayed(ToastHandler.MSG_REMOVE_VIEW, SHOW_INTERVAL);
    }

    /* ----------------------------------------------ToastView----------------------------------------------*/

    static class ToastView extends FrameLayout {

        private TextView mContentView;
        private TextView mTitleView;
        /**
         * Kept in step with the window by the attach and detach callbacks below and read by
         * removeView.
         */
        private boolean isAttached;

        public ToastView(Context context) {
            super(context);
            isAttached = false;
            init(context);
        }

        public ToastView(Context context, AttributeSet attrs) {
            super(context, attrs);
            isAttached = false;
            init(context);
        }

        private void init(Context context) {
            // The layout is inflated into this FrameLayout; setTitle and setContent rely on both
            // TextViews being found in it.
            LayoutInflater.from(context).inflate(R.layout.widget_toast_msg, this);
            mContentView = findViewById(R.id.fcprompt_toast_msg_content);
            mTitleView = findViewById(R.id.fcprompt_toast_msg_title);
            setBackgroundResource(R.drawable.lanvitor_widget_shadow_bg);
        }

        public void setTitle(String title) {
            mTitleView.setText(title);
        }

        public void setContent(String content) {
            mContentView.setText(content);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isAttached = true;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isAttached = false;
        }
    }
}
