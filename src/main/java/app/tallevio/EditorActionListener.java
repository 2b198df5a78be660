/*
 * Handles the soft keyboard's editor actions for three kinds of target chosen by kind. The invoice
 * fragment proceeds on Done, and the code fragment submits the field's text through its view model
 * on Done. Any other kind treats the target as a menu item and collapses its action view. The
 * target is held as a plain Object and cast per kind, so a kind paired with the wrong target type
 * throws ClassCastException.
 */
package app.tallevio;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import app.code.TalleVioFragment;
import app.runtime.Checks;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Same value as EditorInfo.IME_ACTION_DONE, the action the keyboard sends for its Done key.
     */
    private static final int IME_ACTION_DONE = 6;

    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                InvoiceHolder holder = (InvoiceHolder) this.target;
                Checks.checkParameter(holder, "this$0");
                if (actionId == IME_ACTION_DONE) {
                    holder.proceed();
                }
                // Returns true for every action, so all editor actions on this field are consumed,
                // not just Done.
                return true;
            }
            case 1: {
                TalleVioFragment fragment = (TalleVioFragment) this.target;
                Checks.checkParameter(fragment, "this$0");
                if (actionId == IME_ACTION_DONE) {
                    // The field's whole current text is submitted as the code.
                    fragment.getCodeViewModel().submitCode(textView.getText().toString());
                }
                return true;
            }
            // Only Done is consumed here; any other action returns false so the default handling
            // still runs.
            default: {
                if (actionId == IME_ACTION_DONE) {
                    ((MenuItem) this.target).collapseActionView();
                    return true;
                }
                return false;
            }
        }
    }
}
