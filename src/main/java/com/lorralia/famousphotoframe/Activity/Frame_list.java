/*
 * Fills a list with four frame drawables, each serving as both the thumbnail and the id it stands
 * for, and hands that same list to a FrameAdapter for the grid. On a tap, it reads the tapped
 * position back from the list and starts the editor with that drawable's resource id as an int
 * extra, so the order of the adds here decides which frame each cell opens.
 */
package com.lorralia.famousphotoframe.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorralia.famousphotoframe.Adapter.FrameAdapter;
import com.lorralia.famousphotoframe.Model.FrameModel;
import com.lorralia.famousphotoframe.R;

import java.util.ArrayList;

/** The launcher: a grid of frames; a pick opens the editor with that frame ("FrmID"). */
public class Frame_list extends Activity {
    /**
     * Filled in onCreate before the adapter is made; grid positions index it directly because
     * FrameAdapter maps each position to the same list index.
     */
    private final ArrayList<FrameModel> frameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        frameList.add(new FrameModel(R.drawable.frame_1, R.drawable.frame_1));
        frameList.add(new FrameModel(R.drawable.frame_2, R.drawable.frame_2));
        frameList.add(new FrameModel(R.drawable.frame_3, R.drawable.frame_3));
        frameList.add(new FrameModel(R.drawable.frame_4, R.drawable.frame_4));

        GridView grid = findViewById(R.id.grid_frame);
        grid.setAdapter(new FrameAdapter(this, frameList));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent editor = new Intent(Frame_list.this, Image_editing.class);
                editor.putExtra("FrmID", frameList.get(position).getFrmId());
                startActivity(editor);
            }
        });
    }
}
