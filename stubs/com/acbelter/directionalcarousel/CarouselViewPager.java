// Stand-in for com.acbelter.directionalcarousel.CarouselViewPager (DirectionalCarousel), which no
// reachable registry serves. Written from its callers, HomeFragment, HomeFragment_ViewBinding and
// General.
package com.acbelter.directionalcarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for a CarouselPagerAdapter. It tells whether it is scrolling, gives a fake-drag
 * length that advances one page, and keeps the tab bar's pager from taking a swipe that starts
 * on the carousel.
 */
public class CarouselViewPager extends ViewPager {
    private ViewPager tabBarViewPager;
    private int scrollState = SCROLL_STATE_IDLE;

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * The pager of the screen's tabs, which must not page while a touch on the carousel goes on.
     */
    public void setTabBarViewPager(ViewPager tabBarViewPager) {
        this.tabBarViewPager = tabBarViewPager;
    }

    /**
     * True while the carousel is dragged or settling.
     */
    public boolean isScrollingCarousel() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    /**
     * Three quarters of a page: past the half that snaps to the next page, short of a page so a
     * quick drag, taken as a fling, does not skip one.
     */
    public float reasonableLengthOfFakeDrag() {
        return 0.75f * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && tabBarViewPager != null) {
            tabBarViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
