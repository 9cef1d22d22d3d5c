// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which no reachable registry serves.
// Written from its callers: MessageListAdapter and the message_list_item layout.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row of two children: the first is the bottom view, the last is the surface view on top of it.
 * Dragging the surface sideways slides it aside and shows the bottom view; on release it stays
 * open when dragged past half the bottom view's width, otherwise it closes again.
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            slideTo(0);
        }
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int openWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void slideTo(float x) {
        if (getChildCount() > 1) {
            surface().setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // the surface moves left, up to the width of the bottom view
                float x = startTranslation + ev.getX() - downX;
                slideTo(Math.max(-openWidth(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slideTo(-surface().getTranslationX() > openWidth() / 2f ? -openWidth() : 0);
                return true;
        }
        return true;
    }
}
