package app.image;

import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

public abstract class RequestHandler {
    // Tells whether this handler can process the request.
    public abstract boolean canHandleRequest(ImageRequest request);
    // Loads an image for the given {@code request}.
    public abstract LoadResult load(ImageRequest request, int networkPolicy);
    /**
     * Base handlers allow no retries.
     */
    public int getRetryCount() {return 0;}

    /** Whether a failed load may be retried on this network. */
    public boolean shouldRetry(NetworkInfo info) {return false;}

    /**
     * Sets the sample size that fits the image into the requested size.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, ImageRequest request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio;
            final int widthRatio;
            if (reqHeight == 0) {
                sampleSize  = (int) Math.floor((float) width  / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize  = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                widthRatio  = (int) Math.floor((float) width  / (float) reqWidth );
                sampleSize  = Math.min(heightRatio, widthRatio);
            } // end if (reqHeight == 0)
        } // end if (height > reqHeight || width > reqWidth)
        options.inSampleSize = sampleSize;
        // Clears bounds-only mode so the next decode produces pixels.
        options.inJustDecodeBounds = false;
    }

    /**
     * Create BitmapFactory.Options based on data included in a Request.
     *
     * @return Returns null when the request has no target size.
     */
    public static BitmapFactory.Options createBitmapOptions(ImageRequest request) {
        boolean justBounds = false; // need Bitmap.Options.inJustDecodeBounds - otherwise ignore.
        justBounds = request.hasTargetSize() || justBounds;
        BitmapFactory.Options options = justBounds ? new BitmapFactory.Options() : null;
        if (justBounds) {
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable   = false;
            options.inPurgeable        = false;
        }
        return options;
    }
}
