/*
 * Shrinks an image file into a Bitmap in two stages: getimage reads only the dimensions, picks a
 * whole-number sample size from the dominant side and decodes at that reduced size, then
 * compressImage re-encodes the result as JPEG at falling quality until it is about 100 KB or less
 * and decodes those bytes back into a Bitmap.
 */
package sellebex.sellebex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 类注释：压缩图片
 */
public class CompressionUtils {

    private Context context;

    public CompressionUtils(Context context) {
        this.context = context;
    }

    /**
     * 压缩后的图片
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float maxWidth = 1080.0f;// 宽度上限1080
        float maxHeight = 720.0f;// 高度上限720

        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int sampleSize = 1;//sampleSize=1表示不缩放
        // For 4000 x 3000, width dominates and 4000 / 1080 truncates to 3; for 900 x 1000, height
        // rules and 1000 / 720 truncates to 1, so no scaling happens.
        if (w > h && w > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int) (newOpts.outWidth / maxWidth);
        } else if (w <= h && h > maxHeight) {// 如果高度高（或宽高相等）的话根据高度固定大小缩放
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }

        if (sampleSize <= 0)
            sampleSize = 1;


        newOpts.inSampleSize = sampleSize;//设置缩放比例
        // 1 重新读入图片,注意此时已经把options.inJustDecodeBounds 设回false了
        // 2  压缩到一个阀值为止
        return compressImage(BitmapFactory.decodeFile(srcPath, newOpts));
    }

    /*
    * 压缩大小
    * */
    private Bitmap compressImage(Bitmap image) {
        // A failed decode, such as an unreadable path, ends here with a log line, a Toast and
        // null; the Toast needs a thread with a Looper.
        if (image == null) {

            Log.e("TAg", "这个是空的。");
            Toast.makeText(context, "我是空",Toast.LENGTH_SHORT).show();
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The first pass repeats quality 100, then 90 down to 0; integer division lets up to
        // 102399 bytes count as 100 and pass, and if quality 0 is still larger, that output is
        // kept.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩，质量降到0为止
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

}
