/*
 * Fills the fragment's eleven view fields by looking up each view's ID in the inflated layout, and
 * clears them all again on unbind.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class MyEventFragment_ViewBinding implements Unbinder {
  private MyEventFragment target;

  /**
   * findRequiredViewAsType throws, naming the field in its message, when an ID is missing or its
   * view has the wrong type; this constructor is what ButterKnife.bind in onCreateView reaches.
   */
  public MyEventFragment_ViewBinding(MyEventFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.myScroller, "field 'scroller'", ScrollView.class);
    target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.signupLayout, "field 'signUpLayout'", LinearLayout.class);
    target.signupList = Utils.findRequiredViewAsType(source, R.id.signupList, "field 'signupList'", ListView.class);
    target.signupSpace = Utils.findRequiredViewAsType(source, R.id.signupSpace, "field 'signupSpace'", LinearLayout.class);
    target.savedLayout = Utils.findRequiredViewAsType(source, R.id.savedLayout, "field 'savedLayout'", LinearLayout.class);
    target.savedList = Utils.findRequiredViewAsType(source, R.id.savedList, "field 'savedList'", ListView.class);
    target.savedSpace = Utils.findRequiredViewAsType(source, R.id.savedSpace, "field 'savedSpace'", LinearLayout.class);
    target.pastLayout = Utils.findRequiredViewAsType(source, R.id.pastLayout, "field 'pastLayout'", LinearLayout.class);
    target.pastList = Utils.findRequiredViewAsType(source, R.id.pastList, "field 'pastList'", ListView.class);
    target.pastSpace = Utils.findRequiredViewAsType(source, R.id.pastSpace, "field 'pastSpace'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyEventFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any later use of them in MyEventFragment
    // would throw a NullPointerException.
    target.swipeRefreshLayout = null;
    target.scroller = null;
    target.signUpLayout = null;
    target.signupList = null;
    target.signupSpace = null;
    target.savedLayout = null;
    target.savedList = null;
    target.savedSpace = null;
    target.pastLayout = null;
    target.pastList = null;
    target.pastSpace = null;
  }
}
