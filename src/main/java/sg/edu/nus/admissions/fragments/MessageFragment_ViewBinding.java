/*
 * ButterKnife view binding for MessageFragment, reached through ButterKnife.bind(this, view) in
 * onCreateView. The constructor looks up each annotated view by id in the inflated layout and
 * stores it in the fragment's package-private fields. unbind clears them again.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Utils here is ButterKnife's internal helper, not the app's data Utils. The call throws
        // if the id is absent or the view is of another class, and the quoted text names the field
        // in that error.
        target.lv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv'", ListView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SwipeRefreshLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'noMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Clearing target below makes a second unbind fail here, rather than nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.search = null;
        target.searchIcon = null;
        target.swipeRefreshLayout = null;
        target.swipeRefreshLayout2 = null;
        target.noMessage = null;
    }
}
