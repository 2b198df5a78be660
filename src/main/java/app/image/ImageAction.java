/*
 * Holds one image load: the loader, the request, a cache key, a resource id stored from the error
 * argument, and a view reference built with the loader's handler. getTarget reads the view back
 * through that reference.
 */
package app.image;

import android.widget.ImageView;

public final class ImageAction {
    public final ImageLoader engine;
    public boolean cancelled;
    public final int resourceId;
    public final String key;
    public final ImageRequest request;
    public boolean inWeakMap;
    public final ImageViewReference target;
    public final ImageAction selfRef;

    public ImageAction(ImageLoader engine, ImageView view, ImageRequest request, int error, String key) {
        this.engine = engine;
        this.request = request;
        // A null view leaves target null, so getTarget returns null instead of dereferencing it.
        this.target = view == null ? null : new ImageViewReference(this, view, engine.handler);
        this.resourceId = error;
        this.key = key;
        this.selfRef = this;
    }

    public final Object getTarget() {
        ImageViewReference outerWr = target;
        if (outerWr == null) {
            return null;
        }
        return outerWr.get();
    }
}
