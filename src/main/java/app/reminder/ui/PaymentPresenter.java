package app.reminder.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Icon view of an app in an icon row: hidden until Picasso has loaded the app's icon into it.
 */
public final class PaymentPresenter extends ImageView {
    public final RowItem item;

    public PaymentPresenter(Context context, RowItem item) {
        super(context);
        this.item = item;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) setVisibility(VISIBLE);
    }
}
