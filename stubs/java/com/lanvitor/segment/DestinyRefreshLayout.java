/*
 * Stand-in for the maker's segment library: its pull-to-refresh layout, on ultra-ptr's PtrFrameLayout
 * with ultra-ptr's classic header. setCanMove gates the pull: while it is off, touches go straight to
 * the content.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class DestinyRefreshLayout extends PtrFrameLayout {
    private boolean canMove = true;

    public DestinyRefreshLayout(Context context) {
        this(context, null);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * Less sensitive: a longer pull is needed and a sideways move does not start one.
     */
    public void setIsReduceSensitive(boolean reduceSensitive) {
        setResistance(reduceSensitive ? 3f : 1.7f);
        disableWhenHorizontalMove(reduceSensitive);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!canMove && !isRefreshing()) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
