/*
 * Binds the list, search box, search icon, two refresh layouts and empty-state text of the posts
 * screen into the fragment's fields, and nulls them on unbind. Each lookup fails with the named
 * field if its id is absent from the given root.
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

public class PostsFragment_ViewBinding implements Unbinder {
    private PostsFragment target;

    public PostsFragment_ViewBinding(PostsFragment target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv'", ListView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SwipeRefreshLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'noMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        PostsFragment target = this.target;
        // A second unbind throws instead of clearing fields twice; the target is dropped before
        // the fields are nulled.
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
