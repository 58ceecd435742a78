/*
 * Returns the path of the video download folder under external storage, ending with a slash, and
 * creates the folder first if it is missing.
 */
package sellebex.sellebex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载视频的保存目录（新旧下载列表共用）
 */
public class Const96k {

    public static String getDownloadPath(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), ".aindexudownloade");
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }
}
