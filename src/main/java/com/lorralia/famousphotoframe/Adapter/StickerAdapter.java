/*
 * Reuses FrameAdapter for a strip of sticker drawables by wrapping each drawable id as a
 * FrameModel whose thumb and id are the same value.
 */
package com.lorralia.famousphotoframe.Adapter;

import android.content.Context;

import com.lorralia.famousphotoframe.Model.FrameModel;

import java.util.ArrayList;

/** One ImageView per sticker drawable: each sticker is its own thumb. */
public class StickerAdapter extends FrameAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, asItems(stickers));
    }

    /**
     * Static because it runs before the super constructor; it builds a new list, and a null
     * element fails on unboxing.
     */
    private static ArrayList<FrameModel> asItems(ArrayList<Integer> stickers) {
        ArrayList<FrameModel> items = new ArrayList<>();
        for (int sticker : stickers) {
            items.add(new FrameModel(sticker, sticker));
        }
        return items;
    }
}
