package sg.edu.nus.admissions.draglib;

import android.widget.ArrayAdapter;

/**
 * Sets the adapter on a DragSortListView and makes a drop move the dragged item within the
 * adapter, and so within the list the adapter wraps. setOnDrop replaces that move.
 */
public class DragDropManager {

    private final DragSortListView listView;

    public DragDropManager(DragSortListView listView, final ArrayAdapter<String> adapter) {
        this.listView = listView;
        listView.setAdapter(adapter);
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                String item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
            }
        });
    }

    public void setOnDrop(DragSortListView.DropListener listener) {
        listView.setDropListener(listener);
    }
}
