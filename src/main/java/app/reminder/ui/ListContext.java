package app.reminder.ui;

import android.content.Context;

import app.image.ContentRequestHandler;

import com.squareup.picasso.Picasso;

/**
 * What rows need besides their holder when they bind: the image loader for app icons.
 */
public final class ListContext {
    public final Picasso imageLoader;

    private static Picasso sharedLoader;

    public ListContext(Context context) {
        imageLoader = sharedLoader(context);
    }

    private static synchronized Picasso sharedLoader(Context context) {
        if (sharedLoader == null) {
            // The app's own handler serves icon_app:// (kind 1) and contact_photo:// (kind 2).
            sharedLoader = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new ContentRequestHandler(1))
                    .addRequestHandler(new ContentRequestHandler(2))
                    .build();
        }
        return sharedLoader;
    }
}
