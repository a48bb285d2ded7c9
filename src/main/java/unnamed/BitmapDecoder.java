/*
 * Decodes an image file into a bitmap shrunk by an integer sample size. A bounds-only pass reads
 * the image's dimensions, calculateInSampleSize turns them into a factor, and a second full pass
 * decodes at that factor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    public static Bitmap decodeSampledBitmap(final String filename, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    public static int calculateInSampleSize(final int reqWidth, final int reqHeight, final BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth)
            return 1;

        // Takes the smaller of the rounded width and height ratios, so neither side falls far
        // below its request; e.g. 4000x3000 to 1000x1000 gives min(4, 3) = 3.
        return Math.min(Math.round((float) width / reqWidth), Math.round((float) height / reqHeight));
    }
}
