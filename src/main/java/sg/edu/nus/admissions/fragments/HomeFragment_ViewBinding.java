/*
 * Assigns HomeFragment's six bound view fields from views found by id under the given root, and
 * nulls them again on unbind; ButterKnife.bind builds it for the fragment.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.acbelter.directionalcarousel.CarouselViewPager;

import sg.edu.nus.admissions.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong view type,
   * naming the field in its message.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressIndicator'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView1, "field 'avloadingIndicatorView'", RelativeLayout.class);
    target.carousel2022ViewPager = Utils.findRequiredViewAsType(source, R.id.carousel2022_pager, "field 'carousel2022ViewPager'", CarouselViewPager.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressIndicator = null;
    target.indicator = null;
    target.swipeRefreshLayout = null;
    target.avloadingIndicatorView = null;
    target.carousel2022ViewPager = null;
    target.grid = null;
  }
}
