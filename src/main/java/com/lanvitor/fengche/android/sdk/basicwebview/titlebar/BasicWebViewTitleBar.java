/*
 * A title bar laid out as one horizontal row of back, close, title, second right and right items,
 * over an optional background view the app supplies. Every constructor calls init, which builds
 * the row once and shows only the back item. The showItem, hideItem and changeTitle methods then
 * fill or hide the slots, and setTitleBackground colors the row, title, item texts and frame. Back
 * clicks reach whatever listener is set at click time, so the listener can be set or replaced at
 * any point.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.fengche.android.sdk.basicwebview.R;

/**
 * The web page's title bar: back, close, title, second right and right items in one row, drawn over
 * the custom title bar view (background and decoration) the app sets.
 */
public class BasicWebViewTitleBar extends FrameLayout {
    private LinearLayout row;
    /**
     * Kept so that a later setCustomTitleBar can remove the previous view before adding the new
     * one.
     */
    private View customTitleBar;
    private BasicTitleBarItem leftItem;
    private BasicTitleBarItem closeItem;
    private BasicTitleBarItem rightSubItem;
    private BasicTitleBarItem rightItem;
    private TextView titleTv;
    /**
     * Read on each click; while it is null, back clicks do nothing.
     */
    private SimpleTitleBarOnClickListener onClickListener;

    public BasicWebViewTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftItem = new BasicTitleBarItem(context);
        closeItem = new BasicTitleBarItem(context);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setTextSize(17);
        rightSubItem = new BasicTitleBarItem(context);
        rightItem = new BasicTitleBarItem(context);
        // Items fill the bar's height and take only the width they need.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        row.addView(leftItem, itemParams);
        // The first item uses the template itself, and each later item gets its own copy of it.
        row.addView(closeItem, new LinearLayout.LayoutParams(itemParams));
        // Zero width with weight 1 lets the title take all the space the four items leave. A long
        // title is then cut with an ellipsis instead of pushing the right items out.
        row.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightSubItem, new LinearLayout.LayoutParams(itemParams));
        row.addView(rightItem, new LinearLayout.LayoutParams(itemParams));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the back item is visible from the start, showing the SDK's back arrow.
        showItem(leftItem, R.drawable.segment_ic_navigation_back);
        // Until a bridge sets its own click handling, the back item reports to the listener.
        leftItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickBack();
                }
            }
        });
    }

    /**
     * The app's own bar view, shown behind the items.
     */
    public void setCustomTitleBar(View customTitleBar) {
        if (this.customTitleBar != null) {
            removeView(this.customTitleBar);
        }
        this.customTitleBar = customTitleBar;
        // Index 0 puts the custom view first among the children, so the FrameLayout draws it
        // beneath the row.
        addView(customTitleBar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTitleBarOnClickListener(SimpleTitleBarOnClickListener listener) {
        this.onClickListener = listener;
    }

    public BasicTitleBarItem getLeftItem() {
        return leftItem;
    }

    public BasicTitleBarItem getCloseItem() {
        return closeItem;
    }

    public BasicTitleBarItem getRightItem() {
        return rightItem;
    }

    public BasicTitleBarItem getRightSubItem() {
        return rightSubItem;
    }

    public void showItem(BasicTitleBarItem item, @DrawableRes int iconRes) {
        // Sets the icon and switches the item to icon mode; any text set earlier stays in the now
        // hidden text view.
        item.getItemIv().setImageResource(iconRes);
        item.showIcon();
    }

    public void showItem(BasicTitleBarItem item, Drawable icon) {
        item.getItemIv().setImageDrawable(icon);
        item.showIcon();
    }

    public void showItem(BasicTitleBarItem item, String title) {
        item.showText(title);
    }

    /**
     * Shows the item's icon view; the caller loads the URL's image into it.
     */
    public void showItemWithURL(BasicTitleBarItem item) {
        // Only reveals the image view; whatever image it held before stays until the caller
        // replaces it.
        item.showIcon();
    }

    public void hideItem(BasicTitleBarItem item) {
        // GONE rather than INVISIBLE, so the title's weight takes back the freed width.
        item.setVisibility(View.GONE);
    }

    public void changeTitle(String title) {
        titleTv.setText(title);
    }

    public void changeTitle(String title, int titleTextColor) {
        // The color is applied before the text and stays for later single-argument changeTitle
        // calls.
        titleTv.setTextColor(titleTextColor);
        changeTitle(title);
    }

    /**
     * @param titleColor     the items' row
     * @param titleTextColor the title
     * @param leftTextColor  the items' texts
     * @param bgColor        the bar behind the row
     */
    public void setTitleBackground(int titleColor, int titleTextColor, int leftTextColor, int bgColor) {
        row.setBackgroundColor(titleColor);
        titleTv.setTextColor(titleTextColor);
        // All four items get the text color, including ones hidden or showing icons, so a later
        // showText uses it.
        for (BasicTitleBarItem item : new BasicTitleBarItem[]{leftItem, closeItem, rightSubItem, rightItem}) {
            item.itemTv.setTextColor(leftTextColor);
        }
        // The frame's own background is drawn beneath the custom view and the row, so it shows
        // only where they are transparent.
        setBackgroundColor(bgColor);
    }
}
