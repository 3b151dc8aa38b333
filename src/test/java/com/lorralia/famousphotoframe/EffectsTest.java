/*
 * Drives the editor's effect strip and brightness panel through EditorFixture and checks what the
 * user would see: which overlay drawable and opacity the strip and slider set, that brightness
 * refuses to open without a photo, and what colour matrix and label a slider value produces.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralia.famousphotoframe.Activity.Image_editing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    @Test
    public void pickedEffectOverlaysThePictureAtTheBarsOpacity() {
        Image_editing editor = EditorFixture.open();
        AdapterView<?> strip = editor.findViewById(R.id.grid_Effect);
        SeekBar bar = editor.findViewById(R.id.seekOverlay);
        ImageView overlay = editor.findViewById(R.id.overlay);
        editor.findViewById(R.id.ieffect).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Clicks the strip's item 3 without touch events; the overlay then shows e3 at a starting
        // alpha of 127, and the bar's progress goes straight to the image alpha.
        strip.performItemClick(null, 3, 3);
        assertEquals(R.drawable.e3, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.FIT_XY, overlay.getScaleType());
        assertEquals(127, overlay.getImageAlpha());
        bar.setProgress(200);
        assertEquals(200, overlay.getImageAlpha());
        assertEquals(View.VISIBLE, strip.getVisibility());

        // A second tap on the effect button closes both the strip and the bar.
        editor.findViewById(R.id.ieffect).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void brightnessNeedsAPhoto() {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.ibrightness).performClick();
        // Without a photo the button only shows a toast, leaving the panel hidden.
        assertEquals("Select photo", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.brightness).getVisibility());
    }

    @Test
    public void brightnessSliderBrightensThePhoto() throws Exception {
        Image_editing editor = EditorFixture.open();
        EditorFixture.choosePhoto(editor);
        ImageView photo = editor.findViewById(R.id.image_view);
        // No filter is set until the slider moves.
        assertNull(photo.getColorFilter());
        editor.findViewById(R.id.ibrightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.brightness).getVisibility());

        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(380);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
        assertEquals(225, matrix.getArray()[4], 0.01);
        assertEquals("50", ((TextView) editor.findViewById(R.id.tv_brightness)).getText().toString());

        editor.findViewById(R.id.iv_close_brightness).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.brightness).getVisibility());
    }
}
