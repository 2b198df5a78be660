package app.image;

import encoding.ByteStrings;
import stream.ByteString;

/**
 * Holds only static values; sharedBuilder is a single instance for all callers.
 */
public abstract class ImageConstants {

    // Shared string builder.
    public static final StringBuilder sharedBuilder = new StringBuilder();

    // Markers of a WebP file header.
    public static final ByteString riffMarker = ByteStrings.of("RIFF");
    public static final ByteString webpMarker  = ByteStrings.of("WEBP");


} // end class ImageConstants
