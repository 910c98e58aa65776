/*
 * Builds the page's "more" menu as a PopupWindow with one row per MenuItem, anchored at the top
 * end of the fragment's view. onShowMoreLayout creates a fresh window on every call and keeps it
 * in moreWindow. A row's click closes that window and hands its item to onMenuItemClick, which
 * chooses between reloading the fragment and posting an event to the page.
 */
package com.lanvitor.android.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;

import java.util.Collections;
import java.util.List;

/**
 * The "more" menu of an H5 page: a list of MenuItems shown at the top right of the page. The item
 * {@link #REFRESH_ID} reloads the page; any other item is sent to the page as
 * {@link #MORE_ITEM_EVENT} {"id": id}.
 */
public class UIDelegate {

    public static final int REFRESH_ID = 0x7FFF;
    public static final String MORE_ITEM_EVENT = "MoreItemEvent";

    public interface LoadImageListener {
        void loadImage(ImageView imageView, String url);
    }

    private final TowerFragment fragment;
    private PopupWindow moreWindow;

    public UIDelegate(TowerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing when the fragment has no view yet or the list is null or empty. The fragment's
     * view serves only as the anchor and as the source of the Context.
     */
    public void onShowMoreLayout(List<MenuItem> items, LoadImageListener loadImageListener) {
        View anchor = fragment.getView();
        if (anchor == null || items == null || items.isEmpty()) {
            return;
        }
        // Only one menu is kept: a second call closes the window still showing before it builds
        // the replacement.
        if (moreWindow != null) {
            moreWindow.dismiss();
        }
        Context context = anchor.getContext();
        int padding = dp(context, 12);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final MenuItem item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding * 2, padding);
            ImageView icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));
            // The icon is chosen in this order: a resource id other than 0, then a non-empty URL
            // passed to loadImageListener. Otherwise the icon is set to GONE, so it takes no space
            // in the row.
            if (item.getIconRes() != 0) {
                icon.setImageResource(item.getIconRes());
            } else if (!TextUtils.isEmpty(item.getIconUrl()) && loadImageListener != null) {
                loadImageListener.loadImage(icon, item.getIconUrl());
            } else {
                icon.setVisibility(View.GONE);
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(Color.BLACK);
            title.setPadding(padding, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the item is acted on, so a reload or event never
                    // runs with the popup still on screen.
                    moreWindow.dismiss();
                    onMenuItemClick(item);
                }
            });
            list.addView(row);
        }
        // The last argument makes the window focusable. Together with the background and the
        // outside-touchable setting, this lets a tap outside the window close it.
        moreWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        moreWindow.setOutsideTouchable(true);
        moreWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    private void onMenuItemClick(MenuItem item) {
        if (item.getId() == REFRESH_ID) {
            fragment.reload();
        } else {
            fragment.post(MORE_ITEM_EVENT, Collections.singletonMap("id", item.getId()), null);
        }
    }

    /**
     * Converts dp to pixels by the screen density, and the cast truncates. For example, 20 dp at
     * density 2.625 gives 52.5, which becomes 52 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
