/*
 * Exercises the editor's sticker strip under Robolectric: opening and closing it, placing a picked
 * item on the picture, scrolling it without picking, and showing or deleting the handles of a
 * placed sticker. The tests reach strip items and sticker parts by child index and tap them with
 * zero-length swipes through EditorFixture.swipe.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.Activity.Image_editing;
import com.lorralia.famousphotoframe.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /** Opens the strip and taps its item at the given index. */
    private static void pick(Image_editing editor, int index) {
        editor.findViewById(R.id.isticker).performClick();
        // Idling lets the strip lay out its items, so getLeft returns a real position.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup strip = editor.findViewById(R.id.grid_Sticker);
        View item = strip.getChildAt(index);
        // A zero-length swipe 5 px inside the item acts as a tap, and the strip's own touch
        // handling treats it as a pick rather than a scroll.
        EditorFixture.swipe(strip, item.getLeft() + 5, 5, item.getLeft() + 5, 5);
    }

    @Test
    public void pickedStickerIsPlacedOnThePicture() {
        Image_editing editor = EditorFixture.open();
        View strip = editor.findViewById(R.id.grid_Sticker);
        editor.findViewById(R.id.isticker).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // A second tap on the button hides the strip again.
        editor.findViewById(R.id.isticker).performClick();
        assertEquals(View.GONE, strip.getVisibility());

        pick(editor, 2);
        // Two picks of the same item add two stickers, because rel_main_frame starts empty (the
        // drag test checks this).
        pick(editor, 2);
        ViewGroup picture = editor.findViewById(R.id.rel_main_frame);
        assertEquals(2, picture.getChildCount());
        ImageView placed = (ImageView) ((StickerImageView) picture.getChildAt(1)).getMainView();
        // Strip index 2 is the drawable stk_3: the strip counts from 0, while the drawable names
        // start at 1.
        assertEquals(R.drawable.stk_3, shadowOf(placed.getDrawable()).getCreatedFromResId());
        // The strip closes itself after a pick.
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void dragScrollsTheStripWithoutPicking() {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.isticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View strip = editor.findViewById(R.id.grid_Sticker);
        // A drag from x 200 to x 50 scrolls the strip by 150 px and must place nothing.
        EditorFixture.swipe(strip, 200, 5, 50, 5);
        assertEquals(150, strip.getScrollX());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.rel_main_frame)).getChildCount());
    }

    @Test
    public void tapShowsTheHandlesOfTheStickerTapped() {
        Image_editing editor = EditorFixture.open();
        pick(editor, 0);
        pick(editor, 1);
        ViewGroup picture = editor.findViewById(R.id.rel_main_frame);
        StickerImageView first = (StickerImageView) picture.getChildAt(0);
        StickerImageView second = (StickerImageView) picture.getChildAt(1);
        // A sticker's last child is treated as its resize handle, and the child before it as the
        // delete button used below.
        View firstResize = first.getChildAt(first.getChildCount() - 1);
        View secondResize = second.getChildAt(second.getChildCount() - 1);

        // A tap on the photo reaches its click listener, which hides every sticker's handles.
        EditorFixture.swipe(editor.findViewById(R.id.image_view), 5, 5, 5, 5);
        assertEquals(View.INVISIBLE, firstResize.getVisibility());
        assertEquals(View.INVISIBLE, secondResize.getVisibility());

        // A tap at (60,60) inside the first sticker shows only that sticker's handles.
        EditorFixture.swipe(first, 60, 60, 60, 60);
        assertEquals(View.VISIBLE, firstResize.getVisibility());
        assertEquals(View.INVISIBLE, secondResize.getVisibility());

        // Clicking the delete child removes the first sticker, which leaves the second one at
        // index 0.
        first.getChildAt(first.getChildCount() - 2).performClick();
        assertEquals(1, picture.getChildCount());
        assertEquals(second, picture.getChildAt(0));
    }
}
