package com.lanvitor.widgets.dimwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's widgets library (dimwindow): a sheet at the bottom of a dimmed screen
 * with two choices side by side, each an icon over its text; tapping one runs its listener.
 */
public class BottomLeftRightSheetPopWindow {

    private final Dialog dialog;

    private BottomLeftRightSheetPopWindow(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout sheet;

        public Builder(Context context) {
            this.context = context;
            this.sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.HORIZONTAL);
            sheet.setBackgroundColor(Color.WHITE);
        }

        public Builder setLeft(int iconRes, String text, View.OnClickListener listener) {
            return addChoice(iconRes, text, listener);
        }

        public Builder setRight(int iconRes, String text, View.OnClickListener listener) {
            return addChoice(iconRes, text, listener);
        }

        private Builder addChoice(int iconRes, String text, View.OnClickListener listener) {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView choice = new TextView(context);
            choice.setText(text);
            choice.setTextColor(Color.BLACK);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(padding, padding, padding, padding);
            choice.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            choice.setOnClickListener(listener);
            sheet.addView(choice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return this;
        }

        public BottomLeftRightSheetPopWindow create() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(sheet);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(0.5f);
            }
            return new BottomLeftRightSheetPopWindow(dialog);
        }
    }
}
