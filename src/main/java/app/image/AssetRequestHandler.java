package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

import stream.BufferedDataSource;

public final class AssetRequestHandler extends RequestHandler {
    public final Context context;
    public AssetManager assetManager;
    public final Object lock;

    @Override
    public boolean canHandleRequest(ImageRequest request) {
        Uri uri = request.uri;
        return ("file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0)));
    }

    @Override
    public LoadResult load(ImageRequest request, int networkPolicy) {
        try {
            // Avoid locks unless necessary
            if (assetManager == null) {
                synchronized (lock) {
                    // Checked again inside the lock so that two threads racing past the outer
                    // check call getAssets only once.
                    if (assetManager == null) {
                        assetManager = context.getAssets();
                    }
                }
            }
            // Strip the "file:///android_asset/" prefix.
            final String assetPath = request.uri.toString()
                    .substring(22);
            InputStream assetStream = assetManager.open(assetPath);
            final BufferedDataSource buffer = com.bumptech.glide.c_2.J(assetStream);
            return new LoadResult(buffer, 2);

        } catch (Throwable thrown) {
            // Rethrow checked exceptions unchanged.
            throw rethrow(thrown);
        }
    }

    public AssetRequestHandler(Context context) {
        super();
        lock = new Object();
        this.context = context;
    }

    /**
     * The unchecked cast to T lets a checked exception such as IOException leave load without a
     * throws clause. The RuntimeException return type lets the caller write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
