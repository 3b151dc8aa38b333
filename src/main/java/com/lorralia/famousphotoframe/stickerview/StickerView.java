/*
 * Builds a frame of four children in drawing order: the main view and the border, both inset by
 * half a handle, then the delete and resize handles in opposite corners. Each handle is therefore
 * centred on a border corner and, being added last, gets touches first. The sticker's own touch
 * handling moves it by setting x and y inside its parent, while the resize handle changes its
 * layout size; neither touches the other's state.
 */
package com.lorralia.famousphotoframe.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.R;

/**
 * A sticker placed on the picture: its main view inside a border, a handle that deletes the sticker
 * and one that resizes it. It is dragged within its parent, and a tap reaches its click listener.
 */
public abstract class StickerView extends FrameLayout {
    private final View mainView;
    private final View border;
    private final ImageView deleteHandle;
    private final ImageView resizeHandle;
    private final int handleSize;
    /**
     * Raw start point and starting position of the current drag, reset on each ACTION_DOWN.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean moved;

    protected StickerView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        // All sizes are in dp scaled by density: at density 2 a handle is 48 px, the inset 24 px
        // and the default sticker 240 px square.
        handleSize = (int) (24 * density);
        int inset = handleSize / 2;
        setLayoutParams(new ViewGroup.LayoutParams((int) (120 * density), (int) (120 * density)));

        LayoutParams inside = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inside.setMargins(inset, inset, inset, inset);
        addView(mainView, inside);

        GradientDrawable outline = new GradientDrawable();
        // The stroke is at least one pixel, even below density 1.
        outline.setStroke((int) Math.max(1, density), Color.WHITE);
        border = new View(context);
        border.setBackground(outline);
        // Copies the inset margins so the border lines up with the main view.
        addView(border, new LayoutParams(inside));

        deleteHandle = addHandle(R.drawable.sv_delete, Gravity.TOP | Gravity.START);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeHandle = addHandle(R.drawable.sv_resize, Gravity.BOTTOM | Gravity.END);
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            private float downX, downY;
            private int startWidth, startHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Raw coordinates are needed because the handle itself moves as the sticker
                    // grows.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Never shrinks below two handles across, so the opposite corner handles don't
                    // overlap: at density 2 that minimum is 96 px.
                    params.width = Math.max(2 * handleSize, startWidth + (int) (event.getRawX() - downX));
                    params.height = Math.max(2 * handleSize, startHeight + (int) (event.getRawY() - downY));
                    setLayoutParams(params);
                }
                return true;
            }
        });
    }

    private ImageView addHandle(int drawable, int gravity) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawable);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }

    public View getMainView() {
        return mainView;
    }

    /** Hides (true) or shows (false) the border and both handles. */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the layout unchanged while the controls are hidden.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // moved latches once the finger passes the touch slop, so smaller later offsets
                // still drag and lifting won't click.
                moved |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                View parent = (View) getParent();
                if (moved && parent != null) {
                    // Clamps so the sticker stays inside its parent: parent 1000 px wide, sticker
                    // 240, start 700 and dx 200 give 900, cut to 760; a sticker wider than its
                    // parent is held at 0.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
