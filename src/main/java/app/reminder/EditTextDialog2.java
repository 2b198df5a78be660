/*
 * Dialog fragment that asks for one line of text. Its icon, title, message and starting text come
 * from the fragment arguments. The OK button is enabled only while hasText is true. hasText is
 * seeded from the starting text or the saved state and kept across recreation. On a button press
 * or editor action, putText sends the text to the target fragment with the request code from
 * argument "0".
 */
package app.reminder;

import android.app.Dialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.input.TextChangeWatcher;
import com.zenvalia.ProfReminder.R;

public class EditTextDialog2 extends DialogFragment
{
    /**
     * Governs the enabled state of the positive button. It is saved in onSaveInstanceState so a
     * rotation keeps the button state.
     */
    public boolean hasText;

    public EditTextDialog2 ()
    {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("", hasText);
    }

    @Override
    public final void onStart()
    {
        // The positive button only exists once the AlertDialog has been shown, so its enabled
        // state is applied here rather than in onCreateDialog.
        super.onStart();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null)
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(hasText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        BaseBundle bundle = requireArguments();
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());

        // Arguments used: "2" icon, "3" title, "4" message string resource, "5" starting text. A
        // value of 0 for a resource argument means none is shown.
        int iconResource = bundle.getInt("2");
        if (iconResource != 0)
            builder.setIconResource(iconResource);
        int title = bundle.getInt("3");
        if (title != 0)
            builder.setTitle(title);

        final int message = bundle.getInt("4");

        View content = requireActivity().getLayoutInflater().inflate(R.layout.layout_edit, null);
        final EditText editText = content.findViewById(R.id.edText);

        final String text = bundle.getString("5");
        if (text != null) {
            // The text is filled in before the text watcher is attached, so setting the starting
            // text does not go through that watcher.
            editText.setText(text);
        }
        editText.setOnEditorActionListener(new DialogEditorActionListener(this, editText, 1));

        final TextView messageView = content.findViewById(R.id.tvMessage);
        if (message == 0)
            messageView.setVisibility(View.GONE);
        else
            messageView.setText(message);

        // A fresh dialog enables OK only for a non-empty starting text. A recreated dialog takes
        // the saved flag instead, which reflects any edits made before recreation.
        if (savedInstanceState == null)
            hasText = ((text != null) && !text.isEmpty());
        else
            hasText = savedInstanceState.getBoolean("");

        editText.addTextChangedListener(new TextChangeWatcher(2, this));

        builder.setView(content);
        builder.setPositiveButton(android.R.string.ok, new OtherDialogClickListener(this, editText, 0));
        builder.setNegativeButton(R.string.CANCEL, new OtherDialogClickListener(this, editText, 1));
        return builder.create();
    }

    //Sends the entered text back to the target fragment
    public final void putText(int resultCode, EditText editText)
    {
        Intent data = new Intent();
        // Extra "0" echoes argument "1" back, so the caller can tell which item the text belongs
        // to. Extra "1" is the current text.
        data.putExtra("0", requireArguments().getInt("1"));
        data.putExtra("1", editText.getText().toString());
        getTargetFragment().onActivityResult(requireArguments().getInt("0"), resultCode, data);
    }

}
