/*
 * A title bar slot holding an image view and a text view side by side, of which showIcon and
 * showText each leave only one visible. It starts hidden and is revealed only through those two
 * calls, which the title bar makes.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of the title bar: an icon or a text, hidden until the bar shows it.
 */
public class BasicTitleBarItem extends LinearLayout {
    private final ImageView itemIv;
    /**
     * Package-private so the title bar can set every item's text color directly.
     */
    final TextView itemTv;

    public BasicTitleBarItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 8 dp of horizontal padding converted to pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        itemIv = new ImageView(context);
        itemTv = new TextView(context);
        itemTv.setSingleLine(true);
        addView(itemIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(itemTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden by default, so a slot the bar never fills takes no room in the row.
        setVisibility(View.GONE);
    }

    public ImageView getItemIv() {
        return itemIv;
    }

    void showIcon() {
        itemIv.setVisibility(View.VISIBLE);
        itemTv.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    void showText(String text) {
        itemTv.setText(text);
        itemTv.setVisibility(View.VISIBLE);
        itemIv.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }
}
