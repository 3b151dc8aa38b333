/*
 * Builds Frame_list through create, start, resume and visible with setup(), draws its decor view
 * into an ARGB bitmap of the window's size and writes that as a PNG under target, printing the
 * absolute path.
 */
package com.lorralia.famousphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorralia.famousphotoframe.Activity.Frame_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the launcher, Frame_list, in Robolectric as the host would, and writes a
 * screenshot of its window. Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(Frame_list.class).setup().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the launcher: " + file);
    }
}
