/*
 * Backs a grid or strip with a list of FrameModel items, turning each position into an ImageView
 * that shows that item's thumb drawable; positions and ids are plain list indices.
 */
package com.lorralia.famousphotoframe.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.Model.FrameModel;

import java.util.ArrayList;

/** One ImageView per item, showing its thumb. */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept as given, not copied, so the adapter always reads the caller's list.
     */
    private final ArrayList<FrameModel> frames;

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is an ImageView; the padding is in pixels, and
        // adjustViewBounds keeps the drawable's aspect ratio when the height is fixed.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        thumb.setAdjustViewBounds(true);
        thumb.setPadding(4, 4, 4, 4);
        thumb.setImageResource(frames.get(position).getThumb());
        return thumb;
    }
}
