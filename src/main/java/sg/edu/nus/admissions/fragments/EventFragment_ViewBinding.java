/*
 * ButterKnife binding for EventFragment. The constructor, run by ButterKnife.bind, finds the three
 * views by id and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and it names the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.eventList, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.swipeRefreshLayout2 = null;
    target.lv = null;
  }
}
