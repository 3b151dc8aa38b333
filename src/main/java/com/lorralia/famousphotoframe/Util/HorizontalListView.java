/*
 * Rebuilds every item view on layout when the data or the bounds change, lays them out left to
 * right at their own width and full height, and scrolls with scrollTo so child bounds stay in
 * content coordinates. The observer marks the data stale, onLayout rebuilds and clamps the scroll,
 * and touches scroll within that clamp and hit-test the children on release.
 */
package com.lorralia.famousphotoframe.Util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's item views out in one row, each as high as the strip, scrolls sideways when
 * dragged, and hands a tap on an item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private int contentWidth;
    private float downX, lastX;
    private boolean dragging;
    /**
     * Set by the observer and cleared by onLayout; it forces a rebuild when the bounds are
     * unchanged.
     */
    private boolean dataChanged;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Marks the data changed even for a null adapter, so the old views are cleared on the next
        // layout.
        observer.onChanged();
    }

    /**
     * No selection: nothing is reported as selected, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The item views are made again only when the items or the strip's bounds change.
        if (!changed && !dataChanged) {
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        int height = bottom - top;
        contentWidth = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView means no recycling; each rebuild creates every item view anew.
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), height);
            contentWidth += child.getMeasuredWidth();
        }
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        // 500 px of content in a 300 px strip allows offsets from 0 to 200; content narrower than
        // the strip pins the offset at 0.
        return Math.max(0, Math.min(x, contentWidth - getWidth()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    // A leftward finger lowers x, so lastX - x is positive and the strip scrolls
                    // right.
                    scrollTo(clampScroll(getScrollX() + (int) (lastX - event.getX())), 0);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Scrolled by 100, a tap at 50 is content x 150, inside the second child if items
                // are 120 px wide; child index equals adapter position because onLayout adds the
                // children in order.
                float x = event.getX() + getScrollX();
                for (int i = 0; !dragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
        }
        return true;
    }
}
