// Stand-in for the page base class of com.acbelter.directionalcarousel (DirectionalCarousel),
// which no reachable registry serves. Written for the app's CarouselPageFragment, which
// HomeFragment hands to CarouselPagerAdapter.
package com.acbelter.directionalcarousel.page;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.acbelter.directionalcarousel.CarouselPagerAdapter;

/**
 * One carousel page. CarouselPagerAdapter puts the page layout id and the page's item into the
 * arguments; this inflates the layout, lets the subclass fill it through setupPage, and passes
 * single and double taps on the page to the adapter's OnPageClickListener.
 */
public abstract class PageFragment<T extends Parcelable> extends Fragment {
    public static final String ARG_LAYOUT_ID = "carousel_page_layout_id";
    public static final String ARG_ITEM = "carousel_page_item";

    /**
     * Fills the inflated page layout with the item.
     */
    protected abstract void setupPage(View page, T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View page = inflater.inflate(getArguments().getInt(ARG_LAYOUT_ID), container, false);
        final T item = getArguments().getParcelable(ARG_ITEM);
        setupPage(page, item);

        final GestureDetector detector = new GestureDetector(page.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        OnPageClickListener<T> listener = listener(page);
                        if (listener != null) {
                            listener.onSingleTap(page, item);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        OnPageClickListener<T> listener = listener(page);
                        if (listener != null) {
                            listener.onDoubleTap(page, item);
                        }
                        return true;
                    }
                });
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return page;
    }

    /**
     * The listener of the adapter of the pager that holds the page.
     */
    @SuppressWarnings("unchecked")
    private OnPageClickListener<T> listener(View page) {
        if (page.getParent() instanceof ViewPager
                && ((ViewPager) page.getParent()).getAdapter() instanceof CarouselPagerAdapter) {
            return ((CarouselPagerAdapter<T>) ((ViewPager) page.getParent()).getAdapter()).getOnPageClickListener();
        }
        return null;
    }
}
