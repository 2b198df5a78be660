/*
 * Weak reference to an ImageView that carries the ImageAction for it. It is enqueued on the given
 * queue once the view is collected.
 */
package app.image;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** reference to an image View target. */
public final class ImageViewReference extends WeakReference<ImageView> {
    public final ImageAction action;
    public ImageViewReference(ImageAction action, ImageView target, ReferenceQueue referenceQueue) {
        super(target, referenceQueue);
        this.action = action;
    }
}
