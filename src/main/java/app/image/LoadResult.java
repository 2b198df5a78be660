package app.image;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.Objects;

import attrs.TintedAttributes;
import stream.DataSource;
import widget.IconLayout;

/**
 * The result of a load: either a bitmap or a data source, and where it was loaded from.
 */
public final class LoadResult {
    public final int loadedFrom;
    public final Object source;
    public final Object bitmap;
    public final int exifRotation;
    /** Holds a layout and two resource ids read from its attributes. */
    public LoadResult(IconLayout key, TintedAttributes loadPoint) {
        bitmap = new SparseArray<>();
        source = key;
        final TypedArray a = (TypedArray) loadPoint.array;
        // Attributes that are missing give 0.
        loadedFrom    = a.getResourceId(28, 0);
        exifRotation  = a.getResourceId(52, 0);
    }

    public LoadResult(DataSource source, int loadedFrom) {
        // requireNonNull runs before the main constructor, so a null source fails with this
        // message rather than the AssertionError.
        this(/*bitmap=*/null, Objects.requireNonNull(source, "source == null"), loadedFrom, /*exifRotation=*/0);
    }

    public LoadResult(Bitmap bitmap, int loadedFrom) {
        this(Objects.requireNonNull(bitmap, "bitmap == null"), /*source=*/null, loadedFrom, /*exifRotation=*/0);
    }

    /**
     * Exactly one of bitmap and source must be non-null, else AssertionError. A loadedFrom of 0 is
     * rejected with NullPointerException.
     */
    public LoadResult(Bitmap bitmap, DataSource source, int loadedFrom, int exifRotation) {
        if (!((bitmap != null) ^ (source != null))) {
            throw new AssertionError();
        }
        this.bitmap = bitmap;
        this.source    = source;
        if (loadedFrom == 0) {throw new NullPointerException("loadedFrom == null");}
        this.loadedFrom = loadedFrom;
        this.exifRotation = exifRotation;
    }
}
