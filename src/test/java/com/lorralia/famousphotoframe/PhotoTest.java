/*
 * Drives the photo editor under Robolectric to check each way a picture reaches its photo view: a
 * camera shot, the same shot after the activity is saved and rebuilt, a gallery pick, the
 * permission requests that take the place of both when nothing is granted, and dragging the photo.
 * Each test opens a fresh editor through EditorFixture and hands results back with the shadow
 * activity, so no real camera or gallery app runs. The camera tests read
 * EditorFixture.MediaStoreProvider.path as the file the shot goes to, while the gallery test sets
 * that path itself before the editor opens.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorralia.famousphotoframe.Activity.Image_editing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    @Test
    public void cameraShotShowsInThePhotoView() throws Exception {
        Image_editing editor = EditorFixture.open();
        // Permissions are granted before the tap, because without them the camera button only asks
        // for them (see withoutPermissionsTheButtonsOnlyAsk).
        EditorFixture.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = EditorFixture.tapCamera(editor);

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is expected to write to row 1 of the external images table.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The recorded path must be an existing .jpg directly under PhotoFrame/Camera on external
        // storage.
        File shot = new File(EditorFixture.MediaStoreProvider.path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoFrame/Camera"), shot.getParentFile());
        assertTrue(shot.getName().endsWith(".jpg") && shot.exists());

        // Real JPEG bytes go into the file only after the tap, as a camera app would write them
        // before it returns.
        EditorFixture.writeJpeg(shot);
        // A null result intent means the editor has to find the shot without reading anything from
        // the intent.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        EditorFixture.waitForImage((ImageView) editor.findViewById(R.id.image_view));
    }

    @Test
    public void cameraShotShowsAfterTheEditorWasRecreated() throws Exception {
        Image_editing editor = EditorFixture.open();
        EditorFixture.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorFixture.tapCamera(editor);
        Bundle state = new Bundle();
        // The state is saved after the tap and a new editor is built from that bundle, so the
        // pending shot has to survive recreation even though the new activity never saw the tap.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(editor, state);
        Image_editing again = Robolectric.buildActivity(Image_editing.class, editor.getIntent()).setup(state).get();

        EditorFixture.writeJpeg(new File(EditorFixture.MediaStoreProvider.path));
        // The result is delivered by request code 1 because receiveResult looks up an intent that
        // this activity started, and the rebuilt activity started none.
        shadowOf(again).callOnActivityResult(1, Activity.RESULT_OK, null);
        EditorFixture.waitForImage((ImageView) again.findViewById(R.id.image_view));
    }

    @Test
    public void galleryPickShowsInThePhotoView() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        EditorFixture.writeJpeg(picked);
        // The path is set before the editor opens, so anything that reads
        // EditorFixture.MediaStoreProvider.path during the pick already sees this file.
        EditorFixture.MediaStoreProvider.path = picked.getPath();
        Image_editing editor = EditorFixture.open();
        // Only read access is granted, because picking from the gallery needs neither the camera
        // nor write access.
        EditorFixture.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.igallery).performClick();

        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // The picked row comes back as the result's data.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        EditorFixture.waitForImage((ImageView) editor.findViewById(R.id.image_view));
    }

    @Test
    public void withoutPermissionsTheButtonsOnlyAsk() {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.icamera).performClick();
        // Without grants, a tap starts the system permission request instead of the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // The camera button uses request code 4 and lists write storage before camera.
        assertEquals(4, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                asked.requestedPermissions);

        editor.findViewById(R.id.igallery).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // The started-activity queue is empty here, so neither tap opened the camera or the
        // gallery.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void dragMovesThePhoto() {
        View photo = EditorFixture.open().findViewById(R.id.image_view);
        // A swipe from (10,10) to (60,40) should move the photo by the difference, 50 and 30
        // pixels.
        EditorFixture.swipe(photo, 10, 10, 60, 40);
        assertEquals(50, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);
    }
}
