/*
 * Checks the editor's done button under Robolectric. With a photo chosen, it writes the framed
 * picture as a JPEG in PhotoFrame, shows a toast, broadcasts the file's uri and opens the
 * saved-image screen, whose home button closes both screens. With no photo, no write permission or
 * a folder that cannot be written, it saves and opens nothing. Every test starts from
 * EditorFixture.open and calls EditorFixture.choosePhoto wherever a photo is needed.
 */
package com.lorralia.famousphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lorralia.famousphotoframe.Activity.Image_editing;
import com.lorralia.famousphotoframe.Activity.Saved_image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    @Test
    public void doneSavesTheJpegAndHomeClosesTheEditor() throws Exception {
        Image_editing editor = EditorFixture.open();
        EditorFixture.choosePhoto(editor);
        editor.findViewById(R.id.idone).performClick();

        // The path is read from the static Image_editing._url right after the click, so the save
        // must have finished by the time performClick returns.
        File saved = new File(Image_editing._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoFrame"), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and then .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View frame = editor.findViewById(R.id.frm1);
        // The JPEG must match the laid-out size of frm1, so the file holds the drawn frame view
        // rather than the source photo.
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertEquals(frame.getHeight(), jpeg.getHeight());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Only the first broadcast is checked, and it must carry the saved file's uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved), scan.getData());

        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Saved_image.class.getName(), next.intent.getComponent().getClassName());
        // Request code 20 is how the home button's result later gets back to the editor.
        assertEquals(20, next.requestCode);
        Saved_image shown = Robolectric.buildActivity(Saved_image.class, next.intent).setup().get();
        shown.findViewById(R.id.btn_home).performClick();
        assertTrue(shown.isFinishing());
        // Home finishes only the saved-image screen; the editor finishes once that screen's result
        // code and intent are handed back to it.
        assertFalse(editor.isFinishing());
        shadowOf(editor).receiveResult(next.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doneWithoutPhotoOrPermissionSavesNothing() throws Exception {
        Image_editing editor = EditorFixture.open();
        editor.findViewById(R.id.idone).performClick();
        // The trailing space is part of the expected message.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());

        EditorFixture.choosePhoto(editor);
        // Write permission is revoked only after a photo is chosen, so the permission check is the
        // only thing left to stop the save.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.idone).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");
        // File.list gives null for a missing folder, so this line also requires PhotoFrame to
        // exist after choosePhoto.
        assertEquals(0, folder.list((dir, name) -> name.endsWith(".jpeg")).length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aFailedWriteOpensNothing() throws Exception {
        Image_editing editor = EditorFixture.open();
        EditorFixture.choosePhoto(editor);
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");
        // The photo and the Camera subfolder are deleted first because File.delete removes only
        // empty folders. A plain file named PhotoFrame then takes the folder's place, so the save
        // cannot write there.
        new File(EditorFixture.MediaStoreProvider.path).delete();
        new File(folder, "Camera").delete();
        assertTrue(folder.delete() && folder.createNewFile());

        editor.findViewById(R.id.idone).performClick();
        // A failed write shows its toast and starts no next screen.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
