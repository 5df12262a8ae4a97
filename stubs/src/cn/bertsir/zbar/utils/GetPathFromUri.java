/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar.utils), which no registry serves,
 * written from the app's calls. The file path of a picked image: the path of a file URI, or the
 * media store's data column of a content URI; null when there is none.
 */
package cn.bertsir.zbar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class GetPathFromUri {

    private GetPathFromUri() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a provider without a data column gives no path
        }
        return null;
    }
}
