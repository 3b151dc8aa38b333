/*
 * Gives the editor tests one setup path: open registers a fake media store and starts
 * Image_editing with the first frame. choosePhoto then walks the camera flow by granting
 * permissions, tapping the camera button, writing a JPEG where the provider recorded a path,
 * returning RESULT_OK and waiting for the picture. The provider's static path is the state these
 * steps share, so choosePhoto needs the tap to have reached the provider's call first.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorralia.famousphotoframe.Activity.Image_editing;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the editor as Frame_list does and drives it as a user would. */
final class EditorFixture {
    private EditorFixture() {
    }

    /**
     * The media store. Android 11+ scans a camera's file: output into it and hands the camera the
     * content Uri instead: the scan records the file as row 1. A query answers the recorded path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the fixture can read what the editor's call stored; it keeps its value until
         * the next call.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the Uri and selection and answers one row with the recorded path in the
            // first requested column, which is the DATA column Utility asks for.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            path = arg;
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Image_editing open() {
        // Registered before the activity is built, so the editor's media store calls reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_editing.class)
                .putExtra("FrmID", R.drawable.frame_1);
        return Robolectric.buildActivity(Image_editing.class, intent).setup().get();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps the camera button with a camera app installed; returns what was started for a result. */
    static Intent tapCamera(Image_editing editor) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so package manager queries for that
        // intent resolve to it.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.findViewById(R.id.icamera).performClick();
        // Returns null if the tap started nothing.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Takes a photo with the camera, as the camera app would, and waits until it shows. */
    static void choosePhoto(Image_editing editor) throws Exception {
        grant(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = tapCamera(editor);
        // The path comes from the provider's call during the tap; if none was made, it is null and
        // new File throws NullPointerException.
        writeJpeg(new File(MediaStoreProvider.path));
        // Delivers the result with no data Intent; the photo reaches the editor only through the
        // file written above.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        waitForImage((ImageView) editor.findViewById(R.id.image_view));
    }

    static void writeJpeg(File file) throws IOException {
        // Any decodable image will do; a solid colour keeps it small.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Glide decodes off the main thread: runs the main looper until the picture arrives. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about ten seconds, before the assertion
        // fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no picture loaded", view.getDrawable());
    }

    /** A one-finger gesture from (x0, y0) to (x1, y1); a tap when both are the same. */
    static void swipe(View view, float x0, float y0, float x1, float y1) {
        // Event times are 0, 10 and 20 ms with meta state 0; the single move jumps straight to the
        // end point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs anything the gesture posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
