/*
 * Makes a StickerView around a centred TextView and forwards text, colour and font to it; the
 * casts hold because the constructor supplies the TextView.
 */
package com.lorralia.famousphotoframe.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;

/** A text sticker; its text grows and shrinks with the sticker. */
public class StickerTextView extends StickerView {
    public StickerTextView(Context context) {
        super(context, new TextView(context));
        TextView text = (TextView) getMainView();
        text.setGravity(Gravity.CENTER);
        // Uniform autosizing exists only from Android O; below it, the text keeps a fixed size
        // while the sticker resizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            text.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }

    public void setText(String text) {
        ((TextView) getMainView()).setText(text);
    }

    public void setColor(int color) {
        ((TextView) getMainView()).setTextColor(color);
    }

    /** The font family, such as sans-serif, serif or monospace. */
    public void setFont(String font) {
        ((TextView) getMainView()).setTypeface(Typeface.create(font, Typeface.NORMAL));
    }
}
