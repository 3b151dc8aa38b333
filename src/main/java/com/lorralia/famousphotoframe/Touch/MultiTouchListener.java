/*
 * Keeps one gesture in its fields, reset on each ACTION_DOWN, and changes only the view's
 * translation and scale, never its layout; ACTION_POINTER_DOWN switches the gesture from dragging
 * to zooming.
 */
package com.lorralia.famousphotoframe.Touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the touched view with one finger and pinch-zooms it with two. A tap that neither drags
 * nor zooms is handed on as a click.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float downRawX, downRawY, startTranslationX, startTranslationY;
    private float startSpacing, startScale;
    private boolean moved, zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                moved = false;
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer coordinates are in the view's own, scaled space: times the scale, on screen.
                startScale = view.getScaleX();
                startSpacing = spacing(event) * startScale;
                // Zero spacing leaves zooming off, so the move formula never divides by zero;
                // moved is set either way, so lifting won't click.
                zooming = startSpacing > 0;
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // zooming stays set until the next ACTION_DOWN, so after one finger lifts, the
                // other neither zooms nor drags.
                if (zooming) {
                    if (event.getPointerCount() > 1) {
                        // On-screen spacing now over that at the start, times the start scale:
                        // fingers 100 then 200 px apart give 1 × 200 × 1 / 100 = 2; on the next
                        // move the view, now at 2, reads 100, and 1 × 100 × 2 / 100 stays 2.
                        float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // Raw coordinates, since translating the view would shift view-relative ones
                    // along with it.
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        moved = true;
                        view.setTranslationX(startTranslationX + dx);
                        view.setTranslationY(startTranslationY + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
