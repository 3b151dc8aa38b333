/*
 * Taps the second grid cell and checks that the started Intent targets Image_editing with frame_2
 * under FrmID. It then builds the editor from that same Intent and checks that its centre frame
 * shows that drawable, tying Frame_list's list order to what the editor displays.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.Activity.Frame_list;
import com.lorralia.famousphotoframe.Activity.Image_editing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameListTest {
    @Test
    public void pickedFrameOpensInTheEditor() {
        Frame_list list = Robolectric.buildActivity(Frame_list.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_frame);
        // Position 1 is the second entry Frame_list adds, frame_2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Image_editing.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.frame_2, next.getIntExtra("FrmID", 0));
        Image_editing editor = Robolectric.buildActivity(Image_editing.class, next).setup().get();
        ImageView frame = editor.findViewById(R.id.center_frame);
        assertEquals(R.drawable.frame_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}
