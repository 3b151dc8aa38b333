/*
 * Makes a StickerView around a plain ImageView, so casting the main view back to ImageView when
 * setting the drawable always holds.
 */
package com.lorralia.famousphotoframe.stickerview;

import android.content.Context;
import android.widget.ImageView;

/** A sticker that shows a drawable. */
public class StickerImageView extends StickerView {
    public StickerImageView(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageResource(int resId) {
        ((ImageView) getMainView()).setImageResource(resId);
    }
}
