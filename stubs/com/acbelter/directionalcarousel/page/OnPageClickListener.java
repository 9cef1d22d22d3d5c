// Stand-in for com.acbelter.directionalcarousel.page.OnPageClickListener (DirectionalCarousel),
// which no reachable registry serves. Written from its callers, HomeFragment and General.
package com.acbelter.directionalcarousel.page;

import android.view.View;

/**
 * Told about taps on a carousel page, with the page's view and the item it shows.
 */
public interface OnPageClickListener<T> {
    void onSingleTap(View page, T item);

    void onDoubleTap(View page, T item);
}
