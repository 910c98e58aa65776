package com.lanvitor.fengche.lib.baseview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.apps.motorshow.R;

/**
 * Stand-in for the maker's base activity (fengche lib baseview, served by no registry): a title bar
 * with a centred title, an option button (base_toolbar_options) left of a submit button
 * (base_toolbar_submit) above the content. The bar shows after enableNormalTitle, its buttons once
 * the subclass makes them visible; their clicks go to onClick.
 */
public class FCBaseViewActivtiy extends AppCompatActivity implements View.OnClickListener {

    protected TextView mTitle;
    protected TextView mTitleOption;
    protected TextView mTitleSubmit;
    private RelativeLayout mToolbar;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mToolbar = new RelativeLayout(this);
        mToolbar.setBackgroundColor(Color.parseColor("#1F1F1F"));
        mToolbar.setVisibility(View.GONE);
        root.addView(mToolbar, LinearLayout.LayoutParams.MATCH_PARENT, dp(48));

        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mToolbar.addView(mTitle, titleParams);

        mTitleSubmit = newButton(R.id.base_toolbar_submit);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(dp(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mToolbar.addView(mTitleSubmit, submitParams);

        mTitleOption = newButton(R.id.base_toolbar_options);
        RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(dp(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        optionParams.addRule(RelativeLayout.LEFT_OF, R.id.base_toolbar_submit);
        optionParams.rightMargin = dp(8);
        mToolbar.addView(mTitleOption, optionParams);

        mContent = new FrameLayout(this);
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    private TextView newButton(int id) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent);
    }

    public void enableNormalTitle() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }
}
