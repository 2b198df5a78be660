/*
 * Dialog fragment base that keeps a theme resource id from construction and applies it in
 * onCreate, after the superclass has run, by resetting dialogStyle to 0 and setting dialogTheme.
 */
package app.dialog;

import android.os.Bundle;
import android.util.Log;

import fragment.FragmentLogging;
import ui.StyledDialog;

public abstract class BaseDialogFragment extends StyledDialog{
    public final int themeResId;

    // Default dialog theme resource.
    public BaseDialogFragment(){this(2132018320);}

    public BaseDialogFragment(int style){themeResId = style;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = themeResId;
        if (FragmentLogging.isLoggingEnabled(2)) {
            Log.d("FragmentManager",
                    "Setting style and theme for DialogFragment " + this
                            + " to 0, " + theme);
        }
        dialogStyle = 0;
        // A theme id of 0 leaves the inherited dialogTheme unchanged.
        if (theme != 0) {dialogTheme = theme;}
    }
}
