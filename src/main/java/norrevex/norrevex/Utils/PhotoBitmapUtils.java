/*
 * Reads a photo's EXIF orientation as degrees and rotates a bitmap by an angle. A caller can pass
 * readPictureDegree's result straight to rotaingImageView to turn a camera picture upright.
 */
package norrevex.norrevex.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 相机照片的旋转角度及旋转
 */
public class PhotoBitmapUtils {

    /** 读取图片EXIF中的旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flipped or transposed orientations,
            // and a missing tag (default ORIENTATION_NORMAL), fall through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as unrotated and gives 0.
            e.printStackTrace();
        }
        return 0;
    }

    /** 把图片旋转angle度 */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0) {
            // For 0 the same bitmap object comes back rather than a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix rotation produces a new bitmap whose width and height swap for 90 or 270
        // degrees; filter=true smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
