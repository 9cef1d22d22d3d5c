package sg.edu.nus.admissions.draglib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged up and down to reorder them. Pressing a row and moving the
 * finger past the touch slop starts a drag; each time the finger crosses into another row, the
 * DropListener is told to move the dragged row there, so the list reorders as the finger moves. A
 * tap that hits no row (such as on an empty list) goes to the OnNoItemClickListener; a tap on a
 * row stays a normal item click.
 */
public class DragSortListView extends ListView {

    public interface OnNoItemClickListener {
        void onNoItemClicked();
    }

    /**
     * Told when a touch on the list starts and when it ends, so that a parent scroll view can be
     * kept from taking the gesture.
     */
    public interface OnDragSortListViewTouchListener {
        void OnDragSortListViewTouched();

        void OnDragSortListViewUntouched();
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    private OnNoItemClickListener noItemClickListener;
    private OnDragSortListViewTouchListener touchListener;
    private DropListener dropListener;

    private final int touchSlop;
    private int dragPosition = INVALID_POSITION;
    private float downY;
    private boolean dragging;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        noItemClickListener = listener;
    }

    public void setOnDragSortListViewTouchListener(OnDragSortListViewTouchListener listener) {
        touchListener = listener;
    }

    void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = position;
                downY = ev.getY();
                dragging = false;
                if (touchListener != null) touchListener.OnDragSortListViewTouched();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION) break;
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Ends the press in ListView, so that releasing the drag is not taken as a
                    // click on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    if (position != INVALID_POSITION && position != dragPosition && dropListener != null) {
                        dropListener.drop(dragPosition, position);
                        dragPosition = position;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) touchListener.OnDragSortListViewUntouched();
                if (dragging) {
                    dragging = false;
                    return true;
                }
                if (dragPosition == INVALID_POSITION && position == INVALID_POSITION
                        && noItemClickListener != null) {
                    noItemClickListener.onNoItemClicked();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (touchListener != null) touchListener.OnDragSortListViewUntouched();
                break;
        }
        return super.onTouchEvent(ev);
    }
}
