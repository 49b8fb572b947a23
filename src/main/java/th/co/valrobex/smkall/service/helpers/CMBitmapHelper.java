/*
 * Converts bitmaps to and from Base64 text and byte arrays, shrinks them and turns camera photos
 * upright. All methods are static and keep no state. BitMapToString and StringToBitMap both use
 * Base64.DEFAULT, so text produced by one decodes in the other.
 */
package th.co.valrobex.smkall.service.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CMBitmapHelper {

    /**
     * JPEG at quality 100, Base64.DEFAULT (with line breaks).
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, but the encoding is still lossy, so a round trip
        // does not restore the exact pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Null when the text is not Base64 of an image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught. Valid
            // Base64 of non-image bytes makes decodeByteArray return null. Either way the caller
            // gets null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap byteArrayToBitmap(byte[] bytes) {
        // Has no catch: null bytes throw NullPointerException, and non-image bytes return null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Scales so the longer side is at most maxPixel, then rotates by rotateDegrees.
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap, int maxPixel, int rotateDegrees) {
        // Example: a 4000x3000 bitmap with maxPixel 1000 gives scale min(1, 1000/4000) = 0.25, so
        // 1000x750. An 800x600 bitmap gives min(1, 1.25) = 1, so it is never enlarged.
        float scale = Math.min(1f, (float) maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation is applied after the scaling. Turning by 90 or 270 degrees swaps the sides, so
        // 1000x750 becomes 750x1000.
        matrix.postRotate(rotateDegrees);
        // filter true smooths the result when it is scaled or rotated.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the image at uri.
     */
    public static Bitmap rotateImageIfRequired(Bitmap bitmap, Context context, Uri uri) throws IOException {
        int orientation;
        // try-with-resources closes the stream even when reading EXIF throws. That IOException
        // passes to the caller.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // Maps only the three pure rotations. Mirrored orientations and a missing tag fall to 0.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            // Returns the same instance, not a copy, when no turn is needed.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
