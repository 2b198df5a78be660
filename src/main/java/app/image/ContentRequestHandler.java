/*
 * Picasso request handler whose behaviour is picked by an int type. Type 1 turns an installed
 * app's icon into a bitmap. Any type other than 0 or 1 finds a contact by display name and returns
 * its photo cropped to a circle. Type 0 claims every request, but its load throws. Both working
 * paths report the result as loaded from the network and return null when nothing is found.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.zenvalia.ProfReminder.MyApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Picasso {@link RequestHandler} for application icons and contact photos.
 */
public final class ContentRequestHandler extends RequestHandler {
    /**
     * 0 accepts all requests but cannot load them. 1 serves the icon_app scheme. Any other value
     * serves the contact_photo scheme.
     */
    public final int type;

    @Override
    public boolean canHandleRequest(Request request) {
        switch (type){
            case 0: {
                return true;
            }
            case 1: {
                return "icon_app".equals(request.uri.getScheme());
            }
            default: return "contact_photo".equals(request.uri.getScheme());
        }
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Bitmap bitmap = null;
        switch (type){
            case 0: {
                throw new IllegalStateException("Unrecognized type of request: " + request);
            }
            case 1: {
                 {
                     // The URI host is used as a package name. An unknown package is swallowed,
                     // which leaves d null, so load returns null.
                     String host = request.uri.getHost();
                     PackageManager pm = MyApp.appContext.getPackageManager();
                     android.graphics.drawable.Drawable d = null;
                     try {
                        d = pm.getApplicationIcon(host);
                     } catch (PackageManager.NameNotFoundException e) {}
                     if (d != null) {
                         bitmap = drawableToBitmap(d);
                         // drawableToBitmap hands back the drawable's own bitmap when it has one,
                         // so a mutable copy is returned instead of that shared bitmap.
                         if (d instanceof android.graphics.drawable.BitmapDrawable)
                             bitmap = bitmap.copy(bitmap.getConfig(), /*mutable=*/true);
                     }
                 }
                return bitmap != null ? new Result(bitmap, Picasso.LoadedFrom.NETWORK) : null;
            }
            default: {
                String host = request.uri.getHost();
                ContentResolver cr = MyApp.appContext.getContentResolver();
                // Every contact row is read and its display_name is compared exactly with the
                // host. The first match is used and the loop breaks, so duplicate names resolve to
                // the first row the cursor yields.
                android.database.Cursor cursor = cr.query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    int ncol = cursor.getColumnIndex("display_name");
                    int idcol = cursor.getColumnIndex("_id");

                    while (cursor.moveToNext()) {
                        String name = cursor.getString(ncol);
                        if (host.equals(name)) {
                            long id = cursor.getLong(idcol);
                            Uri uri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, id);
                            Bitmap bm;
                            {
                                InputStream inputStream = android.provider.ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
                                try {
                                    // A contact without a photo gives a null stream, which leaves
                                    // bm null and makes load return null.
                                    bm = inputStream == null ? null : BitmapFactory.decodeStream(inputStream);
                                } finally {
                                    if (inputStream != null) {
                                        try { inputStream.close(); } catch (IOException ignored) {}
                                    }
                                }
                            }
                            if (bm != null){
                                // Crop to a centered square and draw it as a circle.
                                int size = (Math.min(bm.getWidth(), bm.getHeight()));
                                Bitmap im1 = Bitmap.createBitmap(bm, (bm.getWidth() - size) / 2, (bm.getHeight() - size) / 2, size, size);
                                // The original is recycled only when the crop produced a separate
                                // object, so im1 is never recycled while still in use.
                                if (im1 != bm) {bm.recycle();}
                                Bitmap im2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(im2);
                                Paint p = new Paint();
                                BitmapShader bitmapShader = new BitmapShader(im1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                p.setShader(bitmapShader);
                                p.setAntiAlias(true);
                                // The shader clamps im1 into a circle of radius size/2 centered in
                                // im2. Pixels outside the circle stay transparent in the ARGB_8888
                                // result.
                                canvas.drawCircle((float) size/2, (float) size/2, (float) size/2, p);
                                // im2 already holds the drawn pixels, so the cropped square is no
                                // longer needed.
                                im1.recycle();
                                bitmap = im2;
                            }
                            break;
                        }
                    }
                    // Reached on both a match and no match, because the break only leaves the
                    // while loop.
                    cursor.close();
                }
                return bitmap != null ? new Result(bitmap, Picasso.LoadedFrom.NETWORK) : null;
            }
        } // end switch
    } // end load


    /**
     * A BitmapDrawable with a non-null bitmap returns that same bitmap. Any other drawable is
     * drawn onto a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap _cand = ((BitmapDrawable) drawable).getBitmap();
            if (_cand!=null) return _cand;
        }
        Bitmap bitmap;
        {
            int width  = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // A drawable without an intrinsic size, which reports -1 or 0, falls back to a 1x1
            // bitmap.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the canvas size so that the drawable fills the whole bitmap it is
        // drawn into.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public ContentRequestHandler(int type) {
        super();
        this.type = type;
    }

} // end final class ContentRequestHandler
