/*
 * Loads a file as a downsampled bitmap, then re-encodes it as JPEG at falling quality and decodes
 * the result back.
 */
package norrevex.norrevex.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 头像上传前压缩图片: 先按尺寸缩小(不超过800x480), 再降低JPEG质量到100KB以内
 */
public class CompressionUtils {
    public CompressionUtils(Context context) {
    }

    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Uses integer division. A 3000x4000 image gives max(6, 5) = 6, and any image within
        // 480x800 gives 0, which is clamped to 1. BitmapFactory rounds inSampleSize down to a
        // power of two, so 6 acts as 4.
        int scale = Math.max(1, Math.max(options.outWidth / 480, options.outHeight / 800));
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return compressImage(BitmapFactory.decodeFile(srcPath, options));
    }

    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 and stops at 10 even if the output is still over 100 KB, so the
        // result can exceed that size.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
