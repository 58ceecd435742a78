/*
 * Decodes an image file shrunk by a power of two so its width stays at or just above the screen
 * width.
 */
package sellebex.sellebex.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按屏幕宽度缩小读取图片
 */
public class BitmapLoader {

    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        // Doubles while one more halving would still leave at least the screen width; e.g. 4000
        // wide on a 1080 screen: 4000/2=2000 passes, 4000/4=1000 fails, so sampleSize is 2.
        while (options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
