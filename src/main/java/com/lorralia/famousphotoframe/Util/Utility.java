/*
 * Resolves a MediaStore content Uri to a file path by querying only its DATA column and reading
 * that column from the first row.
 */
package com.lorralia.famousphotoframe.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utility {
    /** The app's folder under external storage: saved pictures, and camera shots in its Camera folder. */
    public static final String Folder_name = "PhotoFrame";

    /** The file path of a MediaStore image, read from its DATA column. */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        // The finally closes the cursor on every exit; a missing DATA column throws
        // IllegalArgumentException from getColumnIndexOrThrow.
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column);
        } finally {
            cursor.close();
        }
    }
}
