/*
 * Draws the home tab bar and turns taps into HomeTabView.State values. initTabs inflates the bar,
 * maps each state to its icon and its clickable container, and tags each container with its state.
 * A tap, or setState for code-driven selection, runs onClick: it reads the state from the tag,
 * marks only that icon selected, and passes the state to the listener if one is set.
 */
package com.lanvitor.apps.motorshow.main.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.apps.motorshow.R;

import java.util.Map;

/**
 * tab bar view of index page
 */

public class HomeTabView extends FrameLayout implements View.OnClickListener {

    public interface OnClickStateListener {
        void onStateClick(State state);
    }

    public enum State {
        TAB_HOME, TAB_CAR, TAB_LOCATION, TAB_MASK, TAB_USER
    }

    /**
     * Each value is the pair (icon, clickable container) for one state; either view is null if the
     * layout lacks its id.
     */
    private Map<State, Pair<ImageView, LinearLayout>> tabViews = new ArrayMap<>();
    private OnClickStateListener stateListener;

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnClickStateListener(OnClickStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Goes through the same path as a tap, so the icons update and the listener, if already set,
     * is called.
     */
    public void setState(State state) {
        onClick(tabViews.get(state).second);
    }

    private void initTabs() {
        // The inflated bar must be added before the lookups below, because findViewById searches
        // only this view's children.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_home_tab, null));

        tabViews.put(State.TAB_HOME, Pair.create((ImageView) findViewById(R.id.iv_home),
                (LinearLayout) findViewById(R.id.ll_home)));
        tabViews.put(State.TAB_CAR, Pair.create((ImageView) findViewById(R.id.iv_car),
                (LinearLayout) findViewById(R.id.ll_car)));
        tabViews.put(State.TAB_LOCATION, Pair.create((ImageView) findViewById(R.id.iv_location),
                (LinearLayout) findViewById(R.id.ll_location)));
        tabViews.put(State.TAB_MASK, Pair.create((ImageView) findViewById(R.id.iv_mask),
                (LinearLayout) findViewById(R.id.ll_mask)));
        tabViews.put(State.TAB_USER, Pair.create((ImageView) findViewById(R.id.iv_user),
                (LinearLayout) findViewById(R.id.ll_user)));

        bindClickListeners();
    }

    private void bindClickListeners() {
        for (Map.Entry<State, Pair<ImageView, LinearLayout>> entry : tabViews.entrySet()) {
            Pair<ImageView, LinearLayout> pair = entry.getValue();
            // A missing container gets no listener and no tag, so its state can only be chosen
            // through setState.
            if (pair.second != null) {
                pair.second.setOnClickListener(Zeus.newEventDelegate(this));
                // The tag is how onClick recovers which state a view stands for, so every view
                // passed to onClick must carry one.
                pair.second.setTag(entry.getKey());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For example, a tap on the car container gives TAB_CAR; the loop then selects iv_car and
        // clears the other four icons.
        State currentState = (State) v.getTag();

        for (Map.Entry<State, Pair<ImageView, LinearLayout>> entry : tabViews.entrySet()) {
            State state = entry.getKey();
            Pair<ImageView, LinearLayout> pair = entry.getValue();
            if (pair.first != null) {
                pair.first.setSelected(currentState == state);
            }
        }

        // With no listener set, a tap changes only the icon states.
        if (stateListener != null) {
            stateListener.onStateClick(currentState);
        }
    }
}
