/*
 * Holds the views of an action item layout. a() hands back the button itself as the root view, so
 * the button is the element attached to a parent.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class ActionItemBinding implements x0.a_2 {
    public final WelritecButton actionButton;

    public final ImageView iconImage;

    public final TextView labelText;

    public ActionItemBinding(WelritecButton actionButton, ImageView iconImage, TextView labelText) {
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public final View a() {
        return actionButton;
    }

}
