// Stand-in for com.acbelter.directionalcarousel.CarouselPagerAdapter (DirectionalCarousel),
// which no reachable registry serves. Written from its callers, HomeFragment and General.
package com.acbelter.directionalcarousel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.acbelter.directionalcarousel.page.OnPageClickListener;
import com.acbelter.directionalcarousel.page.PageFragment;

import java.util.List;

/**
 * One page per item: a new pageClass fragment whose arguments hold the page layout id and the
 * item. A null item list gives no pages.
 */
public class CarouselPagerAdapter<T extends Parcelable> extends FragmentStatePagerAdapter {
    private final Class<? extends PageFragment<T>> pageClass;
    private final int pageLayoutId;
    private final List<T> items;
    private OnPageClickListener<T> onPageClickListener;

    public CarouselPagerAdapter(FragmentManager fm, Class<? extends PageFragment<T>> pageClass,
                                int pageLayoutId, List<T> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageClass = pageClass;
        this.pageLayoutId = pageLayoutId;
        this.items = items;
    }

    public void setOnPageClickListener(OnPageClickListener<T> onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public OnPageClickListener<T> getOnPageClickListener() {
        return onPageClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment<T> page;
        try {
            page = pageClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create carousel page " + pageClass.getName(), e);
        }
        Bundle args = new Bundle();
        args.putInt(PageFragment.ARG_LAYOUT_ID, pageLayoutId);
        args.putParcelable(PageFragment.ARG_ITEM, items.get(position));
        page.setArguments(args);
        return page;
    }

    /**
     * Keeps no page state: the owner builds the carousel again from its items whenever its view is
     * made again, possibly under another fragment manager, which would not know saved pages.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
