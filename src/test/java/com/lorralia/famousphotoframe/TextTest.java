/*
 * Walks the editor's text tool under Robolectric. The text dialog's colour button hides the dialog
 * and opens an AmbilWarna colour picker, and after the colour is chosen the text dialog comes back
 * with the typed text kept. OK then places a StickerTextView on the picture. The second test
 * checks that OK on an empty field only shows a toast. Dialogs are taken from the shadow's
 * latest-dialog record, so each lookup must come after the click that opens that dialog.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorralia.famousphotoframe.Activity.Image_editing;
import com.lorralia.famousphotoframe.stickerview.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    @Test
    public void typedTextIsPlacedInTheChosenColourAndFont() {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.itext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Hello");
        ((Spinner) dialog.findViewById(R.id.sp_font)).setSelection(1);
        dialog.findViewById(R.id.btn_color).performClick();
        // Opening the colour picker dismisses the text dialog.
        assertFalse(dialog.isShowing());

        // The picker: full saturation and brightness, hue 0, then its OK.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Idling lays out the picker, so its hue bar and square have sizes for the swipes.
        shadowOf(Looper.getMainLooper()).idle();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        EditorFixture.swipe(hue, 1, 0, 1, 0);
        EditorFixture.swipe(square, square.getWidth(), 0, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the picker's OK, the text dialog is shown anew and must still hold the typed text.
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) again.findViewById(R.id.et_text)).getText().toString());
        again.findViewById(R.id.btn_ok).performClick();
        ViewGroup picture = editor.findViewById(R.id.rel_main_frame);
        // The text sticker is the first child because the picture starts empty.
        StickerTextView placed = (StickerTextView) picture.getChildAt(0);
        TextView text = (TextView) placed.getMainView();
        assertEquals("Hello", text.getText().toString());
        // Hue 0 at full saturation and brightness is pure red, which is Color.RED.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());

        // Its id is one removeBorder knows: a tap on the photo hides its handles.
        EditorFixture.swipe(editor.findViewById(R.id.image_view), 5, 5, 5, 5);
        assertEquals(View.INVISIBLE, placed.getChildAt(placed.getChildCount() - 1).getVisibility());
    }

    @Test
    public void okWithAnEmptyFieldPlacesNothing() {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.itext).performClick();
        // OK is pressed without anything typed in the field.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.rel_main_frame)).getChildCount());
        assertEquals("Enter a text", ShadowToast.getTextOfLatestToast());
    }
}
