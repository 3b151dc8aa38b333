/*
 * Displays the bitmap the editor left in its static finalEditedBitmapImage field, so the editor
 * must store it there before starting this screen. Home finishes with RESULT_OK and the flag;
 * leaving any other way, such as Back, gives the editor RESULT_CANCELED and no flag.
 */
package com.lorralia.famousphotoframe.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.R;

/** Shows the saved picture; Home returns to the editor with ToHome = true, which closes it. */
public class Saved_image extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(Image_editing.finalEditedBitmapImage);
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("ToHome", true));
                finish();
            }
        });
    }
}
