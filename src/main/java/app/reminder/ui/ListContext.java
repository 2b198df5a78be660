package app.reminder.ui;

import android.content.Context;

import app.image.ContentRequestHandler;

import com.squareup.picasso.Picasso;

/**
 * What rows need besides their holder when they bind: the image loader for app icons.
 */
public final class ListContext {
    public final Picasso imageLoader;

    public ListContext(Context context) {
        // The app's own handler serves icon_app:// (kind 1) and contact_photo:// (kind 2).
        imageLoader = new Picasso.Builder(context)
                .addRequestHandler(new ContentRequestHandler(1))
                .addRequestHandler(new ContentRequestHandler(2))
                .build();
    }
}
