/*
 * Turns an image Uri into a file path: a file Uri gives its path directly, and any other Uri is
 * looked up in the MediaStore DATA column.
 */
package sellebex.sellebex.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片Uri转成文件路径
 */
public class UriPathResolver {

    private Context context;

    public UriPathResolver(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Returns null when the query gives no cursor or no rows; only the first row is read, and
        // the cursor is closed in both cases.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
