package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    public final int themeResId;

    // Default dialog theme resource.
    public BaseDialogFragment(){this(2132018320);}

    public BaseDialogFragment(int style){themeResId = style;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = themeResId;
        // Style is always reset to 0 here; the theme replaces the dialog's only when non-zero, so
        // a theme of 0 keeps the inherited one.
        setStyle(DialogFragment.STYLE_NORMAL, theme);
    }
}
