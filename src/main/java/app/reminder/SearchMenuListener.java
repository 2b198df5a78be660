/*
 * Lets the user rename the current profile in an expandable menu action view. Expanding fills the
 * field with the stored name and raises the keyboard. The keyboard's editor action or a collapse
 * then writes the trimmed text back to the profile settings, saving profiles only when the name
 * differs.
 */
package app.reminder;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.R;

public final class SearchMenuListener implements MenuItem.OnActionExpandListener {
    public final Activity_Profile activity;

    public SearchMenuListener(Activity_Profile act) {
        this.activity = act;
    }

    /**
     * Called when the action view collapses: stores the edited name.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        EditText nameView = (EditText) item.getActionView().findViewById(R.id.search_view);
        String name = nameView.getText().toString().trim();
        // A blank entry is stored as "???" instead of an empty name; e.g. "   " trims to "" and
        // becomes "???".
        if (name.isEmpty()) name = "???";

        Activity_Profile host = activity;

        // Saving only on a real change avoids rewriting profiles when the name was left as it was.
        if (!host.profileSettings.name.equals(name)) {
            host.profileSettings.name = name;
            host.viewModel.saveProfiles();
        }

        // Clear focus and hide keyboard
        nameView.clearFocus();
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
        }
        // Returning true lets the collapse go ahead.
        return true;
    }

    /**
     * Called when the action view expands.
     * Populates the field with the current name and shows the keyboard.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        View actionView = item.getActionView();
        EditText nameView = (EditText) actionView.findViewById(R.id.search_view);

        Activity_Profile host = activity;

        nameView.setText(host.profileSettings.name);
        nameView.requestFocus();
        // Places the cursor after the last character, so typing appends to the current name.
        nameView.setSelection(nameView.getText().length());

        // The keyboard's action key collapses the view, which runs onMenuItemActionCollapse and so
        // stores the name; the lambda reports collapseActionView's result as its handled flag.
        nameView.setOnEditorActionListener((v, actionId, event) -> item.collapseActionView());

        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        return true;
    }
}
