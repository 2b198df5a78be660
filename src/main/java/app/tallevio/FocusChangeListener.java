/*
 * Forwards focus changes to one of four targets chosen by kind. The invoice and code fragments
 * each get a focus callback, the clear-text delegate re-animates its icon, and any other kind
 * drives the dropdown delegate. Only the dropdown branch uses the hasFocus argument; the other
 * branches ignore it.
 */
package app.tallevio;

import android.view.View;

import app.code.TalleVioFragment;
import app.runtime.Checks;
import app.textfield.ClearTextIconDelegate;
import app.textfield.DropdownIconDelegate;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        if (kind == 0) {
            InvoiceHolder holder = (InvoiceHolder) this.target;
            Checks.checkParameter(holder, "this$0");
            holder.onCodeFocusChanged();
            return;
        }
        if (kind == 1) {
            TalleVioFragment fragment = (TalleVioFragment) this.target;
            Checks.checkParameter(fragment, "this$0");
            fragment.onInputFocusChanged();
            return;
        }
        if (kind == 2) {
            ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) this.target;
            // Visibility comes from the delegate's own check rather than from hasFocus, so the
            // icon follows whatever shouldShowIcon reports at the moment focus changes.
            clearDelegate.animateIcon(clearDelegate.shouldShowIcon());
            return;
        }
        // Any kind above 2 lands here and casts the target to the dropdown delegate.
        DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
        dropdownDelegate.focused = hasFocus;
        dropdownDelegate.refreshIcon();
        // Gaining focus returns right after the refresh and leaves the checked state and popup
        // flag as they are.
        if (hasFocus) {
            return;
        }
        // On losing focus the icon is unchecked and the popupDirty flag is cleared.
        dropdownDelegate.setIconChecked(false);
        dropdownDelegate.popupDirty = false;
    }
}
